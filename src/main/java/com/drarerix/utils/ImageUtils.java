/*
 * Shows an icon in an ImageView, preferring a drawable resource, then a remote URL, and otherwise
 * clearing the view. Remote images go through the shared Picasso instance from PicassoBigCache.
 * loadImage first asks for a cached copy only; if that fails, it repeats the request with network
 * access allowed and an animated placeholder.
 */
package com.drarerix.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.NetworkPolicy;
import com.drarerix.R;

public class ImageUtils {

    public static void displayImage(final Context context,int imageId,String imageUrl,
                                    final ImageView iconImageView) {
        // A nonzero resource id wins even when imageUrl is set; WebPage.getIconByType returns 0
        // for unknown types, which sends those entries to the URL branch.
        if (imageId!=0) {
            iconImageView.setImageResource(imageId);
        } else {
            if (imageUrl!=null) {
                loadImage(context,imageUrl,iconImageView);
            } else {
                // Clearing removes any image the view showed before.
                iconImageView.setImageDrawable(null);
            }
        }
    }

    public static void loadImage(final Context context,final String imageUrl,final ImageView iconImageView) {
        // NetworkPolicy.OFFLINE limits this first attempt to cached data, so no network traffic
        // occurs when the image is already stored.
        PicassoBigCache.INSTANCE.getPicassoBigCache(context)
            .load(imageUrl)
            .networkPolicy(NetworkPolicy.OFFLINE)
            .into(iconImageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // After a cache miss or failure, the image is requested again with network
                    // access, showing progress_animation until it loads; a second failure is only
                    // logged.
                    PicassoBigCache.INSTANCE.getPicassoBigCache(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.progress_animation)
                            .into(iconImageView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                }


                                @Override
                                public void onError() {
                                    Log.v("Picasso", "Could not fetch image");
                                }
                            });
                }
            });

    }
}
