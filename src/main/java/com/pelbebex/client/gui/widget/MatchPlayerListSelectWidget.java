/*
 * Builds one selectable entry per given player, kept in the given order, each drawing a head, a
 * nickname and, when showElo is set, Elo text. A click on an entry selects it and then passes its
 * player to onSelect. The visible flag is only stored here, for the owning screen to read and
 * change. selectPreviousEntry selects a player's row from outside.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.RenderUtils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_310;
import net.minecraft.class_4280;
import net.minecraft.class_4587;

/**
 * A full-screen pick list of a match's players. Clicking a row hands its player to onSelect; the
 * owning screen hides the list afterwards.
 */
public class MatchPlayerListSelectWidget<T extends BasePlayer> extends class_4280<MatchPlayerListSelectWidget<T>.PlayerEntry> {

    private final Consumer<T> onSelect;
    private final boolean showElo;
    private boolean visible = true;

    public MatchPlayerListSelectWidget(class_310 client, int width, int height, List<T> players, Consumer<T> onSelect, boolean showElo) {
        // Rows are 12 px high, between y 32 and 32 px above the bottom.
        super(client, width, height, 32, height - 32, 12);
        this.onSelect = onSelect;
        this.showElo = showElo;
        for (T player : players) method_25321(new PlayerEntry(player));
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void selectPreviousEntry(T player) {
        // Matches with equals and does not stop at the first hit, so with duplicate players the
        // last matching row ends selected; with no match the selection is left unchanged.
        for (PlayerEntry entry : method_25396()) {
            if (entry.player.equals(player)) method_25313(entry);
        }
    }

    public class PlayerEntry extends class_4280.class_4281<PlayerEntry> {

        private final T player;

        PlayerEntry(T player) {
            this.player = player;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            RenderUtils.renderPlayerHead(this.player.getUUID(), matrices, x, y + 1, 8, 8);
            // renderNickname's returned width places the Elo text 6 px after the nickname, which
            // starts at x + 10.
            int nicknameWidth = BasePlayer.renderNickname(matrices, x + 10, y + 1, this.player);
            if (MatchPlayerListSelectWidget.this.showElo)
                BasePlayer.renderEloText(matrices, x + 16 + nicknameWidth, y + 1, this.player.getEloRate(), this.player.getEloRank());
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Selected before the callback runs, so onSelect already sees this row as the
            // selection.
            method_25313(this);
            MatchPlayerListSelectWidget.this.onSelect.accept(this.player);
            return true;
        }
    }
}
