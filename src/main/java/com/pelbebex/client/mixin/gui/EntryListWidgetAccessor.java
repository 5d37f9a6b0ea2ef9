package com.pelbebex.client.mixin.gui;

import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Lets member lists switch their row height; the vanilla field is final.
 */
@Mixin(class_350.class)
public interface EntryListWidgetAccessor {

    @Mutable
    @Accessor("field_22741")
    void setItemHeight(int itemHeight);
}
