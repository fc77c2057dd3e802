/*
 * Wraps an AnimatedImage as a DrawableResource: it reports its byte size from the image, prepares
 * the first frame for drawing on initialize, and stops and then disposes the image on recycle.
 */
package app.core;

public class AnimatedDrawableWrapper extends DrawableResource implements Recyclable {
    public AnimatedDrawableWrapper(AnimatedImage drawable) {
        super(drawable);
    }

    @Override
    public Class getDrawableClass() {
        return AnimatedImage.class;
    }

    @Override
    public int getSize() {
        // The casts hold because the only constructor takes an AnimatedImage.
        return ((AnimatedImage) this.drawable).getSizeInBytes();
    }

    @Override
    public void initialize() {
        ((AnimatedImage) this.drawable).getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        ((AnimatedImage) this.drawable).stop();
        ((AnimatedImage) this.drawable).dispose();
    }
}
