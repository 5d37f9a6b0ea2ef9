// Stand-in for Minecraft's TextRenderer (class_327): draws record each string and its position; 6 px per character.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    private final List<Entry> frame = new ArrayList<>();

    public static class Entry {
        public final int x;
        public final int y;
        public final String text;

        Entry(int x, int y, String text) {
            this.x = x;
            this.y = y;
            this.text = text;
        }
    }

    public synchronized void beginFrame() {
        this.frame.clear();
    }

    public synchronized List<Entry> getFrame() {
        return new ArrayList<>(this.frame);
    }

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_27525(class_5348 text) {
        return this.method_1727(text.getString());
    }

    /**
     * The colour and matrices are ignored here, unlike Minecraft, which draws with them; only the
     * position and text are kept.
     */
    public synchronized int method_1720(class_4587 matrices, String text, float x, float y, int color) {
        this.frame.add(new Entry((int) x, (int) y, text));
        return (int) x + this.method_1727(text);
    }

    public int method_27517(class_4587 matrices, class_5348 text, float x, float y, int color) {
        return this.method_1720(matrices, text.getString(), x, y, color);
    }

    // Splits at line breaks, then between words so each line fits the width; longer words are cut.
    public List<class_5348> method_1728(class_5348 text, int width) {
        int max = Math.max(1, width / 6);
        List<class_5348> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = null;
            for (String word : paragraph.split(" ", -1)) {
                if (line != null && line.length() + 1 + word.length() > max) {
                    lines.add(new class_2585(line.toString()));
                    line = null;
                }
                while (word.length() > max) {
                    lines.add(new class_2585(word.substring(0, max)));
                    word = word.substring(max);
                }
                line = line == null ? new StringBuilder(word) : line.append(' ').append(word);
            }
            lines.add(new class_2585(line.toString()));
        }
        return lines;
    }
}
