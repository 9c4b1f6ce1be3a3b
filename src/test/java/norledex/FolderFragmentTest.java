/*
 * Checks the folders list in MainActivity under Robolectric: tile titles and icons, the ad row
 * inserted third, the screen and type extra each tile opens, the banner staying hidden without a
 * loaded ad, and a stored remove-ads purchase dropping ad rows from both the folders list and the
 * gif feed.
 */
package norledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rimini.photoenhancer.AppClass;
import com.rimini.photoenhancer.R;
import com.rimini.photoenhancer.app_screens.app_activities.MainActivity;
import com.rimini.photoenhancer.app_screens.app_activities.saved_screens.SavedGifsActivity;
import com.rimini.photoenhancer.app_screens.app_activities.saved_screens.SavedPhotosActivity;
import com.rimini.photoenhancer.app_screens.app_activities.saved_screens.SavedVideosActivity;
import com.rimini.photoenhancer.app_screens.app_activities.whatsapp_module.WhatsAppMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {
    /**
     * Titles per folder row, left then right, in display order, and ICONS matches it index for
     * index with drawable ids.
     */
    private static final String[][] TILES = {{"Dailymotion", "Facebook"}, {"Vimeo", "Instagram"}, {"Twitter", "WhatsApp"}, {"Photos", "Gifs"}};
    private static final int[][] ICONS = {{R.drawable.ic_folder_dailymotion, R.drawable.ic_folder_facebook},
            {R.drawable.ic_folder_vimeo, R.drawable.ic_folder_instagram}, {R.drawable.ic_folder_twitter, R.drawable.ic_folder_whatsapp},
            {R.drawable.ic_folder_image, R.drawable.ic_folder_gif}};

    private MainActivity activity;
    private RecyclerView folders;

    private void launch() throws Exception {
        activity = TestApp.launch();
        folders = (RecyclerView) activity.findViewById(R.id.folder_fragment);
    }

    /** The folder rows' positions: the ad row is third. */
    private static int position(int folderRow, boolean ads) {
        // With ads, rows 2 and 3 move down one past the ad row, so folder row 3 sits at position
        // 4; without ads, position equals row.
        return (ads && (folderRow >= 2)) ? folderRow + 1 : folderRow;
    }

    private void assertTiles(boolean ads) {
        for (int i = 0; i < TILES.length; i++) {
            View row = TestApp.row(folders, position(i, ads));
            assertEquals(TILES[i][0], ((TextView) row.findViewById(R.id.folderTitle1)).getText().toString());
            assertEquals(TILES[i][1], ((TextView) row.findViewById(R.id.folderTitle2)).getText().toString());
            assertEquals(ICONS[i][0], shadowOf(((ImageView) row.findViewById(R.id.folderImage1)).getDrawable()).getCreatedFromResId());
            assertEquals(ICONS[i][1], shadowOf(((ImageView) row.findViewById(R.id.folderImage2)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void showsTheFolderRowsWithTheAdRowThird() throws Exception {
        launch();
        // Four folder rows plus one ad row, whose view type is 3.
        assertEquals(5, folders.getAdapter().getItemCount());
        assertEquals(3, folders.getAdapter().getItemViewType(2));
        assertTiles(true);
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        launch();
        // Pairs of screen and expected type extra, one per tile, left before right and row by row;
        // null means the Intent carries no extras.
        Object[][] expected = {{SavedVideosActivity.class, 2}, {SavedVideosActivity.class, 1}, {SavedVideosActivity.class, 3},
                {SavedVideosActivity.class, 5}, {SavedVideosActivity.class, 4}, {WhatsAppMediaActivity.class, 11},
                {SavedPhotosActivity.class, null}, {SavedGifsActivity.class, null}};
        for (int i = 0; i < expected.length; i++) {
            // Tile i is in folder row i / 2, the left tile for even i; for example i = 5 is row
            // 2's right tile, at position 3 because of the ad row.
            TestApp.row(folders, position(i / 2, true)).findViewById((i % 2 == 0) ? R.id.rlFolder1 : R.id.rlFolder2).performClick();
            // getNextStartedActivity consumes the Intent, so each pass sees only the one its own
            // click started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), opened.getComponent().getClassName());
            // The key "type" matches EXTRA_TYPE in both SavedVideosActivity and
            // WhatsAppMediaActivity.
            assertEquals(expected[i][1], opened.getExtras() == null ? null : opened.getExtras().get("type"));
        }
    }

    @Test
    public void theBannerRowIsShownOnlyOnceAnAdLoads() throws Exception {
        launch();
        // Row 2 is the ad row, so its adView is the banner.
        View banner = TestApp.row(folders, 2).findViewById(R.id.adView);
        assertNotEquals(View.VISIBLE, banner.getVisibility());
        // The stand-in has no ad server: the request fails and the banner stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theRemoveAdsPurchaseDropsTheAdRows() throws Exception {
        // commit writes synchronously before launch, so PurchasePrefs already finds the flag when
        // the lists are built.
        RuntimeEnvironment.getApplication().getSharedPreferences("purchases", Context.MODE_PRIVATE).edit()
                .putBoolean(AppUtils.REMOVE_ADS_KEY, true).commit();
        launch();
        assertEquals(4, folders.getAdapter().getItemCount());
        assertTiles(false);
        // Waiting for the cached gifs makes sure the feed holds its first page before counting.
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs() != null);
        RecyclerView feed = (RecyclerView) activity.findViewById(R.id.rv_gif);
        // All 97 gifs of the first page and no ad rows, so every view type is the gif row's 2.
        assertEquals(97, feed.getAdapter().getItemCount());
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            assertEquals(2, feed.getAdapter().getItemViewType(i));
        }
    }
}
