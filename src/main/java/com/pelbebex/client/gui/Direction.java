package com.pelbebex.client.gui;

import net.minecraft.class_4185;

/**
 * Diagonal one-pixel steps for a button that bounces around the screen.
 */
public enum Direction {
    UP_LEFT(-1, -1),
    UP_RIGHT(1, -1),
    DOWN_LEFT(-1, 1),
    DOWN_RIGHT(1, 1);

    private final int x;
    private final int y;

    Direction(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    /**
     * Turns an axis around when the next step would push the button past that screen edge, so
     * the button stays inside width x height.
     */
    public Direction nextDirection(class_4185 button, int width, int height) {
        int nextX = button.field_22760 + this.x < 0 ? 1 : (button.field_22760 + button.method_25368() + this.x > width ? -1 : this.x);
        int nextY = button.field_22761 + this.y < 0 ? 1 : (button.field_22761 + button.method_25364() + this.y > height ? -1 : this.y);
        for (Direction direction : values()) {
            if (direction.x == nextX && direction.y == nextY) return direction;
        }
        return this;
    }
}
