package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for com.shizhefei.view.largeimage.LargeImageView (not served by a registry): shows a
 * large image fitted to the view's width, decoded at a reduced sample size, and scrolls it
 * vertically when dragged.
 */
public class LargeImageView extends View {
    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    private final Rect dst = new Rect();
    private float lastY = -1;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the drawable resource resId (a bitmap image). */
    public void setImage(int resId) {
        // Decodes the whole image at once. The sample size doubles only while the halved width
        // still reaches the screen width, and the image is never zoomed. The real LargeImageView
        // decodes just the visible regions in tiles and supports zooming.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (maxWidth > 0 && bounds.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        setImage(BitmapFactory.decodeResource(getResources(), resId, options));
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageWidth = bitmap == null ? 0 : bitmap.getWidth();
        imageHeight = bitmap == null ? 0 : bitmap.getHeight();
        scrollTo(0, 0);
        invalidate();
    }

    public boolean hasLoad() {
        return bitmap != null;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /** Height of the image when drawn across the view's width. */
    private int scaledHeight() {
        return imageWidth == 0 ? 0 : (int) ((long) imageHeight * getWidth() / imageWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        dst.set(0, 0, getWidth(), scaledHeight());
        canvas.drawBitmap(bitmap, null, dst, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, scaledHeight() - getHeight());
                int y = (int) (getScrollY() + lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(max, y)));
                lastY = event.getY();
                return true;
            default:
                lastY = -1;
                return super.onTouchEvent(event);
        }
    }
}
