/*
 * Extends the client class (class_310) with ranked features. During render it draws the match,
 * queue, achievement and practice overlays; on close it shuts down Discord RPC; it cuts the window
 * title short and adds a suffix. It also marks returned level properties, exposes the shadowed
 * task queue and world-cache reset through RenderTaskQueue and WorldLeaveWorker, and drives
 * periodic work from a tick counter. scheduleTicks is shared state: tick increments it and render
 * uses it to animate the practice label.
 */
package com.pelbebex.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.lib.apache.commons.StringUtils;
import com.llamalad7.mixinextras.sugar.Local;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.AchievementHud;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.util.Queue;

import net.minecraft.class_1041;
import net.minecraft.class_1066;
import net.minecraft.class_1940;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_32;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_3300;
import net.minecraft.class_3799;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5219;
import net.minecraft.class_5285;
import net.minecraft.class_5318;
import net.minecraft.class_5359;
import net.minecraft.class_638;
import net.minecraft.class_642;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MixinMinecraftClient implements RenderTaskQueue, WorldLeaveWorker {

    /**
     * One overlay per client, built with this mixin cast to the target class.
     */
    @Unique private AchievementHud achievementHud = new AchievementHud((class_310)(Object) this);

    @Shadow @Nullable public class_437 field_1755;

    @Shadow @Final private Queue<Runnable> field_17404;

    @Shadow @Final private class_1066 field_1722;

    @Shadow @Final public class_329 field_1705;

    @Shadow @Nullable private class_642 field_1699;

    @Shadow public boolean field_1759;

    @Shadow @Final private class_3799 field_16762;

    @Shadow @Final public class_327 field_1772;

    @Shadow @Final public class_315 field_1690;

    @Shadow protected abstract void method_18097(@Nullable class_638 world);

    @Shadow public abstract void method_1507(@Nullable class_437 screen);

    @Shadow public abstract class_1041 method_22683();

    /**
     * Injected just before the toast draw call, so these overlays are drawn first and toasts
     * appear above them; nothing is drawn while the options flag field_1842 is true.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/toast/ToastManager;draw(Lnet/minecraft/client/util/math/MatrixStack;)V"))
    public void onRenderInject(boolean tick, CallbackInfo ci) {
        if (this.field_1690.field_1842) return;

        PelbeBexClient.getOnlineMatch().ifPresent(m -> {
            // The match overlay needs a running match and a started timer, and the open screen
            // must either not be a RankedScreen or be one that allows the overlay.
            if (m.getStatus() == MatchStatus.RUNNING && InGameTimer.getInstance().isStarted() && (!(field_1755 instanceof RankedScreen) || ((RankedScreen) field_1755).shouldRenderMatchHud())) {
                LiveMatchHud.getInstance().render(m, new class_4587());
            }
        });
        QueueInfoHud.getInstance().render();
        achievementHud.render(new class_4587());

        if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPracticing).orElse(false)) {
            class_4587 matrixStack = new class_4587();
            // Shows 0 to 3 dots, one step every 20 ticks: at scheduleTicks 70, 70/20 = 3 and 3 % 4
            // = 3, giving three dots.
            class_2561 message = new class_2588("projectelo.button.practice")
                    .method_27693(StringUtils.repeat('.', (this.scheduleTicks / 20) % 4));
            // Centres the text by subtracting its width from the window value and halving the
            // difference.
            float centerX = (method_22683().method_4486() - field_1772.method_27525(message)) / 2f;
            field_1772.method_27517(matrixStack, message, centerX, 4, 0x88FFFFFF);
        }
    }

    @Inject(method = "close", at = @At("HEAD"))
    public void onClose(CallbackInfo ci) {
        DiscordRPCUtils.close();
    }

    /**
     * Injected where getNetworkHandler is called, so the builder holds only what was appended
     * before that point; setting a return value cancels the rest of the original method.
     */
    @Inject(method = "getWindowTitle", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;getNetworkHandler()Lnet/minecraft/client/network/ClientPlayNetworkHandler;"),
            cancellable = true)
    public void modifyWindowTitle(CallbackInfoReturnable<String> cir, @Local StringBuilder stringBuilder) {
        cir.setReturnValue(stringBuilder.append(" - MCSR Ranked").toString());
    }

    /**
     * Runs at return, so the key is set on the very object the original built and handed back.
     */
    @Inject(method = "method_29602", at = @At("RETURN"))
    private static void onInitProperties(class_5318.class_5319 modifiable, class_5285 generatorOptions, class_1940 levelInfo, class_32.class_5143 session, class_5318.class_5319 modifiable2, class_3300 resourceManager, class_5359 dataPackSettings, CallbackInfoReturnable<class_5219> cir) {
        // Every value returned here gets "pelbebex" set to true.
        cir.getReturnValue().method_24285("pelbebex", true);
    }

    //Render Queue
    @Override
    public void ranked$addRenderTask(Runnable runnable) {
        // This only adds the task to the shadowed queue; running it is left to the client.
        field_17404.add(runnable);
    }

    @Override
    public void ranked$resetWorldCache() {
        // Clears the shadowed caches and state in order, resets field_1699 to null and field_1759
        // to false, and ends with method_18097(null).
        field_1722.method_4642();
        field_1705.method_1747();
        field_1699 = null;
        field_1759 = false;
        field_16762.method_16688();
        method_18097(null);
    }

    //Schedule
    @Unique private int scheduleTicks = 0;
    /**
     * scheduleTicks counts completed ticks: every 60 ticks runningSchedule runs, every 400 ticks
     * an "r" message is sent if a race is playing, and the local player is recorded on every tick.
     * At tick 1200 both periodic actions run.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    public void onTick(CallbackInfo ci) {
        scheduleTicks++;
        if (scheduleTicks % 60 == 0) PelbeBexClient.runningSchedule();
        if (scheduleTicks % 400 == 0 && PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false))
            SocketInstance.getInstance().emit("r");
        ReplayManager.recordLocalPlayer();
    }

    //World Creator
    @WrapOperation(method = "isIntegratedServerRunning", at = @At(value = "FIELD", target = "Lnet/minecraft/client/MinecraftClient;isIntegratedServerRunning:Z"))
    public boolean onCheckIntegratedServer(class_310 instance, Operation<Boolean> original) {
        // While WorldCreator is running, the check reports true only when it holds a current
        // server, and the real field is not read; otherwise the original field read is used.
        if (WorldCreator.getInstance().isRunning()) {
            return WorldCreator.getInstance().getCurrentServer() != null;
        } else {
            return original.call(instance);
        }
    }
}
