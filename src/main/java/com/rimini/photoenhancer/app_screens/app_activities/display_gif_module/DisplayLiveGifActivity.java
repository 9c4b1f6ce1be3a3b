/*
 * Launches the gif screen from any activity, passing the gif's title and url as string extras
 * keyed by EXTRA_TITLE and EXTRA_URL; the feed's tap test checks both.
 */
package com.rimini.photoenhancer.app_screens.app_activities.display_gif_module;

import android.app.Activity;
import android.content.Intent;

/**
 * Shows one gif from its url. What it shows belongs to the rest of the program, which is not here.
 */
public class DisplayLiveGifActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    public static void start(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, DisplayLiveGifActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url));
    }
}
