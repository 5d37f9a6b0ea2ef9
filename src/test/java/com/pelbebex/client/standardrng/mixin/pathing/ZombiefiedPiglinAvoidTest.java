/*
 * Tests the mixins that keep class_1590 mobs off blocks from bastion templates. Templates from the
 * default namespace's bastion folder turn netherrack into its PIGLIN_PATH false state, and the
 * path node hook then reports field_22 for class_1590 mobs on it. Block state numbering keeps
 * vanilla ids in place and puts such extra states after them. Handlers are called directly, with
 * CallbackInfoReturnable and Operation objects built by hand.
 */
package com.pelbebex.client.standardrng.mixin.pathing;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoid;
import com.pelbebex.client.standardrng.pathing.ZombiefiedPiglinAvoidBlock;
import com.pelbebex.client.world.BlockStatesFixer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.class_1132;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1590;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3499;
import net.minecraft.class_3614;
import net.minecraft.class_4970;
import net.minecraft.class_7;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ZombiefiedPiglinAvoidTest {

    private static final class_4970.class_2251 SETTINGS = new class_4970.class_2251(new class_3614(true));

    private static class_7 nodeType(class_3218 world, int x, class_1308 mob) {
        CallbackInfoReturnable<class_7> cir = new CallbackInfoReturnable<>("getNodeType", true);
        // Nodes are asked for at height 64, above the blocks placed at y 63; a null result means
        // the hook set no value.
        new MixinLandPathNodeMaker().onGetNodeType(world, x, 64, 0, mob, 1, 2, 1, false, false, cir);
        return cir.getReturnValue();
    }

    @Test
    void zombifiedPiglinsKeepOffBlocksPlacedFromBastionTemplates() {
        MixinNetherrackBlock netherrack = new MixinNetherrackBlock(SETTINGS);
        netherrack.onInit(SETTINGS, null);
        class_3218 world = new class_1132(0).method_30002();
        class_2680[] read = new class_2680[1];
        // The wrapped read returns no template and only records the state onGetBlockState yields,
        // while onLoadStructure runs, for a palette that always gives default netherrack.
        Operation<class_3499> readStructure = args -> {
            read[0] = new MixinStructure().onGetBlockState(null, 0, palette -> netherrack.method_9564());
            return null;
        };
        // Only the default namespace's bastion templates give PIGLIN_PATH false; x is where each lands.
        String[] templates = {"bastion/units/wall", "village/house", "other:bastion/units/wall"};
        for (int x = 0; x < templates.length; x++) {
            new MixinStructureManager().onLoadStructure(null, null, readStructure, new class_2960(templates[x]));
            // The bastion flag is clear again once each load ends, so it cannot leak into the next
            // structure.
            assertFalse(ZombiefiedPiglinAvoidBlock.IS_BASTION_INIT);
            world.method_8652(new class_2338(x, 63, 0), read[0], 3);
        }
        class_1590 piglin = new class_1590(world);
        // x 3 has no floor block.
        assertEquals(Arrays.asList(class_7.field_22, null, null, null, null), Arrays.asList(nodeType(world, 0, piglin), nodeType(world, 1, piglin),
                nodeType(world, 2, piglin), nodeType(world, 3, piglin), nodeType(world, 0, class_1299.field_6085.method_5883(world))));
    }

    @Test
    void vanillaStatesKeepTheirIdsAndPiglinPathStatesFollow() throws Exception {
        class_2680 netherrack = new MixinNetherrackBlock(SETTINGS).method_9564();
        class_2680[] states = {new class_2248(SETTINGS).method_9564(), netherrack, netherrack.method_11657(ZombiefiedPiglinAvoid.PIGLIN_PATH, false),
            new class_2248(SETTINGS).method_9564()};
        // The handlers are private static, as mixins need, so they are looked up: onNumberState, onStatesNumbered.
        Method[] handlers = MixinBlocks.class.getDeclaredMethods();
        Arrays.sort(handlers, (a, b) -> a.getName().compareTo(b.getName()));
        for (Method handler : handlers) handler.setAccessible(true);
        // first is read from method_10204 before numbering, and the asserts expect the four states
        // to be numbered from there.
        int first = class_2248.field_10651.method_10204();
        for (class_2680 state : states) {
            // The Operation stands for the wrapped registry add, so a state reaches method_10205
            // here only if the hook passes it on.
            handlers[0].invoke(null, class_2248.field_10651, state, (Operation<Void>) args -> {
                class_2248.field_10651.method_10205((class_2680) args[1]);
                return null;
            });
        }
        handlers[1].invoke(null, (Object) null);

        assertEquals(first + 3, BlockStatesFixer.MAX_VANILLA_BLOCKSTATES);
        // The two plain states and default netherrack take first, first + 1 and first + 2 in
        // order, and the held-back PIGLIN_PATH false state follows at first + 3, just past the
        // vanilla range.
        assertEquals(Arrays.asList(first, first + 1, first + 3, first + 2), Arrays.stream(states).map(class_2248.field_10651::method_10206).collect(Collectors.toList()));
    }
}
