package com.pelbebex.client.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The arguments of one received line, read in order.
 */
public class SocketPayload {

    private final JsonArray line;
    // Index 0 is the event name, so reading starts at the first argument.
    private int index = 1;

    public SocketPayload(JsonArray line) {
        this.line = line;
    }

    private JsonElement next() {
        return this.line.get(this.index++);
    }

    public int getNextInteger() {
        return this.next().getAsInt();
    }

    public long getNextLong() {
        return this.next().getAsLong();
    }

    public boolean getNextBoolean() {
        return this.next().getAsBoolean();
    }

    /**
     * Objects usually travel as JSON text in a string; one sent as a JSON object or array is
     * returned as its JSON text too.
     */
    public String getNextString() {
        JsonElement element = this.next();
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
