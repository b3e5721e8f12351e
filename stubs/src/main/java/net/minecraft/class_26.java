// Stand-in for Minecraft 1.20.1 (PersistentStateManager), written from the mod's calls and the
// launcher's: one state per name, read from data/<name>.dat on first use and written there by
// save when dirty. The file is JSON: an object is a compound, an array a list, a string a string;
// a number is an int in a compound and a long in a list.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {

    private final Path dataDir;
    private final Map<String, class_18> states = new LinkedHashMap<>();

    public class_26(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> supplier, String id) {
        return (T) states.computeIfAbsent(id, name -> {
            Path file = dataDir.resolve(name + ".dat");
            if (!Files.exists(file)) return supplier.get();
            try {
                return reader.apply(compound(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
            } catch (IOException e) {
                // A file that fails to read or parse throws here, where the game logs the error
                // and falls back to the supplier's new state.
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            if (!entry.getValue().method_79()) continue;
            Files.createDirectories(dataDir);
            // The game nests this compound under a data key beside a DataVersion, while here it is
            // the whole file.
            JsonElement json = json(entry.getValue().method_75(new class_2487()));
            Files.writeString(dataDir.resolve(entry.getKey() + ".dat"),
                    new GsonBuilder().setPrettyPrinting().create().toJson(json));
            entry.getValue().method_78(false);
        }
    }

    private static JsonElement json(Object value) {
        if (value instanceof class_2487 compound) {
            JsonObject object = new JsonObject();
            compound.values.forEach((key, element) -> object.add(key, json(element)));
            return object;
        }
        if (value instanceof class_2499 list) {
            JsonArray array = new JsonArray();
            for (int i = 0; i < list.size(); i++) array.add(json(list.method_10534(i)));
            return array;
        }
        if (value instanceof class_2503 number) return new JsonPrimitive(number.method_10699());
        if (value instanceof class_2519 string) return new JsonPrimitive(string.method_10714());
        return new JsonPrimitive((Integer) value);
    }

    private static class_2487 compound(JsonObject object) {
        class_2487 compound = new class_2487();
        object.entrySet().forEach(entry -> compound.values.put(entry.getKey(),
                entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isNumber()
                        ? (Object) entry.getValue().getAsInt() : element(entry.getValue())));
        return compound;
    }

    private static class_2520 element(JsonElement json) {
        if (json.isJsonObject()) return compound(json.getAsJsonObject());
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            json.getAsJsonArray().forEach(item -> list.add(element(item)));
            return list;
        }
        if (json.getAsJsonPrimitive().isNumber()) return class_2503.method_23251(json.getAsLong());
        return class_2519.method_23256(json.getAsString());
    }
}
