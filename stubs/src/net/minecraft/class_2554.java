// Stand-in for Minecraft's BaseText (class_2554): the siblings shared by literal and translatable text; formatting is not kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_2554 implements class_5250 {
    private final List<class_2561> siblings = new ArrayList<>();

    protected abstract String ownString();

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(this.ownString());
        for (class_2561 sibling : this.siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    @Override
    public class_5250 method_27693(String text) {
        return this.method_10852(new class_2585(text));
    }

    @Override
    public class_5250 method_10852(class_2561 text) {
        this.siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public class_5250 method_27695(class_124... formattings) {
        return this;
    }

    /**
     * Gives the plain text; the game's toString prints a debug form with siblings and style.
     */
    @Override
    public String toString() {
        return this.getString();
    }
}
