/*
 * Starts the saved photos screen with a bare Intent, and the folder test checks that the Photos
 * tile opens it without extras.
 */
package com.rimini.photoenhancer.app_screens.app_activities.saved_screens;

import android.app.Activity;
import android.content.Intent;

/**
 * The saved photos screen. What it shows belongs to the rest of the program, which is not here.
 */
public class SavedPhotosActivity extends Activity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SavedPhotosActivity.class));
    }
}
