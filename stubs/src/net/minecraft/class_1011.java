// Stand-in for Minecraft's NativeImage (class_1011): reading only checks that the stream is an image.
package net.minecraft;

import javax.imageio.ImageIO;
import java.io.IOException;
import java.io.InputStream;

public class class_1011 {
    public static class_1011 method_4310(class_1012 format, InputStream stream) throws IOException {
        if (ImageIO.read(stream) == null) throw new IOException("Not an image");
        return new class_1011();
    }

    public enum class_1012 {
        field_4997
    }
}
