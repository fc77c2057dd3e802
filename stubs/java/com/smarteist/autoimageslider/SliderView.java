// Stand-in for the image slider library (com.github.smarteist:autoimageslider), which is not served
// here: a pager over its adapter's pages that, while auto-cycling, turns to the next page every two
// seconds and back to the first after the last.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout implements Runnable {

    private static final long SCROLL_TIME_MS = 2000;

    private final ViewPager pager;
    private boolean autoCycle;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(this);
        postDelayed(this, SCROLL_TIME_MS);
    }

    public void stopAutoCycle() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
        }
        postDelayed(this, SCROLL_TIME_MS);
    }
}
