// Stand-in for Minecraft 1.20.1 (NbtLong), written from the mod's calls.
package net.minecraft;

public class class_2503 extends class_2520 {

    private final long value;

    private class_2503(long value) {
        this.value = value;
    }

    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }

    public long method_10699() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 4;
    }
}
