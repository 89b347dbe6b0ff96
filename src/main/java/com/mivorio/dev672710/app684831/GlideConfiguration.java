package com.mivorio.dev672710.app684831;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

// Decode images in the higher-quality ARGB_8888 format
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // ARGB_8888 costs 4 bytes per pixel, about 8.3 MB for 1920x1080.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
