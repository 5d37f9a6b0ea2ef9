// Stand-in for Minecraft's SpectatorMenu (class_531): built each time a spectator opens it, on the game's root page
// (the game's own pages on it are not stood in); using a group command opens that group.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_531 {
    private class_535 group = new class_535() {
        private final List<class_537> commands = new ArrayList<>();

        @Override
        public List<class_537> method_2780() {
            return this.commands;
        }

        @Override
        public class_2561 method_2781() {
            return new class_2585("Select a page");
        }
    };

    public class_535 method_2776() {
        return this.group;
    }

    public void method_2778(class_535 group) {
        this.group = group;
    }
}
