/*
 * Wraps one Glide request for an image in the app's assets. load asks for it as a bitmap through
 * the application-wide request manager, and the target wraps the result in a BitmapDrawable,
 * stores it in the ImageCache under the path, then hands it to the view.
 */
package com.mivorio.dev672710.app684831;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads one asset image through Glide into the cache. The image is set on the view only while
 * the view's tag is still this path, so a view rebound to another photo keeps that one.
 */
public final class ThumbnailLoadTask {
    private final ImageView imageView;
    private final String path;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void load(final ImageCache cache) {
        // The application's request manager is never cleared, so the cached bitmap stays valid.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + path))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                        // The cache is filled before the tag check, so a load for a rebound view
                        // still serves later requests for this path.
                        cache.put(path, drawable);
                        // A view with no tag never receives the image.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
    }
}
