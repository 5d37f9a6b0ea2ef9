// Stand-in for Minecraft's EntryListWidget (class_350): keeps entries, selection and scroll; renders and clicks rows.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Arrow keys move no selection here, unlike Minecraft's list, which handles Up and Down; keys only
 * reach the focused entry through class_4069.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068 {
    protected final class_310 field_22740;
    protected int field_22741;
    protected int field_22742;
    private int top;
    protected int field_19086;
    private int left;
    protected int field_19087;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;
    @Nullable
    private E selected;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22741 = itemHeight;
        this.method_25323(width, height, top, bottom);
    }

    public void method_25323(int width, int height, int top, int bottom) {
        this.field_22742 = width;
        this.top = top;
        this.field_19086 = bottom;
        this.left = 0;
        this.field_19087 = width;
    }

    public void method_25333(int left) {
        this.left = left;
        this.field_19087 = left + this.field_22742;
    }

    @Override
    public List<E> method_25396() {
        return this.entries;
    }

    protected int method_25321(E entry) {
        this.entries.add(entry);
        return this.entries.size() - 1;
    }

    protected boolean method_25330(E entry) {
        boolean removed = this.entries.remove(entry);
        if (removed && entry == this.selected) this.selected = null;
        return removed;
    }

    protected void method_25339() {
        this.entries.clear();
    }

    protected void method_25314(Collection<E> newEntries) {
        this.entries.clear();
        this.entries.addAll(newEntries);
    }

    protected E method_25326(int index) {
        return this.entries.get(index);
    }

    @Nullable
    public E method_25334() {
        return this.selected;
    }

    public void method_25313(@Nullable E entry) {
        this.selected = entry;
    }

    // Focus is only ever set to one of this list's entries (see method_25402).
    @SuppressWarnings("unchecked")
    @Nullable
    public E method_25336() {
        return (E) super.method_25399();
    }

    public double method_25341() {
        return this.scrollAmount;
    }

    public void method_25307(double amount) {
        int maxScroll = Math.max(0, this.entries.size() * this.field_22741 - (this.field_19086 - this.top - 4));
        this.scrollAmount = Math.max(0.0, Math.min(maxScroll, amount));
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return this.field_22742 / 2 + 124;
    }

    private int rowLeft() {
        return this.left + this.field_22742 / 2 - this.method_25322() / 2 + 2;
    }

    private int rowTop(int index) {
        return this.top + 4 - (int) this.scrollAmount + index * this.field_22741;
    }

    @Nullable
    protected E method_25308(double x, double y) {
        int center = this.left + this.field_22742 / 2;
        int halfRow = this.method_25322() / 2;
        int relativeY = (int) Math.floor(y - this.top) - 4 + (int) this.scrollAmount;
        int index = relativeY / this.field_22741;
        if (x < center - halfRow || x > center + halfRow || relativeY < 0 || index >= this.entries.size()) return null;
        return this.entries.get(index);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= this.top && mouseY <= this.field_19086 && mouseX >= this.left && mouseX <= this.field_19087;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No scrollbar click or drag is handled here, unlike Minecraft; a press only reaches the
        // entry under the pointer.
        if (!this.method_25405(mouseX, mouseY)) return false;
        E entry = this.method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            this.method_25395(entry);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        this.method_25307(this.scrollAmount - amount * this.field_22741 / 2.0);
        return true;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Minecraft also draws the list background, the selected row's outline and a scrollbar;
        // this stub draws only the entries.
        E hovered = this.method_25405(mouseX, mouseY) ? this.method_25308(mouseX, mouseY) : null;
        int rowWidth = this.method_25322();
        for (int i = 0; i < this.entries.size(); i++) {
            int y = this.rowTop(i);
            // Only rows wholly inside the list are drawn; the game covers the others with its borders.
            if (y < this.top || y + this.field_22741 - 4 > this.field_19086) continue;
            E entry = this.entries.get(i);
            entry.method_25343(matrices, i, y, this.rowLeft(), rowWidth, this.field_22741 - 4, mouseX, mouseY, entry == hovered, delta);
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
