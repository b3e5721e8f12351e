// Stand-in for Minecraft 1.20.1 (ResourcePackManager), written from the mod's calls and the
// launcher's: the profiles that its providers offer, every always-enabled one enabled.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3283 {

    private final class_3285[] providers;
    private final Map<String, class_3288> profiles = new LinkedHashMap<>();

    public class_3283(class_3285... providers) {
        this.providers = providers;
    }

    public void method_14445() {
        profiles.clear();
        for (class_3285 provider : providers) {
            provider.method_14453(profile -> profiles.put(profile.method_14463(), profile));
        }
    }

    /** The packs of the enabled profiles, lowest priority first. */
    public List<class_3259> method_29211() {
        List<class_3259> packs = new ArrayList<>();
        profiles.values().stream().filter(class_3288::method_14465).forEach(profile -> packs.add(profile.method_14458()));
        return packs;
    }
}
