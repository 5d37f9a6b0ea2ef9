// Stand-in for Minecraft's SaveProperties (class_5219): only the server brands.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_5219 {
    private final Set<String> brands = new HashSet<>();

    public void method_24285(String brand, boolean modded) {
        this.brands.add(brand);
    }

    public Set<String> method_27432() {
        return this.brands;
    }
}
