/*
 * Shows a swipeable pager of photos bundled as assets, one PhotoViewerFragment per entry of the
 * Gallery142566_photo_files array, with captions that can be toggled, sharing through a content
 * URI, and setting a photo as wallpaper. onCreate wires the pager, adapter, wallpaper-changed
 * receiver and banner ad. The page callbacks and the captions menu item push the shared
 * captionsShown flag to live fragments, which the adapter tracks through weak references keyed by
 * position. Setting a wallpaper first checks storage-write permission, then copies the asset into
 * public Pictures storage, registers it with MediaStore and offers it to an attach-data chooser,
 * or writes it through WallpaperManager.
 */
package com.mivorio.dev672710.app684831;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery142566_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    int lastPosition = -1;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is constructed; it gates the options item, the context entry and
     * applyWallpaper.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on IOException or by the
     * receiver, so the success toast appears only for a wallpaper this screen set directly, not
     * for changes made elsewhere.
     */
    private boolean wallpaperPending = false;

    /**
     * Set to 2 by setAsWallpaper and used by the rationale dialog's request;
     * onRequestPermissionsResult matches the literal 2, so the two values must agree.
     */
    private int permissionRequestCode;

    /**
     * Caption visibility shared by every page: saved and restored under "CaptionState", flipped by
     * the captions item, and handed to each new fragment in getItem.
     */
    private boolean captionsShown = captionsEnabled;

    /**
     * Static, so one ad state is shared by every instance of this activity; checkAdState queries
     * it with the key "none".
     */
    private static MivorioActivity.AdState adState = new MivorioActivity.AdState();
    @Override
    protected final boolean checkAdState() {
        return adState.isActive(this, "none");
    }

    @Override
    protected final int getOverridesStyle() {
        // Swaps an unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage becomes
        // PinnedNoImage; any other style is returned unchanged.
        int overridesResId = super.getOverridesStyle();

        if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return overridesResId;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery142566_activity_title);
    }

    @Override
    protected final void setActivityContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    private ImageCache photoLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActivity();

        if (savedInstanceState != null) {
            // A bundle without the key falls back to showing captions.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        photoLoader = ImageCache.getInstance(this);

        // Listens for system wallpaper changes so the success toast can follow a direct wallpaper
        // write.
        IntentFilter iff = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, iff);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16dp gap between pages to pixels; at a density of 2.0 that is 32 pixels.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            int initialPhoto = -1;
            Bundle b = getIntent().getExtras();
            if (b != null)
                initialPhoto = b.getInt("index_position", -1);
            // -1 means the extra is absent or there is no bundle, so the pager stays on its first
            // page.
            if (initialPhoto != -1) {
                pager.setCurrentItem(initialPhoto, false);
            }
        }

        LinearLayout ll = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, ll, AdSettings.Location.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadContentAd() {
        super.reloadContentAd();
        // Reloads the banner into the same container that onCreate used.
        LinearLayout ll = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, ll, AdSettings.Location.CONTENT);
    }

    /**
     * Returns a chooser, or null when sharing is off or the position has no photo file; the
     * options handler passes the result straight to startActivity, while the context handler
     * checks it for null first.
     */
    private Intent createShareIntent(int currentPage) {
        if (shareEnabled) {
            Intent photoShareIntent = new Intent(Intent.ACTION_SEND);
            photoShareIntent.setType("image/jpeg");
            String photoPath = getPhotoPath(currentPage);
            if (photoPath != "") {
                // The stream URI is the FileAssetProvider authority followed by the asset-relative
                // path from getPhotoPath, so the provider is handed that asset path.
                photoShareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev672710.app684831.provider.FileAssetProvider/" + photoPath));
            } else {
                photoShareIntent = null;
            }

            if (photoShareIntent != null) {
                return Intent.createChooser(photoShareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Prefixes the gallery's asset folder to the array entry; returns "" for a negative or
     * out-of-range position or an empty entry, e.g. position 3 of a three-entry array gives "",
     * which callers treat as no photo.
     */
    private String getPhotoPath(int position) {
        String[] photoPaths = getResources().getStringArray(R.array.Gallery142566_photo_files);
        return (position >= 0) && (position < photoPaths.length)
                && !"".equals(photoPaths[position]) ? "Gallery142566/gallery_684831_672710_142566/" + photoPaths[position] : "";
    }

    /**
     * The bounds check lets callers pass page + 1 at the last page. instantiateItem on a
     * FragmentStatePagerAdapter returns the fragment it already holds for that position or creates
     * one through getItem, and the override below records it in fragmentRefs.
     */
    private void refreshFragment(int pos, boolean newState, boolean userTriggered) {
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            PhotoViewerFragment viewFragment = (PhotoViewerFragment) pagerAdapter
                    .instantiateItem(pager, pos);
            if (viewFragment != null)
                viewFragment.setCaptionVisible(newState, userTriggered);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int page, float offset, int offsetPixels) {
        // While dragging, both the page being left and the next one can be visible, e.g. a drag
        // from page 2 toward page 3 updates pages 2 and 3.
        refreshFragment(page, captionsShown, false);
        refreshFragment(page + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(final int page) {
        pager.activeView = null;
        refreshFragment(page, captionsShown, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Captions and wallpaper items come from the menu resource and are removed when their
        // feature is off; share is added in code and always shown as an action.
        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is updated with userTriggered true, and every other page still
                // held in fragmentRefs gets the new state with userTriggered false; positions
                // never created or already collected give a null fragment and are skipped.
                captionsShown = !captionsShown;
                int currentPage = pager.getCurrentItem();
                refreshFragment(currentPage, captionsShown, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    PhotoViewerFragment viewFragment = (PhotoViewerFragment) fragment;
                    if (i != currentPage && viewFragment != null) {
                        viewFragment.setCaptionVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setAsWallpaper() {
        // If permission is already granted the current page is applied at once; otherwise the
        // request result arrives in onRequestPermissionsResult under code 2.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permissionRationale = getString(R.string.file_save_permission_request);
                // Both dialog buttons share this listener, and only the positive button requests
                // permission, so Cancel just dismisses the dialog.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery142566_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };

                AlertDialog permissionDialog = new AlertDialog.Builder(this)
                        .setMessage(permissionRationale)
                        .setPositiveButton(android.R.string.ok, okListener)
                        .setNegativeButton(android.R.string.cancel, okListener)
                        .create();
                permissionDialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Applies the page that is current when the result arrives, which may differ from the page
        // shown at request time if the user swiped meanwhile.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(pager.getCurrentItem());
            }
        } else {
            // Other request codes are passed on to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Entries are told apart by group id (1 for wallpaper, 3 for share), and each has item id
        // 0, which is why onContextItemSelected switches on the group.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int pos = pager.getCurrentItem();
        if (pos != -1) {
            switch (item.getGroupId()) {
                // wallpaper
                case 1:
                    if (wallpaperEnabled) {
                        setAsWallpaper();
                    }
                    break;
                // Group 2 is consumed without any action.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(pos);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void applyWallpaper(int pos) {
        if (wallpaperEnabled) {
            // Old platforms without the fallback get the asset stream written directly as the
            // wallpaper, and the method returns whether or not a path exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isEnabled()) {
                String path = getPhotoPath(pos);
                if (path != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(ins);
                        ins.close();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }

            if (wallpaperEnabled) {
                String path = getPhotoPath(pos);
                if (path != "") {
                    // Copies the asset into public Pictures storage; the returned file URI's path
                    // is used to look up the image in MediaStore by its DATA column.
                    Uri imageUri = copyPhotoToPictures(pos, wallpaperEnabled);
                    File image = new File(imageUri.getPath());
                    String imagePath = image.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{imagePath},
                            null
                    );
                    Uri uri = null;

                    // An existing row gives a content URI built from its _ID; otherwise a new row
                    // is inserted if the copied file exists, and if neither succeeds uri stays
                    // null and nothing further happens.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  String.valueOf(id));
                    } else {
                        if (image.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, imagePath);
                            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (uri != null) {
                        // Offers the image to any app that can take attached data, granting it
                        // read and write access to the MediaStore URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            // With no handler for the chooser, the fallback screen is tried first,
                            // then a direct WallpaperManager write of the asset as on old
                            // platforms.
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.start(this);
                                return;
                            }

                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream ins = getResources().getAssets().open(path);
                                        WallpaperManager.getInstance(this).setStream(ins);
                                        ins.close();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into a subfolder of public Pictures storage under a name that does not
     * clash with an existing file, then asks the media scanner to index it. For example, asset
     * "beach.png" with useWallpaperFileName becomes wallpaper.png, or wallpaper1.png if that name
     * is taken.
     */
    private Uri copyPhotoToPictures(int pos, boolean useWallpaperFileName) {
        Uri uri = null;
        File dest = null;
        String path = getPhotoPath(pos);
        if (path != "") {
            Uri p = Uri.parse(path);
            if (p != null) {
                String fileName = p.getLastPathSegment();
                // The extension keeps its leading dot, e.g. ".png".
                String ext = fileName.substring(fileName.lastIndexOf("."));

                if (useWallpaperFileName) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }

                File saveDirectory;

                // Both branches name the same Pictures subfolder; from FROYO the platform supplies
                // the public Pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Grim Reaper Wallpapers");
                } else {
                    saveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Grim Reaper Wallpapers");
                }

                if (!saveDirectory.exists())
                    saveDirectory.mkdirs();

                String saveDir = saveDirectory.getAbsolutePath();
                if (saveDir != null) {
                    String uriPath = uniqueFilePath(saveDir, fileName, ext);
                    if (uriPath != null) {
                        uri = Uri.parse(uriPath);
                        if (uri != null) {
                            dest = new File(uri.getPath());
                        }
                    }
                }

                if (dest != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the APK, otherwise
                        // it throws an IOException that is handled below; the scan broadcast lets
                        // gallery apps see the new file.
                        copyAsset(getResources().getAssets().openFd(path), dest);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (final IOException e) {
                        // A failed copy is logged, reported, and its partial file removed so that
                        // it is never registered or offered.
                        e.printStackTrace();
                        dest.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Streams the asset into dest in 8 KB chunks. The input is closed before the output, and an
     * IOException from copying or closing is printed and then rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFilePath(final String path, final String fileName, final String ext) {
        File file = new File(path, fileName + ext);
        int i = 0;

        while (file.exists()) {
            i++;
            file = new File(path, fileName + i + ext);
        }
        return "file://" + path + File.separator + fileName + (i > 0 ? i : "") + ext;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate and onRestoreInstanceState under the same key.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate, and is set before the base class restores
            // view state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called for every wallpaper change; it shows the toast only when this screen started the
     * change directly, then clears the flag so a later change shows nothing.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Serves one fragment per entry of the photo-file array. fragmentRefs maps a position to a
     * weak reference, so the captions toggle can reach live fragments without keeping destroyed
     * ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Re-reads the array on each call, so the page count always matches the resource.
            return getResources().getStringArray(R.array.Gallery142566_photo_files).length;
        }

        @Override
        public final Fragment getItem(int pos) {
            Resources resources = getResources();

            if (resources != null) {
                // The titles and captions arrays are indexed in parallel with paths, so each must
                // have at least as many entries as paths, or paths[pos] will pair with a missing
                // entry.
                String[] paths = resources.getStringArray(R.array.Gallery142566_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery142566_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery142566_photo_captions);

                if (paths != null && titles != null && captions != null) {
                    // Passing captionsShown makes a newly created page match the current caption
                    // state.
                    return PhotoViewerFragment.newInstance("Gallery142566/gallery_684831_672710_142566/" + paths[pos], titles[pos],
                            captions[pos], captionsShown, photoLoader);
                }
            }

            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int pos, Object object) {
            super.destroyItem(container, pos, object);
            // Clears the reference but leaves its key in the map, so the captions loop finds it
            // empty and skips that position.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(pos);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment viewFragment = (PhotoViewerFragment) fragment;
                // Any earlier reference for this position is cleared and replaced, so the map
                // holds at most one fragment per position.
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(viewFragment));
            }
            return fragment;
        }
    }
}
