/*
 * Draws a vertical strip of index letters and reports which one a finger is over. onDraw splits
 * the view height into equal slots, one per LETTERS entry, and onTouchEvent maps a touch's y
 * position back to the same slot. choose remembers the last reported slot, so the listener fires
 * once per change rather than on every move.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：按下或滑到某个字母时回调 onTouchingLetterChanged
 */
public class AlphaListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Slot i in both drawing and touch mapping comes from this array's order, so inserting an
     * entry shifts every slot after it.
     */
    public static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the slot last reported, or -1 while no finger is down.
     */
    private int choose = -1;

    public AlphaListView(Context context) {
        this(context, null);
    }

    public AlphaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0) {
            return;
        }
        float single = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter's baseline sits at 80% of its slot, so the text roughly fills the slot
            // from the top.
            canvas.drawText(LETTERS[i], getWidth() / 2f, single * i + single * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resetting lets the next press report its letter again, even if it lands on the same
            // one.
            choose = -1;
            return true;
        }
        // Example: height 560 and y 100 give 100/560*28 = 5, which is "E"; touches above or below
        // the view give values outside 0..27, which the next line clamps.
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }
}
