// Stand-in for Minecraft 1.20.1 (ResourceManager), written from the mod's calls and the
// launcher's: the files under assets/<namespace>/ of the enabled packs, a later pack before an
// earlier one. A resource here is its file.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {

    private final List<class_3259> packs;

    public class_3300(List<class_3259> packs) {
        this.packs = packs;
    }

    public Set<String> namespaces() {
        Set<String> namespaces = new TreeSet<>();
        for (class_3259 pack : packs) {
            try (Stream<Path> dirs = Files.list(pack.root().resolve("assets"))) {
                dirs.filter(Files::isDirectory).forEach(dir -> namespaces.add(dir.getFileName().toString()));
            } catch (IOException ignored) {
                // a pack without assets holds no namespace
            }
        }
        return namespaces;
    }

    /** Every file of that id, in each pack that has one, earliest pack first. */
    public List<Path> method_14489(class_2960 id) {
        List<Path> files = new ArrayList<>();
        for (class_3259 pack : packs) {
            Path file = pack.root().resolve("assets").resolve(id.method_12836()).resolve(id.method_12832());
            if (Files.isRegularFile(file)) files.add(file);
        }
        return files;
    }

    public Optional<Path> method_14486(class_2960 id) {
        List<Path> files = method_14489(id);
        return files.isEmpty() ? Optional.empty() : Optional.of(files.get(files.size() - 1));
    }

    /** The files below assets/<namespace>/<startingPath>/ whose id passes the filter. */
    public Map<class_2960, Path> method_14488(String startingPath, Predicate<class_2960> filter) {
        Map<class_2960, Path> found = new LinkedHashMap<>();
        Set<String> namespaces = namespaces();
        for (class_3259 pack : packs) {
            for (String namespace : namespaces) {
                Path base = pack.root().resolve("assets").resolve(namespace);
                if (!Files.isDirectory(base.resolve(startingPath))) continue;
                try (Stream<Path> files = Files.walk(base.resolve(startingPath))) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        class_2960 id = new class_2960(namespace, base.relativize(file).toString().replace('\\', '/'));
                        if (filter.test(id)) found.put(id, file);
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }
}
