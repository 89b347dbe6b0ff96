/*
 * Configures Glide through the GlideModule callbacks: applyOptions changes the default decode
 * format before Glide is built, and registerComponents adds nothing, so the default loaders stay
 * in place.
 */
package com.mivorio.dev672710.app684831;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

// Decode images in the higher-quality ARGB_8888 format
public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
