/*
 * Drives the title screen mixin on a 640 by 360 test client. The button it adds is enabled only
 * while the socket is connected, and its tooltip is read back as the text recorded during one
 * render pass. Clicking the button opens either the memory warning or the ranked hub.
 * WarningScreen.check and the wandering button's Direction bounce are checked on their own.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.TestSupport;
import com.pelbebex.client.gui.Direction;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.socket.SocketInstance;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MixinTitleScreenTest {

    @Test
    void buttonIsActiveOnlyWhileConnectedAndOpensTheHub() throws Exception {
        class_310 client = TestSupport.client();
        MixinTitleScreen screen = new MixinTitleScreen(class_2561.method_30163(""));
        screen.method_25423(client, 640, 360);
        // The init hook runs by hand after method_25423 has sized the screen, and the mod's button
        // is then the first child, which the index 0 below relies on.
        screen.injectInit(new CallbackInfo("init", true));
        class_4185 button = (class_4185) screen.method_25396().get(0);

        SocketInstance.getInstance().close();
        // onTick reads the connection state when it runs, so it is called again after each socket
        // change, before the button is checked.
        screen.onTick(new CallbackInfo("tick", true));
        assertFalse(button.field_22763);
        assertEquals("Failed to connect to server :(", tooltip(screen, button));

        TestSupport.connect();
        screen.onTick(new CallbackInfo("tick", true));
        assertTrue(button.field_22763);
        assertNotEquals("Failed to connect to server :(", tooltip(screen, button));

        // One pixel inside the button's top-left corner counts as a click on it.
        button.method_25402(button.field_22760 + 1, button.field_22761 + 1, 0);
        // Only a JVM with less than about 2 GB of heap gets the memory warning first.
        assertEquals(Runtime.getRuntime().maxMemory() < 2048000000L ? WarningScreen.class : RankedMainScreen.class, client.field_1755.getClass());
        // Clearing the screen keeps the opened screen from carrying over into later tests that
        // share this client.
        client.method_1507(null);
    }

    @Test
    void warningShowsOnlyWhenItsConditionHolds() {
        class_310 client = TestSupport.client();
        AtomicReference<Boolean> choice = new AtomicReference<>();
        // A false condition returns false and opens nothing; a true one opens the screen, and its
        // "No" button hands false to the callback.
        assertFalse(WarningScreen.check(() -> false, choice::set, class_2561.method_30163("")));
        assertTrue(WarningScreen.check(() -> true, choice::set, class_2561.method_30163("")));
        TestSupport.click("No");
        assertEquals(false, choice.get());
        client.method_1507(null);
    }

    @Test
    void wanderingButtonBouncesOffTheEdgeItWouldCross() {
        // The button sits in the top-right corner: x 620 plus width 20 reaches 640 and y is 0, so
        // moving up or right would cross an edge and UP_RIGHT turns into DOWN_LEFT, while
        // DOWN_LEFT crosses nothing and is kept.
        class_4185 button = new class_4185(620, 0, 20, 20, class_2561.method_30163(""), b -> { });
        assertEquals(Direction.DOWN_LEFT, Direction.UP_RIGHT.nextDirection(button, 640, 360));
        assertEquals(Direction.DOWN_LEFT, Direction.DOWN_LEFT.nextDirection(button, 640, 360));
    }

    private static String tooltip(MixinTitleScreen screen, class_4185 button) throws Exception {
        // renderIconOnButton is private, so it is looked up and opened by reflection; the frame on
        // field_1772 is begun first so that only the text drawn by this call is joined.
        Method render = MixinTitleScreen.class.getDeclaredMethod("renderIconOnButton", class_4587.class, int.class, int.class, float.class, CallbackInfo.class);
        render.setAccessible(true);
        TestSupport.client().field_1772.beginFrame();
        render.invoke(screen, new class_4587(), button.field_22760 + 1, button.field_22761 + 1, 0f, new CallbackInfo("render", true));
        return TestSupport.client().field_1772.getFrame().stream().map(entry -> entry.text).collect(Collectors.joining());
    }
}
