/*
 * Starts a GiphyServer on a catalogue file and points gif.api.url at it, then resolves the
 * package's launcher intent to an Activity class and builds that class through Robolectric. It
 * waits until AppClass has cached gifs, then prints two lists row by row. The print method creates
 * and binds each row itself and advances the main looper, so that delayed callbacks have run
 * before describe walks the row's views into one line of text.
 */
package norledex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rimini.photoenhancer.AppClass;
import com.rimini.photoenhancer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import giphy.GiphyServer;

/**
 * Starts the app in its host here, Robolectric, as the README says: the Giphy stand-in on
 * stubs/giphy/catalogue.tsv (or -Dgiphy.catalogue), the manifest's launcher, then prints what
 * the screen shows. Not a test of the suite: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void run() throws Exception {
        // The giphy.catalogue system property overrides the default path, which is resolved
        // against the working directory.
        GiphyServer giphy = GiphyServer.start(new File(System.getProperty("giphy.catalogue", "stubs/giphy/catalogue.tsv")));
        // This is set before any activity is built, and TestApp.launch starts its own server only
        // while the property is still unset.
        System.setProperty("gif.api.url", giphy.trendingUrl());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.rimini.photoenhancer");
        // asSubclass throws ClassCastException if the launcher names a class that is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launcher intent means getIntent() in the activity returns it; setup() runs
        // the lifecycle through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // This polls up to 500 times with 10 ms sleeps, about five seconds, and ends the run with
        // an AssertionError if no gifs arrive.
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs() != null);
        System.out.println("== " + activity.getTitle() + " (" + screen.getSimpleName() + ")");
        // The type returned by findViewById is inferred from print's RecyclerView parameter, so
        // each id must name a RecyclerView or the call throws ClassCastException.
        print("Folders", activity.findViewById(R.id.folder_fragment));
        print("Trending gifs", activity.findViewById(R.id.rv_gif));
        giphy.stop();
    }

    /**
     * Binds each row as the list does and prints what it shows, once its ad has answered.
     */
    private static void print(String name, RecyclerView list) {
        // Rows are bound directly rather than through layout, so every position is printed,
        // including rows that would be off screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println("-- " + name + ": " + adapter.getItemCount() + " rows");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // Moves the looper clock forward one second and runs everything that falls due, such
            // as the AdMob stub's no-fill answer after 300 ms, before the row is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // %3d pads the index to three characters, and trim drops describe's trailing space,
            // giving for example "  7 [Gif 7] (image)".
            System.out.println(String.format("%3d %s", i, describe(row.itemView).trim()));
        }
    }

    /**
     * The order of checks matters: ad views are matched first, so a hidden ad still appears as
     * "none loaded"; then a hidden view returns nothing for its whole subtree; a TextView is
     * tested before an ImageView.
     */
    private static String describe(View view) {
        // This matches the package names of both ad stubs, and an ad's children are never walked.
        if (view.getClass().getName().contains(".ads.")) {
            return "(ad: " + view.getClass().getName() + ((view.getVisibility() == View.VISIBLE) ? ") " : ", none loaded) ");
        } else if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "] ";
        } else if (view instanceof ImageView) {
            return (((ImageView) view).getDrawable() == null) ? "(no image) " : "(image) ";
        }
        StringBuilder text = new StringBuilder();
        // The instanceof test in the condition makes any other leaf view yield an empty string.
        for (int i = 0; (view instanceof ViewGroup) && (i < ((ViewGroup) view).getChildCount()); i++) {
            text.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
