/*
 * Shows the launcher layout and routes the back key to the gif feed fragment first, finishing the
 * activity only when that fragment returns true.
 */
package com.rimini.photoenhancer.app_screens.app_activities;

import android.app.Activity;
import android.os.Bundle;

import com.rimini.photoenhancer.R;

import norledex.BackPressListener;

/**
 * The launcher: the folders screen above the gif feed.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * The gif feed has the back key first; the app closes only when the feed lets it.
     */
    @Override
    public void onBackPressed() {
        // The fragment in gif_fragment must implement BackPressListener, or this cast fails.
        BackPressListener gifFeed = (BackPressListener) getFragmentManager().findFragmentById(R.id.gif_fragment);
        if (gifFeed.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
