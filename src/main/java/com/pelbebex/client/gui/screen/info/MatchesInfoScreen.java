/*
 * Draws an info screen for one match type, with two pages registered on the inherited pagination:
 * a seed-weight table with queue range and description text, and a row of tier badges with score
 * thresholds. method_25426 adds the close button and, only for RANKED, the two page-select buttons
 * and a page-0 button. For every type it binds page 0 to renderMatchFormatTab and page 1 to
 * renderRanksTab. Both tab renderers read PelbeBexClient.MATCH_ARGUMENT, and the first also reads
 * CURRENT_EVENT, on every draw, so changes to them appear without rebuilding the screen.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.PlayerTier;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class MatchesInfoScreen extends RankedScreen {

    /**
     * Icon sheet that drawTextureWithToolTip cuts 16x16 cells from, with the texture size given as
     * 64x64 on every call.
     */
    private static final class_2960 STRUCTURE_ICONS = new class_2960("pelbebex", "textures/gui/structure_icons.png");
    /**
     * Decides which buttons exist, the title suffix, the description text and which queue range
     * value is shown.
     */
    private final MatchType matchType;

    public MatchesInfoScreen(class_437 parent, MatchType matchType) {
        super(parent, new class_2588("projectelo.title.ranked_info"));
        this.matchType = matchType;
    }

    @Override
    protected void method_25426() {
        // Centered close button: x = width/2 - 100 with width 200, placed 28 px above the bottom
        // edge; its action calls method_25419.
        method_25411(new class_4185(field_22789 / 2 - 100, field_22790 - 28, 200, 20, class_5244.field_24335, button -> method_25419()));
        // Other types get no page-select buttons, so nothing on this screen switches their page,
        // although both page renderers are still set below.
        if (matchType == MatchType.RANKED) {
            // Two 100-wide buttons leave a 10 px gap at the center: the left one ends at width/2 -
            // 5 and the right one starts at width/2 + 5.
            getPagination().setPageSelectButton(0, new FreeSizeButtonWidget(this.field_22789 / 2 - 105, 28, 100, 20, new class_2588("projectelo.info.match_format"), button -> getPagination().setPage(0)));
            getPagination().setPageSelectButton(1, new FreeSizeButtonWidget(this.field_22789 / 2 + 5, 28, 100, 20, new class_2588("projectelo.info.ranks"), button -> getPagination().setPage(1)));
            // Centered in the left column (width/4 - 75, 150 wide) at y 138, below the table; its
            // action passes a fixed external address to method_668().method_670.
            getPagination().addElement(0, new class_4185(this.field_22789 / 4 - 75, 138, 150, 20, new class_2588("projectelo.info.match_format.seed_details"), button -> class_156.method_668().method_670("https://docs.google.com/document/d/1nMjIdeMP_zpaXSCIBC4_s-Ixoqzzfi0qPqQCDVbPLEs")));
        }
        // Both renderers ignore delta, and the ranks tab also drops the mouse position because it
        // sets no tooltips.
        getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> renderMatchFormatTab(matrices, mouseX, mouseY));
        getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> renderRanksTab(matrices));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Blend stays on for the whole frame so the 0x80 and 0x55 alpha colors used by the lines
        // and bands come out translucent; it is turned off after the title.
        RenderSystem.enableBlend();
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // Builds the title by appending to an empty text: field_22785, then " - ", then the match
        // type's key, centered at y 12.
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("").method_10852(field_22785).method_27693(" - ").method_10852(new class_2588(matchType.getKey())), field_22789 / 2, 12, 0xFFFFFF);
        RenderSystem.disableBlend();
    }

    private void renderMatchFormatTab(class_4587 matrices, int mouseX, int mouseY) {
        // The left column is centered at a quarter of the width; the right column uses
        // firstColumnX * 3, three quarters.
        int firstColumnX = this.field_22789 / 4;
        // Only checked when assertions are enabled; field_22787 is dereferenced on the texture
        // bind below.
        assert field_22787 != null;
        drawCenteredTextWithShadow(matrices, field_22793, new class_2588("projectelo.info.match_format.seed_distribution"), firstColumnX, 60, 16777215);
        // Must come before the five icon draws, which sample whatever texture is bound.
        field_22787.method_1531().method_22813(STRUCTURE_ICONS);
        // One gray "0%" text reused for every empty cell.
        class_2561 zeroWeight = new class_2585("0%").method_27692(class_124.field_1063);
        // Icons step 24 px from firstColumnX - 30; u and v select the cell, e.g. shipwreck at
        // (32,0) and ruined portal at (0,16).
        drawTextureWithToolTip(matrices, firstColumnX - 30, 72, 0, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.village"));
        drawTextureWithToolTip(matrices, firstColumnX - 6, 72, 32, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.shipwreck"));
        drawTextureWithToolTip(matrices, firstColumnX + 18, 72, 48, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.desert_temple"));
        drawTextureWithToolTip(matrices, firstColumnX + 42, 72, 0, 16, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.ruined_portal"));
        drawTextureWithToolTip(matrices, firstColumnX + 66, 72, 16, 0, 16, 16, 64, 64, mouseX, mouseY, new class_2588("projectelo.seed_structure_type.buried_treasure"));
        // Row labels share x = firstColumnX - 89, with rows 11 px apart at 92, 103 and 114,
        // highest range on top.
        method_27535(matrices, field_22793, class_2561.method_30163("1200+"), firstColumnX - 89, 92, 16777215);
        method_27535(matrices, field_22793, class_2561.method_30163("600-1199"), firstColumnX - 89, 103, 16777215);
        method_27535(matrices, field_22793, class_2561.method_30163("0-599"), firstColumnX - 89, 114, 16777215);
        // Each cell is centered 8 px right of its icon's left edge (icon at -30, text at -22).
        // Each row is colored by one tier and sums to 100: 55+30+15 for 0-599, 30+30+20+20 for
        // 600-1199, five 20s for 1200+.
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("55%").method_27692(PlayerTier.IRON_1.getFormatting()), firstColumnX - 22, 114, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("30%").method_27692(PlayerTier.IRON_1.getFormatting()), firstColumnX + 2, 114, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("15%").method_27692(PlayerTier.IRON_1.getFormatting()), firstColumnX + 26, 114, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, zeroWeight, firstColumnX + 50, 114, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, zeroWeight, firstColumnX + 74, 114, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("30%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX - 22, 103, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("30%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX + 2, 103, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("20%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX + 26, 103, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("20%").method_27692(PlayerTier.GOLD_1.getFormatting()), firstColumnX + 50, 103, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, zeroWeight, firstColumnX + 74, 103, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("20%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX - 22, 92, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("20%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 2, 92, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("20%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 26, 92, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("20%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 50, 92, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("20%").method_27692(PlayerTier.DIAMOND_1.getFormatting()), firstColumnX + 74, 92, 16777215);
        // Horizontal rules at 90, 101 and 112 sit 2 px above each text row; the vertical rules sit
        // 4 px left of each icon column and span y 72 to 122.
        RenderUtils.drawLine(matrices, firstColumnX - 90, 90, firstColumnX + 86, 90, 0.5F, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 90, 101, firstColumnX + 86, 101, 0.5F, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 90, 112, firstColumnX + 86, 112, 0.5F, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 34, 72, firstColumnX - 34, 122, 0.5F, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX - 10, 72, firstColumnX - 10, 122, 0.5F, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 14, 72, firstColumnX + 14, 122, 0.5F, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 38, 72, firstColumnX + 38, 122, 0.5F, 0x80FFFFFF);
        RenderUtils.drawLine(matrices, firstColumnX + 62, 72, firstColumnX + 62, 122, 0.5F, 0x80FFFFFF);
        // RANKED shows the ranked difference and every other type the casual one, as "±N Elo" in
        // its own color after the label.
        class_2561 queueRangeText = new class_2588("projectelo.info.match_format.queue_range").method_27693(": ").method_10852(new class_2585("\u00b1" + (matchType == MatchType.RANKED ? PelbeBexClient.MATCH_ARGUMENT.getRankedEloDifferent() : PelbeBexClient.MATCH_ARGUMENT.getCasualEloDifferent()) + " Elo").method_27692(class_124.field_1054));
        drawCenteredTextWithShadow(matrices, field_22793, queueRangeText, firstColumnX * 3, 60, 16777215);
        // The underline is the rendered text width plus 8, split evenly around the column center,
        // so it overhangs 4 px on each side.
        RenderUtils.drawLine(matrices, firstColumnX * 3 - (field_22793.method_27525(queueRangeText) + 8) / 2, 71, firstColumnX * 3 + (field_22793.method_27525(queueRangeText) + 8) / 2, 71, 0.5F, 0x80FFFFFF);
        // Wrapped to 49% of the width so it fits in the right half; for EVENT with a non-null
        // CURRENT_EVENT, a blank line and the event description, wrapped the same way, follow.
        List<class_5348> descriptionText = field_22793.method_1728(class_2561.method_30163(matchType.getDescription()), (int) (field_22789 * 0.49F));
        if (matchType == MatchType.EVENT && PelbeBexClient.CURRENT_EVENT != null) {
            descriptionText.add(class_2585.field_24366);
            descriptionText.addAll(field_22793.method_1728(class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getDescription()), (int) (field_22789 * 0.49F)));
        }
        // Lines are 10 px apart from y 74, just under the underline at 71.
        for (int i = 0; i < descriptionText.size(); i++)
            drawCenteredTextWithShadow(matrices, field_22793, descriptionText.get(i), firstColumnX * 3, 74 + i * 10, 16777215);
        // Built for every type but drawn only for RANKED; the three arguments fill the key in the
        // order rank, days, amount, wrapped to 80% of the width.
        List<class_5348> decayEloText = field_22793.method_1728(new class_2588("projectelo.info.match_format.decay_elo", PelbeBexClient.MATCH_ARGUMENT.getDecayRank(), PelbeBexClient.MATCH_ARGUMENT.getDecayDays(), PelbeBexClient.MATCH_ARGUMENT.getDecayAmount()).method_27692(class_124.field_1054), (int) (field_22789 * 0.8F));
        if (matchType == MatchType.RANKED) {
            // Translucent band from y 164 to 190 behind the decay lines, which start at 168 and
            // are centered at firstColumnX*2, the screen's middle.
            class_332.method_25294(matrices, 0, 164, field_22789, 190, 0x55000000);
            for (int i = 0; i < decayEloText.size(); i++)
                drawCenteredTextWithShadow(matrices, field_22793, decayEloText.get(i), firstColumnX*2, 168 + i * 10, 16777215);
        }
    }

    /**
     * Draws one texture cell, and when the mouse is in the half-open box [x, x+width) by [y,
     * y+height), replaces the tooltip with a one-entry list. Example: an icon at x = 70, width 16,
     * covers mouseX 70 through 85.
     */
    private void drawTextureWithToolTip(class_4587 matrices, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight, int mouseX, int mouseY, class_2561 tooltip) {
        class_332.method_25290(matrices, x, y, u, v, width, height, textureWidth, textureHeight);
        boolean isMouseOver = x <= mouseX && y <= mouseY && x + width > mouseX && y + height > mouseY;
        if (isMouseOver) this.setTooltip(Lists.newArrayList(tooltip));
    }

    private void renderRanksTab(class_4587 matrices) {
        // Seven columns at index 1 to 7 times width/8, so the centers run from width/8 to
        // 7*width/8: unrated first, then six tiers.
        int firstColumnX = this.field_22789/8;
        int index = 0;
        // The pre-increment makes the first center firstColumnX; the 42-wide badge starts 21 px
        // left of it.
        PlayerTier.UNRATED.renderBadge(matrices, ++index * firstColumnX - 21, 54, 42, 42);
        // Three label lines at 100, 110 and 120 sit below the badge, which spans y 54 to 96.
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("Unrated").method_27692(PlayerTier.UNRATED.getFormatting()), index * firstColumnX, 100, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("or").method_27692(PlayerTier.UNRATED.getFormatting()), index * firstColumnX, 110, 16777215);
        drawCenteredTextWithShadow(matrices, field_22793, new class_2585("Hidden").method_27692(PlayerTier.UNRATED.getFormatting()), index * firstColumnX, 120, 16777215);
        this.renderTierContext(PlayerTier.COAL_1, matrices, ++index * firstColumnX, 54);
        this.renderTierContext(PlayerTier.IRON_1, matrices, ++index * firstColumnX, 54);
        this.renderTierContext(PlayerTier.GOLD_1, matrices, ++index * firstColumnX, 54);
        this.renderTierContext(PlayerTier.EMERALD_1, matrices, ++index * firstColumnX, 54);
        this.renderTierContext(PlayerTier.DIAMOND_1, matrices, ++index * firstColumnX, 54);
        this.renderTierContext(PlayerTier.NETHERITE, matrices, ++index * firstColumnX, 54);
        // Wrapped to 85% of the width and drawn in a band anchored to the bottom edge.
        List<class_5348> unratedLines = this.field_22793.method_1728(new class_2588("projectelo.info.ranks.unrated").method_27692(class_124.field_1060), (int) (this.field_22789 * 0.85F));
        // The band starts 4 px above the first line and grows by one stride (field_2000 + 1) per
        // wrapped line.
        class_332.method_25294(matrices, 0, field_22790 - 56, this.field_22789, field_22790 - 50 + unratedLines.size() * (this.field_22793.field_2000 + 1), 0x55000000);
        for (int lineIndex = 0; lineIndex < unratedLines.size(); lineIndex++)
            drawCenteredTextWithShadow(matrices, this.field_22793, unratedLines.get(lineIndex), this.field_22789 / 2, field_22790 - 52 + lineIndex * (this.field_22793.field_2000 + 1), 16777215);
    }

    /**
     * Draws the badge centered on x and the bold tier name at y+46, then stacks a label and a
     * minimum score for each PlayerTier constant whose getName equals this one's.
     */
    public void renderTierContext(PlayerTier playerRank, class_4587 matrixStack, int x, int y) {
        playerRank.renderBadge(matrixStack, x - 21, y, 42, 42);
        drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(playerRank.getName()).method_27695(playerRank.getFormatting(), class_124.field_1067), x, y + 46, 16777215);
        for (PlayerTier value : PlayerTier.values()) {
            // Matching by name rather than by constant puts every constant with that name, in
            // declaration order, in the same column.
            if (value.getName().equals(playerRank.getName())) {
                // Each tier takes two strides of field_2000 + 3: tier t's label is at stride 2t
                // and its score at 2t+1. Math.max puts tier 0 in tier 1's slot; unclamped, its
                // label would land at y+38, over the name at y+46.
                drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(value.getTierString()).method_27692(value.getFormatting()), x, y + 38 + (this.field_22793.field_2000 + 3) * (Math.max(value.getTier(), 1) * 2), 16777215);
                // The score sits 2 px higher than its stride alone would put it (36 instead of
                // 38), which pulls it closer to its label. If field_2000 were 9, the stride is 12,
                // and tier 2 gives a label at y+86 and a score at y+96.
                drawCenteredTextWithShadow(matrixStack, this.field_22793, new class_2585(String.format("%s+", value.getMinScore())), x, y + 36 + (this.field_22793.field_2000 + 3) * (Math.max(value.getTier(), 1) * 2 + 1), 16777215);
            }
        }
    }
}
