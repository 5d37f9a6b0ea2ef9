// Stand-in for Minecraft's ElementListWidget (class_4265): a list whose entries hold their own widgets.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_350<E> {

    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    // Clicks, keys and typed characters reach the entry's children through class_4069's dispatch.
    public abstract static class class_4266<E extends class_4266<E>> extends class_350.class_351<E> implements class_4069 {
        @Nullable
        private class_364 focused;

        @Override
        @Nullable
        public class_364 method_25399() {
            return this.focused;
        }

        @Override
        public void method_25395(@Nullable class_364 focused) {
            this.focused = focused;
        }
    }
}
