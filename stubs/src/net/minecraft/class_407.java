// Stand-in for Minecraft's ConfirmChatLinkScreen (class_407): shows the link with yes and no buttons.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_407 extends class_437 {
    private final BooleanConsumer callback;

    /**
     * The trusted flag is ignored and the link itself becomes the title, while the game's screen
     * asks a question and shows the link below it.
     */
    public class_407(BooleanConsumer callback, String link, boolean trusted) {
        super(new class_2585(link));
        this.callback = callback;
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 / 6 + 96, 150, 20, class_5244.field_24336, button -> this.callback.accept(true)));
        this.method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 / 6 + 96, 150, 20, class_5244.field_24337, button -> this.callback.accept(false)));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 70, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
