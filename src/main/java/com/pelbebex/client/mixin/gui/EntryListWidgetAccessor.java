package com.pelbebex.client.mixin.gui;

import java.lang.reflect.Field;

import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets member lists switch their row height; the vanilla field is final. The member lists also
 * declare this interface, so their cast holds where Mixin has not woven it into class_350.
 */
@Mixin(class_350.class)
public interface EntryListWidgetAccessor {

    /**
     * Mixin generates this method into class_350, where it overrides the body below; the body runs
     * only where nothing was woven and sets the same field the accessor does.
     */
    @Mutable
    @Accessor("field_22741")
    default void setItemHeight(int itemHeight) {
        try {
            Field field = class_350.class.getDeclaredField("field_22741");
            field.setAccessible(true);
            field.setInt(this, itemHeight);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
