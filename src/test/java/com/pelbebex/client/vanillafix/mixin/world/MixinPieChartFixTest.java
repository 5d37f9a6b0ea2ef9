/*
 * Tests the block entity removal hook. When a class_2636 is removed on the client outside block
 * entity iteration, the first entry at the same position is also dropped from the world's three
 * block entity lists. The world is an anonymous subclass with its client flag, iteration flag and
 * lists set directly. Removal goes through the REMOVE operation, which stands for the list removal
 * the hook wraps.
 */
package com.pelbebex.client.vanillafix.mixin.world;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2636;
import net.minecraft.class_2818;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class MixinPieChartFixTest {

    private static final class_2338 POS = new class_2338(1, 2, 3);
    /**
     * REMOVE returns List.remove's result, so the hook's own return value can be checked against
     * it.
     */
    private static final Operation<Boolean> REMOVE = args -> ((List<?>) args[0]).remove(args[1]);

    private static MixinPieChartFix world(boolean client, boolean iterating, class_2586... ticking) {
        MixinPieChartFix world = new MixinPieChartFix() {
            @Override
            public class_2818 method_8500(class_2338 pos) {
                return new class_2818();
            }
        };
        world.field_9236 = client;
        world.field_9249 = iterating;
        // Each list gets its own copy, so a removal can be checked in all three.
        world.field_9231 = new ArrayList<>(Arrays.asList(ticking));
        world.field_9246 = new ArrayList<>(Arrays.asList(ticking));
        world.field_9241 = new ArrayList<>(Arrays.asList(ticking));
        return world;
    }

    @Test
    void removingASpawnerOnTheClientRemovesTheFirstTickingOneAtItsPosition() {
        class_2636 elsewhere = new class_2636(new class_2338(0, 0, 0));
        class_2636 stale = new class_2636(POS);
        class_2636 staleToo = new class_2636(POS);
        MixinPieChartFix world = world(true, false, elsewhere, stale, staleToo);
        // The list passed in is empty, so the wrapped removal returns false and the hook returns
        // that, yet the stale spawner at POS is still taken out of the lists.
        assertFalse(world.onRemoveBlockEntity(new ArrayList<>(), new class_2636(POS), REMOVE));
        for (List<class_2586> list : Arrays.asList(world.field_9231, world.field_9246, world.field_9241)) {
            // Only the first spawner at POS goes; staleToo at the same position stays, as does the
            // one elsewhere.
            assertEquals(Arrays.asList(elsewhere, staleToo), list);
        }

        // While ticking, on the server, or for another block entity, only the removal itself runs.
        MixinPieChartFix[] others = {world(true, true, stale), world(false, false, stale), world(true, false, stale)};
        class_2586[] removed = {new class_2636(POS), new class_2636(POS), new class_2586(POS) { }};
        for (int i = 0; i < others.length; i++) {
            // The call is given field_9231, so field_9246 is the list that would show any extra
            // removal made by the hook.
            others[i].onRemoveBlockEntity(others[i].field_9231, removed[i], REMOVE);
            assertEquals(Collections.singletonList(stale), others[i].field_9246);
        }
    }
}
