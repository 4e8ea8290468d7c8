package com.jalderel.audio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalderel.audio.ui.mime.main.MainActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

import keyserver.KeyTokenServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The phone, for the tests and the start: starts the app as a launcher does and runs its work. */
public final class Host {

    private Host() {
    }

    public static MainActivity startApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Runs the main thread's pending work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's work until the condition holds, while background work goes on; true if it came. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the key and token stand-in server from stubs/ and points the network setting at it. */
    public static KeyTokenServer keyServer() throws IOException {
        KeyTokenServer server = new KeyTokenServer(Paths.get("stubs/keyserver/keys.tsv"));
        System.setProperty("vtb.api.base", server.address());
        return server;
    }

    /** What the app stored as token_baidu. */
    public static String storedToken(Context context) {
        return context.getSharedPreferences(SharedPreferencesUtil.NAME, Context.MODE_PRIVATE).getString("token_baidu", null);
    }

    /** Makes a short sine tone with ffmpeg; the format follows the name's ending. */
    public static File tone(File file) throws Exception {
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=0.3", file.getPath())
                .inheritIO().start();
        if (ffmpeg.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg could not make " + file);
        }
        return file;
    }
}
