/*
 * Shows one dot for each page of a ViewPager and marks the dot of the current page as selected.
 * setViewPager builds the dots from the adapter's count and then listens for page changes.
 */
package com.cyletia.galaxyfolds20launcher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyletia.galaxyfolds20launcher.R;

/**
 * One dot a page of a ViewPager; the dot of the current page is selected.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        // Clears any earlier dots so that a second call does not leave extra ones.
        removeAllViews();
        // Eight density-independent pixels in pixels: at density 2.0 each dot is 16 px square,
        // with 8 px of margin on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // The count is read only once, so a page added later gets no dot until setViewPager runs
        // again.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        pager.addOnPageChangeListener(this);
        // Marks the starting page at once, because the listener only fires on later changes.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
