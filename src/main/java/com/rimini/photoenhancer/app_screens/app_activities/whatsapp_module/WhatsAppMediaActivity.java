/*
 * Starts the WhatsApp media screen with an int extra under EXTRA_TYPE, whose key "type" is the
 * same as SavedVideosActivity's, so the folder test reads both alike.
 */
package com.rimini.photoenhancer.app_screens.app_activities.whatsapp_module;

import android.app.Activity;
import android.content.Intent;

/**
 * The WhatsApp media screen. What it shows belongs to the rest of the program, which is not here.
 */
public class WhatsAppMediaActivity extends Activity {
    public static final String EXTRA_TYPE = "type";

    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, WhatsAppMediaActivity.class).putExtra(EXTRA_TYPE, type));
    }
}
