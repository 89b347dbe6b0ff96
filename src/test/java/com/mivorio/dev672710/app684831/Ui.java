/*
 * Test helpers that act on the app the way a user would, under Robolectric. They run queued
 * main-looper work, poll until an image view has a drawable, long-press a view and click an entry
 * in the dialog that opens, and read a stream fully into bytes. The UI helpers idle the looper
 * after acting, so work posted by the app has finished before the test makes its checks.
 */
package com.mivorio.dev672710.app684831;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a person would: wait for the screen, long-press, read a file.
 */
final class Ui {
    /**
     * Asset path prefix for the sample photos; tests open the prefix plus a file name such as
     * photo_2.jpg.
     */
    static final String PHOTOS = "Gallery142566/gallery_684831_672710_142566/";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide decodes on its own threads: waits, boundedly, until the view shows an image. */
    static void waitForImage(ImageView view) throws InterruptedException {
        // The wait is bounded at 200 rounds of 20 ms, about four seconds. If no drawable appears,
        // it returns silently, so the caller must assert on the view itself.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Long-presses the view and chooses the context menu's item at that position. */
    static void longPressAndChoose(View view, int item) {
        view.performLongClick();
        idle();
        // The latest shown dialog must be an android.app.AlertDialog, or the cast throws.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(item);
        idle();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at end of stream, then closes the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
