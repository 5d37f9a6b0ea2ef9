package com.pelbebex.client.gui;

import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.config.keybinding.RankedKeyBindings;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.PlayLog;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

/**
 * The in-game match overlay: one row per player, furthest first, with the icon of their last split,
 * head, nickname and the time they reached it. Placed and scaled by the HUD options; the match
 * player list is drawn over it while its key is held.
 */
public class LiveMatchHud {

    public static final class_2960 STRUCTURE_ICONS = new class_2960("pelbebex", "textures/gui/structure_icons.png");
    private static final LiveMatchHud INSTANCE = new LiveMatchHud();
    private static final int ROW_HEIGHT = 10;
    private final LiveMatchPlayerListHud playerListHud = new LiveMatchPlayerListHud();

    public static LiveMatchHud getInstance() {
        return INSTANCE;
    }

    public void render(OnlineMatch onlineMatch, class_4587 matrices) {
        class_310 client = class_310.method_1551();
        if (RankedKeyBindings.PLAYER_LIST.isPressed()) this.playerListHud.render(matrices, client.method_22683().method_4486(), onlineMatch);
        if (!SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI) || onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_LIVE_MATCH_GUI)) return;
        List<OnlinePlayer> players = onlineMatch.getPlayersExcludeSpectator();
        players.sort(Comparator.comparing(player -> onlineMatch.getPlayLog(player).getLastSplitData()));

        // Rows are 8 px icon, 2 px gap, 8 px head, 2 px gap, nickname, 4 px gap, time.
        int width = 0;
        for (OnlinePlayer player : players) {
            width = Math.max(width, 24 + BasePlayer.getNicknameWidth(player) + client.field_1772.method_1727(getTimeText(onlineMatch.getPlayLog(player))));
        }
        int height = players.size() * ROW_HEIGHT;

        // Everything is drawn in scaled space, so screen sizes are divided by the scale. The corner
        // sits at the option fractions, kept 2 px inside so the whole box and its border show.
        float scale = SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE);
        float scaledWidth = client.method_22683().method_4486() / scale;
        float scaledHeight = client.method_22683().method_4502() / scale;
        int x = (int) class_3532.method_15363(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X) * scaledWidth, 2, scaledWidth - width - 2);
        int y = (int) class_3532.method_15363(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y) * scaledHeight, 2, scaledHeight - height - 2);

        RenderSystem.pushMatrix();
        RenderSystem.scalef(scale, scale, 1);
        RenderSystem.enableBlend();
        class_332.method_25294(matrices, x - 2, y - 2, x + width + 2, y + height, 0x55000000);
        for (OnlinePlayer player : players) {
            PlayLog playLog = onlineMatch.getPlayLog(player);
            MatchSplit split = playLog.getLastSplit();
            if (SpeedRunOption.getOption(RankedOptions.SHOW_HUD_STATUS_ICON) && split.getU() > -1) {
                client.method_1531().method_22813(STRUCTURE_ICONS);
                class_332.method_25293(matrices, x, y, 8, 8, split.getU(), split.getV(), 16, 16, 64, 64);
            }
            RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrices, x + 10, y, 8, 8);
            int nicknameWidth = BasePlayer.renderNickname(matrices, x + 20, y, player);
            if (split != MatchSplit.NONE) client.field_1772.method_1720(matrices, getTimeText(playLog), x + 24 + nicknameWidth, y, 0x55FFFF);
            y += ROW_HEIGHT;
        }
        RenderSystem.disableBlend();
        RenderSystem.popMatrix();
    }

    private static String getTimeText(PlayLog playLog) {
        return playLog.getLastSplit() == MatchSplit.NONE ? "" : InGameTimerUtils.timeToStringFormat(playLog.getLastSplitData().getTime());
    }
}
