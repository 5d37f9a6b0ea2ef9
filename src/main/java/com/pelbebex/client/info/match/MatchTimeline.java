package com.pelbebex.client.info.match;

import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

/**
 * One timestamped event of one player, parsed by Gson from {"uuid", "time", "type"}.
 */
public class MatchTimeline {

    private String uuid;
    private long time;
    private String type;

    public UUID getUUID() {
        return UUIDUtils.fromString(this.uuid);
    }

    public long getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }
}
