/*
 * Holds a player's identity and ranking data and provides static helpers that draw that data on
 * screen. Equality and hashing both use the UUID parsed from the stored string, so isMe and any
 * hash-based lookup compare players by UUID alone. Each render helper draws and also returns the
 * horizontal pixel width it used. The width helpers call the same render helpers at -100,-100 on a
 * fresh class_4587, so a measured width always matches what would be drawn.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.utils.TextureUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_5253;

import org.jetbrains.annotations.Nullable;

public class BasePlayer {
    private final String uuid;
    private final String nickname;

    private final int roleType;
    /**
     * eloRate and country are not final because setEloRate and setCountryCode change them after
     * construction, while eloRank stays fixed.
     */
    private @Nullable Integer eloRate;
    private final @Nullable Integer eloRank;
    private @Nullable String country;

    protected BasePlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank, @Nullable String countryCode) {
        this.uuid = uuid;
        this.nickname = nickname;
        this.roleType = roleType;
        this.eloRate = eloRate;
        this.eloRank = eloRank;
        this.country = countryCode;
    }

    @Override
    public String toString() {
        // The type is passed as BasePlayer.class, so GSON writes only the fields declared here,
        // even when this is a subclass instance.
        return PelbeBexClient.GSON.toJson(this, BasePlayer.class);
    }

    public UUID getUUID() {
        // The UUID is parsed again on every call. equals and hashCode both depend on this parse.
        return UUIDUtils.fromString(this.uuid);
    }

    public String getUUIDString() {
        // Removes every dash, so the result is the same whether the stored string had dashes or
        // not.
        return this.uuid.replaceAll("-", "");
    }

    public String getNickname() {
        return nickname;
    }

    public @Nullable Integer getEloRate() {
        return eloRate;
    }

    public void setEloRate(@Nullable Integer eloRate) {
        this.eloRate = eloRate;
    }

    public @Nullable Integer getEloRank() {
        return eloRank;
    }

    public int getRoleType() {
        return roleType;
    }

    public @Nullable PlayerCountry getCountry() {
        // Converts the stored code on each call, and a null code returns null without calling
        // PlayerCountry.of.
        return this.country == null ? null : PlayerCountry.of(this.country);
    }

    public void setCountryCode(@Nullable String countryCode) {
        this.country = countryCode;
    }

    /**
     * This calls getRoleType() rather than reading the field, so subclass overrides apply. Role 2
     * gives 4 and role 3 gives 5. Every other value, including 0 and 1, gives 3.
     */
    public int getMaxAchievements() {
        int type = this.getRoleType();
        if (type == 2) return 4;
        if (type == 3) return 5;
        return 3;
    }

    public boolean isMe() {
        // Returns false early when no local player is set. Otherwise the comparison is by UUID
        // through equals.
        if (PelbeBexClient.LOCAL_PLAYER == null) return false;
        return Objects.equals(this, PelbeBexClient.LOCAL_PLAYER);
    }


    @Override
    public boolean equals(Object obj) {
        // Any two BasePlayer instances, of any subclass, are equal when their parsed UUIDs match.
        // For example, an OnlinePlayer and a plain BasePlayer with the same uuid string are equal.
        if (obj instanceof BasePlayer)
            return Objects.equals(this.getUUID(), ((BasePlayer) obj).getUUID());

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same UUID that equals compares, which keeps the two consistent.
        return Objects.hashCode(this.getUUID());
    }

    public static class_5250 getTextFromEloRank(Integer eloRank) {
        // A null rank yields empty text, so callers can append the result without checking for
        // null.
        if (eloRank == null) return new class_2585("");

        // The bands are checked in order. Ranks 1, 2 and 3 each get their own class_124 value,
        // then 4–10, 11–25 and 26–50 each get one, and anything above 50 gets the last. A rank of
        // 0 or below falls into the <= 10 band. For example, rank 7 becomes "#7" with field_1075.
        class_5250 text = new class_2585("#" + eloRank);
        if (eloRank == 1) {
            text.method_27692(class_124.field_1054);
        } else if (eloRank == 2) {
            text.method_27692(class_124.field_1080);
        } else if (eloRank == 3) {
            text.method_27692(class_124.field_1065);
        } else if (eloRank <= 10) {
            text.method_27692(class_124.field_1075);
        } else if (eloRank <= 25) {
            text.method_27692(class_124.field_1060);
        } else if (eloRank <= 50) {
            text.method_27692(class_124.field_1078);
        } else {
            text.method_27692(class_124.field_1068);
        }
        return text;
    }

    public static class_5250 getTextFromEloRate(Integer eloRate) {
        // PlayerTier.fromScore receives the rate even when it is null. A null rate then prints
        // "???" styled with that tier's formatting.
        PlayerTier tier = PlayerTier.fromScore(eloRate);
        class_5250 text = new class_2585(eloRate == null ? "???" : String.valueOf(eloRate));
        return text.method_27692(tier.getFormatting());
    }

    public static int renderEloText(class_4587 matrixStack, int x, int y, Integer eloRate, Integer eloRank) {
        return renderEloText(matrixStack, x, y, eloRate, eloRank, false);
    }

    public static int renderEloText(class_4587 matrixStack, int x, int y, Integer eloRate, Integer eloRank, boolean colored) {
        class_310 client = class_310.method_1551();

        // Blend is turned on for both the badge and the text, and turned off again just before
        // returning.
        RenderSystem.enableBlend();

        PlayerTier tier = PlayerTier.fromScore(eloRate);
        tier.renderBadge(matrixStack, x, y, 8, 8);
        // The starting width of 10 covers the 8-pixel badge plus a 2-pixel gap before the text.
        int totalWidth = 10;

        class_5250 text = tier.getText();
        // The text is built from the tier text, then " [rate]" when a rate exists, then " #rank"
        // when a rank exists. When colored is true, class_124.field_1054 is applied on top of the
        // rate's tier formatting.
        if (eloRate != null) text = text.method_27693(" [")
                .method_10852(colored ? getTextFromEloRate(eloRate).method_27692(class_124.field_1054) : getTextFromEloRate(eloRate)).method_27693("]");
        if (eloRank != null) text = text.method_27693(" ").method_10852(getTextFromEloRank(eloRank));

        // The text is drawn just right of the badge in 0xFFFFFF. The returned width is 10 plus the
        // text width; a 60-pixel text returns 70.
        client.field_1772.method_27517(matrixStack, text, x + totalWidth, y, 0xFFFFFF);
        totalWidth += client.field_1772.method_27525(text);
        RenderSystem.disableBlend();
        return totalWidth;
    }

    // Measures by rendering off-screen
    public static int getEloTextWidth(Integer eloRate, Integer eloRank) {
        // Uses the overload without the colored flag, so this measures the uncolored variant.
        return renderEloText(new class_4587(), -100, -100, eloRate, eloRank);
    }

    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player) {
        return renderNickname(matrixStack, x, y, player, 0xFFFFFF);
    }

    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player, int color) {
        // Passes a null screen, which keeps mouseOvered false, so no tooltip is ever set through
        // this path.
        return renderNickname(matrixStack, x, y, player, color, null, 0, 0);
    }

    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player, RankedScreen screen, int mouseX, int mouseY) {
        return renderNickname(matrixStack, x, y, player, 0xFFFFFF, screen, mouseX, mouseY);
    }

    public static int renderNickname(class_4587 matrixStack, int x, int y, BasePlayer player, int color, RankedScreen screen, int mouseX, int mouseY) {
        int width = 0;

        // Item icons are drawn at half scale inside a pushed matrix, so their positions are
        // doubled (x * 2, y * 2) to land back at x,y. The matrix is popped before the nickname, so
        // the name is drawn at full scale.
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        RenderSystem.scalef(0.5F, 0.5F, 1);

        // The hover area is the 8×8 square at x,y. With x = 20, mouseX 27 counts as inside and 28
        // does not. A null screen always gives false, which guards each setTooltip call.
        boolean mouseOvered = mouseX >= x && mouseX < x + 8 && mouseY >= y && mouseY < y + 8 && screen != null;

        // The spectator check wins over role icons. The colour is combined through method_27763
        // with the value from method_27764(255, 0, 255, 255).
        if (player instanceof OnlinePlayer && ((OnlinePlayer) player).isSpectator()) {
            class_310.method_1551().method_1480().method_4010(new class_1799(class_1802.field_8449), x * 2, y * 2);
            color = class_5253.class_5254.method_27763(color, class_5253.class_5254.method_27764(255, 0, 255, 255));
            width = 10;
            if (mouseOvered) screen.setTooltip(new class_2588("projectelo.tooltip.spectator_account"));
        } else {
            // These are separate if checks, but one int can match only one of 1, 2 or 3. Any other
            // role draws no icon and leaves width at 0, so the name starts at x.
            if (player.getRoleType() == 1) {
                class_1799 itemStack = new class_1799(class_1802.field_8387);
                // Each role's item stack gets class_1893.field_9105 at level 1 before it is drawn.
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x * 2, y * 2);
                width = 10;
                if (mouseOvered) screen.setTooltip(new class_2585("Stone Pickaxe (Supporter)"));
            }
            if (player.getRoleType() == 2) {
                class_1799 itemStack = new class_1799(class_1802.field_8403);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x * 2, y * 2);
                width = 10;
                if (mouseOvered) screen.setTooltip(new class_2585("Iron Pickaxe (Supporter)"));
            }
            if (player.getRoleType() == 3) {
                class_1799 itemStack = new class_1799(class_1802.field_8377);
                itemStack.method_7978(class_1893.field_9105, 1);
                class_310.method_1551().method_1480().method_4010(itemStack, x * 2, y * 2);
                // Pulsing name color over a 4 second cycle
                double timeDelta = Math.abs((System.currentTimeMillis() % 4000) - 2000) / 2000D;
                color = class_5253.class_5254.method_27763(color, class_5253.class_5254.method_27764(255, 255, ((int) (timeDelta * 55)) + 200, (int) (timeDelta * 255)));
                width = 10;
                if (mouseOvered) screen.setTooltip(new class_2585("Diamond Pickaxe (Supporter)"));
            }
        }

        RenderSystem.disableDepthTest();
        RenderSystem.popMatrix();

        class_5250 text = new class_2585(player.getNickname());
        // The name starts at x + 10 when an icon was drawn, otherwise at x.
        class_310.method_1551().field_1772.method_27517(matrixStack, text, x + width, y, color);
        width += class_310.method_1551().field_1772.method_27525(text);

        // The muted icon adds a 3-pixel gap plus 8 pixels. An icon, a 50-pixel name and a muted
        // flag give 10 + 50 + 3 + 8 = 71.
        if (player instanceof OnlinePlayer && ((OnlinePlayer) player).isChatDisabled()) {
            width += 3;
            TextureUtils.renderChatDisabledIcon(matrixStack, x + width, y, 8);
            width += 8;
        }
        return width;
    }

    // Measures by rendering off-screen
    public static int getNicknameWidth(BasePlayer player) {
        // Uses white and no screen. The returned width includes the role icon and the
        // chat-disabled icon, because both add to width.
        return renderNickname(new class_4587(), -100, -100, player);
    }
}
