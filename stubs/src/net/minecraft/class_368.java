// Stand-in for Minecraft's Toast (class_368): the one method a toast implements.
package net.minecraft;

public interface class_368 {
    class_369 method_1986(class_4587 matrices, class_374 manager, long startTime);

    enum class_369 {
        field_2210, // show
        field_2209 // hide
    }
}
