package com.rimini.photoenhancer.app_screens.app_activities.play_video_module;

import android.app.Activity;

/**
 * Plays a video from the url in MediaUtils.EXTRA_URL. What it shows belongs to the rest of the
 * program, which is not here.
 */
public class PlayLiveVideoActivity extends Activity {
}
