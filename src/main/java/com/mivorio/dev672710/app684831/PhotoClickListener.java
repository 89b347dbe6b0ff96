/*
 * Callback a photo list uses to report which position was tapped.
 */
package com.mivorio.dev672710.app684831;

public interface PhotoClickListener {
    void onPhotoClicked(int position);
}
