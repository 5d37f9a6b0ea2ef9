package com.pelbebex.client.anticheat.replay.file;

import com.pelbebex.client.anticheat.replay.ReplayProcessor;

/**
 * A replay loaded from a file, ready to be played by its processor in a world of its seed.
 */
public class ReplayRecordFile {

    private final long seed;
    private final ReplayProcessor processor;

    public ReplayRecordFile(long seed, ReplayProcessor processor) {
        this.seed = seed;
        this.processor = processor;
    }

    public long getSeed() {
        return this.seed;
    }

    public ReplayProcessor getProcessor() {
        return this.processor;
    }
}
