/*
 * Extends BasePlayer with session data: spectator and chat flags, achievements, plus client-side
 * status, hiding and a Twitch id. When hiding is on, the identity and ranking getters return
 * ANONYMOUS_PLAYER's values. Rank and rate are also hidden whenever the HIDE_ELO_SCORE option is
 * set. Instances are parsed by of(), which also swaps in the new object as the local player when
 * the UUIDs match.
 */
package com.pelbebex.client.info.player;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class OnlinePlayer extends BasePlayer {
    /**
     * Rank and rate are overridden to null directly. isHideOnClient excludes this instance by
     * identity; without that, hiding it would make its getters call themselves without end.
     */
    public static final OnlinePlayer ANONYMOUS_PLAYER = new OnlinePlayer("606e2ff0ed7748429d6ce1d3321c7838", "[Opponent]", 0, null, null, null, false, Lists.newArrayList(), false, false) {
        @Override
        public @Nullable Integer getEloRank() { return null; }

        @Override
        public @Nullable Integer getEloRate() { return null; }
    };

    /**
     * Shares its uuid with ANONYMOUS_PLAYER, so the two are equal under BasePlayer.equals and hash
     * the same.
     */
    public static final OnlinePlayer DUMMY_PLAYER = new OnlinePlayer("606e2ff0ed7748429d6ce1d3321c7838", "???", 0, null, null, null, false, Lists.newArrayList(), false, false);

    private final boolean spectator;
    private final List<PlayerAchievement> achievements;
    private final boolean chatDisabled;
    private final boolean anonymous;

    private boolean hideOnClient = false;
    private PlayerStatus status = null;
    private String twitchId = null;

    protected OnlinePlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank, @Nullable String countryCode, boolean spectator, List<PlayerAchievement> achievements, boolean chatDisabled, boolean anonymous) {
        super(uuid, nickname, roleType, eloRate, eloRank, countryCode);
        this.spectator = spectator;
        this.achievements = achievements;
        this.chatDisabled = chatDisabled;
        this.anonymous = anonymous;
    }

    public static OnlinePlayer of(String json) {
        OnlinePlayer result = PelbeBexClient.GSON.fromJson(json, OnlinePlayer.class);
        // Replacing LOCAL_PLAYER with the freshly parsed object lets later reads see the new data.
        // Every parsed player is then marked ONLINE.
        if (PelbeBexClient.LOCAL_PLAYER != null && PelbeBexClient.LOCAL_PLAYER.equals(result)) PelbeBexClient.LOCAL_PLAYER = result;
        result.setStatus(PlayerStatus.ONLINE);
        return result;
    }

    public UUID getDisplayUUID() {
        // Only the displayed UUID changes when hidden. equals and hashCode still use the real one.
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getUUID() : this.getUUID();
    }

    @Override
    public String getNickname() {
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getNickname() : super.getNickname();
    }

    @Override
    public @Nullable Integer getEloRank() {
        // The option is read on every call, so toggling it takes effect without refetching.
        return this.isHideOnClient() || SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE) ? ANONYMOUS_PLAYER.getEloRank() : super.getEloRank();
    }

    @Override
    public @Nullable Integer getEloRate() {
        return this.isHideOnClient() || SpeedRunOption.getOption(RankedOptions.HIDE_ELO_SCORE) ? ANONYMOUS_PLAYER.getEloRate() : super.getEloRate();
    }

    @Override
    public int getRoleType() {
        // A hidden player reports role 0. renderNickname then draws no icon, and
        // getMaxAchievements returns 3.
        return this.isHideOnClient() ? ANONYMOUS_PLAYER.getRoleType() : super.getRoleType();
    }

    public List<PlayerAchievement> getAchievements() {
        return achievements;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isChatDisabled() {
        // The mute lookup uses the real UUID, so hiding does not affect it.
        return this.chatDisabled || PlayerMuteManager.isMutedPlayer(this.getUUID());
    }

    public boolean isAnonymous() { return anonymous; }

    public void setHide(boolean hide) {
        this.hideOnClient = hide;
    }

    public boolean isHideOnClient() {
        return this.hideOnClient && this != ANONYMOUS_PLAYER;
    }

    public void setStatus(PlayerStatus status) {
        this.status = status;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public String getTwitchId() {
        return this.twitchId;
    }

    public void setTwitchId(String twitchId) {
        this.twitchId = twitchId;
    }
}
