/*
 * Drives the gif feed inside MainActivity under Robolectric: the first fetch, shuffling, ad rows,
 * paging from the stored offset, refresh, back handling, row actions and offline behaviour. Most
 * tests begin with launchAndLoad, which waits until AppClass holds the cached gifs, because the
 * first page arrives off the main thread. Many assertions read AppClass's offset and cache rather
 * than the adapter.
 */
package norledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rimini.photoenhancer.AppClass;
import com.rimini.photoenhancer.R;
import com.rimini.photoenhancer.app_screens.app_activities.MainActivity;
import com.rimini.photoenhancer.app_screens.app_activities.display_gif_module.DisplayLiveGifActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GifFragmentTest {
    /** The first page, 100 to 199, less the three incomplete entries. */
    private static final int FIRST_PAGE = 97;
    /** Ad rows at 5, 11, ... 113 among the first page's gifs. */
    private static final int FIRST_PAGE_ROWS = FIRST_PAGE + 19;

    /**
     * The toast text that every offline action is expected to show.
     */
    private static final String OFFLINE = "Please check internet connectivity first.";

    private MainActivity activity;
    private RecyclerView feed;

    /**
     * Does not wait for the feed, so callers that need data use launchAndLoad.
     */
    private void launch() throws Exception {
        activity = TestApp.launch();
        feed = (RecyclerView) activity.findViewById(R.id.rv_gif);
    }

    private void launchAndLoad() throws Exception {
        launch();
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs() != null);
    }

    /**
     * The shadow lets tests count and inspect queued download requests.
     */
    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Advances the main looper's clock, running posted work that falls due within millis.
     */
    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> titles(List<GifItem> gifs) {
        List<String> titles = new ArrayList<>();
        for (GifItem gif : gifs) {
            titles.add(gif.title);
        }
        return titles;
    }

    @Test
    public void firstVisitShowsTheFirstPageShuffledWithAdRows() throws Exception {
        launch();
        // The progress dialog is up while the first page loads and down once the cache is set.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        List<String> cached = titles(AppClass.getInstance().getCachedGifs());
        Set<String> expected = new HashSet<>();
        // Gifs 103 to 199, because 100 to 102 are the incomplete entries left out.
        for (int i = 103; i < 200; i++) {
            expected.add("Gif " + i);
        }
        assertEquals(expected, new HashSet<>(cached));
        // The same set but not the same order, since the page is shuffled before it is cached.
        assertNotEquals(new ArrayList<>(expected), cached);
        // The stored offset is that of the page just loaded, not of the next one.
        assertEquals(100, AppClass.getInstance().getGifOffset());

        RecyclerView.Adapter adapter = feed.getAdapter();
        assertEquals(FIRST_PAGE_ROWS, adapter.getItemCount());
        // Type 2 is a gif row; ad rows alternate between types 3 and 4, at 5, 11 and 17.
        assertEquals(2, adapter.getItemViewType(4));
        assertEquals(3, adapter.getItemViewType(5));
        assertEquals(4, adapter.getItemViewType(11));
        assertEquals(3, adapter.getItemViewType(17));

        final ImageView preview = (ImageView) TestApp.row(feed, 0).findViewById(R.id.file_image);
        // The first row shows the gif's rating text.
        assertEquals("pg", ((TextView) TestApp.row(feed, 0).findViewById(R.id.tv_rating)).getText().toString());
        // red.gif, whose every pixel is this red
        TestApp.waitUntil(() -> ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) == 0xffdc2828);
    }

    @Test
    public void offlineFirstVisitShowsNoGifs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_gif).getVisibility());
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertEquals(0, feed.getAdapter().getItemCount());
        assertNull(AppClass.getInstance().getCachedGifs());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineRowActionsOnlyToast() throws Exception {
        launchAndLoad();
        View row = TestApp.row(feed, 0);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row.findViewById(R.id.card_download).performClick();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());
        // reset clears the first toast so the next assertion cannot pass on it.
        ShadowToast.reset();
        row.findViewById(R.id.file_image).performClick();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Reaching the last row with no network toasts and leaves the offset at 100, so no page is
        // requested.
        TestApp.row(feed, FIRST_PAGE_ROWS - 1);
        assertEquals("Please connect internet first to load more videos.", ShadowToast.getTextOfLatestToast());
        assertEquals(100, AppClass.getInstance().getGifOffset());
    }

    @Test
    public void scrollingToTheLastRowAppendsTheNextPage() throws Exception {
        launchAndLoad();
        // Reaching the last row raises the offset to 200 at once, before the page arrives.
        TestApp.row(feed, FIRST_PAGE_ROWS - 1);
        assertEquals(200, AppClass.getInstance().getGifOffset());
        // 200 to 299: all complete, appended after the first page with ad rows of their own
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs().size() == FIRST_PAGE + 100);
        RecyclerView.Adapter adapter = feed.getAdapter();
        // 116 first-page rows, then 100 gifs and 19 ad rows, 235 in all; the last row being a gif
        // shows the loading row was removed.
        assertEquals(FIRST_PAGE_ROWS + 100 + 19, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(adapter.getItemCount() - 1));
        // Index 97 is the first gif of the second page, and only its prefix is checked because
        // that page is shuffled too.
        assertEquals("Gif 2", titles(AppClass.getInstance().getCachedGifs()).get(FIRST_PAGE).substring(0, 5));

        // 300 to 399 all lack a rating: that page adds nothing, its loading row goes, and
        // scrolling to the end again pages on to 400 to 449
        TestApp.row(feed, adapter.getItemCount() - 1);
        // Offset 300 and a gif as the last row again mean the empty page has finished and its
        // loading row is gone.
        TestApp.waitUntil(() -> AppClass.getInstance().getGifOffset() == 300 && adapter.getItemViewType(adapter.getItemCount() - 1) == 2);
        // Row 0 first, so that reaching the end again is a fresh scroll to the last row.
        TestApp.row(feed, 0);
        TestApp.row(feed, adapter.getItemCount() - 1);
        // The page 400 to 449 adds 50 gifs to the 197 already cached, 247 in all.
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs().size() == FIRST_PAGE + 150);
    }

    @Test
    public void pullToRefreshRebuildsFromTheCacheOrRequestsWhenEmpty() throws Exception {
        launchAndLoad();
        GifFragment fragment = (GifFragment) activity.getFragmentManager().findFragmentById(R.id.gif_fragment);
        List<String> before = titles(AppClass.getInstance().getCachedGifs());
        // Called directly, as the swipe gesture would call it.
        fragment.onRefresh();
        // With a cache, refresh rebuilds the rows from it at once: the same count and ad layout, a
        // new shuffle, and the spinner off.
        assertEquals(FIRST_PAGE_ROWS, feed.getAdapter().getItemCount());
        assertEquals(3, feed.getAdapter().getItemViewType(5));
        assertNotEquals(before, titles(AppClass.getInstance().getCachedGifs()));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());

        // An empty cache makes refresh clear the list and fetch the first page again.
        AppClass.getInstance().setCachedGifs(new ArrayList<GifItem>());
        fragment.onRefresh();
        assertEquals(0, feed.getAdapter().getItemCount());
        // The refetched page again yields 97 gifs in 116 rows.
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs().size() == FIRST_PAGE);
        assertEquals(FIRST_PAGE_ROWS, feed.getAdapter().getItemCount());
    }

    @Test
    public void backWhenScrolledGoesToTheTopAndRefreshesASecondLater() throws Exception {
        launchAndLoad();
        // Leaves the feed scrolled away from the top, so back scrolls instead of closing.
        TestApp.row(feed, 20);
        LinearLayoutManager layoutManager = (LinearLayoutManager) feed.getLayoutManager();
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        List<String> before = titles(AppClass.getInstance().getCachedGifs());
        // The first back only scrolls to the top and starts refreshing; the scroll shows only
        // after the main looper runs, hence idleFor(0).
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idleFor(0);
        assertEquals(0, layoutManager.findFirstVisibleItemPosition());
        assertTrue(refreshLayout.isRefreshing());
        // A second later the refresh has ended with the cache reshuffled.
        idleFor(1000);
        assertFalse(refreshLayout.isRefreshing());
        assertNotEquals(before, titles(AppClass.getInstance().getCachedGifs()));
        // Now at the top, back lets the activity finish.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadQueuesTheOriginalUrlUnderTheTitle() throws Exception {
        launchAndLoad();
        GifItem gif = AppClass.getInstance().getCachedGifs().get(0);
        TestApp.row(feed, 0).findViewById(R.id.card_download).performClick();
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(Uri.parse(gif.url), shadowOf(request).getUri());
        // The destination is the Photo Enhancer folder on external storage, with the title as the
        // file name and no extension added.
        File target = new File(Environment.getExternalStorageDirectory(), "Photo Enhancer/" + gif.title);
        assertEquals(Uri.parse(target.getPath()), shadowOf(request).getDestination());
    }

    @Test
    public void shareOffersTheTitleAndOriginalUrl() throws Exception {
        launchAndLoad();
        GifItem gif = AppClass.getInstance().getCachedGifs().get(0);
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "org.example.sharer";
        sharer.activityInfo.name = "Sharer";
        // Registers one handler for plain-text ACTION_SEND, so that such a send has an activity to
        // resolve to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        TestApp.row(feed, 0).findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent, which carries the title as subject and the original
        // url as text.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(gif.title, shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(gif.url, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAGifOpensTheLiveGifScreen() throws Exception {
        launchAndLoad();
        GifItem gif = AppClass.getInstance().getCachedGifs().get(0);
        TestApp.row(feed, 0).findViewById(R.id.file_image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayLiveGifActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(gif.title, opened.getStringExtra(DisplayLiveGifActivity.EXTRA_TITLE));
        assertEquals(gif.url, opened.getStringExtra(DisplayLiveGifActivity.EXTRA_URL));
    }

    @Test
    public void aFailedAdMobBannerGivesWayToAFacebookRectangle() throws Exception {
        launchAndLoad();
        // Row 5 is the first ad row.
        View adRow = TestApp.row(feed, 5);
        LinearLayout fbAdView = (LinearLayout) adRow.findViewById(R.id.fbAdView);
        assertEquals(0, fbAdView.getChildCount());
        // After a second the banner's failed load has hidden it, and one Facebook AdView has been
        // added in its place.
        idleFor(1000);
        assertEquals(View.GONE, adRow.findViewById(R.id.adView).getVisibility());
        assertEquals(1, fbAdView.getChildCount());
        assertTrue(fbAdView.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void aLaterVisitShowsTheCacheAndPagesOnFromTheStoredOffset() throws Exception {
        launchAndLoad();
        // A second launch in the same process finds AppClass's cache, so its rows are there
        // without waiting.
        launch();
        assertEquals(FIRST_PAGE_ROWS, feed.getAdapter().getItemCount());
        assertEquals(3, feed.getAdapter().getItemViewType(5));
        // Paging continues from the stored offset of 100 to 200, adding the 100 gifs of that page.
        TestApp.row(feed, FIRST_PAGE_ROWS - 1);
        assertEquals(200, AppClass.getInstance().getGifOffset());
        TestApp.waitUntil(() -> AppClass.getInstance().getCachedGifs().size() == FIRST_PAGE + 100);
    }

}
