/*
 * Saved world data named "structure_debug" that holds a list of Info entries. Each entry pairs a
 * main class_3341 with a list of child class_3341 boxes, each flagged by a Boolean. ENABLED is a
 * compile-time constant set to false.
 */
package com.pelbebex.client.world;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3341;
import net.minecraft.class_3545;

public class StructureDebugState extends class_18 {

    public static final boolean ENABLED = false;

    public static class Info {

        private final class_3341 mainBox;
        /**
         * Each child box is paired with a Boolean flag; the list reference is stored as given.
         */
        private final List<class_3545<class_3341, Boolean>> childBoxes;

        public Info(class_3341 mainBox, List<class_3545<class_3341, Boolean>> childBoxes) {
            this.mainBox = mainBox;
            this.childBoxes = childBoxes;
        }

        public class_3341 getMainBox() {
            return this.mainBox;
        }

        public List<class_3545<class_3341, Boolean>> getChildBoxes() {
            return this.childBoxes;
        }
    }

    /**
     * A CopyOnWriteArrayList, so callers iterating it see a snapshot even if it is modified
     * meanwhile.
     */
    private final List<Info> infos;

    public StructureDebugState() {
        super("structure_debug");
        this.infos = new CopyOnWriteArrayList<>();
    }

    @Override
    public void method_77(class_2487 tag) {

    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        return tag;
    }

    public void add(Info info) {

    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Info> getAllInfos() {
        return this.infos;
    }

}
