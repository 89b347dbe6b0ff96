/*
 * A content provider that serves files from the app's assets by URI path and reports every file as
 * a JPEG image. query returns one metadata row with name, optional size, MIME type and data.
 * openAssetFile and openTypedAssetFile open the asset as a descriptor or throw
 * FileNotFoundException with a localized message. The asset manager is fetched once in onCreate
 * and shared by these methods, while insert, delete and update change nothing and openFile returns
 * null.
 */
package com.mivorio.dev672710.app684831;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {

        // Dropping the leading slash makes the path relative to the assets root; for example,
        // "/img/a.jpg" becomes "img/a.jpg".
        String path = uri.getPath().substring(1);
        long length = 0;
        AssetFileDescriptor afd = null;

        try {
            // Only the length is needed, so the descriptor is closed at once; any failure to open
            // leaves the length at 0.
            if (path != null && (afd = assetManager.openFd(path)) != null) {
                length = afd.getLength();
                try {
                    afd.close();
                } catch (IOException e) {
                    // not necessary
                }
            }
        } catch (IOException e) {
            length = 0;
        }

        // A length of 0, whether the asset is missing, unopenable or empty, drops the SIZE column,
        // so clients see no size rather than zero.
        String[] columnNames = length == 0 ? new String[] {             
            OpenableColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATA,
        } : new String[] {             
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATA,
        };
        


        final MatrixCursor cursor = new MatrixCursor(columnNames);

        if (length == 0) {
            // DATA repeats the last path segment, the same value as the display name, rather than
            // a file path.
            final Object[] rowData = new Object[] {               
                uri.getLastPathSegment(),              
                "image/jpeg",
                uri.getLastPathSegment(),
            };
            cursor.addRow(rowData);

        } else {
            final Object[] rowData = new Object[] {               
                uri.getLastPathSegment(),
               length,              
                "image/jpeg",
                uri.getLastPathSegment(),
            };
            cursor.addRow(rowData);
        }

        return cursor ;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

     @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // An IOException from openFd is swallowed and falls through to the FileNotFoundException
        // below.
        String path = uri.getPath().substring(1);

        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                // not necessary
            }
        }

        throw new FileNotFoundException(createFileNotFoundMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri,
                                                  final String mimeTypeFilter,
                                                  final Bundle opts) throws FileNotFoundException {

        // The mime type filter and options are not consulted; this opens the asset exactly as
        // openAssetFile does.
        String path = uri.getPath().substring(1);

        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                // not necessary
            }
        }

        throw new FileNotFoundException(createFileNotFoundMessage(uri));
    }

    /**
     * Builds the message from the application-wide instance's string resource with the URI
     * inserted, so it does not depend on this provider's context.
     */
    private static String createFileNotFoundMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(
            R.string.unable_to_open_file,
            uri
        );
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
