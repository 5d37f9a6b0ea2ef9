package com.pelbebex.client.gui;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Shows how long the player has been waiting in the match queue, at the top of the screen.
 */
public class QueueInfoHud {

    private static final QueueInfoHud INSTANCE = new QueueInfoHud();
    // 0 while not queueing. Written from the client thread and the socket thread.
    private volatile long queueStartTime = 0;

    public static QueueInfoHud getInstance() {
        return INSTANCE;
    }

    public void start() {
        this.queueStartTime = System.currentTimeMillis();
    }

    public void stop() {
        this.queueStartTime = 0;
    }

    public boolean isQueueing() {
        return this.queueStartTime != 0;
    }

    public void render() {
        long startTime = this.queueStartTime;
        if (startTime == 0) return;
        class_310 client = class_310.method_1551();
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        class_2588 text = new class_2588("projectelo.text.queueing", String.format("%d:%02d", seconds / 60, seconds % 60));
        float x = (client.method_22683().method_4486() - client.field_1772.method_27525(text)) / 2f;
        client.field_1772.method_27517(new class_4587(), text, x, 4, 0xFFFFFF);
    }
}
