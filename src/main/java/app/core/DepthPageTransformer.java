package app.core;

import android.view.View;

public class DepthPageTransformer implements com.smarteist.autoimageslider.aux.COn {

    @Override
    public void transformPage(View view, float position) {

        // Cancels the pager's horizontal offset, so all pages sit stacked in the same place.
        view.setTranslationX(-position * view.getWidth());
        // A large camera distance softens the perspective of the X rotation.
        view.setCameraDistance(20000.0f);

        // Only pages within half a page of the centre are visible, because all pages overlap.
        if (position < 0.5D && position > -0.5D) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        if (position < -1.0F) {
            // For pages that are completely off-screen.
            view.setAlpha(0.0F);
        } else if (position <= 0.0F) {
            // For pages that are to the left of the current position.
            view.setAlpha(1.0F);
            view.setScaleX(Math.max(0.4f, 1.0f - Math.abs(position)));
            view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
            // E.g. position -0.5 gives rotation 1620 degrees, scale 0.5 and translationY -500.
            // Scale never drops below 0.4.
            view.setRotationX((1.0f - Math.abs(position) + 1.0f) * 1080);
            view.setTranslationY(Math.abs(position) * -1000f);

        } else if (position <= 1.0F) {
            // For pages that are to the right of the current position.
            view.setAlpha(1.0F);
            view.setScaleX(Math.max(0.4f, 1.0f - Math.abs(position)));
            view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
            // Mirrors the left-hand case, with the rotation in the opposite direction.
            view.setRotationX((1.0f - Math.abs(position) + 1.0f) * -1080);
            view.setTranslationY(Math.abs(position) * -1000f);
        } else {
            // For pages that are completely off-screen.
            view.setAlpha(0.0F);
        }
    }
}
