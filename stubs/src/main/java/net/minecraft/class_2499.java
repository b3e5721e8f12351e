// Stand-in for Minecraft 1.20.1 (NbtList), written from the mod's calls: a list of elements of one
// type.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends class_2520 {

    private final List<class_2520> elements = new ArrayList<>();

    public int size() {
        return elements.size();
    }

    public boolean add(class_2520 element) {
        return elements.add(element);
    }

    public class_2520 method_10534(int index) {
        return elements.get(index);
    }

    /** The string at the index, or "" when that element is no string. */
    public String method_10608(int index) {
        return elements.get(index) instanceof class_2519 string ? string.method_10714() : "";
    }

    /** The type id of the elements, 0 while the list is empty. */
    public byte method_10601() {
        return elements.isEmpty() ? 0 : elements.get(0).method_10711();
    }

    @Override
    public byte method_10711() {
        return 9;
    }
}
