/*
 * Draws a combined chart on a View: one or two line series with gradient fills, a row of vertical
 * bars, dashed warning lines, an x axis with labels, and max/min text. Callers set data, width,
 * maximum y, colours and bitmaps through the setters, then call drawLine, which runs initView to
 * compute scales and paints and starts background threads. One thread animates the first series
 * and then starts one for the second; one thread per bar raises that bar's end. The threads write
 * shared fields (sub-line lists, the vLine fields, isMoveIn, isMoveOut) and call postInvalidate,
 * and onDraw reads those fields on each frame.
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
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.sh.cares.csx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * mixed chart
 */
public class MixedGraphView extends View {

    /**
     * Android colour ints are ARGB, so the default 0 is fully transparent: warning lines and
     * warning text stay invisible unless setDashPaintColor runs before drawLine.
     */
    private int               dashPaintColor           = 0;
    /**
     * Colour for bars up to nowPosition; later bars use barDashPaintColor. When the two are equal,
     * drawBitmap puts a marker on every line point instead of only up to nowPosition.
     */
    private int               barPaintColor            = 0xff4cfce5;
    private int               barDashPaintColor        = 0xffc9c9c9;
    /**
     * Gates the tooltip in onDraw; onTouchEvent writes it.
     */
    private boolean           isTouch;
    /**
     * Selects the split drawing in drawLineChart and drawMovePath: a solid line and fill up to the
     * current-hour point, then a white dashed path after it.
     */
    private boolean           isDotted;
    /**
     * twoX, twoY, startX and startY are scratch coordinates of the sub-line being built by a
     * DrawLineChartThread, written from that background thread.
     */
    private double            twoY;
    private double            twoX;
    private double            startY;
    private double            startX;
    /**
     * Marker image drawn on points of the first series; dep is the marker for the second series.
     */
    private Bitmap            arr;

    private Bitmap            dep;

    /**
     * Set by the first-series animation thread after it has added every sub-line. From then on,
     * onDraw draws the first series from its data rather than from sub-lines, and it starts
     * drawing the second series' sub-lines.
     */
    private boolean           isMoveIn                 = false;

    /**
     * Set when the second-series animation ends; onDraw then draws that series in full and sets
     * isBanDraw.
     */
    private boolean           isMoveOut                = false;

    private boolean           isNowDay                 = true;

    /**
     * Axis values from getY, e.g. 0, 20, 40, 60, 80 for a maximum of 100.
     */
    private int[]             yTexts;

    private int               xTextPaintColor;

    private int               xPaintColor;

    private int               linePaintInColor;

    private int               linePaintOutColor;

    /**
     * Gradient colours for the first series' fill, from top to bottom; setGradientColor needs at
     * least two.
     */
    private int[]             fillPaintInColor;

    private int[]             fillPaintOutColor;

    private int               tipsBoxPaintColor;

    private int               tipsBoxTextPaintColor;

    private int               tipsBoxOutPaintColor;

    /**
     * max and min labels
     */
    private int               max, min;

    /**
     * x label of the touched point
     */
    private String            xMoveDate;

    /**
     * has been drawn
     */
    private boolean           isBanDraw;

    /**
     * max y axis value
     */
    private int               maxYAxle;

    /**
     * dp
     */
    private float             mDp;

    /**
     * yaxle text size
     */
    private int               yTextSize;

    /**
     * xaxle text size
     */
    private int               xTextSize;

    /**
     * tipbox text size
     */
    private int               tipBoxTextSize;

    /**
     * line margin
     */
    private float             yLineMarginLeft;

    /**
     * base paint size
     */
    private int               paintSize;

    /**
     * x axis text margin
     */
    private float             xMarginLeft;

    /**
     * circle margin
     */
    private float             circleMargin;

    /**
     * start x point
     */
    private float             xPoint;

    /**
     * x axis text paint
     */
    private Paint             xTextPaint;

    /**
     * tipsbox paint
     */
    private Paint             tipsBoxPaint;

    /**
     * tipsbox text paint
     */
    private Paint             tipsBoxTextPaint;

    /**
     * tipsbox out paint
     */
    private Paint             tipsBoxOutPaint;

    /**
     * tips in text paint
     */
    private Paint             tipsInText;

    /**
     * tips out text paint
     */
    private Paint             tipsOutText;

    /**
     * paintWidth
     */
    private float             paintWidth;

    /**
     * yaxle divide num
     */
    private int               labelY                   = 5;

    /**
     * xaxle divide num
     */
    private int               labelX                   = 0;

    /**
     * xaxle
     */
    private Paint             xPaint;

    /**
     * inbound line paint
     */
    private Paint             linePaintIn;

    /**
     * outbound line paint
     */
    private Paint             linePaintOut;
    /**
     * bar paint
     */
    private Paint             barPaint;
    /**
     * bar paint after the current position
     */
    private Paint             barDashPaint;

    /**
     * warning text paint
     */
    private Paint             dashPaint;

    /**
     * warning line paint
     */
    private Paint             dashLinePaint;

    /**
     * warning values
     */
    private float[]           warning;

    /**
     * fill inbound color
     */
    private Paint             fillPaintIn;

    /**
     * fill outbound color
     */
    private Paint             fillPaintOut;

    /**
     * judge draw warning
     */
    private boolean           drawWarningRate          = false;

    /**
     * judge draw warning
     */
    private boolean           drawWarningInteger       = true;

    /**
     * view width
     */
    private float             width;

    /**
     * chart height and bar area height
     */
    private float             height, newHeight;

    /**
     * inbound and outbound text
     */
    private String            inText, outText;

    /**
     * inbound lines,outbound lines
     */
    private List<Line>        lineChartsIn             = Collections.synchronizedList(new ArrayList<Line>());
    /**
     * Synchronized because a DrawLineChartThread appends to these lists while onDraw copies them
     * on the UI thread; the copy in drawLineChart goes through the synchronized toArray and so
     * gets a consistent snapshot.
     */
    private List<Line>        lineChartsOut            = Collections.synchronizedList(new ArrayList<Line>());

    /**
     * y list
     */
    private List<List<Integer>> yDatasList             = new ArrayList<List<Integer>>();
    /**
     * bar list
     */
    private List<Float>       barDatas                 = new ArrayList<Float>();

    /**
     * x list
     */
    private List<String>      xDatas;

    /**
     * x origin
     */
    private float             xInit;

    /**
     * y origin
     */
    private float             yInit;

    /**
     * bar start y
     */
    private float             yBarInit;

    /**
     * spac x
     */
    private float             spacX                    = 0f;

    /**
     * spac y
     */
    private double            spacY                    = 0;

    /**
     * x label spacing
     */
    private float             axleX                    = 10.9f;

    private Handler           handler                  = new Handler() {

                                                           @Override
                                                           public void handleMessage(Message msg) {
                                                               super.handleMessage(msg);
                                                           }
                                                       };
    /**
     * max point
     */
    private List<Integer>     maxPointPosition         = new ArrayList<Integer>();

    /**
     * y list all position
     */
    private List<Point>       inAllLists               = new ArrayList<Point>();

    /**
     * bar point list
     */
    private List<Point>       barLists                 = new ArrayList<Point>();

    /**
     * y list all position
     */
    private List<Point>       outAllLists              = new ArrayList<Point>();

    /**
     * Dash pattern of 10 px on and 10 px off, starting 1 px into the pattern; shared by
     * dottedPaint and dashLinePaint.
     */
    private PathEffect        effects;

    /**
     * White dashed stroke for the part of a series after the current point.
     */
    private Paint             dottedPaint;

    /**
     * Screen point of the first series at nowPosition, from formatNowY. It is null when
     * nowPosition is not an index of that series, and every dotted path starts from it.
     */
    private Point             nowPoint;

    /**
     * Index one before the x label that matches the current hour. It splits solid from dotted line
     * parts and barPaint from barDashPaint.
     */
    private int               nowPosition;

    /**
     * Values shown in the tooltip, filled in by onTouchEvent.
     */
    private PointData         moveData;

    /**
     * Touched points of the first and second series; with two series, onDraw places the tooltip at
     * the upper one.
     */
    private Point             moveInPoint;

    private Point             moveOutPoint;

    /**
     * width of the tips text
     */
    private float             textLength;

    /**
     * Neither constructor builds paints or scales. xPaint stays null until drawLine runs initView,
     * so onDraw draws nothing before that.
     */
    public MixedGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixedGraphView(Context context) {
        super(context);
    }

    /**
     * Pixel width of the string at the paint's text size; used to right-align and centre labels
     * and to size the tooltip box.
     */
    private float getTextLength(Paint paint, String value) {
        return paint.measureText(value);
    }

    /**
     * The first bitmap marks points of the first series; the second marks points of the second
     * series.
     */
    public void setBitMap(Bitmap bitmap, Bitmap bitmap1) {
        arr = bitmap;
        dep = bitmap1;
    }

    /**
     * Divisor for spacY, which is three quarters of the height over this value, so it must be
     * positive before drawLine; with 0 the float division gives infinity.
     */
    public void setMaxY(int max) {
        this.maxYAxle = max;

    }

    /**
     * Kept by reference. In integer mode the values are data units on the line scale; in rate mode
     * they are fractions of the bar area height, e.g. 0.5 for the middle.
     */
    public void setWarning(float[] dpText) {
        this.warning = dpText;

    }

    /**
     * inText, the touched first-series value, a space and outText are joined into the tooltip's
     * first text; the second-series value follows as the second text.
     */
    public void setText(String text, String text1) {
        this.inText = text;
        this.outText = text1;
    }

    /**
     * Drawn as plain text at the right edge: max near the top, min near the bottom.
     */
    public void setNum(int max, int min) {
        this.max = max;
        this.min = min;
    }

    /**
     * Used for every horizontal layout value in place of the measured view width, so it must be
     * set before drawLine.
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * bar color
     * 
     * @param barColor
     * @param barDashColor
     */
    public void setBarPaintColor(int barColor, int barDashColor) {
        // Read when initView builds the bar paints, so a change takes effect at the next drawLine.
        // drawBitmap, by contrast, compares the two fields on every frame.
        this.barPaintColor = barColor;
        this.barDashPaintColor = barDashColor;
    }

    /**
     * dash color
     */
    public void setDashPaintColor(int dashPaintColor) {
        // Read only in initView, for the warning line and warning text paints.
        this.dashPaintColor = dashPaintColor;
    }

    /**
     * @param xTexts x text list
     * @param y      y value lists
     */
    public void setDatas(List<String> xTexts, List<List<Integer>> y) {
        // x text
        this.xDatas = xTexts;
        // y text
        yDatasList = y;
    }

    /**
     * bar
     * 
     * @param barList
     */
    public void setDatas(List<Float> barList) {
        // Each value is a fraction of the bar area height: initView turns value v into an end y of
        // newHeight - newHeight * v + 7 * mDp. The list needs at least as many entries as there
        // are x labels, because initView reads one bar per label.
        this.barDatas = barList;
    }

    /**
     * draw line
     */
    public void drawLine() {
        // The outer list must be non-empty, since get(0) runs before any size check. An empty
        // first series or an empty bar list returns before initView, so the paints stay unset and
        // onDraw returns early.
        if (yDatasList.get(0).size() < 1) {
            return;
        }
        if(barDatas.size() < 1){
            return;
        }
        // Each call rebuilds paints and scales and starts new animation threads, so calling it
        // again replays the animation with the current data.
        initView();
    }

    private void initView() {

        // dash paint param
        effects = new DashPathEffect(new float[] { 10, 10 }, 1);
        //  dp
        mDp = getResources().getDimension(R.dimen.linechart_one_dp);
        // height
        height = getResources().getDimension(R.dimen.linechart_height_dp);
        //  paint width
        paintWidth = getResources().getDimension(R.dimen.flight_lineview_paint_width);
        // yaxle nums text size
        yTextSize = (int) (11 * mDp);
        // xaxle num text size
        xTextSize = (int) (11 * mDp);
        // tipbox text size
        tipBoxTextSize = (int) (10 * mDp);
        // xaxle left margin
        yLineMarginLeft = 15 * mDp;
        // yline paint size
        paintSize =  (int) mDp;
        // xaxle text margin left
        xMarginLeft = 6 * mDp;
        // circle radion size
        circleMargin = 4 * mDp;
        // start x position
        xPoint = 7 * mDp;

        // Recreated on each initView, so tooltip positions and values from earlier data are
        // dropped.
        moveInPoint = new Point();

        moveOutPoint = new Point();

        moveData = new PointData();

        // dotted path paint color
        dottedPaint = initDrawPaint(Color.WHITE, 1.5f * paintSize, Style.STROKE);

        // dash path paint color
        dashLinePaint = initDrawPaint(dashPaintColor, 1.5f * paintSize, Style.STROKE);
        
        // dash path paint param
        dashLinePaint.setPathEffect(effects);

        // dotted paint param
        dottedPaint.setPathEffect(effects);
        
        // x initialization position
        xInit = 8 * mDp;
        
        // y initialization position
        yInit = height - 64 * mDp;
        
        // position of the current hour
        nowPosition = formatNowTimePosition(initTime());
        
        // bar initialization position
        yBarInit = 30 * mDp;
        
        // bar stop position
        newHeight = height * 0.75f;
        
        // Scales come from the first series only. The second series, when present, only supplies
        // its screen points for the touch lookup.
        for (int i = 0; i < yDatasList.size(); i++) {
            // line num is 1
            if (i == 0) {
                // Horizontal step per point. With width 1080, mDp 3 (xInit 24) and 24 points:
                // (1080 - 48) / 24 = 43.
                spacX = (width - 2 * xInit) / yDatasList.get(i).size();
                // Pixels per data unit: with height 600 and maxYAxle 100, 450 / 100 = 4.5.
                spacY = (height * 3f / 4) / maxYAxle;
                // With 14 or more labels only every second one is drawn, so the slot count is half
                // the bar count, e.g. 24 bars give 12 slots; integer division drops the half for
                // an odd count.
                if (xDatas.size() >= 14) {
                    labelX = barDatas.size() / 2;
                } else {
                    labelX = barDatas.size();
                }
            }
            // line num is 2
            if (i == 1) {
                // Screen points of the second series, used by onTouchEvent to place the second
                // tooltip point.
                outAllLists = formatAllPoint(yDatasList.get(i));
            }
        }
        // now time point y value
        nowPoint = formatNowY(yDatasList.get(0), nowPosition);

        // yaxle all point
        inAllLists = formatAllPoint(yDatasList.get(0));
        // bar
        barLists = formatBarPoint(barDatas);
        
        // Width of one label slot, e.g. 1032 / 12 = 86. A labelX of 0 cannot occur here, because
        // drawLine returns on an empty bar list.
        axleX = (width - 2 * xInit) / labelX;
        
        // labelY is 5, so this gives five values starting at 0.
        yTexts = getY(labelY);

        xPaintColor = Color.parseColor("#f99776");

        // Built after the data checks, so onDraw treats a non-null xPaint as proof that initView
        // has run.
        xPaint = initDrawPaint(xPaintColor, paintSize, Style.STROKE);

        linePaintIn = initDrawPaint(linePaintInColor, 1.5f * paintSize, Style.STROKE);

        linePaintOut = initDrawPaint(linePaintOutColor, 1.5f * paintSize, Style.STROKE);

        // Bars are drawn as lines, so paintWidth from resources sets the bar thickness.
        barPaint = initDrawPaint(barPaintColor, paintWidth, Style.STROKE);

        barDashPaint = initDrawPaint(barDashPaintColor, paintWidth, Style.STROKE);

        // With mDp 2 the warning text size is 6 * 2 = 12 px; with mDp 1.5 it is 6 * 1.5 = 9 px.
        dashPaint = initTextPaint(dashPaintColor, 6 * mDp);

        xTextPaint = initTextPaint(xTextPaintColor, xTextSize);

        tipsInText = initTextPaint(linePaintInColor, tipBoxTextSize);

        tipsOutText = initTextPaint(linePaintOutColor, tipBoxTextSize);

        // tipsBoxPaint fills the callout path from drawTipsBox; tipsBoxTextPaint draws the first
        // tooltip text and tipsBoxOutPaint the second.
        tipsBoxPaint = initTextPaint(tipsBoxPaintColor, tipBoxTextSize);

        tipsBoxTextPaint = initTextPaint(tipsBoxTextPaintColor, tipBoxTextSize);

        tipsBoxOutPaint = initTextPaint(tipsBoxOutPaintColor, tipBoxTextSize);

        // No colour is set here; onDraw gives each fill paint a gradient shader from
        // setFillColor's arrays before drawing.
        fillPaintIn = new Paint();
        fillPaintIn.setStrokeCap(Paint.Cap.SQUARE);
        fillPaintIn.setAntiAlias(true);
        fillPaintIn.setStyle(Paint.Style.FILL);

        fillPaintOut = new Paint();
        fillPaintOut.setStrokeCap(Paint.Cap.SQUARE);
        fillPaintOut.setAntiAlias(true);
        fillPaintOut.setStyle(Paint.Style.FILL);

        // The first series is animated with flag 1. When this thread finishes it sets isMoveIn,
        // which switches onDraw to full paths, markers and tooltips, and starts the second series
        // with flag 2 if there is one.
        new DrawLineChartThread(yDatasList.get(0), 1);
        
        // Starts one thread per x label, so barLists must be at least this long. DrawBarGraph
        // writes no field for an index above 30, and getLineEndY returns vLine30 for such an
        // index.
        for (int i = 0; i < xDatas.size(); i++) {
            // Target end y of the bar. With newHeight 450, value 0.5 and mDp 3: 450 - 225 + 21 =
            // 246.
            new DrawBarGraph(i, (newHeight - newHeight * barLists.get(i).y + 7 * mDp));
        }
    }

    public void setDotted(boolean isDotted) {
        // Read at draw time, so the change applies from the next frame.
        this.isDotted = isDotted;
    }

    /**
     * current hour as "HH"
     */
    private String initTime() {
        // Two-digit 24-hour hour in the device's default time zone, e.g. "09".
        // formatNowTimePosition matches it against the x labels with equals, so the labels must
        // use the same form.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        return sdf.format(date);
    }

    /**
     * Stroke paint with square caps and antialiasing, used for the axis, lines, bars and dashed
     * lines.
     */
    private Paint initDrawPaint(int pColor, float pStyleWidth, Style pStyle) {
        Paint paint = new Paint();
        paint.setColor(pColor);
        paint.setStrokeWidth(pStyleWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAntiAlias(true);
        paint.setStyle(pStyle);
        return paint;
    }

    /**
     * Text paint left at the Paint default fill style, with only colour, size and antialiasing
     * set.
     */
    private Paint initTextPaint(int pColor, float pTextSize) {
        Paint paint = new Paint();
        paint.setColor(pColor);
        paint.setTextSize(pTextSize);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * @param c              canvas
     * @param p              Paint
     * @param linearGradient gradient colors
     */
    private void setGradientColor(Canvas c, Paint p, int[] linearGradient) {
        // Vertical gradient over the whole canvas height. The colours are spaced evenly (null
        // positions) and the edge colours extend past the ends. LinearGradient needs at least two
        // colours, and a new shader is set on each frame.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, c.getHeight(), linearGradient, null,
            Shader.TileMode.CLAMP);
        p.setShader(mLinearGradient);
    }

    /**
     * x
     */
    private void drawX(Canvas canvas) {
        // xaxle
        canvas.drawLine(xInit, yInit + 30 * mDp, width - xInit, yInit + 30 * mDp, xPaint);
    }

    /**
     * yaxle warning
     * 
     * @param pDrawWarning 
     */
    public void setDrawWarningRate(boolean pDrawWarning) {
        drawWarningRate = pDrawWarning;
    }

    /**
     * @param pDrawWarning
     */
    public void setDrawWarningInteger(boolean pDrawWarning) {
        drawWarningInteger = pDrawWarning;
    }

    private void drawWarningLine(Canvas pCanvas, float pWarningValue) {
        // Uses the same scale as the line points: value 50 with baseline 498 (height 600, mDp 3)
        // and spacY 4.5 gives 498 - 225 = 273.
        pWarningValue = (float) (yInit + 30 * mDp - pWarningValue * spacY);
        Path dashPath = new Path();
        dashPath.moveTo(xInit, pWarningValue);
        dashPath.lineTo(width - xInit, pWarningValue);
        pCanvas.drawPath(dashPath, dashLinePaint);
    }

    private void drawWarningText(Canvas pCanvas, float pTextWarningValue, int pPosition) {
        // Even-indexed warnings are labelled right-aligned at xInit from the right edge, odd ones
        // at xInit from the left; each label's baseline is 3 * mDp above its line.
        if (pPosition % 2 == 0) {
            float warningY = (float) (yInit + 30 * mDp - pTextWarningValue * spacY);
            // The text is "" + float, so 50 prints as "50.0".
            pCanvas.drawText("" + pTextWarningValue, width - getTextLength(dashPaint, "" + pTextWarningValue) - xInit, warningY - 3 * mDp, dashPaint);
        } else {
            float warningY = (float) (yInit + 30 * mDp - pTextWarningValue * spacY);
            pCanvas.drawText("" + pTextWarningValue, xInit, warningY - 3 * mDp, dashPaint);
        }
    }

    private void drawWarningTextRate(Canvas pCanvas, float pTextWarningValue, int pPosition) {
        if (pPosition % 2 == 0) {
            // The value appears as a percent string, e.g. 0.5 becomes "50.0%". Even labels are
            // right-aligned 2 * xInit from the edge, 12 * mDp below the fraction's height; odd
            // labels start at 2 * xInit exactly on that height.
            pCanvas.drawText(100 * pTextWarningValue + "%", width - getTextLength(dashPaint, 100 * pTextWarningValue + "%") - 2 * xInit, newHeight - (newHeight * pTextWarningValue) + 12 * mDp, dashPaint);
        } else {
            pCanvas.drawText(100 * pTextWarningValue + "%", 2 * xInit, newHeight - (newHeight * pTextWarningValue), dashPaint);
        }
    }

    private void drawWarningLineRate(Canvas pCanvas, float pWarningValue) {
        Path dashPath = new Path();
        // Logs xInit, the warning value and width at error level on every call, and it is called
        // on every frame.
        Log.e("xInit",xInit+"");

        Log.e("warning",pWarningValue+"");
        Log.e("width",width+"");

        // Height scaled by the fraction and 0.972: with newHeight 450 and 0.5, y is 450 - 218.7 =
        // 231.3. The label in drawWarningTextRate uses the fraction without that factor.
        dashPath.moveTo(xInit, newHeight - (newHeight * pWarningValue * 0.972F));
        dashPath.lineTo(width - xInit,newHeight - (newHeight * pWarningValue*0.972F));
        pCanvas.drawPath(dashPath, dashLinePaint);
    }

    /**
     * tips
     * 
     * @param pCanvas
     * @param pPaint
     * @param pMax
     * @param pMin
     */
    private void drawTipsText(Canvas pCanvas, Paint pPaint, String pMax, String pMin) {
        // Both labels are right-aligned at xInit from the right edge; max has its baseline 10 *
        // mDp from the top, and min has its baseline 35 * mDp above the bottom.
        float maxLength = getTextLength(pPaint, pMax);
        float minLength = getTextLength(pPaint, pMin);
        pCanvas.drawText(pMax, width - maxLength - xInit, 10 * mDp, pPaint);
        pCanvas.drawText(pMin, width - minLength - xInit, height - 35 * mDp, pPaint);
    }

    /**
     * bar chart
     */
    private void drawMoveBarGraph(Canvas pCanvas) {
        // The x formula matches the line points, so bar i sits under point i. Bars with value 0
        // are skipped. Each bar runs from 2 * mDp above newHeight up to the animated end from
        // getLineEndY, and an end at or below newHeight is drawn to newHeight - 1.
        for (int i = 0; i < barLists.size(); i++) {
            if (barLists.get(i).y != 0) {
                if (i <= nowPosition) {
                    pCanvas.drawLine(xInit * 0.5f + 7 * mDp + spacX * i + 3 * mDp, newHeight - 2 * mDp, xInit * 0.5f + 7 * mDp + spacX * i + 3 * mDp, getLineEndY(i) >= newHeight ? newHeight - 1 : getLineEndY(i), barPaint);
                } else {
                    pCanvas.drawLine(xInit * 0.5f + 7 * mDp + spacX * i + 3 * mDp, newHeight - 2 * mDp, xInit * 0.5f + 7 * mDp + spacX * i + 3 * mDp, getLineEndY(i) >= newHeight ? newHeight - 1 : getLineEndY(i), barDashPaint);
                }
            }
        }
    }

    /**
     * x axis labels, every second one when there are 14 or more
     */
    private void drawXText(Canvas x) {
        // temp walks the labels two at a time: 24 labels in 12 slots draw indices 0, 2, ..., 22.
        // If temp passes the end, it stays on the last label.
        int temp = 0;
        if (xDatas.size() >= 14) {
            for (int i = 0; i < labelX; i++) {
                x.drawText(xDatas.get(temp), xInit * 0.5f + axleX * i + 3 * mDp, yInit + 40 * mDp + xMarginLeft, xTextPaint);
                temp += 2;
                if (temp >= xDatas.size()) {
                    temp = xDatas.size() - 1;
                }
            }
        } else {
            // Fewer than 14 labels: slot i shows label i, so labelX (the bar count) must not
            // exceed the label count.
            for (int i = 0; i < labelX; i++) {
                x.drawText(xDatas.get(i), xInit * 0.5f + axleX * i + 3 * mDp, yInit + 40 * mDp + xMarginLeft, xTextPaint);
            }
        }

    }

    /**
     * line chart
     */
    private void drawLineChart(Canvas canvas, Path path, Path fillPath, Path movePath, Paint linePaint, Paint fillPaint, List<Line> allDatas, Bitmap mBitmap) {
        // onDraw sets this once the second series has finished; on later frames this sub-line
        // drawing is skipped and drawMovePath draws both series.
        if (isBanDraw) {
            return;
        }
        float tempX = 0;
        // The copy is taken under the list's lock, so the animation thread can keep appending
        // while this frame iterates.
        allDatas = new ArrayList<Line>(allDatas);
        // Dotted mode: sub-lines that end left of nowPoint extend both the line and the fill,
        // while the dotted path starts at nowPoint.
        if (isDotted) {
            for (int i = 0; i < allDatas.size(); i++) {
                if (allDatas.get(i) != null) {
                    if (i == 0) {

                        path.moveTo(allDatas.get(i).startX, allDatas.get(i).startY);

                        // The fill starts on the x axis below the first sub-line, so closing it
                        // back to the axis encloses the area under the line.
                        fillPath.moveTo(allDatas.get(i).startX, yInit + 30 * mDp);

                        movePath.moveTo(nowPoint.x, nowPoint.y);
                    }

                    // The sub-line's end x compared with nowPoint's x decides whether it belongs
                    // to the solid part.
                    if (allDatas.get(i).nextX < nowPoint.x) {
                        path.lineTo(allDatas.get(i).nextX, allDatas.get(i).nextY);

                        fillPath.lineTo(allDatas.get(i).nextX, allDatas.get(i).nextY);
                        tempX = allDatas.get(i).nextX;
                    } else if (i == nowPosition) {
                        fillPath.lineTo(nowPoint.x, nowPoint.y);
                        movePath.lineTo(allDatas.get(i).startX, allDatas.get(i).startY);
                        tempX = nowPoint.x;

                    } else if (i > nowPosition) {
                        movePath.lineTo(allDatas.get(i).nextX, allDatas.get(i).nextY);
                    }

                }

            }
            // tempX is the last x the fill reached; dropping to the axis there closes the area.
            fillPath.lineTo(tempX, yInit + 30 * mDp);
            canvas.drawPath(path, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(movePath, dottedPaint);
        } else {
            // Without dotted mode every sub-line added so far is solid, so the drawn line grows as
            // the thread appends.
            for (int i = 0; i < allDatas.size(); i++) {
                if (allDatas.get(i) != null) {
                    if (i == 0) {
                        path.moveTo(allDatas.get(i).startX, allDatas.get(i).startY);
                        fillPath.moveTo(allDatas.get(i).startX, yInit + 30 * mDp);
                    }
                    path.lineTo(allDatas.get(i).nextX, allDatas.get(i).nextY);
                    fillPath.lineTo(allDatas.get(i).nextX, allDatas.get(i).nextY);
                    tempX = allDatas.get(i).nextX;
                }

            }
            fillPath.lineTo(tempX, yInit + 30 * mDp);
            canvas.drawPath(path, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(movePath, dottedPaint);
        }

    }

    /**
     * @param pPosition x value
     * @param pAllDatas points
     */
    private boolean isEqual(float pPosition, List<Point> pAllDatas) {
        // Exact float comparison of x values, so only a point built with the same arithmetic
        // matches.
        for (int i = 0; i < pAllDatas.size(); i++) {
            if (pPosition == pAllDatas.get(i).x) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param canvas          
     * @param path            line path
     * @param fillPath        fill path
     * @param movePath        dotted path
     * @param datas           y values
     * @param linePaint
     * @param fillPaint
     * @param mBitmap
     */
    private void drawMovePath(Canvas canvas, Path path, Path fillPath, Path movePath, List<Integer> datas, Paint linePaint, Paint fillPaint, Bitmap mBitmap) {
        float tempX = 0;
        if (isDotted) {
            // Same x and y formulas as the animation thread, so the full line lands where the
            // animated sub-lines ran. Segment i goes from point i to point i + 1.
            for (int i = 0; i < datas.size() - 1; i++) {
                float nowX = xInit * 0.5f + 7 * mDp + spacX * (i + 1) + 3 * mDp;
                float nowY = (float) (yInit + 30 * mDp - datas.get(i + 1) * spacY);
                float lastX = xInit * 0.5f + 7 * mDp + spacX * i + 3 * mDp;
                float lastY = (float) (yInit + 30 * mDp - datas.get(i) * spacY);
                if (i == 0) {
                    path.moveTo(lastX, lastY);
                    // The fill runs from the axis under the first point to xInit + xPoint at the
                    // first value's height, then along the points.
                    fillPath.moveTo(lastX, yInit + 30 * mDp);
                    fillPath.lineTo(xInit + xPoint, lastY);
                    movePath.moveTo(nowPoint.x, nowPoint.y);
                }
                // Segments before nowPosition are solid. The segment starting at nowPosition ends
                // the fill at nowPoint and begins the dotted path, and later segments extend the
                // dotted path.
                if (i < nowPosition) {
                    fillPath.lineTo(nowX, nowY);
                    path.lineTo(nowX, nowY);
                } else if (i == nowPosition) {// current position
                    fillPath.lineTo(nowPoint.x, nowPoint.y);
                    movePath.lineTo(nowX, nowY);
                    tempX = nowPoint.x;
                } else if (i > nowPosition) {// current position after
                    movePath.lineTo(nowX, nowY);
                }
            }

            // Closes the fill straight down to the axis at the current point's x.
            fillPath.lineTo(tempX, yInit + 30 * mDp);
            canvas.drawPath(path, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(movePath, dottedPaint);
        } else {
            // line chart
            for (int i = 0; i < datas.size() - 1; i++) {
                // current position y value
                float nowX = 0.5f * xInit + 7 * mDp + spacX * (i + 1) + 3 * mDp;
                // tempX ends as the last point's x, where the fill drops back to the axis.
                tempX = nowX;
                float nowY = (float) (yInit + 30 * mDp - datas.get(i + 1) * spacY);
                float lastX = 0.5f * xInit + 7 * mDp + spacX * i + 3 * mDp;
                float lastY = (float) (yInit + 30 * mDp - datas.get(i) * spacY);
                if (i == 0) {
                    path.moveTo(lastX, lastY);

                    movePath.moveTo(nowPoint.x, nowPoint.y);

                    fillPath.moveTo(lastX, yInit + 30 * mDp);
                    fillPath.lineTo(xInit + xPoint, lastY);
                }
                // next y
                fillPath.lineTo(nowX, nowY);
                path.lineTo(nowX, nowY);
            }

            fillPath.lineTo(tempX, yInit + 30 * mDp);
            canvas.drawPath(path, linePaint);
            canvas.drawPath(fillPath, fillPaint);
            canvas.drawPath(movePath, dottedPaint);
        }

    }

    /**
     * point markers
     */
    private void drawBitmap(Canvas canvas, List<Integer> datas, Bitmap mBitmap) {
        // line chart
        for (int i = 0; i < datas.size() - 1; i++) {
            // Equal bar colours give a marker on every point; otherwise only points 0 to
            // nowPosition get one. Each marker is the bitmap scaled into a square of side 2 *
            // circleMargin (8 * mDp) centred on the point.
            if (barPaintColor == barDashPaintColor) {
                // current position y value
                float nowX = 0.5f * xInit + 7 * mDp + spacX * (i + 1) + 3 * mDp;
                float nowY = (float) (yInit + 30 * mDp - datas.get(i + 1) * spacY);
                float lastX = 0.5f * xInit + 7 * mDp + spacX * i + 3 * mDp;
                float lastY = (float) (yInit + 30 * mDp - datas.get(i) * spacY);
                if (i == 0) {
                    canvas.drawBitmap(mBitmap, null, new RectF(lastX - circleMargin, lastY - circleMargin, lastX + circleMargin, lastY + circleMargin), null);

                    canvas.drawBitmap(mBitmap, null, new RectF(nowX - circleMargin, nowY - circleMargin, nowX + circleMargin, nowY + circleMargin), null);
                } else {
                    canvas.drawBitmap(mBitmap, null, new RectF(nowX - circleMargin, nowY - circleMargin, nowX + circleMargin, nowY + circleMargin), null);
                }
            } else {
                // line chart
                if (i < nowPosition) {
                    // current position y value
                    float nowX = 0.5f * xInit + 7 * mDp + spacX * (i + 1) + 3 * mDp;
                    float nowY = (float) (yInit + 30 * mDp - datas.get(i + 1) * spacY);
                    float lastX = 0.5f * xInit + 7 * mDp + spacX * i + 3 * mDp;
                    float lastY = (float) (yInit + 30 * mDp - datas.get(i) * spacY);
                    if (i == 0) {
                        canvas.drawBitmap(mBitmap, null, new RectF(lastX - circleMargin, lastY - circleMargin, lastX + circleMargin, lastY + circleMargin), null);

                        canvas.drawBitmap(mBitmap, null, new RectF(nowX - circleMargin, nowY - circleMargin, nowX + circleMargin, nowY + circleMargin), null);
                    } else {
                        canvas.drawBitmap(mBitmap, null, new RectF(nowX - circleMargin, nowY - circleMargin, nowX + circleMargin, nowY + circleMargin), null);
                    }
                }
            }
        }
    }

    /**
     * @param pCanvas      
     * @param pTipsPaint   
     * @param pMovePoint   touched point
     * @param pTextLength  text width
     */
    private void drawTipsBox(Canvas pCanvas, Paint pTipsPaint, Point pMovePoint, float pTextLength) {
        // The anchor is 8 * mDp above the touched point. The callout is centred when the point is
        // at least 50 * mDp from both edges, extends left near the right edge and extends right
        // near the left edge. It goes above when height - nowY > 50 (raw pixels, not dp),
        // otherwise below. pTextLength comes from drawText, which must run first in the same
        // frame.
        float nowX = pMovePoint.x;
        float nowY = pMovePoint.y - 8 * mDp;
        Path rectPath = new Path();
        // Centred box, e.g. text width 100 and mDp 3: it spans nowX - 59 to nowX + 59 and rises
        // from 9 px above nowY to 70 px above nowY, with a 3 * mDp pointer down to the anchor.
        if (nowX >= 50 * mDp && nowX < width - xInit - 50 * mDp ) { 
            if (height - nowY > 50) {
                // box above the point
                rectPath.moveTo(nowX, nowY);
                rectPath.lineTo(nowX - 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX - pTextLength / 2 - 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX - pTextLength / 2 - 3 * mDp, nowY - 70);
                rectPath.lineTo(nowX + pTextLength / 2 + 3 * mDp, nowY - 70);
                rectPath.lineTo(nowX + pTextLength / 2 + 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX + 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX, nowY);
            } else {
                // box below the point
                rectPath.moveTo(nowX, nowY + 27 * mDp);

                rectPath.lineTo(nowX - 10, nowY + 30 * mDp);

                rectPath.lineTo(nowX - pTextLength / 2 - 3 * mDp, nowY + 30 * mDp);
                rectPath.lineTo(nowX - pTextLength / 2 - 3 * mDp, nowY + 50 * mDp);
                rectPath.lineTo(nowX + pTextLength / 2 + 3 * mDp, nowY + 50 * mDp);
                rectPath.lineTo(nowX + pTextLength / 2 + 3 * mDp, nowY + 30 * mDp);

                rectPath.lineTo(nowX + 10, nowY + 30 * mDp);

                rectPath.lineTo(nowX, nowY + 27 * mDp);

            }

        } else if(width - xInit - nowX < 50 * mDp) {
            // Near the right edge the box ends at nowX and extends left by the text width plus 3 *
            // mDp.
            if (height - nowY > 50) {
                // near the right edge, box above
                rectPath.moveTo(nowX, nowY);
                rectPath.lineTo(nowX, nowY - 23 * mDp);
                rectPath.lineTo(nowX - pTextLength - 3 * mDp, nowY - 23 * mDp);
                rectPath.lineTo(nowX - pTextLength - 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX - 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX, nowY);
            } else {
                // near the right edge, box below
                rectPath.moveTo(nowX, nowY + 26 * mDp);

                rectPath.lineTo(nowX, nowY + 50 * mDp);
                rectPath.lineTo(nowX - pTextLength - 3 * mDp, nowY + 50 * mDp);
                rectPath.lineTo(nowX - pTextLength - 3 * mDp, nowY + 30 * mDp);

                rectPath.lineTo(nowX + 3 * mDp, nowY + 30 * mDp);
                rectPath.lineTo(nowX, nowY + 33 * mDp);

            }

        } else if(nowX < 50 * mDp) {
            // Near the left edge the box starts at nowX and extends right by the text width plus 3
            // * mDp.
            if (height - nowY > 50) {
                // near the left edge, box above
                rectPath.moveTo(nowX, nowY);
                rectPath.lineTo(nowX, nowY - 23 * mDp);
                rectPath.lineTo(nowX + pTextLength + 3 * mDp, nowY - 23 * mDp);
                rectPath.lineTo(nowX + pTextLength + 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX + 3 * mDp, nowY - 3 * mDp);
                rectPath.lineTo(nowX, nowY);
            } else {
                // near the left edge, box below
                rectPath.moveTo(nowX, nowY + 26 * mDp);
                rectPath.lineTo(nowX, nowY + 50 * mDp);
                rectPath.lineTo(nowX + pTextLength + 3 * mDp, nowY + 50 * mDp);
                rectPath.lineTo(nowX + pTextLength + 3 * mDp, nowY + 30 * mDp);
                rectPath.lineTo(nowX + 3 * mDp, nowY + 30 * mDp);
                rectPath.lineTo(nowX, nowY + 26 * mDp);
            }
        }
        pCanvas.drawPath(rectPath, pTipsPaint);
    }

    /**
     * @param pCanvas      
     * @param pText1       first text
     * @param pText2       second text
     * @param pTipsPaint   
     * @param pMovePoint   touched point
     */
    private void drawText(Canvas pCanvas, String pText1, String pText2, Paint pTipsPaint, Point pMovePoint) {
        // Uses the same zones as drawTipsBox and stores the total text width in textLength for the
        // box. The first text is drawn with pTipsPaint and the second right after it with
        // tipsBoxOutPaint.
        float nowX = pMovePoint.x;
        float nowY = pMovePoint.y - 8 * mDp;
        if (nowX >= 50 * mDp && nowX < width - xInit - 50 * mDp ) { 
            if (height - nowY > 50) {
                // text above the point, centered
                float startX = nowX - getTextLength(pTipsPaint, pText1 + pText2) / 2;
                pCanvas.drawText(pText1, startX, nowY - 10 * mDp, pTipsPaint);
                pCanvas.drawText(pText2, startX + getTextLength(pTipsPaint, pText1), nowY - 10 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(pTipsPaint, pText1 + pText2);
            } else {
                // text below the point, centered
                float startX = nowX - getTextLength(pTipsPaint, pText1 + pText2) / 2;
                // Below the point the baseline is 47 * mDp under nowY, inside the lower box.
                pCanvas.drawText(pText1, startX, nowY + 47 * mDp, pTipsPaint);
                pCanvas.drawText(pText2, startX + getTextLength(pTipsPaint, pText1), nowY + 47 * mDp, tipsBoxOutPaint);
                textLength = getTextLength(pTipsPaint, pText1 + pText2);
            }

        } else {
            if (height - nowY > 50) {
                // Near the right edge the text is right-aligned to nowX - 3 * mDp; near the left
                // edge it starts at nowX.
                if(width - xInit - nowX < 50 * mDp){
                    // near the right edge
                    float startX = nowX - getTextLength(pTipsPaint, pText1 + pText2);
                    pCanvas.drawText(pText1, startX - 3 * mDp, nowY - 10 * mDp, pTipsPaint);
                    pCanvas.drawText(pText2, startX - 3 * mDp + getTextLength(pTipsPaint, pText1), nowY - 10 * mDp, tipsBoxOutPaint);
                    textLength = getTextLength(pTipsPaint, pText1 + pText2);
                } else if(nowX < 50 * mDp) {
                    // near the left edge
                    getTextLength(pTipsPaint, pText1 + pText2);
                    pCanvas.drawText(pText1, nowX, nowY - 10 * mDp, pTipsPaint);
                    pCanvas.drawText(pText2, nowX + getTextLength(pTipsPaint, pText1), nowY - 10 * mDp, tipsBoxOutPaint);
                    textLength = getTextLength(pTipsPaint, pText1 + pText2);
                }
            } else {
                if(width - xInit - nowX < 50 * mDp){
                    // near the right edge
                    float startX = nowX - getTextLength(pTipsPaint, pText1 + pText2);
                    pCanvas.drawText(pText1, startX - 3 * mDp, nowY + 47 * mDp, pTipsPaint);
                    pCanvas.drawText(pText2, startX - 10 + getTextLength(pTipsPaint, pText1), nowY + 47 * mDp, tipsBoxOutPaint);
                    textLength = getTextLength(pTipsPaint, pText1 + pText2);
                } else if(nowX < 50 * mDp) {
                    // near the left edge
                    getTextLength(pTipsPaint, pText1 + pText2);
                    pCanvas.drawText(pText1, nowX, nowY + 47 * mDp, pTipsPaint);
                    pCanvas.drawText(pText2, nowX + getTextLength(pTipsPaint, pText1), nowY + 47 * mDp, tipsBoxOutPaint);
                    textLength = getTextLength(pTipsPaint, pText1 + pText2);
                }
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for an empty list, an empty first series, a first series with more
        // than 24 points, or before the paints are created.
        if (yDatasList.size() == 0) {
            return;
        }
        if (xPaint == null) {
            return;
        }
        if (yDatasList.get(0).size() < 1) {
            return;
        }
        if (yDatasList.get(0).size() > 24) {
            return;
        }
        // the x axis
        drawX(canvas);

        // x text
        drawXText(canvas);

        // The shader is set here from the current colour array, so setFillColor takes effect on
        // the next frame without calling drawLine.
        setGradientColor(canvas, fillPaintIn, this.fillPaintInColor);

        // Integer and rate warnings are independent; with both flags set, both are drawn from the
        // same array.
        if (drawWarningInteger) {
            if (warning != null) {
                for (int i = 0; i < warning.length; i++) {
                    drawWarningLine(canvas, warning[i]);
                    drawWarningText(canvas, warning[i], i);
                }
            }
        }

        if (drawWarningRate) {
            if (warning != null) {
                for (int i = 0; i < warning.length; i++) {
                    drawWarningLineRate(canvas, warning[i]);
                    drawWarningTextRate(canvas, warning[i], i);
                }
            }
        }
        
        // Fresh paths on each frame, because drawLineChart and drawMovePath only append; reused
        // paths would pile up segments.
        Path pathIn = new Path();// line path
        Path fillPathIn = new Path();// fill path
        Path movePathIn = new Path();// move path
        Path pathOut = new Path();// line path
        Path fillPathOut = new Path();// fill path

        // While the first series animates, its sub-lines are drawn; once isMoveIn is set,
        // drawMovePath below draws it from the data.
        if (!isMoveIn) {
            drawLineChart(canvas, pathIn, fillPathIn, movePathIn, linePaintIn, fillPaintIn, lineChartsIn,arr);
        }

        drawTipsText(canvas, xTextPaint, "" + max, "" + min);

        // Drawn after the first series' fill, so the bars paint over it.
        drawMoveBarGraph(canvas);

        // The second series appears only after the first has finished, drawn from its sub-lines
        // while its thread runs.
        if (yDatasList.size() == 2) {
            setGradientColor(canvas, fillPaintOut, this.fillPaintOutColor);
            if (isMoveIn) {
                drawLineChart(canvas, pathOut, fillPathOut, movePathIn, linePaintOut, fillPaintOut, lineChartsOut,dep);
            }

        }

        if (isMoveIn) {
            drawMovePath(canvas, pathIn, fillPathIn, movePathIn, yDatasList.get(0), linePaintIn, fillPaintIn,arr);

            // Markers are drawn after the line and fill so they sit on top.
            drawBitmap(canvas, yDatasList.get(0),arr);

            if (yDatasList.size() > 1) {
                if (isMoveOut) {
                    // Set before the full redraw so later frames skip drawLineChart; this frame
                    // already drew the second series' sub-lines above.
                    isBanDraw = true;
                    drawMovePath(canvas, pathOut, fillPathOut, movePathIn, yDatasList.get(1), linePaintOut, fillPaintOut,dep);
                    drawBitmap(canvas, yDatasList.get(1),dep);
                }
            }
        }

        // With one series the tooltip goes at the touched first-series point.
        if (isMoveIn && yDatasList.size() == 1) {
            if (isTouch) {
                // The second text is empty here, so only inText, the value and outText appear.
                drawText(canvas, new StringBuffer().append(inText).append(moveData.in).append(" ").append(outText).toString(), "", tipsBoxTextPaint, moveInPoint);
                drawTipsBox(canvas, tipsBoxPaint, moveInPoint, textLength);
            }
        } else if (isMoveIn) {
            Point newPoint = moveInPoint;
            // With two series the tooltip goes at whichever touched point has the smaller y, i.e.
            // the one higher on screen.
            if (newPoint.y > moveOutPoint.y) {
                newPoint = moveOutPoint;
            }
            if (isTouch) {
                drawText(canvas, new StringBuffer().append(inText).append(moveData.in).append(" ").append(outText).toString(),
                    new StringBuffer().append(moveData.out).toString(), tipsBoxTextPaint, newPoint);
                drawTipsBox(canvas, tipsBoxPaint, newPoint, textLength);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isTouch = false;
        // touch handling is currently disabled
        if (!isTouch) {
            return false;
        }

        // out bound
        if (yDatasList.size() == 2) {
            // Touch is ignored until every series has finished animating.
            if (!isMoveIn || !isMoveOut) {
                return false;
            }
        } else {
            if (!isMoveIn) {
                return false;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) { 
            float lastX = 0;
            float start = event.getX();
            event.getY();
            int position = 0;
            // Finds the nearest point by x. Ties go to the later index because of >=: with points
            // at 40 and 80, a touch at 60 picks 80.
            for (int i = 0; i < inAllLists.size(); i++) {
                if (i == 0) {
                    lastX = Math.abs(inAllLists.get(i).x - start);
                }
                if (lastX >= Math.abs(inAllLists.get(i).x - start)) {
                    lastX = Math.abs(inAllLists.get(i).x - start);
                    position = i;
                }
            }

            // The tooltip point, value and label come from the same index, so the second series
            // and the labels need at least as many entries as the first series.
            moveInPoint.x = inAllLists.get(position).x;
            moveInPoint.y = inAllLists.get(position).y;
            moveData.in = yDatasList.get(0).get(position);
            xMoveDate = xDatas.get(position);

            if (yDatasList.size() == 2) {
                moveOutPoint.x = outAllLists.get(position).x;
                moveOutPoint.y = outAllLists.get(position).y;
                moveData.out = yDatasList.get(1).get(position);
            }
            // Schedules onDraw, which reads the fields just written.
            postInvalidate();

        }
        // Returning true keeps the rest of the gesture for this view.
        return true;
    }


    /**
     * yaxle int[]
     * 
     * @param max  number of labels
     * @return int[]
     */
    private int[] getY(int max) {
        // Values start at 0 and step by ceil(maxYAxle / 5): 100 gives 0, 20, 40, 60, 80, and 23
        // gives 0, 5, 10, 15, 20.
        int[] temp = new int[max];
        int num = 0;
        for (int i = 0; i < temp.length; i++) {
            temp[i] = num;
            num += (int) Math.ceil((maxYAxle / 5.0));
        }
        return temp;
    }

    /**
     * @param pDatasY     y values
     * @param pTempY      value to look for
     * @return List<Point> 
     */
    private List<Point> formatMaxY(List<Integer> pDatasY, int pTempY) {
        List<Point> points = new ArrayList<Point>();
        for (int i = 0; i < pDatasY.size(); i++) {
            // Each Integer is unboxed for the comparison. Matching indices are appended to
            // maxPointPosition, which is not cleared first, so it accumulates across calls.
            if (pDatasY.get(i) == pTempY) {
                double x = xInit + 7 * mDp + spacX * i;
                double y = yInit + 30 * mDp - pDatasY.get(i) * spacY;
                points.add(new Point((float) x, (float) y));
                maxPointPosition.add(i);
            }
        }

        // If every value equals the target, as in a flat series, both the result and the index
        // list are emptied.
        if (points.size() == pDatasY.size()) {
            maxPointPosition.clear();
            points.clear();
        }
        return points;
    }

    /**
     * @param pY     y values
     */
    private List<Point> formatAllPoint(List<Integer> pY) {
        List<Point> pointLists = new ArrayList<Point>();
        for (int i = 0; i < pY.size(); i++) {
            // x is 10 * mDp plus spacX * i; y uses the same line scale as drawing.
            float x = 7 * mDp + spacX * i + 3 * mDp;
            float y = (float) (yInit + 30 * mDp - pY.get(i) * spacY);
            pointLists.add(new Point(x, y));
        }
        return pointLists;
    }

    /**
     * bar 
     * 
     * @param pBarDatas     bar values
     */
    private List<Point> formatBarPoint(List<Float> pBarDatas) {
        List<Point> pointLists = new ArrayList<Point>();
        for (int i = 0; i < pBarDatas.size(); i++) {
            // y holds the raw bar value, not a pixel position; initView converts it to an end y.
            float x = xInit * 1.5f + 7 * mDp + spacX * i;
            float y = pBarDatas.get(i);
            pointLists.add(new Point(x, y));
        }
        return pointLists;
    }

    /**
     * @param pTime     current hour
     */
    private int formatNowTimePosition(String pTime) {
        // Returns one less than the index of the label equal to pTime, or 0 when that index is 0.
        // It returns 1 when no label matches, and 0 as soon as a null label appears before a
        // match. Labels "00" to "23" at 14:xx give 13.
        int resuit = 1;
        int xTemp = xDatas.size();
        for (int i = 0; i < xTemp; i++) {
            if (xDatas.get(i) == null) {
                return 0;
            }
            if (xDatas.get(i).equals(pTime)) {
                resuit = i - 1;
                break;
            }
        }

        if (resuit == -1) {
            resuit = 0;
        }
        return resuit;
    }

    /**
     * @param pDatasY           y value
     * @param pInOutXPosition   x
     * @return Point
     */
    private Point formatNowY(List<Integer> pDatasY, int pInOutXPosition) {
        // Returns the point at index pInOutXPosition in drawing coordinates, using the same
        // formulas as drawMovePath, or null if the index is not in the list.
        Point points = null;
        for (int i = 0; i < pDatasY.size(); i++) {
            float x = 0.5f * xInit + 7 * mDp + spacX * i + 3 * mDp;
            float y = (float) (yInit + 30 * mDp - pDatasY.get(i) * spacY);
            if (i == pInOutXPosition) {
                points = new Point(x, y);
            }
        }
        return points;
    }

    /**
     * textpaint
     * 
     * @param xPaintColor
     * @param xTextPaintColor
     * @param tipsBoxPaintColor
     * @param tipsBoxTextPaintColor
     * @param tipsBoxOutPaintColor
     * @param linePaintInColor
     * @param linePaintOutColor
     */
    public void setColors(int xPaintColor, int xTextPaintColor, int tipsBoxPaintColor, int tipsBoxTextPaintColor, int tipsBoxOutPaintColor, int linePaintInColor, int linePaintOutColor) {
        // The line, tooltip and text paints are built from these in initView, so this must be
        // called before drawLine.
        this.xPaintColor = xPaintColor;
        this.xTextPaintColor = xTextPaintColor;
        this.tipsBoxPaintColor = tipsBoxPaintColor;
        this.tipsBoxTextPaintColor = tipsBoxTextPaintColor;
        this.tipsBoxOutPaintColor = tipsBoxOutPaintColor;
        this.linePaintInColor = linePaintInColor;
        this.linePaintOutColor = linePaintOutColor;
    }

    /**
     * fillpaint
     * 
     * @param FillPaintInColor
     * @param FillPaintOutColor
     */
    public void setFillColor(int[] FillPaintInColor, int[] FillPaintOutColor) {
        // Held by reference and read on each frame by setGradientColor. Each array needs at least
        // two colours, and the second array is used only when there are two series.
        this.fillPaintInColor = FillPaintInColor;
        this.fillPaintOutColor = FillPaintOutColor;
    }

    /**
     * point
     */
    class Point {
        /**
         * Screen coordinates in pixels, except in barLists, where y holds the bar value.
         */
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
     * line
     */
    class Line {
        /**
         * One straight sub-line of an animated segment, from start to next.
         */
        float startX;
        float startY;
        float nextX;
        float nextY;

        public Line(float x, float y, float xX, float yY) {
            this.startX = x;
            this.startY = y;
            this.nextX = xX;
            this.nextY = yY;
        }
    }

    class PointData {
        /**
         * Values at the touched index for the first (in) and second (out) series.
         */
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
     * current end y of the bar at the position
     */
    public float getLineEndY(int pPosition) {
        // Maps a bar index to its current animated end y. Any index outside 0 to 29, negatives
        // included, gets vLine30, and a field its thread has not yet written returns 0.
        float linEndY;
        switch (pPosition) {
            case 0:
                linEndY = vLine0;
                break;
            case 1:
                linEndY = vLine1;
                break;
            case 2:
                linEndY = vLine2;
                break;
            case 3:
                linEndY = vLine3;
                break;
            case 4:
                linEndY = vLine4;
                break;
            case 5:
                linEndY = vLine5;
                break;
            case 6:
                linEndY = vLine6;
                break;
            case 7:
                linEndY = vLine7;
                break;
            case 8:
                linEndY = vLine8;
                break;
            case 9:
                linEndY = vLine9;
                break;
            case 10:
                linEndY = vLine10;
                break;
            case 11:
                linEndY = vLine11;
                break;
            case 12:
                linEndY = vLine12;
                break;
            case 13:
                linEndY = vLine13;
                break;
            case 14:
                linEndY = vLine14;
                break;
            case 15:
                linEndY = vLine15;
                break;
            case 16:
                linEndY = vLine16;
                break;
            case 17:
                linEndY = vLine17;
                break;
            case 18:
                linEndY = vLine18;
                break;
            case 19:
                linEndY = vLine19;
                break;
            case 20:
                linEndY = vLine20;
                break;
            case 21:
                linEndY = vLine21;
                break;
            case 22:
                linEndY = vLine22;
                break;
            case 23:
                linEndY = vLine23;
                break;
            case 24:
                linEndY = vLine24;
                break;
            case 25:
                linEndY = vLine25;
                break;
            case 26:
                linEndY = vLine26;
                break;
            case 27:
                linEndY = vLine27;
                break;
            case 28:
                linEndY = vLine28;
                break;
            case 29:
                linEndY = vLine29;
                break;
            default:
                linEndY = vLine30;
                break;

        }

        return linEndY;
    }

    /**
     * animated bar end y values
     */
    private float vLine0, vLine1, vLine2, vLine3, vLine4, vLine5, vLine6, vLine7, vLine8, vLine9, vLine10, vLine11, vLine12, vLine13, vLine14, vLine15, vLine16,
    vLine17, vLine18, vLine19, vLine20, vLine21, vLine22, vLine23, vLine24, vLine25, vLine26, vLine27, vLine28, vLine29, vLine30;

    /**
     * animates the line chart
     */
    class DrawLineChartThread implements Runnable {

        private Thread             mThread;

        private List<Integer>      yDatas;

        /**
         * 1 inbound, 2 outbound
         */
        private int                flag;

        /**
         * Clearing both lists restarts the animation state. The second-series thread also clears
         * lineChartsIn, which onDraw no longer reads once isMoveIn is set.
         */
        public DrawLineChartThread(List<Integer> yDatas, int i) {
            this.yDatas = yDatas;
            flag = i;
            lineChartsOut.clear();
            lineChartsIn.clear();
            // The thread starts at once and runs while initView continues.
            mThread = new Thread(this);
            mThread.start();
        }

        public void run() {

            // line chart
            for (int i = 0; i < yDatas.size() - 1; i++) {
                // current position y value
                double nowX = 0.5f * xInit + 7 * mDp + spacX * (i + 1) + 3 * mDp;
                // Same point formulas as drawMovePath.
                double nowY = yInit + 30 * mDp - yDatas.get(i + 1) * spacY;
                double lastX = 0.5f * xInit + 7 * mDp + spacX * i + 3 * mDp;
                double lastY = yInit + 30 * mDp - yDatas.get(i) * spacY;

                // split each segment into 20 steps
                double averageX = (nowX - lastX) / 20;
                double averageY = (nowY - lastY) / 20;

                // m runs from 0 to 18, adding 19 sub-lines of one twentieth of the segment each; a
                // 43 px segment gives 2.15 px steps in x.
                for (int m = 0; m < 19; m++) {
                    startX = lastX + averageX * m;
                    startY = lastY + averageY * m;
                    twoX = lastX + averageX * (m + 1);
                    twoY = lastY + +averageY * (m + 1);

                    if (flag == 1) {
                        lineChartsIn.add(new Line((float) startX, (float) startY, (float) twoX, (float) twoY));
                    }
                    if (flag == 2) {
                        lineChartsOut.add(new Line((float) startX, (float) startY, (float) twoX, (float) twoY));
                    }
                    try {
                        // The sleep per sub-line depends on the segment index, with integer
                        // division. For 24 points, (24 - 1) / 20 is 1, so segments 0 and 1 sleep 7
                        // ms, 2 to 18 sleep 1 ms, and 19 onward sleep 6 ms. With fewer than 21
                        // points the threshold is 0: segment 0 sleeps 7 ms and the rest 6 ms.
                        if (i <= (yDatas.size() - 1) / 20 * 1) {
                            Thread.sleep(7);
                        } else if (i > (yDatas.size() - 1) / 20 * 1 && i < (yDatas.size() - 1) / 20 * 19) {
                            Thread.sleep(1);
                        } else {
                            Thread.sleep(6);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each sub-line triggers a redraw; postInvalidate may be called from this
                    // background thread.
                    postInvalidate();
                }
            }
            // Both flags ask for a final redraw. Flag 1 then starts the second series, if any.
            if (flag == 1) {
                isMoveIn = true;
                postInvalidate();
                if (yDatasList.size() > 1) {
                    // Chains the second series so it animates only after the first has finished.
                    new DrawLineChartThread(yDatasList.get(1), 2);
                }
            } else {
                isMoveOut = true;
                postInvalidate();
            }
        }

    }

    /**
     * animates one bar
     */
    class DrawBarGraph implements Runnable {

        private Thread             mThread;

        /**
         * final end y
         */
        private float             barEnd;

        /**
         * current end y
         */
        private float             endY;

        /**
         * bar index
         */
        private int                position;

        public DrawBarGraph(int pPosition, float barEnd) {
            this.position = pPosition;
            this.barEnd = barEnd;
            mThread = new Thread(this);
            mThread.start();
        }

        public void run() {
            // Steps of height / 40 upward from newHeight over 40 steps. With height 600 the steps
            // are 15 px, ending at 450 - 585 = -135, and the end holds at barEnd once a step
            // passes it. 40 steps of 15 ms take about 600 ms.
            float speed = height / 40;
            for (int i = 0; i < 40; i++) {
                // current position y value
                endY = newHeight - (i * speed);
                // Writes the field for its own index; only indices 0 to 30 have fields.
                if (position == 0) {
                    vLine0 = compare(endY, barEnd);
                }
                if (position == 1) {
                    vLine1 = compare(endY, barEnd);
                }
                if (position == 2) {
                    vLine2 = compare(endY, barEnd);
                }
                if (position == 3) {
                    vLine3 = compare(endY, barEnd);
                }
                if (position == 4) {
                    vLine4 = compare(endY, barEnd);
                }
                if (position == 5) {
                    vLine5 = compare(endY, barEnd);
                }
                if (position == 6) {
                    vLine6 = compare(endY, barEnd);
                }
                if(position == 7){
                    vLine7 = compare(endY, barEnd);
                }
                if(position == 8){
                    vLine8 = compare(endY, barEnd);
                }
                if(position == 9){
                    vLine9 = compare(endY, barEnd);
                }
                if(position == 10){
                    vLine10 = compare(endY, barEnd);
                }
                if(position == 11){
                    vLine11 = compare(endY, barEnd);
                }
                if(position == 12){
                    vLine12 = compare(endY, barEnd);
                }
                if(position == 13){
                    vLine13 = compare(endY, barEnd);
                }
                if(position == 14){
                    vLine14 = compare(endY, barEnd);
                }
                if(position == 15){
                    vLine15 = compare(endY, barEnd);
                }
                if(position == 16){
                    vLine16 = compare(endY, barEnd);
                }
                if(position == 17){
                    vLine17 = compare(endY, barEnd);
                }
                if(position == 18){
                    vLine18 = compare(endY, barEnd);
                }
                if(position == 19){
                    vLine19 = compare(endY, barEnd);
                }
                if(position == 20){
                    vLine20 = compare(endY, barEnd);
                }
                if(position == 21){
                    vLine21 = compare(endY, barEnd);
                }
                if(position == 22){
                    vLine22 = compare(endY, barEnd);
                }
                if(position == 23){
                    vLine23 = compare(endY, barEnd);
                }
                if(position == 24){
                    vLine24 = compare(endY, barEnd);
                }
                if(position == 25){
                    vLine25 = compare(endY, barEnd);
                }
                if(position == 26){
                    vLine26 = compare(endY, barEnd);
                }
                if(position == 27){
                    vLine27 = compare(endY, barEnd);
                }
                if(position == 28){
                    vLine28 = compare(endY, barEnd);
                }
                if(position == 29){
                    vLine29 = compare(endY, barEnd);
                }
                if(position == 30){
                    vLine30 = compare(endY, barEnd);
                }
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Redraws after each step so the bar grows visibly.
                postInvalidate();
            }
        }

        /**
         * Returns the larger value; a larger y is lower on screen, so the bar end never rises
         * above barEnd.
         */
        private float compare(float x,float y){
            if(x > y){
                return x;
            }else{
                return y;
            }
        }

    }
}
