/*
 * Draws an animated area line chart of one or two integer series against string x labels, with a
 * baseline axis, a dashed warning line and, when enabled, four dashed threshold lines with their
 * values. Callers configure it through the setters (data, width, y maximum, colors, fill
 * gradients, marker bitmaps) and then call drawLine(). drawLine() sizes everything in initView()
 * and starts a worker thread that appends short Line segments for the first series, calling
 * postInvalidate() after each one. When that thread finishes it sets isMoveIn and messages the
 * handler, which starts the same animation for the second series. onDraw() renders the growing
 * segment lists while a series animates, then switches to full paths with bitmap markers computed
 * straight from yDatasList; in dotted mode each series turns dashed after the index derived from
 * the current time.
 */
package cn.sh.cares.csx.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.SystemDate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

/**
 * Coordinates come from the width passed to setWidth and the height read from a dimension
 * resource, not from the measured view size. setWidth must therefore be called before drawLine, or
 * every x position collapses toward zero.
 */
public class LineChartView extends View {

    /**
     * X labels, indexed with the same positions as the y series by drawXText and the touch lookup.
     */
    private List<String> xDatas;
    /**
     * Animated sub-segments of the second series. The list is copy-on-write because the worker
     * thread appends while onDraw iterates on the UI thread.
     */
    private List<Line> lineChartsOut = new CopyOnWriteArrayList<>();
    /**
     * Animated sub-segments of the first series, filled by the tag 1 worker thread and read by
     * onDraw until isMoveIn becomes true.
     */
    private List<Line> lineChartsIn = new CopyOnWriteArrayList<>();
    private List<Line> lines = new ArrayList<>();
    private List<Line> nowlines = new ArrayList<>();
    /**
     * Index 0 is the first (in) series and index 1 the optional second (out) series. onDraw
     * refuses to draw when there is no series, when the first is empty or when it has more than 24
     * values.
     */
    private List<List<Integer>> yDatasList = new ArrayList<>();
    private Point moveInPoint;
    private Point moveOutPoint;
    private Paint dashPaint;
    private Paint xPaint;
    private Paint pointPaint;
    private Paint linePaintOut;
    private Paint tipsInText;
    private Paint tipsOutText;
    private Paint xTextNowPaint;
    private Paint xTextPaint;
    private Paint xTextMaxPaint;
    private Paint tipsBoxPaint;
    private Paint tipsBoxTextPaint;
    private Paint mRedPaint;
    private Paint mBluePaint;
    private Paint mRedText;
    private Paint mBlueText;


    /**
     * Value of the dashed warning line, in data units converted to pixels with spacY.
     */
    private int warning;
    /**
     * Data value mapped to three quarters of height; it is the divisor of spacY and the basis of
     * the y label step in getY, so it must be non-zero before drawLine.
     */
    private int maxYAxle;

    private Paint dashLinePaint;
    private Paint mYellowPaint;
    private Paint mOrangePaint;
    private Paint mOrangeText;
    private Paint mYellowText;
    private Bitmap arr;
    private Bitmap dep;
    /**
     * When true, onDraw also draws the four threshold lines and their values.
     */
    private boolean isThreshold;
    private float orangeNum;
    private float yellowNum;
    private float redNum;
    private float blueNum;
    private int dashPaintColor = 0;
    private Paint tipsBoxOutPaint;
    private boolean isTouch;
    private PointData moveData;
    private String inText;
    private String outText;
    private float xInit;
    private float yInit;
    /**
     * Horizontal pixels between consecutive data points: width minus both xInit margins, divided
     * by the size of the first series.
     */
    private float spacX = 0;
    /**
     * Pixels per data unit on the y axis; larger values are drawn higher, at smaller y.
     */
    private double spacY = 0;
    /**
     * Pixel spacing between drawn x labels.
     */
    private float axleX = 10.9f;
    /**
     * Number of x labels drawn; half the label count once there are 14 or more labels.
     */
    private int labelX = 0;
    private int labelY = 5;
    private int[] yTexts;
    private List<Integer> maxPointPosition = new ArrayList<>();
    /**
     * 图片半径
     */
    private float circleMargin;

    /**
     * 横坐标的边距
     */
    private float xMarginLeft;
    private PathEffect effects;
    private int nowDateIn;
    private int nowDateOut;
    /**
     * Volatile because worker threads set these flags while onDraw and onTouchEvent read them on
     * the UI thread. Once a flag is true, that series is drawn by drawMovePath instead of from its
     * animated segments.
     */
    private volatile boolean isMoveIn = false;
    private volatile boolean isMoveOut = false;
    private boolean isDrawPointOut = false;
    private boolean isDrawPointIn = false;
    private boolean isDrawLineOk = false;
    private boolean isNowDay = true;
    /**
     * 纵坐标的边距
     */
    private float yLineMarginLeft;
    private int yTextSize;
    private int xTextSize;
    private float mDp;
    private int paintSize;
    /**
     * 点的颜色，线的颜色
     */
    private int pointPaintColor, linePaintInColor, linePaintOutColor;
    /**
     * 横坐标的颜色,坐标系的颜色
     */
    private int xPaintColor, xTextPaintColor,xTextMaxPaintColor,xTextNowPaintColor;
    private int tipBoxTextSize;
    private float height;
    private float width;
    private int min;
    private int max;
    private float maxMY;
    /**
     * Runs on the thread that created the view. Message 1 arrives when the first series finishes
     * animating.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The second series starts only when there are exactly two series, so a single series
            // simply stops after the first animation.
            if (msg.what == 1 && yDatasList.size() == 2) {
                new DrawLineChartThread(yDatasList.get(1), 2);
            }
        }
    };
    private int tipsBoxOutPaintColor;
    private int tipsBoxPaintColor;
    private int tipsBoxTextPaintColor;
    private int[] fillPaintInColor;
    private int[] fillPaintOutColor;
    private Paint fillPaintIn, fillPaintOut, dottedPaintIn, dottedPaintOut;
    /**
     * Set in onDraw once the second series has finished; from then on drawLineChart returns
     * immediately.
     */
    private boolean isBanDraw;
    private int movePosition;
    private String xMoveDate;
    private boolean isDotted;
    /**
     * Data index derived from the current time in initView. It splits solid from dashed drawing in
     * dotted mode.
     */
    private int nowPosition;
    private Point nowPointIn;
    private Point nowPointOut;
    private double moveStartX;
    /**
     * Scratch coordinates written by the animation threads for each sub-segment before it is
     * wrapped in a Line.
     */
    private double startX, startY, twoX, twoY;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float getTextLength(Paint textPaint, String text) { //获取画笔内容长度
        return textPaint.measureText(text);
    }


    public void setBitMap(Bitmap arr, Bitmap dep) {
        this.arr = arr;
        this.dep = dep;
    }

    /**
     * Values are in data units and are placed with the same spacY scale as the series.
     * drawThresholdText shows them truncated to int.
     */
    public void setThresholdNum(float orangeNum, float yellowNum, float redNum, float blueNum) {
        this.orangeNum = orangeNum;
        this.yellowNum = yellowNum;
        this.redNum = redNum;
        this.blueNum = blueNum;
    }

    public void setDashPaintColor(int color) {
        this.dashPaintColor = color;
    }


    public void setIsThreshold(boolean isThreshold) {
        this.isThreshold = isThreshold;
    }

    /**
     * 设置报警阈值
     *
     * @param warning
     */
    public void setWarning(int warning) {
        this.warning = warning;
    }


    public void setMaxY(int number) {
        this.maxYAxle = number;
    }

    public void setText(String inText, String outText) {
        this.inText = inText;
        this.outText = outText;
    }


    public void setNum(int max, int min) {
        this.max = max;
        this.min = min;
    }


    /**
     * Width in pixels used by every x computation. It is read in initView and the draw helpers.
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * 设置X轴的刻度
     *
     * @param xAxis
     */
    public void setDatas(List<String> xAxis, List<List<Integer>> yDatasList) {
        // The lists are kept by reference. The first series size sets spacX, and both series are
        // indexed by the same positions as the labels.
        this.xDatas = xAxis;
        this.yDatasList = yDatasList;
    }

    public void drawLine() {
        // Does nothing when the first series is empty; otherwise it recomputes all layout and
        // paints and restarts the animation from scratch. At least one series list must be
        // present, since get(0) is called unconditionally.
        if (yDatasList.get(0).size() < 1) {
            return;
        }
        initView();
    }

    private void initView() {

        // mDp is one density-scaled unit read from resources. Every margin, text size and stroke
        // width below is a multiple of it.
        mDp = getResources().getDimension(R.dimen.linechart_one_dp);
        height = getResources().getDimension(R.dimen.linechart_height_dp);
        yTextSize = (int) (mDp * 11);
        xTextSize = (int) (11 * mDp);
        tipBoxTextSize = (int) (10 * mDp);
        yLineMarginLeft = 15 * mDp;
        paintSize = (int) (mDp);
        xMarginLeft = 6 * mDp;
        circleMargin = 4 * mDp;
        xPoint = 7 * mDp;
        // Fixed for this layout pass. It is computed from the label list, so setDatas must run
        // before drawLine.
        nowPosition = formatNowTimePosition(SystemDate.initTime());
        moveInPoint = new Point();
        moveOutPoint = new Point();
        moveData = new PointData();
        // Dash pattern of 5 units on and 5 off. It is shared by the warning, threshold and dotted
        // paints.
        effects = new DashPathEffect(new float[]{5 * mDp, 5 * mDp}, 1);
        dashLinePaint = initDrawPaint(dashLinePaint, dashPaintColor, paintSize, STROKE);
        dottedPaintIn = initDrawPaint(dottedPaintIn, Color.WHITE, paintSize * 1.5f, STROKE);
        dottedPaintOut = initDrawPaint(dottedPaintOut, linePaintOutColor, paintSize * 1.5f, STROKE);
        dottedPaintIn.setPathEffect(effects);
        dottedPaintOut.setPathEffect(effects);
        initThresholdPaint();
        dashLinePaint.setPathEffect(effects);
        xInit = 8 * mDp;
        // Value 0 sits at yInit + 30*mDp, which is height - 34*mDp. For height 400 and mDp 2 that
        // is y 332, and with spacY 10 a value of 5 is drawn at 282.
        yInit = height - 64 * mDp;
        for (int i = 0; i < yDatasList.size(); i++) {
            if (i == 0) {
                // Example: width 1000 and mDp 2 give xInit 16, so 24 points get spacX (1000 - 32)
                // / 24 ≈ 40.3. The second series reuses this spacing.
                spacX = (width - 2 * xInit) / yDatasList.get(i).size();
                // Example: height 400 and maxYAxle 30 give 300 / 30 = 10 pixels per unit, so a
                // value equal to maxYAxle lands at 332 - 300 = y 32.
                spacY = (height / 4 * 3) / maxYAxle;
                // With 14 or more labels only every second one is drawn. For 24 labels this gives
                // labelX 12 and axleX 968 / 12 ≈ 80.7.
                if (xDatas.size() >= 14) {
                    labelX = xDatas.size() / 2;
                } else {
                    labelX = xDatas.size();
                }
                // Pixel point of data index nowPosition. formatNowY yields null when nowPosition
                // lies outside the series.
                nowPointIn = formatNowY(yDatasList.get(0), nowPosition);
            }
            if (i == 1) {
                nowPointOut = formatNowY(yDatasList.get(1), nowPosition);
                // Pixel positions of the second series, used by the touch lookup to place
                // moveOutPoint.
                outAllLists = formatAllPoint(yDatasList.get(i));

            }
        }
        inAllLists = formatAllPoint(yDatasList.get(0));
        axleX = (width - 2 * xInit) / labelX;
        yTexts = getY(labelY);

        /**
         * 赋值，===================================
         */
        xPaintColor = getResources().getColor(R.color.arrival_custom_sqlite);
        xPaint = initDrawPaint(xPaint, xPaintColor, paintSize, STROKE);

        pointPaint = initDrawPaint(pointPaint, pointPaintColor, paintSize, STROKE);
        linePaintIn = initDrawPaint(linePaintIn, linePaintInColor, paintSize * 1.5f, STROKE);
        linePaintOut = initDrawPaint(linePaintOut, linePaintOutColor, paintSize * 1.5f, STROKE);
        dashPaint = initTextPaint(dashPaint, dashPaintColor, tipBoxTextSize);

        // Fixed ARGB integers matching those in initThresholdPaint, so each threshold's line and
        // value text share one color.
        mRedText = initTextPaint(mRedText, -759440, tipBoxTextSize);
        mBlueText = initTextPaint(mBlueText, -15222296, tipBoxTextSize);
        mOrangeText = initTextPaint(mOrangeText, -33738, tipBoxTextSize);
        mYellowText = initTextPaint(mYellowText, -196864, tipBoxTextSize);

        xTextPaint = initTextPaint(xTextPaint, xTextPaintColor, xTextSize);
        tipsInText = initTextPaint(tipsInText, linePaintInColor, tipBoxTextSize);
        tipsOutText = initTextPaint(tipsOutText, linePaintOutColor, tipBoxTextSize);
        xTextMaxPaint = initTextPaint(xTextMaxPaint, xTextMaxPaintColor, xTextSize);
        xTextNowPaint = initTextPaint(xTextNowPaint, xTextNowPaintColor, xTextSize);

        tipsBoxPaint = initTextPaint(tipsBoxPaint, tipsBoxPaintColor, tipBoxTextSize);
        tipsBoxTextPaint = initTextPaint(tipsBoxTextPaint, tipsBoxTextPaintColor, tipBoxTextSize);
        tipsBoxOutPaint = initTextPaint(tipsBoxOutPaint, tipsBoxOutPaintColor, tipBoxTextSize);
        // The fill paints get their gradient shader later in onDraw, where the canvas height is
        // known.
        fillPaintIn = new Paint();
        fillPaintIn.setStrokeCap(Paint.Cap.ROUND);
        fillPaintIn.setAntiAlias(true);
        fillPaintIn.setStyle(FILL);
        fillPaintOut = new Paint();
        fillPaintOut.setStrokeCap(Paint.Cap.ROUND);
        fillPaintOut.setAntiAlias(true);
        fillPaintOut.setStyle(FILL);
        // Starts the first-series animation (tag 1) on a new thread. Its completion triggers the
        // second series through the handler.
        new DrawLineChartThread(yDatasList.get(0), 1);
    }

    //阈值线条画笔颜色
    private void initThresholdPaint() {
        // Must run after effects is created, since each threshold paint takes the shared dash
        // effect.
        mBluePaint = initDrawPaint(mBluePaint, -15222296, paintSize, STROKE);
        mRedPaint = initDrawPaint(mRedPaint, -759440, paintSize, STROKE);
        mOrangePaint = initDrawPaint(mOrangePaint, -33738, paintSize, STROKE);
        mYellowPaint = initDrawPaint(mYellowPaint, -196864, paintSize, STROKE);
        mBluePaint.setPathEffect(effects);
        mRedPaint.setPathEffect(effects);
        mYellowPaint.setPathEffect(effects);
        mOrangePaint.setPathEffect(effects);
    }

    private Paint initDrawPaint(Paint paint, int lineColor, float paintSize, Paint.Style style) {
        // The incoming paint argument is replaced by a fresh Paint, so callers must assign the
        // returned value.
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(paintSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    private Paint initTextPaint(Paint paint, int lineColor, float paintSize) {
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setTextSize(paintSize);
        paint.setAntiAlias(true);
        return paint;
    }

    private void setGradientColor(Canvas canvas, Paint paint, int[] color) {
        // Vertical gradient from the canvas top to its bottom. With null positions the colors are
        // spread evenly, and CLAMP holds the end colors beyond that range.
        paint.setShader(new LinearGradient(0, 0, 0, canvas.getHeight(),
                color, null, Shader.TileMode.CLAMP));
    }

    /**
     * 画X轴
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        // The axis is drawn at the value-0 baseline, from xInit to xMarginLeft short of the right
        // edge.
        canvas.drawLine(xInit, yInit + 30 * mDp, width - xMarginLeft, yInit + 30 * mDp, xPaint);
    }

    private void drawWarningLine(Canvas canvas) {
        // Example: warning 20, spacY 10 and baseline 332 put the line at y 132.
        float Y = (float) (yInit + 30 * mDp - warning * spacY);
        Path linePath = new Path();
        linePath.moveTo(xInit, Y);
        linePath.lineTo(width - xMarginLeft, Y);
        canvas.drawPath(linePath, dashLinePaint);
    }

    private void drawThresholdLine(Canvas canvas) {
        // Each threshold gets its own Path drawn with its matching paint. A Path is used so the
        // paint's DashPathEffect applies along the line.
        float blueY = (float) (yInit + 30 * mDp - blueNum * spacY);
        Path linePath = new Path();
        linePath.moveTo(xInit, blueY);
        linePath.lineTo(width - xMarginLeft, blueY);
        canvas.drawPath(linePath, mBluePaint);
        float orangeY = (float) (yInit + 30 * mDp - orangeNum * spacY);
        Path linePath1 = new Path();
        linePath1.moveTo(xInit, orangeY);
        linePath1.lineTo(width - xMarginLeft, orangeY);
        canvas.drawPath(linePath1, mOrangePaint);
        float yellowY = (float) (yInit + 30 * mDp - yellowNum * spacY);
        Path linePath2 = new Path();
        linePath2.moveTo(xInit, yellowY);
        linePath2.lineTo(width - xMarginLeft, yellowY);
        canvas.drawPath(linePath2, mYellowPaint);
        float redY = (float) (yInit + 30 * mDp - redNum * spacY);
        Path linePath3 = new Path();
        linePath3.moveTo(xInit, redY);
        linePath3.lineTo(width - xMarginLeft, redY);
        canvas.drawPath(linePath3, mRedPaint);

    }

    private void drawThresholdText(Canvas canvas) {
        float orangeY = (float) (yInit + 30 * mDp - orangeNum * spacY);
        // The value is right-aligned so it ends xInit from the right edge, and sits 3*mDp above
        // its line. The int cast truncates, so 12.7 prints as 12.
        float orangeX = width - getTextLength(mOrangeText, (int) orangeNum + "") - xInit;
        canvas.drawText((int) orangeNum + "", orangeX, orangeY - 3 * mDp, mOrangeText);
        float blueY = (float) (yInit + 30 * mDp - blueNum * spacY);
        float blueX = width - getTextLength(mBlueText, ((int) blueNum) + "") - xInit;
        canvas.drawText(((int) blueNum) + "", blueX, blueY - 3 * mDp, mBlueText);
        float redY = (float) (yInit + 30 * mDp - redNum * spacY);
        float redX = width - getTextLength(mRedText, ((int) redNum) + "") - xInit;
        canvas.drawText(((int) redNum) + "", redX, redY - 3 * mDp, mRedText);
        float yellowY = (float) (yInit + 30 * mDp - yellowNum * spacY);
        float yellowX = width - getTextLength(mYellowText, ((int) yellowNum) + "") - xInit;
        canvas.drawText(((int) yellowNum) + "", yellowX, yellowY - 3 * mDp, mYellowText);

    }


    private void drawWarningText(Canvas canvas) {
        float Y = (float) (yInit + 30 * mDp - warning * spacY);
        // Same placement rule as the threshold values: right-aligned xInit from the edge, 3*mDp
        // above the dashed line.
        float X = width - getTextLength(dashPaint, warning + "") - xInit;
        canvas.drawText(warning + "", X, Y - 3 * mDp, dashPaint);
    }

    private void drawXText(Canvas canvas) {
        // With 14 or more labels this shows indices 0, 2, 4 and so on, clamped to the last index.
        // Labels start at 1.5*xInit and step by axleX.
        int start = 0;
        if (xDatas.size() >= 14) {
            for (int i = 0; i < labelX; i++) {
                canvas.drawText(xDatas.get(start), (xInit * 1.5f + axleX * i), (yInit + 40 * mDp + xMarginLeft), xTextPaint);
                start = start + 2;
                if (start >= xDatas.size()) {
                    start = xDatas.size() - 1;
                }
            }
        } else {
            for (int i = 0; i < labelX; i++) {
                canvas.drawText(xDatas.get(i), (xInit * 1.5f + axleX * i), (yInit + 40 * mDp + xMarginLeft), xTextPaint);

            }
        }
    }

    public void setDotted(boolean dotted) {
        this.isDotted = dotted;
    }

    private Paint linePaintIn;

    private void drawLineChart(Canvas canvas, Path linePath, Path fillPath, Path dotPath, Paint linePaint, Paint fillPaint, Paint
            dotPaint, Point nowPoint, List<Line> lines, Bitmap mBitmap) {
        // Builds a series from the Line segments collected so far, so the chart grows each time
        // the worker posts an invalidate. The fill starts at the baseline under the first segment,
        // follows the line, and drops back to the baseline under the last x reached.
        if (isBanDraw) {
            return;
        }
        float pointX = 0;
        // In dotted mode, segments ending left of the current-time point join the solid line and
        // the fill, and later segments go to dotPath, which starts at nowPoint.
        if (isDotted) {
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i) != null) {
                    if (i == 0) {
                        linePath.moveTo(lines.get(i).startX, lines.get(i).startY);
                        fillPath.moveTo(lines.get(i).startX, yInit + 30 * mDp);
                        // nowPoint is dereferenced here, so in dotted mode nowPosition has to fall
                        // inside the series.
                        dotPath.moveTo(nowPoint.x, nowPoint.y);
                    }
                    if (lines.get(i).nextX < nowPoint.x) {
                        linePath.lineTo(lines.get(i).nextX, lines.get(i).nextY);
                        fillPath.lineTo(lines.get(i).nextX, lines.get(i).nextY);
                        pointX = lines.get(i).nextX;
                    } else if (i == nowPosition) {
                        fillPath.lineTo(nowPoint.x, nowPoint.y);
                        dotPath.lineTo(lines.get(i).startX, lines.get(i).startY);
                        pointX = nowPoint.x;
                    } else if (i > nowPosition) {
                        dotPath.lineTo(lines.get(i).nextX, lines.get(i).nextY);
                    }
                }
            }
            // Closes the fill down to the baseline so the gradient area sits under the drawn line.
            fillPath.lineTo(pointX, yInit + 30 * mDp);
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(dotPath, dotPaint);
        } else {
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i) != null) {
                    if (i == 0) {
                        linePath.moveTo(lines.get(i).startX, lines.get(i).startY);
                        fillPath.moveTo(lines.get(i).startX, yInit + 30 * mDp);
                    }
                    linePath.lineTo(lines.get(i).nextX, lines.get(i).nextY);
                    fillPath.lineTo(lines.get(i).nextX, lines.get(i).nextY);
                    pointX = lines.get(i).nextX;
                }
            }
            fillPath.lineTo(pointX, yInit + 30 * mDp);
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    private boolean isEqual(float x, List<Point> allList) {
        // Uses an exact float comparison over every point and returns true if any x matches; the
        // scan continues after a match.
        boolean is = false;
        for (int i = 0; i < allList.size(); i++) {
            if (x == allList.get(i).x) {
                is = true;
            }
        }
        return is;
    }

    /**
     * Horizontal offset of the first data point from xInit, 7*mDp, matching the 7*mDp used in
     * formatAllPoint and in the animation thread.
     */
    private float xPoint;

    private void drawMovePath(Canvas canvas, Path linePath, Path fillPath, Path dotPath, List<Integer> yDatas, Paint linePaint, Paint fillPaint, Paint dotPaint, Point nowPoint) {
        // Draws a finished series straight from its values, one gap per iteration between point i
        // and i+1. It uses the same formulas as formatAllPoint, so the path passes through the
        // touch points and the markers.
        float pointX = 0;
        if (isDotted) {
            for (int i = 0; i < yDatas.size() - 1; i++) {
                float stopX = xInit + 7 * mDp + spacX * (i + 1);
                float stopY = (float) (yInit + 30 * mDp - yDatas.get(i + 1) * spacY);
                float startX = xInit + 7 * mDp + spacX * i;
                float startY = (float) (yInit + 30 * mDp - yDatas.get(i) * spacY);
                if (i == 0) {
                    linePath.moveTo(startX, startY);
                    fillPath.moveTo(startX, yInit + 30 * mDp);
                    // For i == 0 this point equals (startX, startY), so the fill rises straight up
                    // from the baseline to the first value before following the line.
                    fillPath.lineTo(xInit + xPoint, startY);
                    dotPath.moveTo(nowPoint.x, nowPoint.y);
                }
                // Dotted split: gaps before nowPosition are solid, the gap starting at nowPosition
                // begins the dashed path at nowPoint (data point nowPosition itself), and later
                // gaps stay dashed. Example: nowPosition 3 on 6 points gives solid 0→3, dashed
                // 3→5, and the fill ending under point 3.
                if (i < nowPosition) {
                    fillPath.lineTo(stopX, stopY);
                    linePath.lineTo(stopX, stopY);
                } else if (i == nowPosition) {
                    fillPath.lineTo(nowPoint.x, nowPoint.y);
                    dotPath.lineTo(stopX, stopY);
                    pointX = nowPoint.x;
                } else if (i > nowPosition) {
                    dotPath.lineTo(stopX, stopY);

                }
            }
            fillPath.lineTo(pointX, yInit + 30 * mDp);
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(dotPath, dotPaint);
        } else {
            for (int i = 0; i < yDatas.size() - 1; i++) {
                float stopX = xInit + xPoint + spacX * (i + 1);
                float stopY = (float) (yInit + 30 * mDp - yDatas.get(i + 1) * spacY);
                float startX = xInit + xPoint + spacX * i;
                float startY = (float) (yInit + 30 * mDp - yDatas.get(i) * spacY);
                if (i == 0) {
                    linePath.moveTo(startX, startY);
                    fillPath.moveTo(startX, yInit + 30 * mDp);
                    fillPath.lineTo(xInit + xPoint, startY);
                }
                fillPath.lineTo(stopX, stopY);
                linePath.lineTo(stopX, stopY);
                pointX = stopX;
            }
            // Without dotting, the whole line is solid and the fill closes under the last point.
            fillPath.lineTo(pointX, yInit + 30 * mDp);
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    private void drawBitmap(Canvas canvas, List<Integer> yDatasList, Bitmap mBitmap) {
        // Places the marker bitmap centred on each data point, scaled into a square of side
        // 2*circleMargin (8*mDp). Point 0 is drawn with the first gap and every later point as the
        // end of its gap. In dotted mode only points 0 through nowPosition get markers, and none
        // get one when nowPosition is 0.
        for (int i = 0; i < yDatasList.size() - 1; i++) {
            if (isDotted) {
                if (i < nowPosition) {
                    float stopX = xInit + xPoint + spacX * (i + 1);
                    float stopY = (float) (yInit + 30 * mDp - yDatasList.get(i + 1) * spacY);
                    float startX = xInit + xPoint + spacX * i;
                    float startY = (float) (yInit + 30 * mDp - yDatasList.get(i) * spacY);
                    if (i == 0) {
                        canvas.drawBitmap(mBitmap, null, new RectF(startX - circleMargin, startY - circleMargin, startX + circleMargin, startY + circleMargin), null);
                        canvas.drawBitmap(mBitmap, null, new RectF(stopX - circleMargin, stopY - circleMargin, stopX + circleMargin, stopY + circleMargin), null);
                    } else {
                        canvas.drawBitmap(mBitmap, null, new RectF(stopX - circleMargin, stopY - circleMargin, stopX + circleMargin, stopY + circleMargin), null);
                    }
                }
            } else {
                float stopX = xInit + xPoint + spacX * (i + 1);
                float stopY = (float) (yInit + 30 * mDp - yDatasList.get(i + 1) * spacY);
                float startX = xInit + xPoint + spacX * i;
                float startY = (float) (yInit + 30 * mDp - yDatasList.get(i) * spacY);
                if (i == 0) {
                    canvas.drawBitmap(mBitmap, null, new RectF(startX - circleMargin, startY - circleMargin, startX + circleMargin, startY + circleMargin), null);
                    canvas.drawBitmap(mBitmap, null, new RectF(stopX - circleMargin, stopY - circleMargin, stopX + circleMargin, stopY + circleMargin), null);
                } else {
                    canvas.drawBitmap(mBitmap, null, new RectF(stopX - circleMargin, stopY - circleMargin, stopX + circleMargin, stopY + circleMargin), null);
                }
            }
        }
    }

    private float textLength;

    private void drawTipsText(Canvas canvas, Paint dashPaint, String text, String text1, int textNum, int y) {
        // Right-aligns text and text1 so each ends xInit from the right edge. Since yInit is
        // height - 64*mDp, text's baseline works out to 31*mDp - y, while text1 sits 35*mDp above
        // the bottom.
        float textLength = getTextLength(dashPaint, text);
        float in = getTextLength(dashPaint, text1);
        canvas.drawText(text, width - textLength - xInit, height - yInit - 33 * mDp - y, dashPaint);
        canvas.drawText(text1, width - in - xInit, height - 35 * mDp, dashPaint);
    }

    private void drawTipsBox(Canvas canvas, Paint paint, Point point, float textLength) {
        // Outlines a callout box around the tip text, so drawText must run first: the textLength
        // passed in is the field that drawText sets. The vertical test compares raw pixels (50),
        // not mDp units, and moveY is 8*mDp above the point.
        float moveX = point.x;
        float moveY = point.y - 8 * mDp;
        Path path = new Path();
        // Middle zone: the box is centred on the point with a small pointer at moveX. It goes
        // above the point when more than 50 pixels remain below it, and below otherwise.
        if (moveX >= 50 * mDp && moveX < width - xInit - 50 * mDp) {
            if (height - moveY > 50) {
                path.moveTo(moveX, moveY);
                path.lineTo(moveX - 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX - (textLength / 2) - 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX - (textLength / 2) - 3 * mDp, moveY - 70);
                path.lineTo(moveX + (textLength / 2) + 3 * mDp, moveY - 70);
                path.lineTo(moveX + (textLength / 2) + 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX + 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX, moveY);
            } else {
                path.moveTo(moveX, moveY + 27 * mDp);
                path.lineTo(moveX - 10, moveY + 30 * mDp);
                path.lineTo(moveX - (textLength / 2) - 3 * mDp, moveY + 30 * mDp);
                path.lineTo(moveX - (textLength / 2) - 3 * mDp, moveY + 50 * mDp);
                path.lineTo(moveX + (textLength / 2) + 3 * mDp, moveY + 50 * mDp);
                path.lineTo(moveX + (textLength / 2) + 3 * mDp, moveY + 30 * mDp);
                path.lineTo(moveX + 10, moveY + 30 * mDp);
                path.lineTo(moveX, moveY + 27 * mDp);
            }

        } else if (width - xInit - moveX < 50 * mDp) {
            if (height - moveY > 50) {
                path.moveTo(moveX, moveY);
                path.lineTo(moveX, moveY - 23 * mDp);
                path.lineTo(moveX - textLength - 3 * mDp, moveY - 23 * mDp);
                path.lineTo(moveX - textLength - 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX - 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX, moveY);
            } else {
                path.moveTo(moveX, moveY + 26 * mDp);
                path.lineTo(moveX, moveY + 50 * mDp);
                path.lineTo(moveX - textLength - 3 * mDp, moveY + 50 * mDp);
                path.lineTo(moveX - textLength - 3 * mDp, moveY + 30 * mDp);
                path.lineTo(moveX + 3 * mDp, moveY + 30 * mDp);
                path.lineTo(moveX, moveY + 33 * mDp);

            }
        } else if (moveX < 50 * mDp) {
            if (height - moveY > 50) {
                path.moveTo(moveX, moveY);
                path.lineTo(moveX, moveY - 23 * mDp);
                path.lineTo(moveX + textLength + 3 * mDp, moveY - 23 * mDp);
                path.lineTo(moveX + textLength + 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX + 3 * mDp, moveY - 3 * mDp);
                path.lineTo(moveX, moveY);
            } else {
                path.moveTo(moveX, moveY + 26 * mDp);
                path.lineTo(moveX, moveY + 50 * mDp);
                path.lineTo(moveX + textLength + 3 * mDp, moveY + 50 * mDp);
                path.lineTo(moveX + textLength + 3 * mDp, moveY + 30 * mDp);
                path.lineTo(moveX + 3 * mDp, moveY + 30 * mDp);
                path.lineTo(moveX, moveY + 26 * mDp);

            }
        }

        canvas.drawPath(path, paint);
    }

    private void drawText(Canvas canvas, String inDate, String outDate, Paint tipsBoxTextPaint, Point point) {
        // Draws the tip as two runs on one baseline: inDate with tipsBoxTextPaint, then outDate
        // with tipsBoxOutPaint, offset by inDate's measured width so they read as one string. The
        // combined width is stored in textLength for drawTipsBox. Example: combined width 120 at
        // moveX 300 in the middle zone starts the text at x 240.
        float moveX = point.x;
        float moveY = point.y - 8 * mDp;
        if (moveX >= 50 * mDp && moveX < width - xInit - 50 * mDp) {
            if (height - moveY > 50) {
                float inTextLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
                canvas.drawText(inDate, moveX - inTextLength / 2, moveY - 10 * mDp, tipsBoxTextPaint);
                canvas.drawText(outDate, moveX - inTextLength / 2 + getTextLength(tipsBoxTextPaint, inDate), moveY - 10 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
            } else {
                float inTextLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
                canvas.drawText(inDate, moveX - inTextLength / 2, moveY + 47 * mDp, tipsBoxTextPaint);
                canvas.drawText(outDate, moveX - inTextLength / 2 + getTextLength(tipsBoxTextPaint, inDate), moveY + 47 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
            }

        } else if (width - xInit - moveX < 50 * mDp) {
            if (height - moveY > 50) {
                float inTextLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
                canvas.drawText(inDate, moveX - inTextLength - 3 * mDp, moveY - 10 * mDp, tipsBoxTextPaint);
                canvas.drawText(outDate, moveX - inTextLength + getTextLength(tipsBoxTextPaint, inDate) - 3 * mDp, moveY - 10 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
            } else {
                float inTextLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
                canvas.drawText(inDate, moveX - inTextLength - 3 * mDp, moveY + 47 * mDp, tipsBoxTextPaint);
                canvas.drawText(outDate, moveX - inTextLength - 10 + getTextLength(tipsBoxTextPaint, inDate), moveY + 47 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
            }

        } else if (moveX < 50 * mDp) {
            if (height - moveY > 50) {
                float inTextLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
                canvas.drawText(inDate, moveX, moveY - 10 * mDp, tipsBoxTextPaint);
                canvas.drawText(outDate, moveX + getTextLength(tipsBoxTextPaint, inDate), moveY - 10 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
            } else {
                float inTextLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
                canvas.drawText(inDate, moveX, moveY + 47 * mDp, tipsBoxTextPaint);
                canvas.drawText(outDate, moveX + getTextLength(tipsBoxTextPaint, inDate), moveY + 47 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(tipsBoxTextPaint, inDate + outDate);
            }

        }
    }

    /**
     * Pixel positions of every data point, filled in initView. The touch lookup uses them to map
     * an x coordinate to a data index.
     */
    private List<Point> inAllLists = new ArrayList<>();
    private List<Point> outAllLists = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before data is set and for series longer than 24 values.
        if (yDatasList.size() == 0 || yDatasList.get(0).size() < 1 || yDatasList.get(0).size() > 24) {
            return;
        }
        // Draw order: axis, warning line and value, optional thresholds, x labels, then the series
        // over them.
        drawX(canvas);
        drawWarningLine(canvas);
        drawWarningText(canvas);
        if (isThreshold) {
            drawThresholdLine(canvas);
            drawThresholdText(canvas);
        }
        drawXText(canvas);
        // The shader is rebuilt each frame because it spans the current canvas height.
        setGradientColor(canvas, fillPaintIn, fillPaintInColor);
        Path lineInPath = new Path();
        Path fillInPath = new Path();
        Path lineOutPath = new Path();
        Path fillOutPath = new Path();
        Path dotInPath = new Path();
        Path dotOutPath = new Path();
        // While the first series animates it is drawn from its growing segment list; once isMoveIn
        // is set, drawMovePath below takes over.
        if (!isMoveIn) {
            drawLineChart(canvas, lineInPath, fillInPath, dotInPath, linePaintIn, fillPaintIn, dottedPaintIn, nowPointIn, lineChartsIn, arr);
        }
        // The second series animates only after the first finishes, so its segment list is drawn
        // only while isMoveIn is true. The isBanDraw flag, set when that animation ends, turns
        // this call into a no-op.
        if (yDatasList.size() == 2) {
            setGradientColor(canvas, fillPaintOut, fillPaintOutColor);
            if (isMoveIn) {
                drawLineChart(canvas, lineOutPath, fillOutPath, dotOutPath, linePaintOut, fillPaintOut, dottedPaintOut, nowPointOut, lineChartsOut, dep);
            }
        }
        if (isMoveIn) {
            drawMovePath(canvas, lineInPath, fillInPath, dotInPath, yDatasList.get(0), linePaintIn, fillPaintIn, dottedPaintIn, nowPointIn);
            drawBitmap(canvas, yDatasList.get(0), arr);
            if (yDatasList.size() > 1) {
                if (isMoveOut) {
                    // From here on both series are drawn from values alone.
                    isBanDraw = true;
                    drawMovePath(canvas, lineOutPath, fillOutPath, dotOutPath, yDatasList.get(1), linePaintOut, fillPaintOut, dottedPaintOut, nowPointOut);
                    drawBitmap(canvas, yDatasList.get(1), dep);
                }
            }
        }
        // No tip is drawn for a single finished series. Otherwise the tip is anchored at whichever
        // touched point is higher on screen (smaller y).
        if (isMoveIn && yDatasList.size() == 1) {

        } else {
            if (isMoveIn) {
                Point point;
                if (moveInPoint.y > moveOutPoint.y) {
                    point = moveOutPoint;
                } else {
                    point = moveInPoint;
                }
                if (isTouch) {
                    // The first run holds inText, the in value and outText. The second run holds
                    // only the out value, drawn in the out paint's color.
                    StringBuffer indate = new StringBuffer().append(inText).append(moveData.in).append(" ").append(outText);
                    StringBuffer outdate = new StringBuffer().append(moveData.out);
                    drawText(canvas, indate.toString(), outdate.toString(), tipsBoxTextPaint, point);
                    // Must follow drawText, which sets textLength.
                    drawTipsBox(canvas, tipsBoxPaint, point, textLength);
                }
            }

        }


    }

    private boolean flag;

    public void isDecimal(boolean bool) {
        this.flag = bool;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isTouch = false;
        if (isTouch == false) {
            return false;
        }
        // Touches count only after the animations finish: both series when there are two,
        // otherwise just the first.
        if (yDatasList.size() == 2) {
            if (!isMoveIn || !isMoveOut) {
                return false;
            }
        } else {
            if (!isMoveIn) {
                return false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = 0;
            float pos = 0;
            float x = event.getX();
            float y = event.getY();
            // Finds the data point nearest to the touch in x. Because the comparison uses >=, ties
            // go to the later index. Example: points at x 20, 60 and 100 with a touch at 40 give
            // distances 20, 20 and 60, so index 1 is chosen.
            for (int i = 0; i < inAllLists.size(); i++) {
                if (i == 0) {
                    pos = Math.abs(inAllLists.get(i).x - x);
                }
                if (pos >= Math.abs(inAllLists.get(i).x - x)) {
                    pos = Math.abs(inAllLists.get(i).x - x);
                    position = i;
                }
            }
            // The point is copied into moveInPoint, which onDraw reads to anchor the tip.
            moveInPoint.x = inAllLists.get(position).x;
            moveInPoint.y = inAllLists.get(position).y;
            moveData.in = yDatasList.get(0).get(position);
            xMoveDate = xDatas.get(position);
            // The second series uses the same index, so both tips describe the same label.
            if (yDatasList.size() == 2) {
                moveOutPoint.x = outAllLists.get(position).x;
                moveOutPoint.y = outAllLists.get(position).y;
                moveData.out = yDatasList.get(1).get(position);
            }
            // Redraws so onDraw shows the tip for the new position.
            postInvalidate();
        }
        return true;
    }

    /**
     * 获取y轴坐标
     *
     * @param label
     * @return
     */
    private int[] getY(int label) {
        // Returns label values starting at 0 and stepping by maxYAxle / 5 rounded up. maxYAxle 30
        // gives 0, 6, 12, 18, 24, while 32 gives step 7: 0, 7, 14, 21, 28.
        int ys[] = new int[label];
        int y = 0;
        for (int i = 0; i < ys.length; i++) {
            ys[i] = y;
            y = (int) (y + Math.ceil(maxYAxle / 5.0));
        }
        return ys;
    }

    private List<Point> formatMaxY(List<Integer> y, int number) {
        // Collects the pixel points of values equal to number and appends their indices to
        // maxPointPosition. Earlier entries are kept, so calls accumulate.
        List<Point> lists = new ArrayList<>();
        for (int i = 0; i < y.size(); i++) {
            if (y.get(i) == number) {
                double x = xInit + 7 * mDp + spacX * i;
                double Y = yInit + 30 * mDp - y.get(i) * spacY;
                lists.add(new Point((float) x, (float) Y));
                maxPointPosition.add(i);
            }
        }
        // When every value equals number, both the returned list and the whole of maxPointPosition
        // are cleared.
        if (lists.size() == y.size()) {
            maxPointPosition.clear();
            lists.clear();
        }
        return lists;
    }

    private Point formatNowY(List<Integer> y, int position) {
        // Computes each point's pixel position but keeps only the one at position. The result is
        // null when position is negative or past the end.
        Point nowPoich = null;
        for (int i = 0; i < y.size(); i++) {
            float x = xInit + 7 * mDp + spacX * i;
            float Y = (float) (yInit + 30 * mDp - y.get(i) * spacY);
            if (i == position) {
                nowPoich = new Point(x, Y);
            }
        }
        return nowPoich;
    }

    private List<Point> formatAllPoint(List<Integer> y) {
        // Pixel position of every value, with x = xInit + 7*mDp + spacX*i and y measured up from
        // the baseline by value*spacY.
        List<Point> lists = new ArrayList<>();
        for (int i = 0; i < y.size(); i++) {
            double x = xInit + 7 * mDp + spacX * i;
            double Y = yInit + 30 * mDp - y.get(i) * spacY;
            lists.add(new Point((float) x, (float) Y));
        }
        return lists;
    }

    // 未找到当前时间时返回 1
    private int formatNowTimePosition(String time) {
        // A match at index i returns i - 1, or 0 when i is 0, and a null label ends the search
        // with 0. Example: labels a, b, c with a time equal to c give 1.
        int position = 1;
        for (int i = 0; i < xDatas.size(); i++) {
            if (xDatas.get(i) == null) {
                position = 0;
                return position;
            }
            if (xDatas.get(i).equals(time)) {
                position = i - 1 == -1 ? 0 : i - 1;
                break;
            }
        }
        if (position == -1) {
            position = 0;
        }
        return position;
    }

    public void setColors(int xPaintColor, int xTextPaintColor, int tipsBoxPaintColor, int tipsBorTextPaintColor, int tipsBoxOutPaintColor, int linePaintInColor, int linePaintOutColor) {
        // These colors take effect only when initView builds the paints, so call this before
        // drawLine.
        this.xPaintColor = xPaintColor;
        this.xTextPaintColor = xTextPaintColor;
        this.tipsBoxPaintColor = tipsBoxPaintColor;
        this.tipsBoxTextPaintColor = tipsBorTextPaintColor;
        this.tipsBoxOutPaintColor = tipsBoxOutPaintColor;
        this.linePaintInColor = Color.WHITE;
        this.linePaintOutColor = linePaintOutColor;
    }

    public void setFillColor(int[] fillPaintInColor, int[] fillPaintOutColor) {
        // Each array becomes a top-to-bottom gradient in onDraw, one for each series' fill.
        this.fillPaintInColor = fillPaintInColor;
        this.fillPaintOutColor = fillPaintOutColor;
    }

    /**
     * Pixel coordinate, mutable so the touch handler can update moveInPoint and moveOutPoint in
     * place.
     */
    class Point {
        float x;
        float y;


        public Point() {

        }

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * One animated sub-segment, running from (startX, startY) to (nextX, nextY).
     */
    class Line {
        float startX;
        float startY;
        float nextX;
        float nextY;

        public Line(float startX, float startY, float nextX, float nextY) {
            this.startX = startX;
            this.startY = startY;
            this.nextX = nextX;
            this.nextY = nextY;
        }
    }

    /**
     * Series values at the touched index, shown in the tip text.
     */
    class PointData {
        int in;
        int out;

        public PointData() {
        }

        public PointData(int in, int out) {
            this.in = in;
            this.out = out;
        }
    }

    /**
     * 绘制线条动画线程
     */
    class DrawLineChartThread implements Runnable {
        /**
         * Constructing one starts the thread at once and clears both segment lists. Starting the
         * second series therefore discards the first series' segments, which onDraw no longer
         * reads because isMoveIn is already true by then.
         */
        private Thread mThread;
        private int tag;
        private List<Integer> yDatas;

        public DrawLineChartThread(List<Integer> yDatas, int tag) {
            this.yDatas = yDatas;
            this.tag = tag;
            lineChartsOut.clear();
            lineChartsIn.clear();
            mThread = new Thread(this);
            mThread.start();
        }

        public void run() {
            // For each gap between points j and j+1, the step is one twentieth of the gap in x and
            // y. Example: spacX 40 gives msp 2, and values 5 to 15 with spacY 10 give mspY -5,
            // since larger values sit at smaller y.
            for (int j = 0; j < yDatas.size() - 1; j++) {
                double msp = ((xInit + 7 * mDp + spacX * (j + 1)) - (xInit + 7 * mDp + spacX * j)) / 20;
                double mspY = ((yInit + 30 * mDp - yDatas.get(j + 1) * spacY) - (yInit + 30 * mDp - yDatas.get(j) * spacY)) / 20;
                // Each of the 19 steps per gap is added as its own Line, ending 19/20 of the way
                // along; the next gap's first step starts at point j+1.
                for (int i = 0; i < 19; i++) {
                    startX = (xInit + 7 * mDp + spacX * j) + (i * msp);
                    startY = (yInit + 30 * mDp - yDatas.get(j) * spacY) + (i * mspY);
                    twoX = (xInit + 7 * mDp + spacX * j) + (i + 1) * msp;
                    twoY = (yInit + 30 * mDp - yDatas.get(j) * spacY) + ((i + 1) * mspY);
                    if (tag == 1) {
                        isDrawPointIn = true;
                        lineChartsIn.add(new Line((float) startX, (float) startY, (float) twoX, (float) twoY));
                    }
                    if (tag == 2) {
                        isDrawPointOut = true;
                        lineChartsOut.add(new Line((float) startX, (float) startY, (float) twoX, (float) twoY));
                    }
                    try {
                        // Slower at both ends and faster in the middle. For 24 values (24 - 1) /
                        // 10 = 2, so gaps 0 to 2 sleep 7 ms, 3 to 17 sleep 1 ms and 18 onward 6
                        // ms. Below 11 values the bound is 0, so gap 0 sleeps 7 ms and the rest 6
                        // ms.
                        if (j <= (yDatas.size() - 1) / 10 * 1) {
                            Thread.sleep(7);
                        } else if (j > (yDatas.size() - 1) / 10 * 1 && j < (yDatas.size() - 1) / 10 * 9) {
                            Thread.sleep(1);
                        } else {
                            Thread.sleep(6);
                        }

                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    //重新绘制
                    postInvalidate();
                }
            }
            // Completion flags are set only after the last segment is added. For the first series
            // the handler then starts the second series if there is one.
            if (tag == 1) {
                isMoveIn = true;
                handler.sendEmptyMessage(1);
            } else {
                isMoveOut = true;
            }

        }

    }
}
