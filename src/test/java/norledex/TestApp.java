/*
 * Shared helpers for the tests. launch builds MainActivity through Robolectric's full lifecycle,
 * first starting a GiphyServer on a generated catalogue unless gif.api.url is already set, so
 * later calls in the same JVM reuse the first server. row and waitUntil idle the main looper so
 * that posted layout passes and callbacks run.
 */
package norledex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rimini.photoenhancer.app_screens.app_activities.MainActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import giphy.GiphyServer;

/**
 * For the tests: the Giphy stand-in on a catalogue of their own, and the launcher.
 */
final class TestApp {
    /**
     * "Gif 0" to "Gif 449", each red.gif; 100 lacks its title, 101 and 300 to 399 their rating and
     * 102 its images.
     */
    static final int CATALOGUE_SIZE = 450;

    static MainActivity launch() throws Exception {
        if (System.getProperty("gif.api.url") == null) {
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < CATALOGUE_SIZE; i++) {
                // For example, i=100 gives "\tpg\tred.gif"; i=101 and i=350 give an empty rating,
                // as in "Gif 350\t\tred.gif"; and i=102 gives "Gif 102\tpg\t" with no gif file.
                lines.append(i == 100 ? "" : "Gif " + i).append(((i == 101) || (i / 100 == 3)) ? "\t" : "\tpg").append(i == 102 ? "\t\n" : "\tred.gif\n");
            }
            // A fresh temp directory is used because the server looks up media files in the
            // catalogue's own folder, so red.gif must sit next to catalogue.tsv.
            File catalogue = new File(Files.createTempDirectory("giphy").toFile(), "catalogue.tsv");
            Files.copy(new File("stubs/giphy/red.gif").toPath(), new File(catalogue.getParentFile(), "red.gif").toPath());
            Files.write(catalogue.toPath(), lines.toString().getBytes("UTF-8"));
            System.setProperty("gif.api.url", GiphyServer.start(catalogue).trendingUrl());
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Scrolls the row to the top of its list and returns its view. */
    static View row(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Idling runs the layout that the scroll posted; without it the holder lookup returns null
        // and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before the first sleep, so a condition that already holds costs
        // no time; the most it waits is 500 rounds of 10 ms plus idling.
        for (int i = 0; (i < 500) && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking again after the loop turns a timeout into an AssertionError instead of a silent
        // return.
        assertTrue(done.getAsBoolean());
    }
}
