/*
 * Draws an animated line chart of up to three integer series against a list of X labels, with a
 * horizontal axis, value labels and optional dashed threshold lines. Callers configure the view
 * through its setters and then call drawLine. drawLine runs initView, which computes the pixel
 * scale and the paints and starts a worker thread that grows series 0 segment by segment,
 * invalidating after each segment. When a series finishes, its thread sets a flag and the Handler
 * starts the next series, so the series animate one after another. onDraw reads the flags and
 * segment lists these threads write, and drawGeneration lets a newer drawLine stop older threads.
 */
package cn.sh.cares.csx.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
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

public class LineChartView2 extends View {
    /**
     * Marker images for series 0, 1 and 2, supplied through setBitMap; drawBitmap draws them at
     * every data point once that series has finished animating.
     */
    private  Bitmap arr;
    private Bitmap dep;
    private Bitmap last;
    private Paint tipsBoxPaint, tipsBoxTextPaint, tipsBoxOutPaint;
    private int tipsBoxPaintColor, tipsBoxTextPaintColor, tipsBoxOutPaintColor;
    private String outText;
    private String inText;

    private boolean isTouch;
    private boolean isBanDraw;
    /**
     * isMoveIn, isMoveOut and isMoveLast are set by the worker threads when series 0, 1 or 2 has
     * finished animating, and cleared again in initView. onDraw uses them to choose between the
     * growing segment list and the full path rebuilt from the data.
     */
    private boolean isMoveIn = false, isMoveOut = false;

    private boolean isDrawPointOut = false;
    private boolean isDrawPointIn = false;
    private boolean isDrawLineOk = false;
    private Paint tipsInText, tipsOutText;
    private Paint xTextNowPaint;
    private int xTextNowPaintColor;

    private float circleMargin;
    private float yLineMarginLeft;
    private PathEffect effects;

    private List<String> xDatas;

    /**
     * Short segments built by DrawLineChartThread for series 0, 1 and 2; onDraw draws them only
     * while that series is still animating. Each new thread clears all three lists.
     */
    private List<Line> lineChartsIn = new ArrayList<Line>();
    private List<Line> lineChartsOut = new ArrayList<Line>();
    private List<Line> lineChartsLast = new ArrayList<Line>();
    private List<Line> lines = new ArrayList<Line>();
    private List<Line> nowlines = new ArrayList<Line>();
    /**
     * Up to three series. Index 0 must be non-empty; it sets the X spacing, and it is the only
     * series whose values are written as text.
     */
    private List<List<Integer>> yDatasList = new ArrayList<List<Integer>>();

    /**
     * Gradient colours for the area under series 0, and under series 1 and 2; setGradientColor
     * spreads them from the top of the canvas to its bottom.
     */
    private int[] fillPaintInColor;
    private int[] fillPaintOutColor;

    /**
     * width comes only from setWidth, not from the measured view size; height is read from a
     * dimension resource in initView.
     */
    private float width, height;
    /**
     * Pixels per dp, read from a resource. Nearly every offset and size is a multiple of it,
     * although a few offsets, such as the 15 used to place value text, are raw pixels.
     */
    private float mDp;

    private float xMarginLeft;
    /**
     * xInit is an 8dp side margin. yInit is height - 64dp, and the baseline where value 0 sits is
     * yInit + 30dp, which is height - 34dp.
     */
    private float xInit, yInit;
    private float xPoint;
    private int nowDateIn, nowDateOut;

    /**
     * X评X坐标间隔
     **/
    private float spacX = 0;
    /**
     * Y评X坐标间隔
     **/
    private double spacY = 0;
    /**
     * 实际X总间隔
     **/
    private float axleX = 10.9f;
    /**
     * 实际Y总间隔
     **/
    private int labelY = 5;
    /**
     * 实际X总间隔
     **/
    private int labelX = 0;

    /**
     * Y轴中的数据
     **/
    private int[] yTexts;

    /**
     * 画笔
     **/
    private int pointPaintColor;
    private int xPaintColor;
    private Paint pointPaint;
    private int xTextPaintColor;
    private int linePaintInColor;
    private int linePaintOutColor;
    private Paint xPaint, xTextPaint, dashPaint, mBluePaint, mRedPaint;
    private Paint linePaintIn, linePaintOut, linePaintLate;
    private Paint dottedPaintIn, dottedPaintOut, dottedPaintLate;
    private Paint xTextMaxPaint;
    private int xTextMaxPaintColor;
    private Paint dashLinePaint;
    private int paintSize;
    private boolean isDotted;

    public LineChartView2(Context context) {
        super(context);
    }

    /**
     * No paint or geometry exists until drawLine runs initView, so drawLine must run before the
     * chart can draw.
     */
    public LineChartView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float textLength;

    private float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

    private float orangeNum, redNum, blueNum, yellowNum;
    private boolean isThreshold;
    private int warning;
    private float maxMY;

    /**
     * The arguments supply the markers for series 0, 1 and 2 in that order.
     */
    public void setBitMap( Bitmap arrBitMap, Bitmap depBitMap,Bitmap lastMap) {
        arr = arrBitMap;
        last=lastMap;
        dep = depBitMap;
    }

    /**
     * The values are in data units. They are drawn as dashed lines with labels only after
     * setIsThreshold(true).
     */
    public void setThresholdNum(float oNum, float yNum, float rNum, float bNum) {
        orangeNum = oNum;
        yellowNum = yNum;
        redNum = rNum;
        blueNum = bNum;
    }

    private int dashPaintColor = 0;

    public void setDashPaintColor(int color) {
        this.dashPaintColor = color;
    }

    public void setIsThreshold(boolean isThreshold) {
        this.isThreshold = isThreshold;
    }

    /**
     * Base value for the four labels that drawWarningText draws on every frame, at warning,
     * warning + 20, warning + 30 and warning - 20.
     */
    public void setWarning(int warning) {
        this.warning = warning;
    }

    private int maxYAxle;

    /**
     * This value is mapped to three quarters of the view height. It must be non-zero before
     * drawLine, because spacY divides by it, and a float division by zero gives an infinite scale.
     */
    public void setMaxY(int maxY) {
        maxYAxle = maxY;
    }

    public void setText(String inText, String outText) {
        this.inText = inText;
        this.outText = outText;
    }

    private int max, min;

    public void setNum(int max, int min) {
        this.max = max;
        this.min = min;
    }

    /**
     * Must be set before drawLine, because spacX and axleX are both derived from this width.
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * The lists are kept by reference, not copied. The worker threads and onDraw read them later,
     * so they should not change while the chart animates. The first series must have 1 to 31
     * values or onDraw draws nothing, and nowPosition is taken from the label count.
     */
    public void setDatas(List<String> labelXs, List<List<Integer>> yData) {
        this.xDatas = labelXs;// 数据X内容
        this.yDatasList = yData;// 数据Y内容
    }

    /**
     * 更新属性
     */
    public void drawLine() {
        // yDatasList.get(0) throws IndexOutOfBoundsException if no series has been set. An empty
        // first series returns here and leaves the previous drawing state unchanged.
        if (yDatasList.get(0).size() < 1)
            return;
        initView();
    }

    private void initView() {
        // Both the dp scale and the chart height come from dimension resources, so the chart
        // height does not follow the view's layout height.
        mDp = getResources().getDimension(R.dimen.linechart_one_dp);
        height = getResources().getDimension(R.dimen.linechart_height_dp);
        yTextSize = (int) (mDp * 11);
        xTextSize = (int) (mDp * 11);
        tipBoxTextSize = (int) (mDp * 10);
        yLineMarginLeft = 15 * mDp;
        paintSize = (int) (mDp);
        xMarginLeft = 6 * mDp;
        circleMargin = mDp * 3;
        xPoint = 7 * mDp;
        SystemDate.initTime();
        // nowPosition is the last label index. In dotted mode, drawLineChart, drawMovePath and
        // drawBitmap split each series into a solid part and a dashed part around it.
        nowPosition = xDatas.size() - 1;
        moveInPoint = new Point();
        moveOutPoint = new Point();
        moveData = new PointData();
        // The dash pattern is 5dp on and 5dp off with phase 1. It is shared by the dotted series
        // paints, dashLinePaint and the threshold paints.
        effects = new DashPathEffect(new float[] { mDp * 5, mDp * 5 }, 1);
        dashLinePaint = initDrawPaint(dashLinePaint, -1, paintSize, Style.STROKE);
        dottedPaintIn = initDrawPaint(dottedPaintIn, -1, paintSize * 1.5f, Style.STROKE);
        // This paint reads linePaintOutColor, so setColors must be called before drawLine or the
        // colour stays 0.
        dottedPaintOut = initDrawPaint(dottedPaintOut, linePaintOutColor, paintSize * 1.5f, Style.STROKE);
        dottedPaintLate = initDrawPaint(dottedPaintLate, 0xffC2EDFD, paintSize * 1.5f, Style.STROKE);
        dottedPaintIn.setPathEffect(effects);
        dottedPaintOut.setPathEffect(effects);
        dottedPaintLate.setPathEffect(effects);
        // initThresholdPaint attaches effects, so it has to run after effects is created on the
        // line above.
        initThresholdPaint();
        dashLinePaint.setPathEffect(effects);

        /** 起始点X左边 **/
        xInit = mDp * 8;
        yInit = height - mDp * 64;
        // spacX and spacY are computed at i == 0, before any formatNowY or formatAllPoint call
        // uses them. Example: with width 720, mDp 2 and 8 values, xInit is 16 and spacX is (720 -
        // 32) / 8 = 86, so point i sits at x = 30 + 86i. With height 400 and maxY 100, spacY is 3
        // and the baseline is 332, so value 50 is drawn at y = 182.
        for (int i = 0; i < yDatasList.size(); i++) {
            if (i == 0) {
                spacX = (width - xInit * 2) / yDatasList.get(i).size();
                spacY = height * 3 / 4 / maxYAxle;
                // 30 labels give labelX 10, and drawXText shows every third label. 10 labels give
                // labelX 10, and all of them are shown.
                if (xDatas.size() >= 14) {
                    labelX = xDatas.size() / 3;
                } else
                    labelX = xDatas.size();
                // formatNowY returns null when nowPosition is not a valid index into this series,
                // for example when the series is shorter than the label list.
                nowPointIn = formatNowY(yDatasList.get(0), nowPosition);
            }
            if (i == 1) {
                nowPointOut = formatNowY(yDatasList.get(1), nowPosition);
                outAllLists = formatAllPoint(yDatasList.get(i));
            }
            if (i == 2) {
                nowPointLast = formatNowY(yDatasList.get(2), nowPosition);
                lastAllLists = formatAllPoint(yDatasList.get(i));
            }
        }
        inAllLists = formatAllPoint(yDatasList.get(0));
        // Label spacing across the same width as the data. With 30 labels and width 720 at mDp 2,
        // this is (720 - 32) / 10 = 68.8 pixels.
        axleX = (width - xInit * 2) / labelX;
        yTexts = getY(labelY);
        // This resource colour replaces any xPaintColor passed to setColors, so the value given
        // there never reaches xPaint.
        xPaintColor = getResources().getColor(R.color.arrival_custom_sqlite);
        /** X轴XY数值画笔 **/
        xPaint = initDrawPaint(xPaint, xPaintColor, paintSize, Style.STROKE);
        pointPaint = initDrawPaint(pointPaint, pointPaintColor, paintSize, Style.STROKE);
        linePaintIn = initDrawPaint(linePaintIn, linePaintInColor, paintSize * 1.5f, Style.STROKE);
        linePaintOut = initDrawPaint(linePaintOut, linePaintOutColor, paintSize * 1.5f, Style.STROKE);
        linePaintLate = initDrawPaint(linePaintLate, 0xffC2EDFD, paintSize * 1.5f, Style.STROKE);
        dashPaint = initTextPaint(dashPaint, -1, tipBoxTextSize);
        mRedText = initTextPaint(mRedText, 0xfff46970, tipBoxTextSize);
        mBlueText = initTextPaint(mBlueText, 0xff17B9E8, tipBoxTextSize);
        mOrangeText = initTextPaint(mOrangeText, 0xffFF7C36, tipBoxTextSize);
        mYellowText = initTextPaint(mYellowText, 0xfffcff00, tipBoxTextSize);

        xTextPaint = initTextPaint(xTextPaint, xTextPaintColor, xTextSize);
        tipsInText = initTextPaint(tipsInText, linePaintInColor, tipBoxTextSize);
        tipsOutText = initTextPaint(tipsOutText, linePaintOutColor, tipBoxTextSize);
        xTextMaxPaint = initTextPaint(xTextMaxPaint, xTextMaxPaintColor, xTextSize);
        xTextNowPaint = initTextPaint(xTextNowPaint, xTextNowPaintColor, xTextSize);
        tipsBoxPaint = initTextPaint(tipsBoxPaint, tipsBoxPaintColor, tipBoxTextSize);
        tipsBoxTextPaint = initTextPaint(tipsBoxTextPaint, tipsBoxTextPaintColor, tipBoxTextSize);
        tipsBoxOutPaint = initTextPaint(tipsBoxOutPaint, tipsBoxOutPaintColor, tipBoxTextSize);
        /** 泛型:线性渲染 **/
        fillPaintIn = new Paint();
        fillPaintIn.setStrokeCap(Cap.ROUND);
        fillPaintIn.setAntiAlias(true);
        fillPaintIn.setStyle(Style.FILL);
        fillPaintOut = new Paint();
        fillPaintOut.setStrokeCap(Cap.ROUND);
        fillPaintOut.setAntiAlias(true);
        fillPaintOut.setStyle(Style.FILL);

        // The flags are cleared and the generation is bumped before the new thread starts. Older
        // threads then return at their next check without setting flags or chaining, and onDraw
        // goes back to drawing the growing segments.
        isMoveIn = false;
        isMoveOut = false;
        isMoveLast = false;
        drawGeneration++;
        // Starts the animation of series 0 with tag 1. The thread constructor clears all segment
        // lists first.
        new DrawLineChartThread(yDatasList.get(0), 1);
    }

    private void initThresholdPaint() {
        mBluePaint = initDrawPaint(mBluePaint, 0xff17B9E8, paintSize, Style.STROKE);
        mRedPaint = initDrawPaint(mRedPaint, 0xfff46970, paintSize, Style.STROKE);
        mOrangePaint = initDrawPaint(mOrangePaint, 0xffFF7C36, paintSize, Style.STROKE);
        mYellowPaint = initDrawPaint(mYellowPaint, 0xfffcff00, paintSize, Style.STROKE);
        mBluePaint.setPathEffect(effects);
        mRedPaint.setPathEffect(effects);
        mYellowPaint.setPathEffect(effects);
        mOrangePaint.setPathEffect(effects);
    }

    private Paint mOrangePaint, mYellowPaint;
    private Paint mRedText, mBlueText, mOrangeText, mYellowText;

    /**
     * The incoming paint is ignored and a new Paint is always returned, so callers must assign the
     * result back to their field.
     */
    private Paint initDrawPaint(Paint paint, int color, float strokeWidth, Style style) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    private String xMoveDate;
    private Point moveInPoint, moveOutPoint;
    private PointData moveData;

    class PointData {
        int in, out, last;

        public PointData() {}

        public PointData(int in, int out, int last) {
            this.in = in;
            this.out = out;
            this.last = last;
        }
    }

    /**
     * Like initDrawPaint, this builds a fresh Paint and ignores the argument.
     */
    private Paint initTextPaint(Paint paint, int color, float textSize) {
        paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);// 字体边缘抗锯齿
        return paint;
    }

    /**
     * The gradient runs vertically from y 0 to the canvas height. A null position array spaces the
     * colours evenly, and CLAMP holds the end colours. The shader replaces any earlier one on the
     * paint.
     */
    private void setGradientColor(Canvas canvas, Paint paint, int[] color) {
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, canvas.getHeight(), color, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }

    private int tipBoxTextSize, xTextSize, yTextSize;

    /** X轴画笔 **/
    private void drawX(Canvas canvas) {
        // The axis lies on the value-0 baseline, from the left margin to 6dp short of the right
        // edge.
        canvas.drawLine(xInit, yInit + mDp * 30, width - xMarginLeft, yInit + mDp * 30, xPaint);
    }
    private void drawThresholdLine(Canvas canvas) {
        // Each line sits at baseline - value * spacY. With the numbers from initView's example,
        // blueNum 80 gives 332 - 240 = 92.
        float y = (float) (yInit + mDp * 30 - blueNum * spacY);
        Path path = new Path();
        path.moveTo(xInit, y);
        path.lineTo(width - xMarginLeft, y);
        canvas.drawPath(path, mBluePaint);
        y = (float) (yInit + mDp * 30 - orangeNum * spacY);
        path = new Path();
        path.moveTo(xInit, y);
        path.lineTo(width - xMarginLeft, y);
        canvas.drawPath(path, mOrangePaint);
        y = (float) (yInit + mDp * 30 - yellowNum * spacY);
        path = new Path();
        path.moveTo(xInit, y);
        path.lineTo(width - xMarginLeft, y);
        canvas.drawPath(path, mYellowPaint);
        y = (float) (yInit + mDp * 30 - redNum * spacY);
        path = new Path();
        path.moveTo(xInit, y);
        path.lineTo(width - xMarginLeft, y);
        canvas.drawPath(path, mRedPaint);
    }

    /**
     * 边界柱形条
     * 
     * @param canvas
     */
    private void drawWarningLine(Canvas canvas) {

    }

    private void drawThresholdText(Canvas canvas) {
        float y,x;
        y=(float) (yInit+mDp*30 -orangeNum*spacY);
        // The label is right-aligned so that it ends xInit from the right edge, and it sits 3dp
        // above its line. The value is truncated to an int for display.
        x=width-getTextLength(mOrangeText, ""+(int)orangeNum)-xInit;
        canvas.drawText(""+(int)orangeNum, x, y-mDp*3, mOrangeText);
        y=(float) (yInit+mDp*30 -blueNum*spacY);
        x=width-getTextLength(mBlueText, ""+(int)blueNum)-xInit;
        canvas.drawText(""+(int)blueNum, x, y-mDp*3, mBlueText);
        y=(float) (yInit+mDp*30 -redNum*spacY);
        x=width-getTextLength(mRedText, ""+(int)redNum)-xInit;
        canvas.drawText(""+(int)redNum, x, y-mDp*3, mRedText);
        y=(float) (yInit+mDp*30 -yellowNum*spacY);
        x=width-getTextLength(mYellowText, ""+(int)yellowNum)-xInit;
        canvas.drawText(""+(int)yellowNum, x, y-mDp*3, mYellowText);
    }

    /**
     * 边界柱形条文本
     * 
     * @param canvas
     */
    private void drawWarningText(Canvas canvas) {
        // The labels use the same mapping as the data. With warning 60 and the example scale, they
        // read 60, 80, 90 and 40, and the first one sits at 332 - 180 = 152.
        float y = (float) (yInit + mDp * 30 - warning * spacY);
        float x = width - getTextLength(dashPaint, "" + warning) - xInit;
        canvas.drawText("" + warning, x, y - mDp * 3, dashPaint);
        y = (float) (yInit + mDp * 30 - (warning + 20) * spacY);
        x = width - getTextLength(dashPaint, "" + (warning + 20)) - xInit;
        canvas.drawText("" + (warning + 20), x, y - mDp * 3, dashPaint);
        y = (float) (yInit + mDp * 30 - (warning + 30) * spacY);
        x = width - getTextLength(dashPaint, "" + (warning + 30)) - xInit;
        canvas.drawText("" + (warning + 30), x, y - mDp * 3, dashPaint);
        y = (float) (yInit + mDp * 30 - (warning - 20) * spacY);
        x = width - getTextLength(dashPaint, "" + (warning - 20)) - xInit;
        canvas.drawText("" + (warning - 20), x, y - mDp * 3, dashPaint);
    }

    /**
     * 画X轴文本内容
     */
    private void drawXText(Canvas canvas) {
        // Labels are taken from xDatas and spread axleX apart, beginning at 1.5
        // xInit. With 14 or more entries only every third one is shown, labelX of them.
        int labelPosition = 0;
        if (xDatas.size() >= 14) {
            for (int i = 0; i < labelX; i++) {
                // The labels start at 1.5 * xInit, and their baseline is yInit + 40dp + 6dp, which
                // is 16dp below the axis.
                canvas.drawText(xDatas.get(labelPosition), xInit * 1.5f + axleX * i, yInit + mDp * 40 + xMarginLeft, xTextPaint);
                labelPosition += 3;
                if (labelPosition >= xDatas.size()) {
                    labelPosition = xDatas.size() - 1;
                }
            }
        } else {
            for (int i = 0; i < labelX; i++) {
                canvas.drawText(xDatas.get(i), xInit * 1.5f + axleX * i, yInit + mDp * 40 + xMarginLeft, xTextPaint);
            }
        }
    }

    private boolean isNowDay = true;

    public void setDotted(boolean isDotted) {
        this.isDotted = isDotted;
    }

    private List<Point> inAllLists = new ArrayList<Point>();
    private List<Point> outAllLists = new ArrayList<Point>();
    private List<Point> lastAllLists;
    private int nowPosition;
    private List<Integer> maxPointPosition = new ArrayList<Integer>();
    private Paint fillPaintIn, fillPaintOut;
    private Point nowPointIn, nowPointOut,nowPointLast;

    /**
     * 画折线
     */
    private void drawLineChart(Canvas canvas, Path linePath,Path fillPath,Path tempPath, Paint linePaint, Paint fillPaint, Paint tempPaint, Point nowPoint, List<Line> lineCharts, Bitmap bitmap) {
        if (isBanDraw)
            return;
        float fillX = 0;
        // Segments that end left of nowPoint join the solid line and the fill. Any later segment
        // is collected in tempPath, which starts at nowPoint and is stroked with the dashed paint.
        if (isDotted) {// 数据点线型图
            for (int i = 0; i < lineCharts.size(); i++) {
                if (lineCharts.get(i) != null) {
                    if (i == 0) {
                        linePath.moveTo(lineCharts.get(i).startX, lineCharts.get(i).startY);
                        // The fill outline starts on the baseline under the first point and climbs
                        // along the line. The lineTo after the loop drops it back to the baseline
                        // at fillX, and the FILL style closes the shape.
                        fillPath.moveTo(lineCharts.get(i).startX, yInit + mDp * 30);
                        tempPath.moveTo(nowPoint.x, nowPoint.y);
                    }
                    if (lineCharts.get(i).nextX < nowPoint.x) {
                        linePath.lineTo(lineCharts.get(i).nextX, lineCharts.get(i).nextY);
                        fillPath.lineTo(lineCharts.get(i).nextX, lineCharts.get(i).nextY);
                        fillX = lineCharts.get(i).nextX;
                    } else if (i == nowPosition) {
                        fillPath.lineTo(nowPoint.x, nowPoint.y);
                        tempPath.lineTo(lineCharts.get(i).startX, lineCharts.get(i).startY);
                        fillX = nowPoint.x;
                    } else if (i > nowPosition) {
                        tempPath.lineTo(lineCharts.get(i).nextX, lineCharts.get(i).nextY);
                    }
                }
            }
            fillPath.lineTo(fillX, yInit + mDp * 30);

            // The fill is drawn after the line, so its gradient paints over the lower half of the
            // line's stroke.
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(tempPath, tempPaint);

        } else {// 折线图
            // Without the dotted mode, every segment is joined into a single solid line with its
            // fill beneath.
            for (int i = 0; i < lineCharts.size(); i++) {
                if (lineCharts.get(i) != null) {
                    if (i == 0) {
                        linePath.moveTo(lineCharts.get(i).startX, lineCharts.get(i).startY);
                        fillPath.moveTo(lineCharts.get(i).startX, yInit + mDp * 30);
                    }
                    linePath.lineTo(lineCharts.get(i).nextX, lineCharts.get(i).nextY);
                    fillPath.lineTo(lineCharts.get(i).nextX, lineCharts.get(i).nextY);
                    fillX = lineCharts.get(i).nextX;
                }
            }
            fillPath.lineTo(fillX, yInit + mDp * 30);
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
        }
    }

    private boolean isEqual(float nextX, List<Point> points) {
        for (int i = 0; i < points.size(); i++) {
            if (nextX == points.get(i).x)
                return true;
        }
        return false;
    }

    private boolean flag;

    public void isDecimal(boolean flag) {
        this.flag = flag;
    }

    private int movePosition;
    private double moveStartX;

    /**
     * 画动画
     * @param canvas
     * @param linePath
     * @param fillPath
     * @param tempPath
     * @param yDatas
     * @param linePaint
     * @param fillPaint
     * @param tempPaint
     * @param nowPoint
     */
    private void drawMovePath(Canvas canvas, Path linePath, Path fillPath, Path tempPath,List<Integer> yDatas,
                              Paint linePaint, Paint fillPaint, Paint tempPaint, Point nowPoint) {
        float fillX = 0;
        if (isDotted) {// 点线成一条线的
            // Interval i is rebuilt straight from the data, from point i to point i + 1. It uses x
            // = xInit + 7dp + spacX * i and y = baseline - value * spacY, the same mapping the
            // animation thread uses.
            for (int i = 0; i < yDatas.size() - 1; i++) {
                float nextX = xInit + mDp * 7 + spacX * (i + 1);
                float nextY = (float) (yInit + mDp * 30 - yDatas.get(i + 1) * spacY);
                float startX = xInit + 7 * mDp + spacX * i;
                float startY = (float) (yInit + mDp * 30 - yDatas.get(i) * spacY);
                if (i == 0) {
                    linePath.moveTo(startX, startY);
                    fillPath.moveTo(startX, yInit + mDp * 30);
                    // For i == 0, startX equals xInit + xPoint, so this draws a vertical edge from
                    // the baseline up to the first point.
                    fillPath.lineTo(xInit + xPoint, startY);
                    tempPath.moveTo(nowPoint.x, nowPoint.y);
                }
                // initView sets nowPosition to the last label index. When a series is as long as
                // the label list, every interval index is at most size - 2, so all intervals take
                // this branch and tempPath holds only its starting point.
                if (i < nowPosition) {
                    fillPath.lineTo(nextX, nextY);
                    linePath.lineTo(nextX, nextY);
                    fillX = nextX;
                } else if (i == nowPosition) {
                    fillPath.lineTo(nowPoint.x, nowPoint.y);
                    tempPath.lineTo(nextX, nextY);
                    fillX = nowPoint.x;
                } else if (i > nowPosition) {
                    tempPath.lineTo(nextX, nextY);
                }
            }
            fillPath.lineTo(fillX, yInit + mDp * 30);
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(tempPath, tempPaint);
        } else {// 普通折线图
            // In plain mode, all size - 1 intervals are joined, and fillX ends at the last point.
            for (int i = 0; i < yDatas.size() - 1; i++) {
                float nextX = xInit + xPoint + spacX * (i + 1);
                fillX = nextX;
                float nextY = (float) (yInit + mDp * 30 - yDatas.get(i + 1) * spacY);
                float startX = xInit + xPoint + spacX * i;
                float startY = (float) (yInit + mDp * 30 - yDatas.get(i) * spacY);
                if (i == 0) {
                    linePath.moveTo(startX, startY);
                    fillPath.moveTo(startX, yInit + mDp * 30);
                    fillPath.lineTo(xInit + xPoint, startY);
                }
                fillPath.lineTo(nextX, nextY);
                linePath.lineTo(nextX, nextY);
            }
            fillPath.lineTo(fillX, yInit + mDp * 30);
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(fillPath, fillPaint);
        }
    }
    /**
     * 画点
     * @param canvas
     * @param yDatas
     * @param text
     */
    private void drawBitmap(Canvas canvas, List<Integer> yDatas,Bitmap bitmap,boolean text) {
        // Each marker is scaled into a square 2 * circleMargin (6dp) wide, centred on its point.
        // The first interval draws points 0 and 1, and every later interval draws only its end
        // point, so each point gets one marker.
        for (int i = 0; i < yDatas.size(); i++) {
            if (isDotted) {
                if (i < nowPosition) {
                    float nextX = xInit + xPoint + spacX * (i + 1);
                    float nextY = (float) (yInit + mDp * 30 - yDatas.get(i + 1) * spacY);
                    float startX = xInit + xPoint + spacX * i;
                    float startY = (float) (yInit + mDp * 30 - yDatas.get(i) * spacY);
                    if (i == 0) {
                        canvas.drawBitmap(bitmap, null, new RectF(startX - circleMargin, startY - circleMargin, startX + circleMargin, startY + circleMargin), null);
                        canvas.drawBitmap(bitmap, null, new RectF(nextX - circleMargin, nextY - circleMargin, nextX + circleMargin, nextY + circleMargin), null);
                    } else {
                        canvas.drawBitmap(bitmap, null, new RectF(nextX - circleMargin, nextY - circleMargin, nextX + circleMargin, nextY + circleMargin), null);
                    }
                }
                float pointY = (float) (yInit + mDp * 30 - yDatas.get(i) * spacY);
                // Value text is placed 15 raw pixels left of the point and 3dp above it. It is
                // drawn only when text is true, which onDraw passes for series 0 alone.
                float pointX = xInit + xPoint + spacX * i - 15;
                if(text)
                canvas.drawText(""+String.valueOf(yDatas.get(i)), pointX, pointY-mDp*3, dashPaint);

            } else {// 普通折线图
                // 最后一个点没有下一个点,只画数值
                if (i == yDatas.size() - 1) {
                    if(text)
                    canvas.drawText(""+String.valueOf(yDatas.get(i)), xInit + xPoint + spacX * i - 15, (float) (yInit + mDp * 30 - yDatas.get(i) * spacY)-mDp*3, dashPaint);
                    continue;
                }
                // An interval's end point gets the marker, and its start point gets the value
                // text.
                float nextX = xInit + xPoint + spacX * (i + 1);
                float nextY = (float) (yInit + mDp * 30 - yDatas.get(i + 1) * spacY);
                float startX = xInit + xPoint + spacX * i;
                float startY = (float) (yInit + mDp * 30 - yDatas.get(i) * spacY);
                float pointY = (float) (yInit + mDp * 30 - yDatas.get(i) * spacY);
                float pointX = xInit + xPoint + spacX * i - 15;
                if (i == 0) {
                    canvas.drawBitmap(bitmap, null, new RectF(startX - circleMargin, startY - circleMargin, startX + circleMargin, startY + circleMargin), null);
                    canvas.drawBitmap(bitmap, null, new RectF(nextX - circleMargin, nextY - circleMargin, nextX + circleMargin, nextY + circleMargin), null);
                    if(text)
                    canvas.drawText(""+String.valueOf(yDatas.get(i)), pointX, pointY-mDp*3, dashPaint);
                } else {
                    canvas.drawBitmap(bitmap, null, new RectF(nextX - circleMargin, nextY - circleMargin, nextX + circleMargin, nextY + circleMargin), null);
                    if(text)
                    canvas.drawText(""+String.valueOf(yDatas.get(i)), pointX, pointY-mDp*3, dashPaint);
                }
            }
        }
    }

    /**
     * 数据文本
     * @param canvas
     * @param inText
     * @param outText
     */
    private void drawTipsText(Canvas canvas, Paint textPaint, String inText, String outText, int textOffset4Text, int textOffset4Draw) {
        float inTextLength = getTextLength(textPaint, inText);
        float outTextLength = getTextLength(textPaint, outText);
        canvas.drawText(inText, width - inTextLength - xInit, height - yInit - mDp * 33 - textOffset4Draw, textPaint);
        canvas.drawText(outText, width - outTextLength - xInit, height - mDp * 35, textPaint);
    }

    /**
     * 画背景框
     * @param canvas
     * @param textPaint
     * @param point
     * @param textLength
     */
    /** 四个数值对应点的显示框 **/
    private void drawTipsBox(Canvas canvas, Paint textPaint, Point point,float textLength) {
        float x = point.x, y = point.y-mDp*8;
        Path path = new Path();
        if (x >= mDp * 50 && x < width - xInit - mDp * 50) {
            if (height - y > 50) {
                path.moveTo(x, y);
                path.lineTo(x - mDp * 3, y - mDp * 3);
                path.lineTo(x - textLength / 2 - mDp * 3, y - mDp * 3);
                path.lineTo(x - textLength / 2 - mDp * 3, y - 70);
                path.lineTo(x + textLength / 2 + mDp * 3, y - 70);
                path.lineTo(x + textLength / 2 + mDp * 3, y - mDp * 3);
                path.lineTo(x + mDp * 3, y - mDp * 3);
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y + mDp * 27);
                path.lineTo(x - 10, y + mDp * 30);
                path.lineTo(x - textLength / 2 - mDp * 3, y + mDp * 30);
                path.lineTo(x - textLength / 2 - mDp * 3, y + mDp * 50);
                path.lineTo(x + textLength / 2 + mDp * 3, y + mDp * 50);
                path.lineTo(x + textLength / 2 + mDp * 3, y + mDp * 30);
                path.lineTo(x + 10, y + mDp * 30);
                path.lineTo(x, y + mDp * 27);
            }
        } else if (width - xInit - x < mDp * 50) {
            if (height - y > 50) {
                path.moveTo(x, y);
                path.lineTo(x, y - mDp * 23);
                path.lineTo(x - textLength - mDp * 3, y - mDp * 23);
                path.lineTo(x - textLength - mDp * 3, y - mDp * 3);
                path.lineTo(x - mDp * 3, y - mDp * 3);
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y + mDp * 26);
                path.lineTo(x, y + mDp * 50);
                path.lineTo(x - textLength - mDp * 3, y + mDp * 50);
                path.lineTo(x - textLength - mDp * 3, y + mDp * 30);
                path.lineTo(x + mDp * 3, y + mDp * 30);
                path.lineTo(x, y + mDp * 33);
            }
        } else if (x < mDp * 50) {
            if (height - y > 50) {
                path.moveTo(x, y);
                path.lineTo(x, y - mDp * 23);
                path.lineTo(x + textLength + mDp * 3, y - mDp * 23);
                path.lineTo(x + textLength + mDp * 3, y - mDp * 3);
                path.lineTo(x + mDp * 3, y - mDp * 3);
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y + mDp * 26);
                path.lineTo(x, y + mDp * 50);
                path.lineTo(x + textLength + mDp * 3, y + mDp * 50);
                path.lineTo(x + textLength + mDp * 3, y + mDp * 30);
                path.lineTo(x + mDp * 3, y + mDp * 30);
                path.lineTo(x, y + mDp * 26);
            }
        }
        canvas.drawPath(path, textPaint);
    }

    /**
     * 画X轴上面的文本
     * @param canvas
     * @param inText
     * @param outText
     * @param textPaint
     * @param point
     */
    private void drawText(Canvas canvas, String inText, String outText, Paint textPaint, Point point) {
        float x = point.x, y = point.y-mDp*8;
        if (x >= mDp * 50 && x < width - xInit - mDp * 50) {
            if (height - y > 50) {
                float xBegain = x - getTextLength(textPaint, inText + outText) / 2;
                canvas.drawText(inText, xBegain, y - mDp * 10, textPaint);
                canvas.drawText(outText, xBegain + getTextLength(textPaint, inText), y - mDp * 10, tipsBoxOutPaint);
                textLength = getTextLength(textPaint, inText + outText);
            } else {
                float xBegain = x - getTextLength(textPaint, inText + outText) / 2;
                canvas.drawText(inText, xBegain, y + mDp * 47, textPaint);
                canvas.drawText(outText, xBegain + getTextLength(textPaint, inText), y + mDp * 47, tipsBoxOutPaint);
                textLength = getTextLength(textPaint, inText + outText);
            }
        } else if (width - xInit - x < mDp * 50) {
            if (height - y > 50) {
                float xBegain = x - getTextLength(textPaint, inText + outText);
                canvas.drawText(inText, xBegain - mDp * 3, y - mDp * 10, textPaint);
                canvas.drawText(outText, xBegain - mDp * 3 + getTextLength(textPaint, inText), y - mDp * 10, tipsBoxOutPaint);
                textLength = getTextLength(textPaint, inText + outText);
            } else {
                float xBegain = x - getTextLength(textPaint, inText + outText);
                canvas.drawText(inText, xBegain - mDp * 3, y + mDp * 47, textPaint);
                canvas.drawText(outText, xBegain - 10 + getTextLength(textPaint, inText), y + mDp * 47, tipsBoxOutPaint);
                textLength = getTextLength(textPaint, inText + outText);
            }
        } else if (x < mDp * 50) {
            if (height - y > 50) {
                float xBegain = x - getTextLength(textPaint, inText + outText);
                canvas.drawText(inText, x, y - mDp * 10, textPaint);
                canvas.drawText(outText, x + getTextLength(textPaint, inText), y - mDp * 10, tipsBoxOutPaint);
                textLength = getTextLength(textPaint, inText + outText);
            } else {
                float xBegain = x - getTextLength(textPaint, inText + outText);
                canvas.drawText(inText, x, y + mDp * 47, textPaint);
                canvas.drawText(outText, x + getTextLength(textPaint, inText), y + mDp * 47, tipsBoxOutPaint);
                textLength = getTextLength(textPaint, inText + outText);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn if there is no series, or if the first series is empty or has more than
        // 31 values.
        if (yDatasList.size() == 0) {
            return;
        }
        if (yDatasList.get(0).size() < 1 || yDatasList.get(0).size() > 31)
            return;
        /**
         * 画坐标线
         */
        drawX(canvas);
        // The axis, the warning labels, the optional thresholds and the X labels are drawn first,
        // so the series lie on top of them.
        drawWarningLine(canvas);
        drawWarningText(canvas);
        if(isThreshold){
        drawThresholdLine(canvas);
        drawThresholdText(canvas);
        }
        drawXText(canvas);// 画X轴文字
        // The gradient is rebuilt on each frame because it depends on the current canvas height.
        setGradientColor(canvas, fillPaintIn, fillPaintInColor);
        // Fresh paths are created on each frame. For each series, the same path objects are passed
        // to drawLineChart or to drawMovePath, and the flags ensure that only one of the two runs
        // per frame.
        Path path = new Path();
        Path inPath = new Path();
        Path outPath = new Path();
        Path lastPath = new Path();
        Path inFillPath = new Path();
        Path outFillPath = new Path();
        Path lastFillPath = new Path();
        Path inTempPath = new Path();
        Path outTempPath = new Path();
        Path lastTempPath = new Path();
        // Series 0 is drawn from its growing segment list until its thread sets isMoveIn.
        if (!isMoveIn) {
            drawLineChart(canvas, inPath, inFillPath,inTempPath, linePaintIn, fillPaintIn,dottedPaintIn, nowPointIn, lineChartsIn,arr);
        }
        /** 离港、延误线 **/
        if (yDatasList.size() > 1) {
            setGradientColor(canvas, fillPaintOut, fillPaintOutColor);
            // Series 1 animates only after series 0 has finished and until its own thread sets
            // isMoveOut.
            if (isMoveIn && !isMoveOut) {
                drawLineChart(canvas, outPath, outFillPath,outTempPath, linePaintOut, fillPaintOut, dottedPaintOut, nowPointOut, lineChartsOut,dep);
            }
        }
        if (yDatasList.size() > 2) {
            // Series 2 shares fillPaintOut and its gradient with series 1.
            setGradientColor(canvas, fillPaintOut, fillPaintOutColor);
            if (isMoveOut && !isMoveLast) {
                drawLineChart(canvas,lastPath, lastFillPath, lastTempPath, linePaintLate, fillPaintOut, dottedPaintLate, nowPointLast, lineChartsLast,last);
            }
        }
        // After series 0 has finished, it is drawn in full from the data, with markers and value
        // text. Series 1 and 2 are added in the same way once their own flags are set.
        if (isMoveIn) {
            drawMovePath(canvas, inPath, inFillPath,inTempPath, yDatasList.get(0), linePaintIn, fillPaintIn, dottedPaintIn, nowPointIn);
            drawBitmap(canvas, yDatasList.get(0),arr,true);
            if (yDatasList.size() > 1 && (isMoveOut)) {
                drawMovePath(canvas, outPath, outFillPath,outTempPath, yDatasList.get(1), linePaintOut, fillPaintOut, dottedPaintOut, nowPointOut);
                drawBitmap(canvas, yDatasList.get(1),dep,false);
            }
            if (yDatasList.size() > 2 && (isMoveLast)) {
                drawMovePath(canvas, lastPath, lastFillPath,lastTempPath, yDatasList.get(2), linePaintLate, fillPaintOut, dottedPaintLate, nowPointLast);
                drawBitmap(canvas, yDatasList.get(2),last,false);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isTouch=false;
        if(!isTouch)return false;
        if (yDatasList.size() == 2) {
            if (!isMoveIn || !isMoveOut)
                return false;
        } else if (!isMoveIn)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float eventX = event.getX(), eventY = event.getY();
            float startX = 0;
            int position = 0;
            for (int i = 0; i < inAllLists.size(); i++) {
                if (i == 0)
                    startX = Math.abs(inAllLists.get(i).x - eventX);
                if (startX >= Math.abs(inAllLists.get(i).x - eventX)) {
                    startX = Math.abs(inAllLists.get(i).x - eventX);
                    position = i;
                }
            }
            moveInPoint.x = inAllLists.get(position).x;
            moveInPoint.y = inAllLists.get(position).y;
            moveData.in = yDatasList.get(0).get(position);
            xMoveDate = xDatas.get(position);
            if (yDatasList.size() > 1) {
                moveOutPoint.x = outAllLists.get(position).x;
                moveOutPoint.y = outAllLists.get(position).y;
                moveData.out = yDatasList.get(1).get(position);
                if (yDatasList.size() > 2) {
                    moveOutPoint.x = lastAllLists.get(position).x;
                    moveOutPoint.y = lastAllLists.get(position).y;
                    moveData.last= yDatasList.get(2).get(position);
                }
            }
            postInvalidate();
        }
        return true;

    }

    /**
     * 构建Y轴坐标
     * 
     * @param yCount
     * @return
     */
    private int[] getY(int yCount) {
        // Example: maxYAxle 100 gives a step of ceil(20.0) = 20 and the values {0, 20, 40, 60,
        // 80}. maxYAxle 7 gives a step of ceil(1.4) = 2 and the values {0, 2, 4, 6, 8}. The
        // compound assignment casts each double step back to int.
        int[] lableY = new int[yCount];
        int y = 0;
        for (int i = 0; i < lableY.length; i++) {
            lableY[i] = y;
            y += Math.ceil(maxYAxle / 5.0);
        }
        return lableY;
    }

    /**
     * 格式化最大值
     * 
     * @param yData
     *            数据
     * @param max 最大值
     * @return Max点的集合
     */
    private List<Point> formatMaxY(List<Integer> yData, int max) {
        List<Point> formatPoints = new ArrayList<Point>();
        for (int i = 0; i < yData.size(); i++) {
            if (yData.get(i) == max) {
                double startX = xInit + 7 * mDp + spacX * i;
                double startY = (yInit + mDp * 30 - yData.get(i) * spacY);
                Point point = new Point((float) startX, (float) startY);
                formatPoints.add(point);
                maxPointPosition.add(i);
            }
        }
        if (formatPoints.size() == yData.size()) {
            maxPointPosition.clear();
            formatPoints.clear();
        }
        return formatPoints;
    }

    /**
     * 格式化当前日期所对应的点
     * 
     * @param yData
     * @param position
     * @return
     */
    private Point formatNowY(List<Integer> yData, int position) {
        float startX, startY;
        Point point = null;
        // Every point is computed, but only the one at position is kept. The result is null when
        // position is negative or not less than the series length.
        for (int i = 0; i < yData.size(); i++) {
            startX = xInit + 7 * mDp + spacX * i;
            startY = (float) (yInit + mDp * 30 - yData.get(i) * spacY);
            if (i == position) {
                point = new Point(startX, startY);
            }
        }
        return point;
    }

    /**
     * 得到数据的对应点集合
     * 
     * @param yData
     * @return
     */
    private List<Point> formatAllPoint(List<Integer> yData) {
        List<Point> allPoints = new ArrayList<Point>();
        float startX, startY;
        // Applies the same pixel mapping as the drawing code, so index i in the result lines up
        // with label i.
        for (int i = 0; i < yData.size(); i++) {
            startX = xInit + 7 * mDp + spacX * i;
            startY = (float) (yInit + mDp * 30 - yData.get(i) * spacY);
            Point point = new Point(startX, startY);
            allPoints.add(point);
        }
        return allPoints;
    }

    /**
     *  获得当前日期对应的点的下标
     * 
     * @param nowTime
     * @return
     */
    private int formatNowTimePosition(String nowTime) {
        int nowTimePosition = 1;
        for (int i = 0; i < xDatas.size(); i++) {
            if (xDatas.get(i) == null)
                return 0;
            if (xDatas.get(i).equals(nowTime)) {
                nowTimePosition = i - 1;
                break;
            }
        }
        if (nowTimePosition == -1)
            nowTimePosition = 0;
        return nowTimePosition;
    }

    /**
     * One animation segment in pixel coordinates, one twentieth of a data interval long.
     */
    class Line {
        float startX, startY, nextX, nextY;

        public Line(float startX, float startY, float nextX, float nextY) {
            this.startX = startX;
            this.startY = startY;
            this.nextX = nextX;
            this.nextY = nextY;
        }
    }

    /**
     * A pixel coordinate on the canvas.
     */
    class Point {
        float x, y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public Point() {
        }
    }

    /**
     * The in-series line colour is fixed to -1, which is opaque white, whatever is passed. The
     * xPaintColor given here is later replaced from a resource in initView.
     */
    public void setColors(int xPaintColor, int xTextPaintColor, int tipsBoxPaintColor, int tipsBoxTextPaintColor, int tipsBoxOutPaintColor, int xTextNowPaintColor, int linePaintOutColor) {
        this.xPaintColor = xPaintColor;
        this.xTextPaintColor = xTextPaintColor;
        this.tipsBoxPaintColor = tipsBoxPaintColor;
        this.tipsBoxTextPaintColor = tipsBoxTextPaintColor;
        this.tipsBoxOutPaintColor = tipsBoxOutPaintColor;
        this.linePaintInColor = -1;
        this.linePaintOutColor = linePaintOutColor;
    }

    /**
     * Each array is passed to LinearGradient, which needs at least two colours.
     */
    public void setFillColor(int[] fillinColors, int[] filloutColors) {
        fillPaintInColor = fillinColors;
        fillPaintOutColor = filloutColors;
    }

    boolean isMoveLast;
    /**
     * initView writes this value on the caller's thread, and the worker threads read it. volatile
     * makes a newer value visible to them so that stale animations stop.
     */
    private volatile int drawGeneration;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the view. Messages posted by the workers are handled there, and each one starts the next
     * series' thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Series 0 has finished, so series 1 starts animating if it exists.
            case 1:
                if (yDatasList.size() > 1) {
                    new DrawLineChartThread(yDatasList.get(1), 2);
                }
                break;
            case 2:
                if (yDatasList.size() > 2) {
                    new DrawLineChartThread(yDatasList.get(2), 3);
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    class DrawLineChartThread implements Runnable {

        private Thread mThread;
        private List<Integer> yDatas;
        private int tag;
        /**
         * The generation is captured when the thread object is created, because field initialisers
         * run before the constructor body. A later drawLine changes drawGeneration, and this
         * thread then stops.
         */
        private int generation = drawGeneration;

        public DrawLineChartThread(List<Integer> yDatas, int tag) {
            this.yDatas = yDatas;
            this.tag = tag;
            // Clearing all three lists is harmless for series that have already finished. Their
            // flags are set before the next thread is started, so onDraw redraws them from the
            // data instead of from these lists.
            lineChartsOut.clear();
            lineChartsIn.clear();
            lineChartsLast.clear();
            mThread = new Thread(this);
            mThread.start();
        }

        /**
         * 动画线程
         */

        @Override
        public void run() {
            // Each data interval is built in turn, and the generation is checked before each one
            // so that a superseded run stops early.
            for (int i = 0; i < yDatas.size() - 1; i++) {
                if (generation != drawGeneration)
                    return;
                float nextX1 = xInit + mDp * 7 + spacX * (i + 1);
                double nextY1 = yInit + mDp * 30 - yDatas.get(i + 1) * spacY;
                double startX1 = xInit + 7 * mDp + spacX * i;
                double startY1 = yInit + mDp * 30 - yDatas.get(i) * spacY;
                // The steps are one twentieth of the interval in each direction. j runs from 0 to
                // 18, so 19 segments are added per interval.
                double XLong = (nextX1 - startX1) / 20.0;
                double YLong = (nextY1 - startY1) / 20.0;
                for (int j = 0; j < 19; j++) {
                    startX = startX1 + (XLong * j);
                    startY = startY1 + (YLong * j);
                    twoX = startX1 + (XLong * (j + 1));
                    twoY = startY1 + (YLong * (j + 1));
                    if (tag == 1) {
                        isDrawPointIn = true;
                        lineChartsIn.add(new Line((float) startX, (float) startY, (float) twoX, (float) twoY));
                    }
                    if (tag == 2) {
                        isDrawPointOut = true;
                        lineChartsOut.add(new Line((float) startX, (float) startY, (float) twoX, (float) twoY));

                    }
                    if (tag == 3) {
                        isDrawPointOut = true;
                        lineChartsLast.add(new Line((float) startX, (float) startY, (float) twoX, (float) twoY));
                    }
                    try {
                        // Example with 31 values: (30 / 10) = 3, so intervals 0 to 3 sleep 7 ms
                        // per segment, 4 to 26 sleep 6 ms and 27 to 29 sleep 5 ms, about 3.4 s in
                        // all. With fewer than 11 values the bound is 0, so interval 0 sleeps 7 ms
                        // and every later interval sleeps 5 ms.
                        if (i <= ((yDatas.size() - 1) / 10) * 1) {
                            Thread.sleep(7);
                        } else if (i > ((yDatas.size() - 1) / 10) * 1 && i < ((yDatas.size() - 1) / 10) * 9) {
                            Thread.sleep(6);
                        } else {
                            Thread.sleep(5);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // postInvalidate may be called from a non-UI thread, so each new segment
                    // schedules a redraw of the view.
                    postInvalidate();
                }
            }
            // The generation is checked again so that a superseded thread neither sets the finish
            // flags nor starts the next series.
            if (generation != drawGeneration)
                return;
            if (tag == 1) {
                isMoveIn = true;
                handler.sendEmptyMessage(1);
            } else if (tag == 2) {
                isMoveOut = true;
                handler.sendEmptyMessage(2);
            }else {
                isMoveLast=true;
            }
        }
    }

    /**
     * Scratch coordinates that the animation loop in DrawLineChartThread.run writes and reads for
     * the segment it is currently building.
     */
    private double startX, startY, twoX, twoY;

}
