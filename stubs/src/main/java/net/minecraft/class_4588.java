// Stand-in for Minecraft 1.20.1 (VertexConsumer), written from the mod's calls: records vertices,
// each a position moved by its matrix and an RGBA colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_4588 {

    /** Finished vertices: x, y, z, r, g, b, a. */
    final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f pos = matrix.transform(new Vector4f(x, y, z, 1));
        current = new float[] {pos.x, pos.y, pos.z, 1, 1, 1, 1};
        return this;
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        current[3] = red;
        current[4] = green;
        current[5] = blue;
        current[6] = alpha;
        return this;
    }

    public void method_1344() {
        vertices.add(current);
        current = null;
    }
}
