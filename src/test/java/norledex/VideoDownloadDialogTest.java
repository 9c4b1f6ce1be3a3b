/*
 * Opens VideoDownloadDialog on a fresh SavedVideosActivity with two urls and their labels, and
 * checks what it shows and what each card does. It checks the title shown for each source, the
 * download request handed to DownloadManager, the choice of player and cancel. Every test reads
 * the state after open has selected the second resolution, so the expected url is always SD and
 * the expected label always 360p.
 */
package norledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.rimini.photoenhancer.R;
import com.rimini.photoenhancer.app_screens.app_activities.play_video_module.PlayDMVideoActivity;
import com.rimini.photoenhancer.app_screens.app_activities.play_video_module.PlayLiveVideoActivity;
import com.rimini.photoenhancer.app_screens.app_activities.saved_screens.SavedVideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadDialogTest {
    /**
     * These loopback urls are never fetched; they are only compared with what the dialog hands to
     * DownloadManager and to the player intent.
     */
    private static final String HD = "http://127.0.0.1/video/hd.mp4";
    private static final String SD = "http://127.0.0.1/video/sd.mp4";

    /**
     * Kept so that a test can reach the shadow of the activity after open; each call to open
     * replaces it.
     */
    private Activity activity;

    /** Opens the dialog as a video screen does, with 720p and 360p. */
    private Dialog open(String title, String source, String videoId) {
        // Each call builds a new activity, so the three dialogs in showsTheTitleAndResolutions
        // never share one fragment manager.
        activity = Robolectric.buildActivity(SavedVideosActivity.class).setup().get();
        VideoDownloadDialog.newInstance(activity, Arrays.asList(HD, SD), Arrays.asList("720p", "360p"), title, source, videoId)
                .show(activity.getFragmentManager(), "download");
        // show() only posts the fragment transaction, so the looper must idle before
        // findFragmentByTag can see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((VideoDownloadDialog) activity.getFragmentManager().findFragmentByTag("download")).getDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_resolution)).setSelection(1);
        return dialog;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void showsTheTitleAndResolutions() {
        // The same title is expected cut to "Sunset" for the Vimeo source but shown in full for
        // Facebook.
        assertEquals("Sunset", title(open("Sunset on Vimeo", "Vimeo", "")));
        assertEquals("Sunset on Vimeo", title(open("Sunset on Vimeo", "Facebook", "")));
        Spinner resolutions = (Spinner) open("Clip", "Twitter", "").findViewById(R.id.spinner_resolution);
        assertEquals(2, resolutions.getCount());
        assertEquals("360p", resolutions.getSelectedItem());
    }

    @Test
    public void downloadQueuesTheChosenUrlUnderSourceAndTitle() {
        Dialog dialog = open("Clip", "Twitter", "");
        dialog.findViewById(R.id.card_download).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        // getRequest(0) is the first request enqueued on this activity's DownloadManager.
        DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(Uri.parse(SD), shadowOf(request).getUri());
        // The expected destination is the external storage root, then "Photo Enhancer", then the
        // source, then the title joined to the chosen label, here Clip.360p.
        File target = new File(Environment.getExternalStorageDirectory(), "Photo Enhancer/Twitter/Clip.360p");
        // The comparison is with Uri.parse of a bare path, so the destination is expected without
        // a file scheme.
        assertEquals(Uri.parse(target.getPath()), shadowOf(request).getDestination());
    }

    @Test
    public void playOpensTheDailymotionPlayerByIdOrTheLivePlayerByUrl() {
        open("Clip", "Dailymotion", "x7abc").findViewById(R.id.card_play).performClick();
        // getNextStartedActivity removes the intent it returns, so each loop round below sees only
        // the intent from its own click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDMVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("x7abc", started.getStringExtra(PlayDMVideoActivity.EXTRA_VIDEO_ID));

        // These two cases expect the live player: Dailymotion with an empty id, and a source other
        // than Dailymotion that has an id.
        for (String[] other : new String[][] {{"Dailymotion", ""}, {"Vimeo", "x7abc"}}) {
            open("Clip", other[0], other[1]).findViewById(R.id.card_play).performClick();
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(PlayLiveVideoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(SD, started.getStringExtra(MediaUtils.EXTRA_URL));
        }
        // Only the latest toast is read, which comes from the last click in the loop.
        assertEquals("Playing video please wait.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesIt() {
        Dialog dialog = open("Clip", "Twitter", "");
        dialog.findViewById(R.id.card_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
