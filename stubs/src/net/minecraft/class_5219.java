// Stand-in for Minecraft's SaveProperties (class_5219): only the server brands.
package net.minecraft;

import java.util.Set;

public interface class_5219 {
    void method_24285(String brand, boolean modded);

    Set<String> method_27432();
}
