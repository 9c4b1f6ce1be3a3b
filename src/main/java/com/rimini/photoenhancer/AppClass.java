/*
 * Holds the running Application, set in onCreate, plus the gif feed's paging offset and gif list,
 * kept in memory so a relaunched feed can reuse them without a new request.
 */
package com.rimini.photoenhancer;

import android.app.Application;

import java.util.List;

import norledex.GifItem;

/**
 * The app's Application: it holds the gif feed's stored offset and its cached gifs, in memory.
 */
public class AppClass extends Application {
    private static AppClass instance;
    private int gifOffset;
    /**
     * Null until a first page has been stored, and the tests wait on it turning non-null.
     */
    private List<GifItem> cachedGifs;

    public static AppClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public int getGifOffset() {
        return gifOffset;
    }

    public void setGifOffset(int gifOffset) {
        this.gifOffset = gifOffset;
    }

    public List<GifItem> getCachedGifs() {
        return cachedGifs;
    }

    public void setCachedGifs(List<GifItem> cachedGifs) {
        this.cachedGifs = cachedGifs;
    }
}
