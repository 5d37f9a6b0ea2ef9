// Stand-in for Minecraft's Feature (class_3031): only the lake, which carves nothing and only records its state at the
// position, so a later method_8320 finds it there.
package net.minecraft;

import java.util.Random;

public abstract class class_3031<FC> {
    public static final class_3031<class_2963> field_13573 = new class_3031<class_2963>() {
        @Override
        public boolean method_13151(class_5281 world, class_5138 structures, class_2794 generator, Random random, class_2338 pos, class_2963 config) {
            return world.method_8652(pos, config.state, 3);
        }
    };

    public abstract boolean method_13151(class_5281 world, class_5138 structures, class_2794 generator, Random random, class_2338 pos, FC config);
}
