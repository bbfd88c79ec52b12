/*
 * A ViewPager subclass with only the constructor that layout inflation calls, so it is created
 * from XML; it adds no behavior of its own.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager declared in layouts whose pages are added and removed while it is shown.
 */
public class DynamicViewPager extends ViewPager {

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
