// Stand-in for the host (Minecraft 1.21.11): NativeImage, decoded with the JDK's image reader.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

public class class_1011 {
    public final int width, height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps only the image size, not its pixels.
     */
    public static class_1011 method_49277(byte[] data) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
        if (img == null) throw new IOException("Bad image");
        return new class_1011(img.getWidth(), img.getHeight());
    }
}
