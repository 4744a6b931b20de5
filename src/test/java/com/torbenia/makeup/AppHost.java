package com.torbenia.makeup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part in runs and tests under Robolectric: the API stand-in's address, the query
 * setting that points at it, and waiting on the main looper.
 */
public final class AppHost {

    private static String address;

    /** stubs/api/VideoApi.java, started once for this JVM on a free port. */
    public static synchronized String standIn() throws IOException {
        if (address == null) {
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/api/VideoApi.java", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            address = "http://localhost:" + line.substring("port ".length());
        }
        return address;
    }

    /** A query URL of the app's form, for the given search at the given API address. */
    public static String query(String api, String search) {
        return api + "/videos?search=" + URLEncoder.encode(search, StandardCharsets.UTF_8).replace("+", "%20")
                + "&sort=relevance&limit=100&page=1&fields=id,title,thumbnail_url,duration;";
    }

    /** What a row of the video list shows: its name and duration. */
    public static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvVideoName)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvVideoDuration)).getText();
    }

    /** Runs the main looper, with time passing, until done holds or ten seconds are gone. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
