// Stand-in for Minecraft 1.20.1 (VertexConsumerProvider), written from the mod's calls and the
// launcher's: buffered vertices become the frame's drawn quads when drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {

    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {

        private final class_4588 buffer = new class_4588();
        /** Vertices drawn since the frame began, four a quad. */
        public final List<float[]> drawn = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffer;
        }

        public void method_22993() {
            drawn.addAll(buffer.vertices);
            buffer.vertices.clear();
        }
    }
}
