/*
 * Starts the saved videos screen with an int extra under EXTRA_TYPE; the folder test expects this
 * one screen for five video tiles, told apart only by that value.
 */
package com.rimini.photoenhancer.app_screens.app_activities.saved_screens;

import android.app.Activity;
import android.content.Intent;

/**
 * The saved videos screen of one source, by its folder code. What it shows belongs to the rest of the program, which is not here.
 */
public class SavedVideosActivity extends Activity {
    public static final String EXTRA_TYPE = "type";

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, SavedVideosActivity.class).putExtra(EXTRA_TYPE, type));
    }
}
