/*
 * Launches the Dailymotion player from any activity with the video id under EXTRA_VIDEO_ID and the
 * caller's boolean under EXTRA_FLAG, stored as a boolean extra rather than a string.
 */
package com.rimini.photoenhancer.app_screens.app_activities.play_video_module;

import android.app.Activity;
import android.content.Intent;

/**
 * The Dailymotion player, by video id. What it shows belongs to the rest of the program, which is not here.
 */
public class PlayDMVideoActivity extends Activity {
    public static final String EXTRA_VIDEO_ID = "video_id";
    /** The caller's flag, read by the player. */
    public static final String EXTRA_FLAG = "flag";

    public static void start(Activity activity, String videoId, boolean flag) {
        activity.startActivity(new Intent(activity, PlayDMVideoActivity.class).putExtra(EXTRA_VIDEO_ID, videoId).putExtra(EXTRA_FLAG, flag));
    }
}
