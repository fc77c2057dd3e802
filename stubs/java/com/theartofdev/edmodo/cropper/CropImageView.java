// Stand-in for CropImageView of the Android Image Cropper library (com.theartofdev.edmodo:
// android-image-cropper, not served). It shows the image with its crop window, rotates the image
// and crops it for real; the window starts 10% inside each edge, as the library's does, and is
// moved by setCropRect (there is no touch handle).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint windowPaint = new Paint();
    private Bitmap bitmap;
    private Rect cropRect;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4);
        windowPaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect = bitmap == null ? null : new Rect(bitmap.getWidth() / 10, bitmap.getHeight() / 10,
                bitmap.getWidth() * 9 / 10, bitmap.getHeight() * 9 / 10);
        super.setImageBitmap(bitmap);
    }

    /** The crop window in the image's pixels. */
    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    /** Moves the crop window, kept inside the image. */
    public void setCropRect(Rect rect) {
        if (bitmap != null && rect != null) {
            Rect inside = new Rect(rect);
            if (inside.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                cropRect = inside;
                invalidate();
            }
        }
    }

    /** Turns the image by the degrees given (clockwise); the crop window starts afresh. */
    public void rotateImage(int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    /** The part of the (rotated) image inside the crop window, or null without an image. */
    public Bitmap getCroppedImage() {
        return bitmap == null ? null
                : Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null) {
            RectF window = new RectF(cropRect);
            getImageMatrix().mapRect(window);
            window.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(window, windowPaint);
        }
    }
}
