package com.pelbebex.client.info.match.server;

import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class EloChange {

    private String uuid;
    private int change;
    // The rate before the change; null when the server hides it.
    @Nullable
    private Integer eloRate;

    public UUID getUUID() {
        return UUIDUtils.fromString(this.uuid);
    }

    public int getChange() {
        return this.change;
    }

    @Nullable
    public Integer getEloRate() {
        return this.eloRate;
    }
}
