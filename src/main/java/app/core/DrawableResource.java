/*
 * Holds a non-null Drawable and hands out fresh copies built from its constant state where one
 * exists. On initialize it prepares bitmap-backed or animated drawables for drawing.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableResource implements Supplier, Recyclable {
    protected final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = (Drawable) Checks.checkNotNull(drawable);
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Without a constant state, the held instance itself is returned, so every caller shares
        // that one drawable.
        if (constantState == null) {
            return drawable;
        }
        return constantState.newDrawable();
    }

    @Override
    public void initialize() {
        // Drawables of any other type get no preparation.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof AnimatedImage) {
            ((AnimatedImage) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
