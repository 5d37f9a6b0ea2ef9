// Stand-in for Minecraft's ChunkRandom (class_2919): a Random reseeded from a world seed and two numbers. The mixing is
// this stand-in's own, so the streams differ from the game's.
package net.minecraft;

import java.util.Random;

public class class_2919 extends Random {
    public long method_12661(long seed, int x, int z) {
        long mixed = (seed * 31 + x) * 31 + z;
        this.setSeed(mixed);
        return mixed;
    }

    public long method_12664(long populationSeed, int index, int step) {
        long mixed = populationSeed + index + 10000L * step;
        this.setSeed(mixed);
        return mixed;
    }
}
