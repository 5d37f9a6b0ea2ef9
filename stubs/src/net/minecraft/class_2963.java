// Stand-in for Minecraft's SingleStateFeatureConfig (class_2963): one block state.
package net.minecraft;

public class class_2963 {
    final class_2680 state;

    public class_2963(class_2680 state) {
        this.state = state;
    }
}
