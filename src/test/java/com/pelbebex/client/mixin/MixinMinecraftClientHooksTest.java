/*
 * Exercises the client mixin's window-title and tick hooks without a running game client.
 * clientMixin makes an instance of the Client subclass by allocation alone. Client overrides three
 * client methods with no-ops or a null result. The race screen test also uses clientMixin to drive
 * ticks.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.info.race.WeeklyRace;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1041;
import net.minecraft.class_437;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class MixinMinecraftClientHooksTest {

    @Test
    void titleSuffixAndRaceHeartbeat() throws Exception {
        MixinMinecraftClient mixin = clientMixin();

        CallbackInfoReturnable<String> title = new CallbackInfoReturnable<>("getWindowTitle", true);
        mixin.modifyWindowTitle(title, new StringBuilder("Game"));
        // The mod's name follows the game's own title.
        assertTrue(title.getReturnValue().startsWith("Game - "));

        // Connecting and then clearing what the server received leaves only the heartbeat to read.
        TestSupport.connect().getReceived().clear();
        WeeklyRace race = new WeeklyRace(1, null, 0, Collections.emptyList(), null);
        race.setPracticing(true);
        PelbeBexClient.setCurrentRace(race);
        // 400 ticks of a practising race must yield exactly one r message, shown by the next read
        // and the empty 200 ms poll after it.
        for (int i = 0; i < 400; i++) mixin.onTick(new CallbackInfo("tick", true));
        PelbeBexClient.setCurrentRace(null);
        assertEquals("[\"r\"]", TestSupport.nextSent());
        assertNull(TestSupport.server().getReceived().poll(200, TimeUnit.MILLISECONDS));
    }

    /**
     * The client mixin's hooks, on an instance made without its field initializer: that casts
     * this to class_310, which only weaving makes true.
     */
    public static MixinMinecraftClient clientMixin() throws Exception {
        // Reflection reaches the JDK's allocateInstance, which creates an object without running
        // any constructor.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return (MixinMinecraftClient) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Client.class);
    }

    /**
     * These overrides do nothing or return null, so hooks that reach them change no world or
     * screen.
     */
    static class Client extends MixinMinecraftClient {
        @Override
        protected void method_18097(class_638 world) {
        }

        @Override
        public void method_1507(class_437 screen) {
        }

        @Override
        public class_1041 method_22683() {
            return null;
        }
    }
}
