// Stand-in for Minecraft 1.20.1 (NbtCompound), written from the mod's calls: named values; ints
// are held as Integer, every other value as an element. A missing or mistyped key reads as 0, "" or
// an empty compound or list, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 extends class_2520 {

    public final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.size() == 0 || list.method_10601() == type)) {
            return list;
        }
        return new class_2499();
    }

    public String method_10558(String key) {
        return values.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        values.put(key, element);
        return element;
    }

    public void method_10582(String key, String value) {
        values.put(key, class_2519.method_23256(value));
    }

    @Override
    public byte method_10711() {
        return 10;
    }
}
