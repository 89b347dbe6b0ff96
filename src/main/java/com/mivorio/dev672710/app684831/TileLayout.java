/*
 * Reads two resource values for dashboard tiles: whether the column count adapts, and the default
 * tile width in whole pixels for the current configuration.
 */
package com.mivorio.dev672710.app684831;

import android.content.Context;

/**
 * The dashboard's tile settings, read from resources.
 */
final class TileLayout {
    private TileLayout() {
    }

    static boolean useAutoColumns(Context context) {
        return context.getResources().getBoolean(R.bool.tile_auto_columns);
    }

    static int getDefaultTileWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.tile_default_width);
    }
}
