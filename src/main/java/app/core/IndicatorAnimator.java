/*
 * Drives a page indicator's dot with an AnimatorSet. buildAnimation records position, count,
 * radius and direction, sets the dot's start, end and width, and adds two segment animators plus
 * two width animators that shrink the dot and then regrow it. setProgress then scrubs each child
 * to a fraction of the duration instead of letting the set run over time. The width animators
 * write into the shared IndicatorState and push it to the listener.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class IndicatorAnimator extends BaseIndicator {

    /**
     * One state object is shared by all the animators and handed to the listener on each width
     * update, so the listener always receives this same mutated instance.
     */
    private IndicatorState indicatorState = new IndicatorState();

    public IndicatorAnimator(IndicatorProvider.IndicatorListener listener) {
        super(listener);
    }

    /**
     * Builds a width animator that eases in and out between the given widths; on every frame it
     * writes the width and notifies the listener.
     */
    private ValueAnimator createAnimator(int startP, int endP, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(startP, endP);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onAnimatedValueUpdate(animation);
            }
        });
        return animator;
    }

    private void onAnimatedValueUpdate(ValueAnimator animation) {
        // The cast holds because the animator is created with ofInt.
        indicatorState.setWidth((Integer) animation.getAnimatedValue());
        if (listener != null) {
            listener.onIndicatorStateChanged(indicatorState);
        }
    }

    @Override
    public BaseIndicator buildAnimation(int position, int count, int radius, boolean swipeLeft) {
        // Rebuilds only when shouldUpdate allows; otherwise the existing set and the stored fields
        // are kept.
        if (shouldUpdate(position, count, radius, swipeLeft)) {
            animatorSet = createAnimatorSet();
            this.position = position;
            this.count = count;
            this.radius = radius;
            this.reversed = swipeLeft;
            // The diameter is the full width; e.g. radius 10 at position 50 gives width 20, start
            // 40 and end 60.
            int diameter = radius * 2;
            startPos = position - radius;
            endPos = position + radius;

            indicatorState.setStart(startPos);
            indicatorState.setEnd(endPos);
            indicatorState.setWidth(diameter);

            AnimationBounds animationBounds = getAnimationBounds(swipeLeft);
            long duration = this.duration;

            // With a duration of 1000 ms, the first segment runs from 0 to 800 ms and the second
            // from 200 to 1000 ms, so the two overlap by 600 ms.
            ValueAnimator first = createSegmentAnimator(animationBounds.firstStart, animationBounds.firstEnd, (long) (duration * 0.8),
                    false, indicatorState);
            ValueAnimator second = createSegmentAnimator(animationBounds.secondStart, animationBounds.secondEnd, (long) (duration * 0.8),
                    true, indicatorState);
            second.setStartDelay((long) (duration * 0.2));
            // Width goes from diameter down to radius and back, so at mid-progress it is half size.
            ValueAnimator third = createAnimator(diameter, radius, (long) (duration * 0.5));
            ValueAnimator forth = createAnimator(radius, diameter, (long) (duration * 0.5));
            forth.setStartDelay((long) (duration * 0.5));
            ((AnimatorSet) animatorSet).playTogether(first, second, third, forth);
        }

        return this;
    }

    @Override
    public IndicatorAnimator setDuration(long duration) {
        // Overridden only to narrow the return type for chaining.
        super.setDuration(duration);
        return this;
    }

    @Override
    public IndicatorAnimator setProgress(float progress) {
        if (animatorSet != null) {
            // Each child gets playTime minus its start delay, clamped to its own duration. For
            // example, duration 1000 at progress 0.3 gives 300: the first segment 300, the second
            // 100, the shrink 300, and the regrow 0 after clamping from -200.
            long playTime = (long) (progress * duration);
            int animatorsSize = ((AnimatorSet) animatorSet).getChildAnimations().size();
            for (int i = 0; i < animatorsSize; i++) {
                ValueAnimator animator = (ValueAnimator) ((AnimatorSet) animatorSet).getChildAnimations().get(i);

                long currentPlayTime = playTime - animator.getStartDelay();
                long totalDuration = animator.getDuration();

                if (currentPlayTime > totalDuration) {
                    currentPlayTime = totalDuration;
                } else if (currentPlayTime < 0) {
                    currentPlayTime = 0;
                }

                // The last child is skipped while its clamped time is 0, so an animator still
                // inside its delay does not apply its start value over the values the others just
                // wrote.
                if (i != animatorsSize - 1 || currentPlayTime > 0) {
                    if (animator.getValues() != null && animator.getValues().length > 0) {
                        animator.setCurrentPlayTime(currentPlayTime);
                    }
                }
            }
        }
        return this;
    }
}
