package com.pelbebex.client.utils;

/**
 * An int used as a set of bits; subclasses map their enum ordinals to bit indexes.
 */
public class EasyBitFlag {

    private int value;

    public EasyBitFlag(int value) {
        this.value = value;
    }

    protected void updateValue(int bitIndex, boolean enable) {
        if (enable) this.value |= 1 << bitIndex;
        else this.value &= ~(1 << bitIndex);
    }

    protected boolean includeValue(int bitIndex) {
        return (this.value & (1 << bitIndex)) != 0;
    }
}
