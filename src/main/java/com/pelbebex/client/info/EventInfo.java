package com.pelbebex.client.info;

/**
 * The current event from the server's event response, parsed by Gson.
 */
public class EventInfo {

    private String name;
    private String description;

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }
}
