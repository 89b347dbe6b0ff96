/*
 * Shows the app's bundled photos as a grid of square thumbnails and lets the user open one, set it
 * as wallpaper or share it. onCreate sizes the columns from the display and wires a RecyclerView
 * to PhotoAdapter, whose ThumbnailHolder views report taps through PhotoClickListener and build
 * context menus whose item id is the adapter position. onContextItemSelected dispatches on the
 * menu group id: sharing builds a chooser intent, and the wallpaper action first obtains the
 * storage write permission, keeping the selection in pending fields across that asynchronous
 * request. setPhotoAsWallpaper then either streams the asset straight to WallpaperManager or
 * exports a copy through exportPhoto and hands a media store URI to a "set as" chooser. The
 * wallpaperInProgress flag is shared with WallpaperReceiver, so a success toast follows only a
 * direct setStream call made here.
 */
package com.mivorio.dev672710.app684831;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoClickListener so that the static PhotoAdapter and its holders can pass thumbnail
 * taps back to this activity without holding a typed reference to it.
 */
public class Gallery142566 extends MivorioActivity implements PhotoClickListener {
	/**
	 * Static because the static nested ThumbnailHolder reads it to decide whether to offer a
	 * context menu and a share item.
	 */
	private static boolean shareEnabled = true;

	/**
	 * -1 means no index loaded yet; onCreate replaces it with the value from ConfigLoader before
	 * initActivity runs.
	 */
	int assetIndex = -1;
	private int savedIndex = -1;
	/**
	 * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
	 * or by WallpaperReceiver, so wallpaper changes made while it is false produce no toast.
	 */
	private boolean wallpaperInProgress = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Evaluated once when the class loads and shared by every instance and holder, so the feature
	 * flag cannot change during the process.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	
	/**
	 * Width in pixels of each square thumbnail, computed in onCreate and passed to PhotoAdapter.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;

    /**
     * Selects the layout manager in onCreate: 0 gives a list, 1 a grid with spacing decoration,
     * and any other value falls back to a list.
     */
    private int layoutType = 1;

    protected RecyclerView recycler;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * Static so the ad state persists across instances of this activity.
	 */
	private static MivorioActivity.AdState adState = new MivorioActivity.AdState();    
	
	public Gallery142566() {
		super();
	}

    @Override
    protected final boolean checkAdState() {
        return adState.isActive(this, "none");
    }
    
    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean hasCustomBehavior() {
        return false;
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
      return getString(R.string.Gallery142566_activity_title);
	}
	
    @Override
    protected final void setActivityContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Observe changes in wallpaper, so that we can report success of setting
		// a photo as wallpaper.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registration here is paired with unregisterReceiver in onDestroy; removing either side
		// leaks the receiver or throws on unregister.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		// Load the index if none has been set yet.
		if (assetIndex == -1)
		{
			assetIndex = ConfigLoader.loadIndex(this);
		}
		initActivity();

		recycler = (RecyclerView) findViewById(R.id.recycler);

		if (recycler != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();

	        // The base width is a third of the shorter side; with a 1000x1600 display it is
	        // min(333, 533) = 333, and 1000 / 333 gives 3 columns.
	        columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	        columnCount = display.getWidth() / columnWidth;
	        // Rounds the column count up when the division left a remainder: 3 < 1000 / 333.0
	        // (about 3.003), so the count becomes 4 and the width below becomes 1000 / 4 = 250,
	        // filling the row with no gap.
	        if (columnCount < (double)display.getWidth() / columnWidth) {
	            columnCount++;
	        }
	            
            /*
			 * Adjust column size based on available width.
			 */
			columnWidth = display.getWidth() / columnCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recycler.setHasFixedSize(true);

            switch(layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The grid uses the computed column count, and each holder makes its thumbnail
                    // columnWidth square, so the columns exactly span the display width.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recycler.setLayoutManager(layoutManager);

			// Specify an adapter
            adapter = new PhotoAdapter(this, columnWidth, this);

            if(layoutType == 1) {
                // Spacing decoration is added only for the grid layout, not for the list fallback.
                recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recycler.setAdapter(adapter);
		}
		// Runs whether or not the recycler view was found in the layout.
		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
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

    @Override
	public final void reloadContentAd() {
		super.reloadContentAd();
		// Reloads the banner into the same container used by onCreate after the superclass reload.
		AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	
	/** 
	 * Defines the handler for the context menu. Behavior depends on the selection.
	 * 
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	// The item id carries the adapter position and the group id the action, as set by menu.add
    	// in ThumbnailHolder.onCreateContextMenu. Items with no position go to the superclass.
    	final int selectedPhotoPosition = item.getItemId();
    	if (selectedPhotoPosition == RecyclerView.NO_POSITION)
    	{
    		return super.onContextItemSelected(item);
    	}
    	
    	// Group 1 (wallpaper) and group 3 (share) match the groups added in onCreateContextMenu;
    	// group 2 is consumed without any action.
    	switch(item.getGroupId())
    	{
    		case 1:		// Wallpaper
			{
				if (wallpaperEnabled) {
                    // Both values are saved before any permission request, because
                    // onRequestPermissionsResult runs later and resumes with this stored position.
                    pendingRequestCode = SET_AS_WALLPAPER_REQUEST;
                    pendingPhotoPosition = selectedPhotoPosition;

                    // Check for the storage write permission
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, a dialog explains the request first; both
                        // buttons share one listener that requests the permission only for
                        // BUTTON_POSITIVE, so cancel just dismisses and leaves the pending values
                        // unused.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String positiveText = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery142566.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(positiveText)
                                    .setPositiveButton(android.R.string.ok, positiveClickListener)
                                    .setNegativeButton(android.R.string.cancel, positiveClickListener)
                                    .create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    SET_AS_WALLPAPER_REQUEST);
                        }
                    } else {
                        // Permission already granted, so the wallpaper is set at once with the
                        // saved position.
                        setPhotoAsWallpaper(pendingPhotoPosition);
                    }
				}
				break;
			}
			case 2:
			{
				break;
			}
			case 3:		// Share
			{
				if (shareEnabled) {
                    // A null intent means the photo has no path, and then nothing is started.
                    Intent intent = createShareIntent(selectedPhotoPosition);
                    if (intent != null) {
                        startActivity(intent);
                    }
				}
				break;
			}
    		default:
    		{
    			return super.onContextItemSelected(item);
    		}
    	}
    	
    	// Handled groups return true even when their feature flag is off, so the superclass never
    	// sees them.
    	return true;
    }

    /**
     * Builds an image/jpeg ACTION_SEND whose stream is a content URI under the app's file asset
     * provider followed by the asset path, wrapped in a chooser; returns null when sharing is off
     * or the path is empty.
     */
    private Intent createShareIntent(final int pos) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String assetPath = getPhotoPath(pos);
            if (assetPath != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev672710.app684831.provider.FileAssetProvider/" + assetPath));
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Request code that links the permission request in onContextItemSelected to its branch in
     * onRequestPermissionsResult.
     */
    private static final int SET_AS_WALLPAPER_REQUEST = 2;
    private int pendingRequestCode;
    private int pendingPhotoPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case SET_AS_WALLPAPER_REQUEST:
                // An empty result array, which Android delivers when the request is interrupted,
                // or a denial leaves the pending wallpaper action unperformed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(pendingPhotoPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private String getPhotoPath(final int pos) {
		// The position comes from the adapter, which reads a different array (photo_index_files),
		// so both arrays must list the photos in the same order; a position outside this array
		// throws, and an empty entry yields an empty path.
		String[] photoArray = getResources().getStringArray(R.array.Gallery142566_photo_files);
		if (!"".equals(photoArray[pos])) {
			String assetPath = "Gallery142566/gallery_684831_672710_142566/" + photoArray[pos];
            return assetPath;
        }
        return "";
	}
	
	private void setPhotoAsWallpaper(final int pos)
	{
		if (wallpaperEnabled) {
			// Before Gingerbread, and unless the fallback is disabled, the asset is streamed
			// directly into WallpaperManager; the flag is raised first so the resulting broadcast
			// triggers the success toast.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isDisabled()) {
				String assetPath = getPhotoPath(pos); 
				if (assetPath != "") {
					try {
						wallpaperInProgress = true;
						InputStream wallpaperIS = getResources().getAssets().open(assetPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(wallpaperIS);
						wallpaperIS.close();
					} catch (IOException e) {
						wallpaperInProgress = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				// Returns after the direct attempt, so the export and chooser path below runs only
				// on later versions or when the fallback is disabled.
				return;
			}
			
			if (wallpaperEnabled) {
                String assetPath = getPhotoPath(pos);
                if (assetPath != "") {
                    // Copies the asset to public storage and returns its file URI, which the media
                    // store lookup below needs as an absolute path.
                    Uri wallpaperUri = exportPhoto(pos, wallpaperEnabled);

                    Uri contentUri = null;
                    // Look up the exported file in the media store, or add it there
                    File f = new File(wallpaperUri.getPath());
                    String imagePath = f.getAbsolutePath();
                    Cursor c = getContentResolver().query(
                            Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID},
                            Media.DATA + "=? ",
                            new String[]{imagePath}, null);

                    // An existing media store row for the exported file is reused; otherwise a row
                    // is inserted only if the file exists, and if neither happens contentUri stays
                    // null and nothing is shown.
                    if (c != null && c.moveToFirst()) {
                        int id = c.getInt(c.getColumnIndex(Media._ID));
                        contentUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else if (f.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(Media.DATA, imagePath);

                        contentUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (c != null) {
                        c.close();
                    }

                    if (contentUri != null) {
                        try {

                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Grants the chosen app read and write access to the media store URI
                            // so it can open the image.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start as a separate task from this
                            // activity.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No activity handles the set-as intent
                            if (WallpaperFallback.isAvailable()) {
                                // Hands off to the fallback wallpaper flow when it is available;
                                // otherwise the asset is streamed directly as in the
                                // pre-Gingerbread branch.
                                WallpaperFallback.start(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            // Raised before setStream so WallpaperReceiver reports
                                            // success; cleared and a failure toast shown if the
                                            // asset cannot be read.
                                            wallpaperInProgress = true;
                                            InputStream wallpaperIS = getResources().getAssets().open(assetPath);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            wm.setStream(wallpaperIS);
                                            wallpaperIS.close();
                                        } catch (IOException e1) {
                                            wallpaperInProgress = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // Ignored
                                }
                            }
                        }
                    }
                }
            }
		}
	}
	
	/**
	 * Copies the photo at the given position from assets into a public pictures folder and returns
	 * a file URI for the copy, or null when the photo has no path. For wallpaper the base name
	 * becomes "wallpaper" and the extension is kept, so "photo7.png" is saved as "wallpaper.png";
	 * otherwise the original file name is kept.
	 */
	private Uri exportPhoto(final int photoPosition, final boolean forWallpaper) {
		Uri dataUri = null;
		String pathName = "";
		String fileName = "";
		String fileExtension = "";
		
		// Copy the photo file to external storage
		// and notify the OS that a new media item has been added.
		String assetPath = getPhotoPath(photoPosition);
		if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				fileName = assetUri.getLastPathSegment();
				fileExtension = fileName.substring(fileName.lastIndexOf("."));
				
				if (forWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
					else {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}
				
				File externalDir = null;
				// From Froyo on the platform's public Pictures directory is used; older builds
				// assemble the same path under external storage by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					externalDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Grim Reaper Wallpapers");
				}
				else {
					externalDir = new File(Environment.getExternalStorageDirectory() + File.separator +
							"Pictures" + File.separator + "Grim Reaper Wallpapers");
				}
				
				// The target folder is created if missing before a unique name is chosen inside
				// it.
				if (!externalDir.exists()) {
					externalDir.mkdirs();				
				}		
				pathName = externalDir.getAbsolutePath();
				if (pathName != null) {
					// A unique name keeps earlier exports from being overwritten.
					String uriString = uniqueFileUri(pathName, fileName, fileExtension);
					if (uriString != null) {
						dataUri = Uri.parse(uriString);
						
						File newFile = null;
						if (dataUri != null) {
							newFile = new File(dataUri.getPath());
						}
						if (newFile != null) {
							try {
								// AssetManager.openFd works only for assets stored uncompressed;
								// otherwise it throws IOException, which is printed and reported
								// here; a partial file is removed so that it is never offered.
								copyAsset(getResources().getAssets().openFd(assetPath), newFile);
								// The media scanner broadcast makes the new file visible to
								// gallery apps and to the media store query in
								// setPhotoAsWallpaper.
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dataUri);
								sendBroadcast(intent);
							}
							catch (IOException e) {
								e.printStackTrace();
								newFile.delete();
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}					
				}
			}
		}
		
		return dataUri;	
	}
	
	private static String uniqueFileUri(final String dirName, final String baseFileName, final String fileExtension) {
		String fileName = baseFileName + fileExtension;
		
		// Add an incremental number until a file with a unique filename is found.
		File f = new File(dirName, fileName);
        int i = 0; // Append starting from 1 (rather than 0), e.g., name-1.txt and not name-0.txt. Initial file is without a number.
        while(f.exists()) {
        	i++;
        	fileName = baseFileName + i + fileExtension;
        	f = new File(dirName, fileName);
        }
				
		return "file://" + dirName + File.separator + fileName;
	}
	
	/**
	 * Copies the descriptor's bytes into dst through an 8192-byte buffer; read and close errors
	 * are printed and rethrown so the caller can delete the partial file and report the failure.
	 */
	private static void copyAsset(AssetFileDescriptor afd,  File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));
			int len;
			// read returns -1 at end of stream; each pass writes only the len bytes actually read.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			// Both streams are closed in finally, on success or failure, input first and then
			// output, which flushes the buffered output.
			try{
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	// Opens the photo detail activity at the clicked position.
	@Override
	public final void onPhotoClicked(final int position) {
        // The detail activity is looked up by class name; if it cannot be found, intent stays null
        // and the tap does nothing.
        Intent intent = null;
        try {			
            Class<?> cls = Class.forName("com.mivorio.dev672710.app684831.Gallery142566_Content");
            intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing detail activity on the back stack instead of stacking
            // another copy, and the position tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
        } catch (ClassNotFoundException e) {
            // Detail activity not found; nothing to open
        }
        if (intent != null) {
            ScreenNavigator.navigate(this, intent);
        }
	}
	
	/**
	 * Inner, not static, so it can read and reset the activity's wallpaperInProgress flag when the
	 * system broadcasts a wallpaper change.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Check to see that we did start a wallpaper request
			if (wallpaperInProgress) {
				// Let the user know the wallpaper was set.
				// Failures were already reported when they happened.
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Reset so that later wallpaper changes made elsewhere do not repeat the toast.
				wallpaperInProgress = false;				
			}
		}
	}
	
	/**
	 * Static adapter whose item count is the length of the thumbnail name array; each bind builds
	 * an asset path from the name and asks the shared ImageCache for a drawable, passing a load
	 * task for the case where none is ready.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ThumbnailHolder> {
		/**
		 * Thumbnail file names, a separate array from photo_files, which getPhotoPath uses for
		 * full-size photos.
		 */
		int photoFilesArrayId = R.array.Gallery142566_photo_index_files;

        private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		String[] photoNames;
		Resources resources;
		private int columnWidth;
        private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int columnWidth, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
			// Retrieve the shared image cache
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoFilesArrayId);
			this.columnWidth = columnWidth;
            this.clickListener = clickListener;
		}

		@Override
        public final int getItemCount() {
            return photoNames.length;
        }

		@Override
        public final void onBindViewHolder(ThumbnailHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                String uri = "Gallery142566/gallery_684831_672710_142566/" + photoNames[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(holder.thumbnail, uri);
                // The tag records which uri the recycled view is waiting for; when the cache
                // returns a drawable at once it is shown directly and the tag is cleared.
                holder.thumbnail.setTag(uri);
                BitmapDrawable d = imageCache.loadDrawable(uri, task);
                if (d != null) {
                    holder.thumbnail.setImageDrawable(d);
                    holder.thumbnail.setTag(null);
                }
            }
        }


		@Override
        public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflated with attachToRoot false because the RecyclerView attaches item views
			// itself.
			View thumbnailLayout = inflater.inflate(R.layout.index_grid_entry, parent, false);

			// The column width is handed to each holder so every thumbnail is sized as a
			// columnWidth square.
			return new ThumbnailHolder(thumbnailLayout, columnWidth, clickListener);
		}
		
		/**
		 * Holds one grid cell: it forwards taps to the PhotoClickListener and builds the wallpaper
		 * and share context menu for its position.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
            private PhotoClickListener clickListener;

			public ThumbnailHolder(View itemView, int columnWidth, PhotoClickListener clickListener) {
				super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);

				// The context menu is registered only when at least one of its two actions is
				// enabled, so a long press offers nothing otherwise.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
	                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));		
				}
			}

            @Override
            public final void onClick(View itemView) {
                if (clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                    // adapter is updating; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClicked(position);
                }
            }

			@Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
											ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id and the group id selects the action (1
				// wallpaper, 3 share), which is how onContextItemSelected recovers both.
				int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}	
}
