package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

/**
 * Pages of a RankedScreen. The screen adds the select buttons and elements as its own buttons;
 * this keeps other pages' elements hidden and draws the current page. The page number survives a
 * re-init, the widgets do not.
 */
public class Pagination {

    private final Map<Integer, class_4185> selectButtons = Maps.newTreeMap();
    private final Map<class_4185, Integer> elements = Maps.newLinkedHashMap();
    private final Map<Integer, class_4068> renderPages = Maps.newHashMap();
    private int page = 0;

    public void setPageSelectButton(int page, class_4185 button) {
        this.selectButtons.put(page, button);
    }

    public void setPage(int page) {
        this.page = page;
        this.refresh();
    }

    public void addElement(int page, class_4185 button) {
        this.elements.put(button, page);
    }

    public void setRenderPage(int page, class_4068 renderer) {
        this.renderPages.put(page, renderer);
    }

    void clear() {
        this.selectButtons.clear();
        this.elements.clear();
        this.renderPages.clear();
    }

    List<class_4185> getButtons() {
        List<class_4185> buttons = Lists.newArrayList(this.selectButtons.values());
        buttons.addAll(this.elements.keySet());
        return buttons;
    }

    /**
     * The current page's select button is disabled, which marks it as the selected one.
     */
    void refresh() {
        this.selectButtons.forEach((index, button) -> button.field_22763 = index != this.page);
        this.elements.forEach((button, index) -> button.field_22764 = index == this.page);
    }

    void render(class_4587 matrices, int mouseX, int mouseY, float delta) {
        class_4068 renderer = this.renderPages.get(this.page);
        if (renderer != null) renderer.method_25394(matrices, mouseX, mouseY, delta);
    }
}
