package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable), whose native decoder
 * can't be loaded under Robolectric. It shows the image given by android:src or
 * setImageResource as a plain ImageView does (a GIF shows its first frame).
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
