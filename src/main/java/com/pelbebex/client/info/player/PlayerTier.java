/*
 * Maps an Elo rate to a tier and draws the tier's name and badge. fromScore scans the constants in
 * declaration order, so their thresholds must keep ascending. The tier level picks the roman
 * numeral, and renderBadge picks its badge cell by ordinal.
 */
package com.pelbebex.client.info.player;

import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/**
 * Elo tiers in ascending order. Tier 0 marks a rank with no levels (UNRATED and NETHERITE).
 */
public enum PlayerTier {
    UNRATED("Unrated", 0, 0, class_124.field_1080),
    COAL_1("Coal", 1, 0, class_124.field_1063),
    COAL_2("Coal", 2, 100, class_124.field_1063),
    COAL_3("Coal", 3, 200, class_124.field_1063),
    IRON_1("Iron", 1, 300, class_124.field_1068),
    IRON_2("Iron", 2, 400, class_124.field_1068),
    IRON_3("Iron", 3, 500, class_124.field_1068),
    GOLD_1("Gold", 1, 600, class_124.field_1065),
    GOLD_2("Gold", 2, 700, class_124.field_1065),
    GOLD_3("Gold", 3, 800, class_124.field_1065),
    EMERALD_1("Emerald", 1, 900, class_124.field_1060),
    EMERALD_2("Emerald", 2, 1000, class_124.field_1060),
    EMERALD_3("Emerald", 3, 1100, class_124.field_1060),
    DIAMOND_1("Diamond", 1, 1200, class_124.field_1075),
    DIAMOND_2("Diamond", 2, 1400, class_124.field_1075),
    DIAMOND_3("Diamond", 3, 1600, class_124.field_1075),
    NETHERITE("Netherite", 0, 2000, class_124.field_1061);

    // One 16x16 badge per constant, left to right in declaration order.
    private static final class_2960 BADGE_TEXTURE = new class_2960("pelbebex", "textures/gui/tier_badges.png");
    /**
     * Indexed by tier level, so level 0 gives an empty string for tiers without levels.
     */
    private static final String[] TIER_STRINGS = { "", "I", "II", "III" };

    private final String name;
    private final int tier;
    private final int minScore;
    private final class_124 formatting;

    PlayerTier(String name, int tier, int minScore, class_124 formatting) {
        this.name = name;
        this.tier = tier;
        this.minScore = minScore;
        this.formatting = formatting;
    }

    /**
     * Null (unrated or hidden) gives UNRATED; anything below the lowest threshold is still COAL_1.
     */
    public static PlayerTier fromScore(Integer eloRate) {
        if (eloRate == null) return UNRATED;
        // Starting from COAL_1 means a rate below its threshold of 0, such as -50, still gets a
        // tier.
        PlayerTier result = COAL_1;
        for (PlayerTier tier : values()) {
            // Keeps the last constant whose threshold is reached. For example, 1450 passes
            // DIAMOND_2 (1400) but not DIAMOND_3 (1600), so DIAMOND_2 is returned.
            if (tier != UNRATED && tier.minScore <= eloRate) result = tier;
        }
        return result;
    }

    public String getName() {
        return this.name;
    }

    public int getTier() {
        return this.tier;
    }

    public String getTierString() {
        return TIER_STRINGS[this.tier];
    }

    public int getMinScore() {
        return this.minScore;
    }

    public class_124 getFormatting() {
        return this.formatting;
    }

    /**
     * A new text on every call, since callers append to it.
     */
    public class_5250 getText() {
        // Level 0 leaves out the numeral: NETHERITE reads "Netherite", while GOLD_2 reads "Gold
        // II".
        return new class_2585(this.tier == 0 ? this.name : this.name + " " + this.getTierString()).method_27692(this.formatting);
    }

    public void renderBadge(class_4587 matrices, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(BADGE_TEXTURE);
        // Each badge is a 16-pixel cell at u = ordinal × 16, in a texture as wide as all constants
        // together. GOLD_1 (ordinal 7) reads u = 112 of a sheet 272 pixels wide.
        class_332.method_25293(matrices, x, y, width, height, this.ordinal() * 16.0F, 0.0F, 16, 16, values().length * 16, 16);
    }
}
