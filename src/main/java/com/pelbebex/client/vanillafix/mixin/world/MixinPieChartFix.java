/*
 * Wraps each List.remove call inside class_1937's removeBlockEntity. After the original removal,
 * extra cleanup runs only if field_9236 is set, field_9249 is not, and the removed object is a
 * class_2636. The cleanup takes the first field_9246 entry with an equal method_11016 out of
 * field_9241, field_9231 and field_9246, then calls method_12041 on the class_2818 for it. The
 * wrapped call's boolean is always returned unchanged.
 */
package com.pelbebex.client.vanillafix.mixin.world;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2636;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1937.class)
public abstract class MixinPieChartFix {

    @Shadow @Final public boolean field_9236;

    @Shadow @Final public List<class_2586> field_9231;

    @Shadow @Final public List<class_2586> field_9246;

    @Shadow @Final protected List<class_2586> field_9241;

    @Shadow protected boolean field_9249;

    @Shadow public abstract class_2818 method_8500(class_2338 arg);

    @WrapOperation(method = "removeBlockEntity", at = @At(value = "INVOKE", target = "Ljava/util/List;remove(Ljava/lang/Object;)Z"))
    public boolean onRemoveBlockEntity(List<?> instance, Object o, Operation<Boolean> original) {
        // The original removal always runs first, so the extra cleanup sees the list after it.
        boolean result = original.call(instance, o);

        if (this.field_9236 && !this.field_9249) {
            class_2586 blockEntity = (class_2586) o;

            if (blockEntity instanceof class_2636) {
                Iterator<class_2586> iterator = this.field_9246.iterator();

                while (iterator.hasNext()) {
                    class_2586 tickingBlockEntity = iterator.next();

                    // Matching uses equals on method_11016 values, not identity, so a different
                    // object with an equal method_11016 also matches.
                    if (tickingBlockEntity.method_11016().equals(blockEntity.method_11016())) {
                        this.field_9241.remove(tickingBlockEntity);
                        this.field_9231.remove(tickingBlockEntity);
                        this.field_9246.remove(tickingBlockEntity);
                        method_8500(tickingBlockEntity.method_11016()).method_12041(tickingBlockEntity.method_11016());
                        // Stopping at the first match is needed because field_9246 was just
                        // modified under the live iterator, and advancing it again could fail on
                        // lists that check for concurrent modification. It also limits removal to
                        // one entry per call.
                        break;
                    }
                }
            }

            return result;
        }

        return result;
    }

}
