package com.pelbebex.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DirectionTest {

    @Test
    void bouncesOffTheEdgeItWouldCross() {
        class_4185 button = new class_4185(620, 0, 20, 20, class_2561.method_30163(""), b -> { });
        assertEquals(Direction.DOWN_LEFT, Direction.UP_RIGHT.nextDirection(button, 640, 360));
        assertEquals(Direction.DOWN_LEFT, Direction.DOWN_LEFT.nextDirection(button, 640, 360));
    }
}
