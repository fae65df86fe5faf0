package com.garvafen.soz.Components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager that content_main names as main_wP.
 */
public class ViewPager47 extends ViewPager {

    public ViewPager47(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
