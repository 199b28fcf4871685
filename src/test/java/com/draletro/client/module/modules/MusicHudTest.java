package com.draletro.client.module.modules;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draletro.Host;
import com.draletro.LightAddon;
import com.draletro.client.music.MediaWatcher;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import javax.imageio.ImageIO;

import net.minecraft.class_1043;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

/**
 * Music HUD's now-playing card. PowerShell is stubs/bin/powershell.exe (first on PATH), which prints the
 * session lines this test writes; the JVM says it is Windows once its process launcher is set up.
 */
class MusicHudTest {
    @Test
    void cardShowsTheSessionsTrackWithProgressAndCover() throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        String dir = System.getenv().getOrDefault("TMPDIR", "/tmp");
        Path session = Path.of(System.getenv().getOrDefault("LIGHT_ADDON_MEDIA_SESSION", dir + "/light-addon-media-session.jsonl"));
        Files.writeString(session, ("{\"title\":\"Song\",\"artist\":\"Band\",\"pos\":30.5,\"end\":120,\"playing\":false,"
                + "\"key\":\"Song|Band\",\"img\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}\n").repeat(20000)); // many polls' lines
        session.toFile().deleteOnExit();

        class_310 mc = Host.start("{\"modules\": {\"Music HUD\": {\"settings\": {\"Keybind\": 77}}}}");
        mc.joinWorld("localhost", "Player");
        Host.run(mc, 1);
        new ProcessBuilder("true").redirectError(ProcessBuilder.Redirect.DISCARD).start().waitFor(); // Redirect.DISCARD stays /dev/null
        System.setProperty("os.name", "Windows 10");

        press(mc, 77); // M turns Music HUD on, which starts the bridge
        for (int i = 0; i < 100 && MediaWatcher.track() == null; i++) Thread.sleep(50);
        assertTrue(MediaWatcher.track() != null, "no track: is stubs/bin (powershell.exe) first on PATH?");
        class_332 g = mc.render(1f);
        assertTrue(g.allText().contains("Song\nBand\n0:30\n-1:29\n"), g.allText());
        assertTrue(g.textures.contains(LightAddon.id("music_cover")));
        assertTrue(((class_1043) mc.method_1531().textures.get(LightAddon.id("music_cover"))).image.width == 64);

        press(mc, 77); // off: the bridge stops and the card goes, even with lines still to read
        Thread.sleep(300);
        assertNull(MediaWatcher.track());
        assertFalse(mc.render(1f).allText().contains("Song"));
    }

    static void press(class_310 mc, int key) {
        mc.keyPress(key, 0);
        mc.method_1574();
        mc.keyRelease(key);
        mc.method_1574();
    }
}
