/*
 * A ViewPager for the app drawer that reports an impression for each entry on whichever page
 * becomes selected. The drawer's open and close callbacks drive it. The first open with at least
 * one page and no stored "has peeked" flag starts a one-time automatic peek: the pager advances
 * one page every 800 ms, then jumps back to page 0 and plays a hint on the page indicator. Any
 * other open only reports page 0 as selected. Closing resets the impression tracker and cancels a
 * pending peek, and a touch also cancels the peek unless a peek step has already moved the pager.
 */
package com.android.launcher3.allapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.view.InkPageIndicator;

import java.util.List;

import app.core.AppEntry;
import app.core.ContentTracker;

@SuppressLint("ClickableViewAccessibility")
public class AppCpasViewPager extends ViewPager implements AllAppsTransitionController.AppDrawerListener {
    /**
     * Set once the peek has moved at least one page and cleared when it returns to page 0, so
     * touches in between do not cancel it.
     */
    private boolean mIsAnimating;
    private boolean mDrawerOpen;
    private final Runnable mPeekRunnable = () -> peekNextPage();
    private InkPageIndicator mPageIndicator;

    private final ContentTracker mImpressionTracker;
    /**
     * Runs for user swipes, for peek steps that change the page, and when invoked directly for
     * page 0 on drawer open.
     */
    private final OnPageChangeListener mPageChangeListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            final AllAppsAppCpasPagerAdapter adapter = (AllAppsAppCpasPagerAdapter) getAdapter();
            if (adapter != null) {
                final List<AppEntry> page = adapter.getPage(position);
                if (page != null && page.size() > 0) { //has sponsored apps in current page
                    for (int i = 0; i < page.size(); i++) {//track impression of every sponsored app in current page
                        // The sequence id combines page and slot, e.g. page 2, slot 3 gives 2 * 10
                        // + 3 = 23.
                        mImpressionTracker.trackImpression(page.get(i).icon.getPixel(),
                                position * 10 + i /*seqId global across pages*/);
                    }
                }
            }
        }
    };

    public AppCpasViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mImpressionTracker = new ContentTracker(context, "app_drawer");

        addOnPageChangeListener(mPageChangeListener);
    }

    private void cancelPeek() {
        removeCallbacks(mPeekRunnable);
    }

    private void peekNextPage() {
        final int currentItem = getCurrentItem();
        // This runnable reposts itself every 800 ms, moving one page per run until the last page.
        if (currentItem < (getAdapter().getCount() - 1)) {
            postDelayed(mPeekRunnable, 800);
            final int nextPage = currentItem + 1;
            setCurrentItem(nextPage);
            mIsAnimating = true;
        } else if (currentItem == (getAdapter().getCount() - 1)) { //Back to first page from last page
            // After the last page the pager returns to page 0 and schedules nothing further, so
            // the peek runs once through.
            setCurrentItem(0);
            mIsAnimating = false;
            // Requires setPageIndicator to have been called before the peek reaches the last page.
            mPageIndicator.postDelayed(() -> mPageIndicator.playHint(), 800);
        }
    }

    private void setHasPeekedNextPage() {
        Settings.getInstance(getContext()).putBoolean("launcher.has_peeked_sponsored_apps", true);
    }

    private boolean shouldPeekNextPage() {
        return !Settings.getInstance(getContext()).getBoolean("launcher.has_peeked_sponsored_apps",
                false);
    }

    @Override
    public void onDrawerClosed() {
        // The flag makes repeated close callbacks do nothing after the first.
        if (mDrawerOpen) {
            mDrawerOpen = false;
            mImpressionTracker.reset();
            cancelPeek();
        }
    }

    @Override
    public void onDrawerOpened() {
        if (!mDrawerOpen) {
            mDrawerOpen = true;
            // Needs a non-null adapter with pages, because peekNextPage reads
            // getAdapter().getCount() without a null check.
            if (getAdapter() != null && getAdapter().getCount() > 0 && shouldPeekNextPage()) {
                postDelayed(mPeekRunnable, 800);
                // The flag is stored as soon as the peek is scheduled, so closing the drawer
                // before the first step still counts as having peeked.
                setHasPeekedNextPage();
            } else {
                // Without a peek nothing changes the page, so page 0's impressions are reported
                // directly here.
                mPageChangeListener.onPageSelected(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once a peek step has moved the pager, touches pass through without stopping it until it
        // returns to page 0.
        if (!mIsAnimating) cancelPeek();
        return super.onTouchEvent(ev);
    }

    public void setPageIndicator(InkPageIndicator pageIndicator) {
        mPageIndicator = pageIndicator;
    }
}
