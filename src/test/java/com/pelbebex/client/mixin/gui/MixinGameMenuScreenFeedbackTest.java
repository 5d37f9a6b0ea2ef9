package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_407;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MixinGameMenuScreenFeedbackTest {

    @Test
    void feedbackOpensTheDiscordLinkAfterConfirming() {
        class_310 client = TestSupport.client();
        MixinGameMenuScreen menu = new MixinGameMenuScreen(class_2561.method_30163("Game Menu"));
        menu.method_25423(client, 640, 360);
        CallbackInfo ci = new CallbackInfo("method_19842", true);
        menu.giveFeedback(ci);
        assertTrue(ci.isCancelled());
        String url = PelbeBexClient.getServerUrl("http") + "/discord";
        assertEquals(url, ((class_407) client.field_1755).method_25440().getString());

        class_339 yes = (class_339) client.field_1755.method_25396().get(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            yes.method_25402(yes.field_22760 + 1, yes.field_22761 + 1, 0);
        } finally {
            System.setOut(console);
        }
        assertEquals("Opening URL: " + url, out.toString().trim());
        assertSame(menu, client.field_1755);
        client.method_1507(null);
    }
}
