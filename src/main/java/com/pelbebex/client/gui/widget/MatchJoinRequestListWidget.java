/*
 * Shows the pending requests to join a match. Each row has the requester's head, nickname, 1-based
 * position, and accept and deny buttons. The socket callbacks onReceivedRequest, onRemovedRequest
 * and onRemovedAllRequest wrap their work in class_310.method_1551().execute, so list changes run
 * there rather than on the calling thread. Decisions go out as socket events: "p$req_result" for
 * one entry or "p$req_result_all" for every entry. Each send clears field_22763 on the affected
 * buttons. A removal can post a message that method_25394 draws near the bottom for 3 seconds.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.AutoRequestManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

public class MatchJoinRequestListWidget extends class_4265<MatchJoinRequestListWidget.Entry> {
    private final class_437 currentScreen;
    /**
     * Holds the time in milliseconds when the message was set, plus the message text. It is drawn
     * while less than 3000 ms old.
     */
    private class_3545<Long, class_2561> lastMessage = null;
    /**
     * Set by a request that was not auto-answered and cleared at the end of every method_25394
     * call. hasNewRequest is therefore true only until the next frame draws.
     */
    private boolean hasNew = false;

    public MatchJoinRequestListWidget(class_310 minecraftClient, class_437 currentScreen) {
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 52, currentScreen.field_22790 - 30, 20);
        this.currentScreen = currentScreen;
    }

    public void onReceivedRequest(OnlinePlayer onlinePlayer) {
        class_310.method_1551().execute(() -> {
            Entry targetEntry = new Entry(onlinePlayer);
            method_25321(targetEntry);

            // A request is auto-accepted when AutoRequestManager holds either the nickname or the
            // UUID string. Such a request does not set hasNew.
            if (AutoRequestManager.contains(onlinePlayer.getNickname()) || AutoRequestManager.contains(onlinePlayer.getUUID().toString())) {
                targetEntry.send(true);
            } else {
                hasNew = true;
            }
        });
    }

    public void onRemovedRequest(UUID uuid, JoinRequestRemoval reason) {
        class_310.method_1551().execute(() -> {
            OnlinePlayer removed = tryRemoveRequest(uuid);
            // CANCELED reasons and UUIDs not found in the list post no message. The key is
            // "projectelo.toast.join_request_" followed by the reason name lowercased with
            // Locale.ROOT, with the nickname as argument.
            if (reason != JoinRequestRemoval.CANCELED && removed != null)
                lastMessage =
                        new class_3545<>(System.currentTimeMillis(), new class_2588("projectelo.toast.join_request_" + reason.name().toLowerCase(Locale.ROOT), removed.getNickname()));
        });
    }

    public void onRemovedAllRequest(Collection<UUID> uuids, JoinRequestRemoval reason) {
        class_310.method_1551().execute(() -> {
            for (UUID uuid : uuids) {
                tryRemoveRequest(uuid);
            }
            // Unlike onRemovedRequest, the message is posted even if none of the UUIDs were
            // listed, and it has no nickname argument.
            if (reason != JoinRequestRemoval.CANCELED)
                lastMessage =
                        new class_3545<>(System.currentTimeMillis(), new class_2588("projectelo.toast.join_request_" + reason.name().toLowerCase(Locale.ROOT)));
        });
    }

    public boolean hasNewRequest() {
        return hasNew;
    }

    /**
     * Scans the entries in order and passes only the first one whose UUID matches to method_25330.
     * Returns that entry's player, or null when nothing matches.
     */
    public OnlinePlayer tryRemoveRequest(UUID uuid) {
        for (Entry child : method_25396())
            if (child.onlinePlayer.getUUID().equals(uuid)) {
                method_25330(child);
                return child.onlinePlayer;
            }
        return null;
    }

    public void acceptAll() {
        // An empty list sends no event.
        if (method_25396().isEmpty()) return;
        // One event answers every request. The entries stay listed, but each entry's buttons have
        // field_22763 cleared.
        SocketInstance.getInstance().emit("p$req_result_all", true);
        for (Entry child : method_25396()) {
            child.buttons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        // For example, a message set at t=1000 ms is drawn on frames before t=4000 ms.
        if (lastMessage != null && lastMessage.method_15442() + 3000L > System.currentTimeMillis()) {
            int textWidth = class_310.method_1551().field_1772.method_27525(lastMessage.method_15441());
            // The box is centred on field_22742 / 2 with 4 pixels of padding on each side. It
            // spans from 19 to 6 pixels above field_19086. The colour 0x88000000 is ARGB black
            // with alpha 0x88.
            class_332.method_25294(matrices, (this.field_22742 - textWidth) / 2 - 4, this.field_19086 - 19, (this.field_22742 - textWidth) / 2 + textWidth + 4, this.field_19086 - 6, 0x88000000);
            currentScreen.method_27535(matrices, class_310.method_1551().field_1772, lastMessage.method_15441(), (this.field_22742 - textWidth) / 2, this.field_19086 - 16, 0xFFFFFF);
        }
        hasNew = false;
    }

    @Override
    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * The class is non-static, so each entry belongs to the list instance that created it.
     */
    public class Entry extends class_4265.class_4266<Entry> {
        private final List<class_339> buttons = Lists.newArrayList();
        private final FreeSizeButtonWidget acceptButton;
        private final FreeSizeButtonWidget denyButton;

        private final OnlinePlayer onlinePlayer;

        public Entry(OnlinePlayer onlinePlayer) {
            this.onlinePlayer = onlinePlayer;

            this.acceptButton = new FreeSizeButtonWidget(0, 0, 18, 18,
                    new class_2585("✔").method_27695(class_124.field_1067, class_124.field_1060),
                    button -> send(true));
            this.buttons.add(acceptButton);
            this.denyButton = new FreeSizeButtonWidget(0, 0, 18, 18,
                    new class_2585("❌").method_27695(class_124.field_1067, class_124.field_1061),
                    button -> send(false));
            this.buttons.add(denyButton);
        }

        public void send(boolean accept) {
            // Runs before the emit. This covers both button clicks and the auto-accept path.
            this.buttons.forEach(buttonWidget -> buttonWidget.field_22763 = false);
            // Sends the requester's UUID string with 1 for accept or 0 for deny.
            SocketInstance.getInstance().emit("p$req_result", UUIDUtils.toString(onlinePlayer.getUUID()), accept ? 1 : 0);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return buttons;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            RenderUtils.renderPlayerHead(onlinePlayer.getUUID(), matrices, x, y + 2, 16, 16);
            String nickname = onlinePlayer.getNickname();
            textRenderer.method_1720(matrices, nickname, x + 20, y + 6, 16777215);
            // Appends the 1-based row number after the nickname with a 2-pixel gap, so the first
            // row shows " (1)".
            textRenderer.method_27517(
                    matrices,
                    new class_2585(String.format(" (%s)", index + 1)).method_27695(class_124.field_1080, class_124.field_1056),
                    x + 20 + 2 + textRenderer.method_1727(nickname),
                    y + 6,
                    16777215
            );

            // Button positions are recomputed every frame because the constructor places both at
            // 0,0. Deny ends at x + entryWidth and is centred vertically in the row.
            denyButton.field_22760 = x + entryWidth - denyButton.method_25368();
            denyButton.field_22761 = y + (entryHeight - denyButton.method_25364()) / 2;

            // Accept sits 4 pixels left of deny, on the same y.
            acceptButton.field_22760 = denyButton.field_22760 - 4 - acceptButton.method_25368();
            acceptButton.field_22761 = denyButton.field_22761;

            for (class_339 button : buttons) {
                button.method_25394(matrices, mouseX, mouseY, tickDelta);
            }
        }
    }
}
