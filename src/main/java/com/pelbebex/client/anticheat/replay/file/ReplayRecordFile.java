package com.pelbebex.client.anticheat.replay.file;

import com.pelbebex.client.anticheat.replay.ReplayProcessor;

/**
 * A replay loaded from a file, ready to be played by its processor.
 */
public class ReplayRecordFile {

    private final ReplayProcessor processor = new ReplayProcessor(true);

    public ReplayProcessor getProcessor() {
        return this.processor;
    }
}
