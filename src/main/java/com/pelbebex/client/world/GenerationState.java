package com.pelbebex.client.world;

import com.pelbebex.client.standardrng.LavaLakeInfo;

import net.minecraft.class_18;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

/**
 * Saved data named "custom_generated": whether the world's custom spawn generation already ran.
 */
public class GenerationState extends class_18 {

    private boolean generated = false;
    // Not saved: only chunks that finish in the session that placed the lakes check them.
    @Nullable private LavaLakeInfo lavaLakeInfo = null;

    public GenerationState() {
        super("custom_generated");
    }

    public boolean isGenerated() {
        return this.generated;
    }

    public void setGenerated(boolean generated) {
        this.generated = generated;
        this.method_80();
    }

    @Nullable
    public LavaLakeInfo getLavaLakeInfo() {
        return this.lavaLakeInfo;
    }

    public void setLavaLakeInfo(LavaLakeInfo lavaLakeInfo) {
        this.lavaLakeInfo = lavaLakeInfo;
    }

    @Override
    public void method_77(class_2487 tag) {
        this.generated = tag.method_10550("generated") != 0;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10569("generated", this.generated ? 1 : 0);
        return tag;
    }
}
