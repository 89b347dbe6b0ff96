/*
 * Builds a dashboard screen from a list of class names. onCreate sets the dashboard layout, a
 * ColumnGridLayoutManager created with two columns, and a TileAdapter over
 * getDashboardActivityNames. Each bound tile is labelled from the manifest and remembers its name;
 * a click turns that name into a component under the app package and starts it. getScreen is the
 * one place names become components, so the label lookup and the click resolve the same class.
 */
package com.mivorio.dev672710.app684831;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A dashboard: one tile for each of its screens, in a grid that fits its columns to its width.
 * Tapping a tile starts that screen.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {
    private static final int DEFAULT_COLUMNS = 2;

    protected RecyclerView recycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_main);

        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new ColumnGridLayoutManager(this, DEFAULT_COLUMNS));
        recycler.setAdapter(new TileAdapter(getDashboardActivityNames()));
    }

    /**
     * The dashboard's screens, as class names under the app's package.
     */
    protected String[] getDashboardActivityNames() {
        // Subclasses may override this to show another list; the names must be relative to the
        // package, since getScreen prefixes it.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private ComponentName getScreen(String name) {
        // Example: package com.x and name "Foo" give the component com.x.Foo in this app.
        return new ComponentName(this, getPackageName() + "." + name);
    }

    private final class TileAdapter extends RecyclerView.Adapter<TileHolder> {
        private final String[] names;

        TileAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Tiles are built in code rather than inflated; their only sizing is a minimum height
            // from tile_height.
            TextView tile = new TextView(parent.getContext());
            tile.setGravity(Gravity.CENTER);
            tile.setMinHeight(tile.getResources().getDimensionPixelSize(R.dimen.tile_height));
            return new TileHolder(tile);
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            // A tile is labelled with its screen's title from the manifest.
            PackageManager pm = getPackageManager();
            // The raw name is set first, so a failed lookup still leaves a label.
            CharSequence title = names[position];
            try {
                // Flags 0 asks for no extra metadata; loadLabel falls back to the application's
                // label when the activity has none of its own.
                title = pm.getActivityInfo(getScreen(names[position]), 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // Not in the manifest: the class name stands as the label.
            }
            holder.tile.setText(title);
            // Holders are reused for other positions, so the name is rebound each time and the
            // click starts the screen last bound here.
            holder.name = names[position];
        }
    }

    private final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tile;
        /**
         * Null until the first bind.
         */
        String name;

        TileHolder(TextView tile) {
            super(tile);
            this.tile = tile;
            tile.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // An explicit intent built only from the component, with no extras.
            startActivity(new Intent().setComponent(getScreen(name)));
        }
    }
}
