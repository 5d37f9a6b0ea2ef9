/*
 * Provides the shared base for list widgets that show the members of an online match, one row per
 * player, in either a compact or a normal layout. updatePlayerList picks the layout from the
 * player count and sets the row height to match. Each MemberEntry gets its own compact flag at
 * construction and uses cv to choose every coordinate and size. MemberEntry.method_25343 draws a
 * fixed sequence (head, host and co-host badges, nickname, elo text, child widgets) and then calls
 * the subclass hook renderWidget. Last, it draws a blinking marker on the local player's row.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.mixin.gui.EntryListWidgetAccessor;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.TextureUtils;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

/**
 * The self-referential bound lets entries be typed as MemberEntry subclasses of the concrete list
 * type.
 */
public abstract class AbstractMatchMemberListWidget<T extends AbstractMatchMemberListWidget.MemberEntry<T>> extends class_4265<T> implements EntryListWidgetAccessor {
    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");

    /**
     * May be null; getOnlineMatch then falls back to the client-wide current match.
     */
    private final OnlineMatch onlineMatch;
    private final RankedScreen screen;
    private boolean compact = false;

    public AbstractMatchMemberListWidget(class_310 minecraftClient, RankedScreen currentScreen, OnlineMatch onlineMatch) {
        // The last argument, 34, equals the non-compact row height that updatePlayerList sets.
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 50, currentScreen.field_22790 - 60, 34);
        this.onlineMatch = onlineMatch;
        this.screen = currentScreen;
    }

    public OnlineMatch getOnlineMatch() {
        return onlineMatch != null ? onlineMatch : PelbeBexClient.getOnlineMatch().orElse(null);
    }

    public void updatePlayerList(List<OnlinePlayer> playerList) {
        boolean prevCompact = this.compact;
        // Compact mode starts above 4 players, or above 1 in a development environment. For
        // example, 5 players give compact rows of height 20, and 4 players give rows of 34.
        this.compact = playerList.size() > (FabricLoader.getInstance().isDevelopmentEnvironment() ? 1 : 4);
        // Called only when the mode flips, not on every update.
        if (prevCompact != this.compact)
            method_25307(0.0);
        setItemHeight(this.compact ? 20 : 34);
    }

    public boolean isCompact() {
        return compact;
    }

    public int getEntryCount() {
        return this.method_25396().size();
    }

    public RankedScreen getScreen() {
        return screen;
    }

    @Override
    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public static abstract class MemberEntry<E extends class_4265.class_4266<E>> extends class_4265.class_4266<E> {
        private final List<class_339> children = Lists.newArrayList();

        public final RankedScreen screen;
        public final OnlinePlayer onlinePlayer;
        public final OnlineMatch onlineMatch;
        /**
         * Fixed when the entry is built, so a later mode change on the list does not reach
         * existing entries.
         */
        public final boolean isCompact;

        public MemberEntry(RankedScreen screen, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean isCompact) {
            this.screen = screen;
            this.onlinePlayer = onlinePlayer;
            this.onlineMatch = onlineMatch;
            this.isCompact = isCompact;
        }

        public void addChild(class_339 buttonWidget) {
            this.children.add(buttonWidget);
        }

        public List<? extends class_364> method_25396() {
            return children;
        }

        /**
         * Returns the first argument when the entry is compact. For example, cv(16, 32) gives 16
         * in compact mode and 32 otherwise.
         */
        public <T> T cv(T compactValue, T normalValue) {
            return isCompact? compactValue : normalValue;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // Compact rows draw a 16x16 head shifted 12 right and 1 down. Normal rows draw a 32x32
            // head at the row origin.
            RenderUtils.renderPlayerHead(onlinePlayer.getDisplayUUID(), matrices, x + cv(12, 0), y + cv(1, 0), cv(16, 32), cv(16, 32));

            // Grows by 12 for each badge drawn, so the nickname moves past the badges. Host plus
            // co-host gives 24.
            int adjust = 0;
            if (onlineMatch != null && onlineMatch.isHost(onlinePlayer)) {
                screen.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                int iconX = x + cv(32, 40);
                int iconY = y + cv(1, 6);
                // Draws a 16x8 region at u=0, v=52 of a 64x64 sheet, starting 4 pixels left of
                // iconX. The hover test covers only the 8x8 square starting at iconX.
                class_332.method_25293(matrices, iconX - 4, iconY, 16, 8, 0f, 52f, 16, 8, 64, 64);
                if (mouseX >= iconX && mouseX < iconX + 8 && mouseY >= iconY && mouseY < iconY + 8)
                    screen.setTooltip(class_2561.method_30163("Host"));
                adjust += 12;
            }
            if (onlineMatch != null && onlineMatch.isCoHost(onlinePlayer)) {
                screen.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                // Offset by adjust, so on a player who is both host and co-host this badge sits 12
                // pixels right of the host badge.
                int iconX = x + cv(32, 40) + adjust;
                int iconY = y + cv(1, 6);
                // Same sheet as the host badge, but the region at u=16.
                class_332.method_25293(matrices, iconX - 4, iconY, 16, 8, 16f, 52f, 16, 8, 64, 64);
                if (mouseX >= iconX && mouseX < iconX + 8 && mouseY >= iconY && mouseY < iconY + 8)
                    screen.setTooltip(class_2561.method_30163("Co-Host"));
                adjust += 12;
            }

            BasePlayer.renderNickname(matrices, x + cv(32, 40) + adjust, y + cv(1, 6), onlinePlayer, screen, mouseX,
                    mouseY);

            // The elo line is not shifted by the badges. Its returned width positions the subclass
            // content.
            int eloTextWidth = BasePlayer.renderEloText(matrices, x + cv(32, 40), y + cv(10, 17),
                    onlinePlayer.getEloRate(), onlinePlayer.getEloRank());

            for (class_339 child : children)
                child.method_25394(matrices, mouseX, mouseY, tickDelta);

            // adjust is reused here with a new meaning: the elo text width plus a 4-pixel gap,
            // passed to renderWidget.
            adjust = eloTextWidth + 4;
            renderWidget(matrices, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta, adjust);

            if (onlinePlayer.isMe()) {
                screen.getClient().method_1531().method_22813(TRIAL_ICON);
                // Alternates between the two halves of the icon every 800 ms
                int iconV = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                // The source texture is 8x16, so iconV selects its upper or lower 8x8 half.
                class_332.method_25293(matrices, x + 1, y + cv(5, 1), 8, 8, 0f, iconV, 8, 8, 8, 16);
            }
        }

        /**
         * Subclasses draw their own row content here. Their x positions should be offset by adjust
         * so they clear the elo text.
         */
        public abstract void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust);
    }
}
