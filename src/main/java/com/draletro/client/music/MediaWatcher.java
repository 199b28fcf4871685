package com.draletro.client.music;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draletro.LightAddon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Reads what is playing through the system's media session by running a PowerShell script
 * that queries the Windows media transport controls.
 *
 * The script polls once a second and prints one line of JSON per poll. It compares the
 * title and artist so cover art only crosses the pipe when the track changes. The process
 * is kept alive rather than spawned again for every poll.
 */
@Environment(EnvType.CLIENT)
public final class MediaWatcher {

    /**
     * One snapshot of the current session. {@code position} was sampled at
     * {@code receivedAt}; {@link #positionNow} advances it itself between polls so the bar
     * glides instead of stepping once a second.
     */
    @Environment(EnvType.CLIENT)
    public record Track(String key, String title, String artist,
                        double position, double length,
                        boolean playing, long receivedAt) {

        /** Playback position interpolated forward from the last poll, clamped to the track. */
        public double positionNow() {
            // Example: position 30.0, playing, 2500 ms since receivedAt gives 32.5. While paused
            // the position stays put.
            double p = position
                    + (playing ? (System.currentTimeMillis() - receivedAt) / 1000.0 : 0.0);
            // A length of zero or less means the end is unknown, so the position is left unbounded
            // rather than clamped to 0.
            return length > 0 ? Math.min(p, length) : p;
        }
    }

    /** The track on screen, or null when nothing is playing or the watcher is stopped. */
    private static volatile Track track;

    /** Cover bytes held for the render thread, handed over with the key they belong to. */
    private static volatile byte[] pendingCover;
    /**
     * The key and the bytes are written together under the class lock in read() and cleared
     * together in takeCover(), so the cover is never paired with another track's key.
     */
    private static volatile String pendingCoverKey;

    /**
     * Guarded by the class monitor through the synchronized start() and stop().
     */
    private static Process process;
    private static Thread reader;
    /**
     * Makes sure only one shutdown hook is registered, however often start() runs.
     */
    private static boolean hookAdded;

    /**
     * Holds no instance state; everything is static.
     */
    private MediaWatcher() {
    }

    /**
     * Everything below runs inside PowerShell, one command at a time.  The output encoding
     * is forced to UTF-8 before anything prints so non-ASCII titles survive the pipe.
     */
    private static final String SCRIPT = String.join("\n",
            "$ErrorActionPreference = 'SilentlyContinue'",
            "[Console]::OutputEncoding = [System.Text.Encoding]::UTF8",
            "Add-Type -AssemblyName System.Runtime.WindowsRuntime",
            "Add-Type -AssemblyName System.Drawing",
            // The media APIs are WinRT: an async call hands back an interface you must wait on
            // via System.WindowsRuntimeSystemExtensions::AsTask, and that method is generic, so
            // it has to be found by a predicate rather than by a Type array.
            "$asTask = ([System.WindowsRuntimeSystemExtensions].GetMethods()"
                    + " | Where-Object { $_.Name -eq 'AsTask' -and $_.GetParameters().Count -eq 1"
                    + " -and $_.GetParameters()[0].ParameterType.Name -eq 'IAsyncOperation`1' })[0]",
            "function Await($op, [Type]$t) { $task = $asTask.MakeGenericMethod($t).Invoke($null, @($op)); $task.Wait(-1) | Out-Null; $task.Result }",
            "[Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager,Windows.Media.Control,ContentType=WindowsRuntime] | Out-Null",
            "$mgr = Await ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager]::RequestAsync()) ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionManager])",
            "$lastKey = ''",
            "while ($true) {",
            "  $s = $mgr.GetCurrentSession()",
            "  if ($s -eq $null) { [Console]::Out.WriteLine('{\"none\":true}'); [Console]::Out.Flush(); Start-Sleep -Milliseconds 1000; continue }",
            "  $p = Await ($s.TryGetMediaPropertiesAsync()) ([Windows.Media.Control.GlobalSystemMediaTransportControlsSessionMediaProperties])",
            "  $tl = $s.GetTimelineProperties()",
            "  $playing = ($s.GetPlaybackInfo().PlaybackStatus -eq 'Playing')",
            // While playing, extrapolate the reported position from LastUpdatedTime.
            "  $pos = $tl.Position.TotalSeconds",
            "  if ($playing -and $tl.LastUpdatedTime.Year -gt 2000) { $pos += ([DateTimeOffset]::Now - $tl.LastUpdatedTime).TotalSeconds }",
            "  $key = [string]$p.Title + '|' + [string]$p.Artist",
            "  $img = ''",
            "  if ($key -ne $lastKey) {",
            "    $lastKey = $key",
            "    if ($p.Thumbnail -ne $null) {",
            "      try {",
            "        $st = Await ($p.Thumbnail.OpenReadAsync()) ([Windows.Storage.Streams.IRandomAccessStreamWithContentType])",
            "        $asStream = [System.IO.WindowsRuntimeStreamExtensions].GetMethod('AsStream', [Type[]]@([Windows.Storage.Streams.IRandomAccessStream,Windows.Storage.Streams,ContentType=WindowsRuntime]))",
            "        $net = $asStream.Invoke($null, @($st))",
            "        $buf = New-Object System.IO.MemoryStream",
            "        $net.CopyTo($buf)",
            "        $bytes = $buf.ToArray()",
            "        $src = [System.Drawing.Image]::FromStream((New-Object System.IO.MemoryStream(,$bytes)))",
            // Crop the biggest centred square and scale it down to 64x64 in one pass.
            "        $bmp = New-Object System.Drawing.Bitmap 64, 64",
            "        $g = [System.Drawing.Graphics]::FromImage($bmp)",
            "        $g.InterpolationMode = 'HighQualityBicubic'",
            "        $side = [Math]::Min($src.Width, $src.Height)",
            "        $g.DrawImage($src, (New-Object System.Drawing.Rectangle 0, 0, 64, 64), [int](($src.Width - $side) / 2), [int](($src.Height - $side) / 2), $side, $side, 'Pixel')",
            "        $ms = New-Object System.IO.MemoryStream",
            "        $bmp.Save($ms, [System.Drawing.Imaging.ImageFormat]::Png)",
            "        $img = [Convert]::ToBase64String($ms.ToArray())",
            "        $g.Dispose(); $bmp.Dispose(); $src.Dispose(); $net.Dispose(); $st.Dispose()",
            "      } catch {}",
            "    }",
            "  }",
            "  $o = @{ title = [string]$p.Title; artist = [string]$p.Artist; pos = $pos; end = $tl.EndTime.TotalSeconds; playing = $playing; key = $key; img = $img }",
            "  [Console]::Out.WriteLine(($o | ConvertTo-Json -Compress)); [Console]::Out.Flush()",
            "  Start-Sleep -Milliseconds 1000",
            "}");

    /** The track to draw, or null when nothing is playing. */
    public static Track track() {
        return track;
    }

    /**
     * Hand over cover art that arrived since the last call, as {@code [ key, bytes ]}, or
     * {@code null} when there is none. The caller turns the bytes into a texture.
     */
    public static synchronized Object[] takeCover() {
        // Each cover is handed out once; clearing the fields makes the next call return null until
        // a new cover arrives.
        if (pendingCover == null) return null;
        Object[] out = {pendingCoverKey, pendingCover};
        pendingCover = null;
        pendingCoverKey = null;
        return out;
    }

    /** Spawn the PowerShell bridge. Idempotent; a no-op off Windows. */
    public static synchronized void start() {
        // A live process means the bridge is already running. A dead one, such as after PowerShell
        // exits, is replaced.
        if (process != null && process.isAlive()) return;
        // A missing os.name property falls back to "", which counts as not Windows.
        if (!System.getProperty("os.name", "").toLowerCase().contains("win")) {
            LightAddon.LOGGER.warn("[Light Addon] Music HUD only works on Windows");
            return;
        }
        try {
            // -EncodedCommand takes base64 of UTF-16LE, which sidesteps every quoting and
            // escaping rule on the way through the process boundary.
            String encoded = Base64.getEncoder().encodeToString(
                    SCRIPT.getBytes(StandardCharsets.UTF_16LE));
            // -NoProfile keeps the user's profile scripts from running and printing onto the same
            // stdout the reader parses.
            ProcessBuilder pb = new ProcessBuilder("powershell.exe",
                    "-NoProfile", "-NonInteractive", "-ExecutionPolicy", "Bypass",
                    "-WindowStyle", "Hidden", "-EncodedCommand", encoded);
            pb.redirectErrorStream(false);
            // Discarding stderr means nobody has to drain it, so the child cannot stall on a full
            // error pipe.
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            // The final local makes each reader thread keep its own process, even after a later
            // start() replaces the field.
            final Process proc = pb.start();
            process = proc;
            // The hook runs stop() at JVM exit so the PowerShell child does not outlive the game.
            if (!hookAdded) {
                hookAdded = true;
                Runtime.getRuntime().addShutdownHook(
                        new Thread(MediaWatcher::stop, "Light Addon Music HUD stop"));
            }
            reader = new Thread(() -> read(proc), "Light Addon Music HUD");
            // A daemon thread, so it never holds the JVM open.
            reader.setDaemon(true);
            reader.start();
        } catch (Exception e) {
            // On failure the field is left as it was, and a later start() tries again.
            LightAddon.LOGGER.warn("[Light Addon] Music HUD could not start PowerShell", e);
        }
    }

    /** Tear the bridge down and forget the track. Safe to call when never started. */
    public static synchronized void stop() {
        if (process != null) {
            // Destroying the process ends its output, so the reader's readLine returns null and
            // that thread finishes.
            process.destroy();
            process = null;
        }
        // Clearing the track blanks the HUD immediately instead of waiting for the reader to
        // notice.
        track = null;
    }

    /** Pump reply lines into {@link #track}. Owns one process, ends with it. */
    private static void read(Process proc) {
        // UTF-8 matches the OutputEncoding the script sets before printing anything.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                proc.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Only lines that look like a JSON object are parsed. Any other output on stdout
                // is skipped.
                if (!line.startsWith("{")) continue;
                try {
                    JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                    // The script sends {"none":true} when there is no media session.
                    if (o.has("none")) {
                        track = null; // nothing playing: blank the HUD rather than freeze it
                        continue;
                    }
                    String key = o.has("key") ? o.get("key").getAsString() : "";
                    String title = o.has("title") ? o.get("title").getAsString() : "";
                    // The script casts a missing title to '', so an empty title is treated the
                    // same as nothing playing.
                    if (title.isEmpty()) { track = null; continue; }
                    // receivedAt is stamped at parse time. positionNow() adds on top of the
                    // script's own LastUpdatedTime extrapolation from this moment.
                    Track t = new Track(key,
                            title,
                            o.has("artist") ? o.get("artist").getAsString() : "",
                            o.has("pos") ? o.get("pos").getAsDouble() : 0.0,
                            o.has("end") ? o.get("end").getAsDouble() : 0.0,
                            o.has("playing") && o.get("playing").getAsBoolean(),
                            System.currentTimeMillis());
                    // A line read before stop() is not shown once this process is no longer the current one.
                    synchronized (MediaWatcher.class) { if (process == proc) track = t; }
                    // Cover art only crosses the pipe when the track changed. Stash it for the
                    // render thread to upload, keyed by the track it belongs to.
                    String img = o.has("img") ? o.get("img").getAsString() : "";
                    // img is empty on every poll except the first one after a title or artist
                    // change, and also when thumbnail reading failed.
                    if (!img.isEmpty()) {
                        synchronized (MediaWatcher.class) {
                            // If the render thread has not taken the previous cover yet, this one
                            // overwrites it.
                            pendingCover = Base64.getDecoder().decode(img);
                            pendingCoverKey = key;
                        }
                    }
                } catch (Exception ignored) {
                    // One garbled line is not worth losing the stream over.
                }
            }
        } catch (Exception ignored) {
            // Process died: the watcher simply stops, and the HUD stays on its last track.
        }
    }
}
