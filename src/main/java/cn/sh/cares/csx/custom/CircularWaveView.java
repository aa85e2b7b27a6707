/*
 * Draws a circle outline with two filled, mirrored cosine waves inside its lower part, scrolling
 * sideways in a loop. Sizes, paints and paths are rebuilt in init on each onMeasure, so
 * setPaintColor must be called before the view is measured. onDraw paints the circle and both
 * paths, then posts NextFrameAction 4 ms later. That runnable rebuilds the paths at the next phase
 * and calls invalidate, which brings onDraw back.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularWaveView extends View {

    Paint paint;
    Paint paint2;
    Paint paint3;
    Path path;
    Path path1;
    int width, height;      // 控件宽度,高度
    double startTime;       // 动画开始的时间
    private int waveColor;          // 波浪的颜色
    private int lineColor;          // 圆线的颜色
    private int waveLineColor;      // 波浪分割线的颜色
    int waveRange;          // 波浪的总范围
    int waveAmplitude;      // 波浪的幅度
    int highLevel;          // 波浪的高度, 高度越大,则波浪的位置越偏下
    NextFrameAction nextFrameAction;  // 动画
    RectF rectF;            // 外圆的矩形
    /**
     * Phase offset in pixels, advanced by 5 each frame.
     */
    int w = 0;

    public CircularWaveView(Context context) {
        super(context);
    }

    public CircularWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化
    private void init() {

        nextFrameAction = new NextFrameAction();
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        waveRange = width;
        rectF = new RectF(5, 5, width - 5, height - 5);
        paint = new Paint();
        paint2 = new Paint();
        paint3 = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(waveColor);

        paint3.setAntiAlias(true);
        paint3.setColor(waveLineColor);

        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(5);
        paint2.setColor(lineColor);

        path = new Path();
        path1 = new Path();

        startTime = System.currentTimeMillis();

        waveAmplitude = 20;
        // The wave centre line sits 20 pixels below the middle of the view.
        highLevel = (int) (height * 0.5 + waveAmplitude);
    }

    public void setPaintColor(int lineColor, int waveColor, int waveLineColor) {
        this.lineColor = lineColor;
        this.waveColor = waveColor;
        this.waveLineColor = waveLineColor;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画外圆
        canvas.drawCircle(width / 2, height / 2, width / 2 - 4, paint2);
        canvas.drawPath(path, paint);
        canvas.drawPath(path1, paint3);

        // 4ms后更新下一帧
        postDelayed(nextFrameAction, 4);
    }

    protected class NextFrameAction implements Runnable {

        @Override
        public void run() {
            path.reset();
            path1.reset();

            // Angles run clockwise from 3 o'clock, so 17.5 to 162.5 degrees traces the lower part
            // of the oval. The wave is joined onto that arc, and close() returns to the arc start.
            path.addArc(rectF, 17.5f, 145);
            path1.addArc(rectF, 17.5f, 145);

            w = w + 5;
            // (width - 5) * 2 is one full cosine period in w, so resetting w there causes no jump.
            if (w >= (width - 5) * 2) {
                w = 0;
            }

            //画出Path//
            for (int i = 5; i < width - 5; i++) {

                path.lineTo(i, (float) (highLevel + waveAmplitude * Math.cos(((float) (w + i) / (width - 5)) * Math.PI)));
                // The opposite sign makes path1 the mirror image of path about highLevel.
                path1.lineTo(i, (float) (highLevel - waveAmplitude * Math.cos(((float) (w + i) / (width - 5)) * Math.PI)));
            }

            path.close();
            path1.close();

            // 刷新
            invalidate();
        }
    }
}
