// Stand-in for Minecraft's ChunkPos (class_1923): only what the mod calls.
package net.minecraft;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    // The chunk's first block, at y 0.
    public class_2338 method_8323() {
        return new class_2338(this.method_8326(), 0, this.method_8328());
    }

    public int method_8326() {
        return this.field_9181 << 4;
    }

    public int method_8328() {
        return this.field_9180 << 4;
    }

    // Every chunk of the square of that radius around the centre.
    public static Stream<class_1923> method_19280(class_1923 center, int radius) {
        return IntStream.rangeClosed(-radius, radius).boxed().flatMap(dx -> IntStream.rangeClosed(-radius, radius)
                .mapToObj(dz -> new class_1923(center.field_9181 + dx, center.field_9180 + dz)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 && ((class_1923) o).field_9181 == this.field_9181 && ((class_1923) o).field_9180 == this.field_9180;
    }

    @Override
    public int hashCode() {
        return 31 * this.field_9181 + this.field_9180;
    }
}
