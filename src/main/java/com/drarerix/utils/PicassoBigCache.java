package com.drarerix.utils;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app, with a memory cache of a quarter of the heap; its downloader keeps
 * the images on disk too, which ImageUtils reads first.
 */
public enum PicassoBigCache {
    INSTANCE;

    private Picasso picasso;

    public synchronized Picasso getPicassoBigCache(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .memoryCache(new LruCache((int) (Runtime.getRuntime().maxMemory() / 4)))
                    .build();
        }
        return picasso;
    }
}
