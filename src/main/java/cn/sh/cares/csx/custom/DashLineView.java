/*
 * Draws a horizontal dashed line across the view at a height set by a rate between 0 and 1, with
 * an integer label right-aligned just below the line, all in one chosen color. Callers set the
 * rate and label with setRate, may set the color with setPaintColor, and then call startDraw,
 * which builds the paints and turns drawing on. Until then, onDraw paints nothing. onMeasure
 * stores the width and height that the drawing code uses to place the line and the label.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.cares.csx.R;

public class DashLineView extends View {
    private int markNumber;
    /**
     * Distance in pixels from the line down to the label's text baseline.
     */
    private float initY = 30;
    private float mRate = 0.5f;
    private Paint mPaint;
    private Paint mTextPaint;
    private int mPaintColor = Color.RED;
    private float paintWidth;
    /**
     * Label text size in pixels, loaded from a dimension resource in initData.
     */
    private float paintSize;
    private float height;
    private float width;
    private boolean isStart;

    private PathEffect effects;

    public DashLineView(Context context) {
        super(context);
        initData();
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * 设置当前进度百分比
     *
     * @param rate 百分比
     */
    public void setRate(float rate, int markNumber) {
        // Out-of-range rates are clamped: 1.4 becomes 1, putting the line at the top, and -0.2
        // becomes 0, putting it at the bottom. The label number is stored as given.
        this.markNumber = markNumber;
        mRate = rate;
        if (rate > 1) {
            mRate = 1;
        }
        if (rate < 0) {
            mRate = 0;
        }
    }

    /**
     * 设置当前画笔颜色
     *
     * @param paintColor 画笔颜色
     */
    public void setPaintColor(int paintColor) {
        // Only initTools reads this value, so a new color appears only after startDraw runs again.
        this.mPaintColor = paintColor;
    }

    /**
     * 手动调用开始绘制
     */
    public void startDraw() {
        // The view is not invalidated here, so the line appears on the next draw pass, which a
        // caller can trigger with invalidate().
        initTools();
        isStart = true;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        paintSize = getResources().getDimension(R.dimen.tv_max_min_size);
        paintWidth = 2;


    }

    /**
     * 初始化工具
     */
    private void initTools() {
        //虚线画笔
        mPaint = new Paint();
        mPaint.setColor(mPaintColor);//设置画笔颜色
        mPaint.setStrokeWidth(paintWidth);//设置画笔宽度
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);//抗边缘锯齿
        mPaint.setStyle(Paint.Style.STROKE);//描边

        //设置字体画笔
        mTextPaint = new Paint();
        mTextPaint.setColor(mPaintColor);//设置画笔颜色
        mTextPaint.setTextSize(paintSize);//设置字体大小
        mTextPaint.setStrokeCap(Paint.Cap.BUTT);
        mTextPaint.setAntiAlias(true);//抗边缘锯齿

        // Dash pattern of 10 px drawn then a 10 px gap, starting 1 px into the pattern.
        effects = new DashPathEffect(new float[]{10, 10}, 1);
        mPaint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skips drawing until startDraw has run, because before that both paints are still null.
        if (!isStart) {
            return;
        }

        //绘制当前百分比的线
        drawLine(canvas);

        drawText(canvas);


    }

    private void drawText(Canvas canvas) {
        float length = getTextLength(mTextPaint, markNumber + "");
        // The text starts at the width minus its measured width, so it ends at the right edge. Its
        // baseline is initY below the line: for example, height 200 and rate 0.25 put the line at
        // y 150 and the baseline at 180.
        canvas.drawText(markNumber + "",
                width - length,
                initY + (height - (height * mRate)),
                mTextPaint);
    }

    private void drawLine(Canvas canvas) {
        Path path = new Path();
        // The rate is measured up from the bottom, y = height - height * rate, so rate 0 is the
        // bottom edge and rate 1 is the top edge.
        path.moveTo(0, height - (height * mRate));
        path.lineTo(width, height - (height * mRate));
        canvas.drawPath(path, mPaint);
    }

    /**
     * 重写测量的宽度 高度
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes are kept in fields because onDraw places the line and the label from them.
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    /**
     * 测量宽度
     *
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        // Both branches return the spec size, so under wrap_content the view takes the whole size
        // its parent offers.
        if (specMode == MeasureSpec.EXACTLY) {
            //直接设置宽度
            result = specSize;
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * 测量高度
     *
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        if (specMode == MeasureSpec.EXACTLY) {
            //直接设置高度
            result = specSize;
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * 获取字符串的长度
     *
     * @param paint paint
     * @param str   测量字符串
     * @return 字符串的长度
     */
    private float getTextLength(Paint paint, String str) {
        float iRet = 0;
        // Returns 0 for null or empty text instead of measuring it.
        if (str != null && str.length() > 0) {
            iRet = paint.measureText(str);
        }
        return iRet;
    }

}
