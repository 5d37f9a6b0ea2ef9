// Stand-in for Minecraft's FeatureConfig (class_3037): only the type.
package net.minecraft;

public interface class_3037 {
}
