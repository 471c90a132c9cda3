/*
 * A ViewPager that adds nothing of its own; it defines only the constructor used for inflation
 * from XML.
 */
package kzads.com.ads.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The market dialog's pager of featured ads.
 */
public class CusViewPager extends ViewPager {

    public CusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
