package com.pelbebex.client.mixin.gui;

import java.lang.reflect.Field;

import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets member lists switch their row height; the vanilla field is final. Where Mixin has not woven
 * this into class_350, the member lists declare it themselves and the default body sets the field.
 */
@Mixin(class_350.class)
public interface EntryListWidgetAccessor {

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
