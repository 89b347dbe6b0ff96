/*
 * Holds decoded images in one process-wide LRU cache keyed by asset path and limited in bytes.
 * Screens ask loadDrawable for a path; a miss starts a ThumbnailLoadTask, whose finished bitmap
 * comes back through put, so a later request for the same path hits.
 */
package com.mivorio.dev672710.app684831;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one memory cache of decoded images, by asset path. It may fill an eighth of the
 * memory the app is given.
 */
public final class ImageCache {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(int maxBytes) {
        drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Measuring each entry by its bitmap's bytes makes the LruCache limit a byte
                // budget, not an entry count.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Example: a memory class of 64 MB gives 64 * 1048576 / 8 = 8388608 bytes. Only the
            // first caller's context sets the size.
            instance = new ImageCache(am.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; otherwise starts the task, which caches the image
     * when it is loaded, and returns null.
     */
    public BitmapDrawable loadDrawable(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // On a miss the task must not be null; on a hit it is never touched, so null is
            // accepted there.
            task.load(this);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
