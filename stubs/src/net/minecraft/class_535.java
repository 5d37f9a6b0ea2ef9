// Stand-in for Minecraft's SpectatorMenuCommandGroup (class_535): one page of the spectator menu.
package net.minecraft;

import java.util.List;

public interface class_535 {
    List<class_537> method_2780();

    class_2561 method_2781();
}
