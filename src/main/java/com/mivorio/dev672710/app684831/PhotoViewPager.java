/*
 * A ViewPager with only a package-visible activeView field added; both constructors pass straight
 * to ViewPager, so it can be built in code or inflated from XML.
 */
package com.mivorio.dev672710.app684831;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The view being handled on the shown page; cleared when another page is selected.
     */
    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
