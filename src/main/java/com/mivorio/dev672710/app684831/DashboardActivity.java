/*
 * A base activity for dashboard screens. On creation it either hides the action bar's up button
 * for the root screen or looks up this subclass's position in the dashboard activity names. It
 * attaches an ad banner when the subclass enables ads and adds a share action to the options menu.
 * Menu selections go first to the share intent, then to ConfigLoader, then to the superclass.
 * Subclasses decide rootness and ads through the two abstract methods.
 */
package com.mivorio.dev672710.app684831;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

	/**
	 * A value of -1 means not yet looked up, and it stays -1 when no name matches.
	 */
	int dashboardIndex = -1;
	private ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.isRootScreen()) {
		    ActionBar bar = this.getSupportActionBar();
		    if (bar != null) {
		        bar.setDisplayHomeAsUpEnabled(false);
		    }
		} else {
            // Entries must be class names relative to the application package; for example, a
            // class named as the package plus ".Foo" matches the entry "Foo".
            if (dashboardIndex == -1) {
                String[] items = getDashboardActivityNames();
                String className = getClass().getName();
                String pkgName = getPackageName() + ".";
                int index = -1;
                
                for (int i = 0, l = items.length; i < l; i++) {
                    if (className.equals(pkgName + items[i])) {
                        index = i;
                        break;
                    }
                }
                dashboardIndex = index;
            }
		}
		
		if (isAdEnabled()) {
            AdBanner.attach(this, (LinearLayout)findViewById(R.id.contentAdLayout));
		}
		
		// This call runs whether or not a banner was attached above.
		AdBanner.onActivityCreated();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }        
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = this.getMenuInflater();
        
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        
        // The share item is added after the inflated menu and is always shown as an action. It
        // uses the id that onOptionsItemSelected checks first.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

	    return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;

        if (item.getItemId() == R.id.share) {
            intent = FeatureFlags.createShareIntent(this);
            startActivity(intent);
            return true;
        }


        // ConfigLoader gets any item other than share; if it returns true, the superclass never
        // sees the item.
        if (ConfigLoader.handleOptionsItem(this, item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
	protected abstract boolean isRootScreen();
	protected abstract boolean isAdEnabled();
}
