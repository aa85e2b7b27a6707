/*
 * Draws an animated single-series rate line chart over hourly x labels, with reference lines, a
 * gradient fill, markers for the maximum and current-hour points, and a tip box for a touched
 * point. Callers set data, rates, colours, width, bitmaps and texts through the setters, then call
 * drawLine, which lays everything out in initView and starts DrawLineChartThread. That thread
 * appends short Line segments to lineChartsIn and calls postInvalidate, so onDraw shows the line
 * growing. When it finishes, it sets isMoveIn and posts message 1 to handler, which starts
 * DrawLineThread to grow a vertical line at the current point through the synchronized nowlines
 * list. After that, onTouchEvent snaps touches to the nearest data point, and onDraw redraws the
 * whole line straight from mRates along with the tip box.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SimgleLineChartView extends View {
	/**
	 * Label prefixes for the tip box: rateText goes before the count and numText before the
	 * percentage, as assembled in onDraw.
	 */
	private String rateText,numText;
	/**
	 * Each rate formatted as a whole percentage, at the same index as mRates, so the touch handler
	 * can read it with the index of the touched point.
	 */
	List<String> mRateStr;
	
	/**
	 * Pixel size of one layout unit, read from R.dimen.linechart_one_dp; every size and offset
	 * below is a multiple of it.
	 */
	private float mDp;
	/**
	 * Rebuilt on every initView call; initDrawPaint and initTextPaint return a new Paint and do
	 * not read the Paint passed to them.
	 */
	private Paint xPaint, yTabPaint, xTextPaint, xTextMaxPaint,
			xTextNowPaint, tipsBoxPaint, tipsBoxTextPaint, tipsBoxOutPaint,
			yTextPaint, linePaintIn, pointPaint, linePaintOut, dottedPaintIn,
			dottedPaintOut, fillPaintIn, fillPaintOut,yLineNor,yLineErr,yTextNorPaint,
			yTextErrPaint;
	/**
	 * Filled by setColors and read only in initView, so setColors must be called before drawLine.
	 */
	private int xPaintColor, yTabPaintColor, xTextPaintColor,
			xTextMaxPaintColor, xTextNowPaintColor, tipsBoxPaintColor,
			tipsBoxTextPaintColor, tipsBoxOutPaintColor, pointPaintColor,
			linePaintInColor, linePaintOutColor, dottedPaintInColor,
			dottedPaintOutColor;
	/**
	 * Colour stops for the vertical fill gradient; fillPaintInColor is turned into a
	 * LinearGradient on each onDraw.
	 */
	private int[] fillPaintInColor, fillPaintOutColor;
	//x轴
	private float xInit, yInit, xPoint, axleX = 10.9F;
	/**
	 * Fractions of the plotting height, set by setRate, that place the two coloured reference
	 * lines and their labels.
	 */
	private float rateErr,rateNor;
	private PathEffect effects;
	private int yTextSize, xTextSize, paintSize;
	private int tipBoxTextSize;
	/**
	 * labelY is the number of evenly spaced reference heights; getNorY fills exactly five entries,
	 * so it must stay at least 5. labelX is the number of x labels, one third of the data count.
	 */
	private int labelY = 5, labelX;
	private float maxMY;
	/**
	 * Fixed at 270 units in initView rather than taken from the measured view height.
	 */
	private float height;
	/**
	 * spacX is the horizontal distance between neighbouring data points, computed from width and
	 * the first series length.
	 */
	private float shapeY, spacX;
	private Bitmap nowInBitmap, maxInBitmap;
	private Bitmap nowOutBitmap;
	private float maxBitmapMargin, nowBitmapMargin;
	private String xMoveDate,mRate;
	/**
	 * nowPointIn is the current-hour point. moveInPoint is the touched point and starts as a
	 * separate copy of nowPointIn.
	 */
	private Point nowPointIn, nowPointOut, moveInPoint, moveOutPoint;
	private int nowDateIn, nowDateOut;
	/**
	 * isMoveIn is set when the line animation ends, and isDrawLineOk when the vertical-line
	 * animation ends. Together they gate touches and switch onDraw to its final mode.
	 */
	private boolean isMoveIn = false, isMoveOut = false;
	private boolean isDrawPointOut = false, isDrawPointIn = false,
			isDrawLineOk = false;
	/**
	 * True when SystemDate.nowDate is today. It makes the part of the line after the current point
	 * dashed instead of solid.
	 */
	private boolean isNowDay = true;
	private PointData moveData;
	/**
	 * Segments appended by DrawLineChartThread, 20 per data interval, and replayed by
	 * drawLineChart until the animation ends.
	 */
	private List<Line> lineChartsIn = new ArrayList<SimgleLineChartView.Line>();
	private List<Line> lineChartsOut = new ArrayList<SimgleLineChartView.Line>();
	/**
	 * Vertical-line segments; the writer thread and drawNowLine both lock on this list itself.
	 */
	private List<Line> nowlines = new ArrayList<SimgleLineChartView.Line>();
	private List<String> xDatas;
	/**
	 * nowPosition is the index of the label equal to the current hour, or 0 if no label matches.
	 */
	private int nowPosition, movePosition;
	// Y轴刻度线位置
	private int[] yTexts,yNorTexts;
	/**
	 * The first list holds the counts shown in the tip box. Its length sets the spacing, and the
	 * touch handler indexes it with the same j as mRates, so the two lists must line up.
	 */
	private List<List<Integer>> yDatasList = new ArrayList<List<Integer>>();
	/**
	 * Plotted values as fractions: 0 sits on the x axis and 1 sits 10 units below the top.
	 */
	private List<Float> mRates = new ArrayList<Float>();
	// 最大值
	private float maxYIn,width;
	private int minYIn,maxYAxle;
	private int maxYOut,minYOut;
	// 最大值坐标点
	private List<Point> pointIn = new ArrayList<SimgleLineChartView.Point>();
	
	// 绘制动画所用
	private float yLineMarginLeft;
	private float startX, startY, twoX, twoY, xMarginLeft;
	// 文字所占长度
	private float textLength;

	private List<Point> maxPoint = new ArrayList<Point>();
	/**
	 * Data indices of maximum points. drawXText redraws those labels with the max paint.
	 */
	private List<Integer> maxPointPosition = new ArrayList<Integer>();
	/**
	 * Pixel position of every rate, searched by onTouchEvent for the point nearest the finger.
	 */
	private List<Point> inAllLists = new ArrayList<SimgleLineChartView.Point>();
	private List<Point> outAllLists = new ArrayList<SimgleLineChartView.Point>();

	public SimgleLineChartView(Context context) {
		super(context);
	}

	public SimgleLineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/**
	 * Width in pixels of str when drawn with the given paint.
	 */
	private float getTextLength(Paint xTextPaint2, String str) {
		return xTextPaint2.measureText(str);
	}

	public void setRates(List<Float> mRates) {
		// The list is kept as is, not copied, so later changes by the caller reach the chart.
		this.mRates = mRates;
	}
	
	
	public void setTotel(int maxYAxle) {
		// Only read by formatY.
		this.maxYAxle = maxYAxle;
	}

	public void setBitMap(Bitmap nowBitmapIn, Bitmap maxBitmapIn) {
		this.nowInBitmap = nowBitmapIn;
		this.maxInBitmap = maxBitmapIn;
	}

	/**
	 * 设置TEXT
	 * @param rateTextstr 提示框中数值前的文字
	 * @param numstrr 提示框中比率前的文字
	 */
	public void setText(String rateTextstr, String numstrr) {
		this.rateText = rateTextstr;
		this.numText = numstrr;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * 数据
	 * 
	 * @param datas X轴文字
	 * @param yDatas Y轴数据
	 */
	public void setDatas(List<String> datas, List<List<Integer>> yDatas) {
		this.xDatas = datas;
		this.yDatasList = yDatas;
	}

	/**
	 * Entry point once every setter has been called; an empty first series leaves the chart as it
	 * is.
	 */
	public void drawLine() {
		// 无数据不绘制
		if (yDatasList.get(0).size() < 1)
			return;
		initView();
	}

	
	
	//初始化
	private void initView() {
		// 单位
		mDp = getResources().getDimension(R.dimen.linechart_one_dp);
		// view高
		height = mDp * 270;
		// yText字体大小
		yTextSize = (int) (mDp * 11);
		// xText字体大小
		xTextSize = (int) (mDp * 9);
		tipBoxTextSize = (int) (mDp * 12);
		// yline偏移左
		yLineMarginLeft = (int) (15 * mDp);
		// 画笔大小
		paintSize = (int) (1 * mDp);
		// x轴数据偏移左 dp
		xMarginLeft = 6 * mDp;
		// 最大值点的偏移距离
		maxBitmapMargin = 3 * mDp;
		// 当前标志点的偏移距离
		nowBitmapMargin = 10 * mDp;
		// 横坐标指示
		xPoint = 7 * mDp;

		// Dashes of 5 units on and 5 units off. Applied to the dotted paints only when
		// formatNowTimePosition finds today's date.
		effects = new DashPathEffect(new float[] { 5 * mDp, 5 * mDp }, 1);

		// 初始化paint
		dottedPaintIn = initDrawPaint(dottedPaintIn, dottedPaintInColor,
				paintSize * 2, Style.STROKE);
		dottedPaintOut = initDrawPaint(dottedPaintOut, dottedPaintOutColor,
				paintSize * 2, Style.STROKE);

		// 坐标开始点
		xInit = 5 * mDp;
		// Baseline for data heights; the x axis sits 10 units lower, 10 units above the view
		// bottom.
		yInit = height - 20 * mDp;

		// 获取当前时间的小时文字
		xMoveDate = initTime();
		// 获取当前时间在X轴上的位置
		nowPosition = formatNowTimePosition(xMoveDate);
		// 格式化比率显示
		mRateStr = formatRate(mRates);
	
		// 只处理第一组数据
		for (int k = 0; k < yDatasList.size(); k++) {
			// Only the first series is laid out.
			if (k == 0) {
				maxYIn = getMaxY(mRates);
				minYIn = getMinY(yDatasList.get(k));
				//阶梯Y坐标
				formatY(maxYAxle);

				// Y坐标线最大值点
				maxPoint.addAll(formatMaxY(mRates, maxYIn));
				// x坐标element距离
				spacX = (width - xInit) / yDatasList.get(k).size();

				// Y坐标线所有数据
				inAllLists = formatAllPoint(mRates);
				// 控制 X轴显示条目
				labelX = yDatasList.get(k).size() / 3;
				// Y坐标线最大值所对应的点
				pointIn = formatMaxY(mRates, maxYIn);
				// 获取当前时间Y坐标图像对应的点
				nowPointIn = formatNowY(mRates, nowPosition);
				// 当前时间的数据
				nowDateIn = getNowDateData(yDatasList.get(k));

			}
		}

		// Label spacing; with the numbers above, 1065 / 8 = 133.125 pixels.
		axleX = (width - xInit) / labelX;
		yTexts = getYText();
		yNorTexts = getNorY(labelY);
		
		// 触碰直接显示
		moveInPoint = new Point(nowPointIn.x, nowPointIn.y);

		if (yDatasList.size() == 2) {
			moveData = new PointData(nowDateIn, nowDateOut);
			moveOutPoint = new Point(nowPointOut.x, nowPointOut.y);
		} else {
			moveData = new PointData(nowDateIn, 0);
		}
		
		// The tip box starts with the current hour's percentage.
		mRate = mRateStr.get(nowPosition);

		xPaint = initDrawPaint(xPaint, xPaintColor, paintSize, Style.STROKE);
		yTabPaint = initDrawPaint(yTabPaint, yTabPaintColor, paintSize,
				Style.STROKE);

		pointPaint = initDrawPaint(pointPaint, pointPaintColor, paintSize,
				Style.STROKE);
		linePaintIn = initDrawPaint(linePaintIn, linePaintInColor,
				paintSize * 2, Style.STROKE);
		linePaintOut = initDrawPaint(linePaintOut, linePaintOutColor,
				paintSize * 2, Style.STROKE);
		// Fixed colours for the two reference lines; the matching label paints below use the same
		// values.
		yLineNor = initDrawPaint(yLineNor, 0xB273FF3C, paintSize, Style.STROKE);
		yLineErr = initDrawPaint(yLineErr, 0xB2D33C44, paintSize, Style.STROKE);
		xTextPaint = initTextPaint(xTextPaint, xTextPaintColor, xTextSize);
		yTextPaint = initTextPaint(yTextPaint, xTextPaintColor, yTextSize);
		yTextNorPaint = initTextPaint(xTextPaint, 0xB273FF3C, yTextSize);
		yTextErrPaint = initTextPaint(xTextPaint, 0xB2D33C44, yTextSize);
		xTextMaxPaint = initTextPaint(xTextMaxPaint, xTextMaxPaintColor,
				xTextSize);
		xTextNowPaint = initTextPaint(xTextNowPaint, xTextNowPaintColor,
				xTextSize);
		tipsBoxPaint = initTextPaint(tipsBoxPaint, tipsBoxPaintColor,
				tipBoxTextSize);
		tipsBoxTextPaint = initTextPaint(tipsBoxTextPaint,
				tipsBoxTextPaintColor, tipBoxTextSize);
		tipsBoxOutPaint = initTextPaint(tipsBoxOutPaint, tipsBoxOutPaintColor,
				tipBoxTextSize);


		// These fill paints get no colour here; fillPaintIn receives its gradient shader in
		// onDraw.
		fillPaintIn = new Paint();
		fillPaintIn.setStrokeCap(Cap.ROUND);
		fillPaintIn.setAntiAlias(true);
		fillPaintIn.setStyle(Style.FILL);
		fillPaintOut = new Paint();
		fillPaintOut.setStrokeCap(Cap.ROUND);
		fillPaintOut.setAntiAlias(true);
		fillPaintOut.setStyle(Style.FILL);

		// Tag 1 selects the in series; the thread starts itself in its constructor.
		new DrawLineChartThread(mRates, 1);
	}

	// 初始化绘制画笔
	private Paint initDrawPaint(Paint paint, int color, float f, Style stroke) {
		Paint drawPaint = new Paint();
		drawPaint.setColor(color);
		drawPaint.setStrokeWidth(f);
		drawPaint.setStrokeCap(Cap.ROUND);
		drawPaint.setAntiAlias(true);
		drawPaint.setStyle(stroke);
		return drawPaint;
	}

	// 字体初始化
	private Paint initTextPaint(Paint xTextPaint2, int xTextPaintColor2,
			float xTextSize2) {
		Paint textPaint = new Paint();
		textPaint.setColor(xTextPaintColor2);
		textPaint.setTextSize(xTextSize2);
		textPaint.setAntiAlias(true);
		return textPaint;
	}

	// 获取时间
	private String initTime() {
		// Two-digit 24-hour value followed by 时, for example 09时 at 9:15. It is compared with the
		// xDatas labels.
		java.util.Date d = new java.util.Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		return sdf.format(d) + "时";

	}

	private void setGradientColor(Canvas canvas, Paint paint, int[] color) {
		// Vertical gradient from the top to the canvas height, with colours spaced evenly because
		// positions are null.
		Shader mShader = new LinearGradient(0, 0, 0, canvas.getHeight(), color,
				null, Shader.TileMode.CLAMP);
		paint.setShader(mShader);
	}

	// 画x Line
	private void drawX(Canvas canvas) {
		// Drawn at yInit + 10 units, the same height a rate of 0 maps to.
		canvas.drawLine(xInit, yInit + 10 * mDp, width - 12 * mDp, yInit
				+ 10 * mDp, xPaint);

	}

	// 画X text
	private void drawXText(Canvas canvas) {
		// p walks the data indices 0, 3, 6, …. Each label is drawn with the normal paint, then
		// drawn again on top with the max or current paint when it matches.
		int p = 0;
		for (int i = 0; i < labelX; i++) {
			canvas.drawText(xDatas.get(p), xInit + axleX * i, yInit + 20
					* mDp, xTextPaint);
			if (maxPointPosition.contains(p)) {
				canvas.drawText(xDatas.get(p), xInit + axleX * i, yInit
						+ 20 * mDp, xTextMaxPaint);
			}
			if (nowPosition == p) {
				canvas.drawText(xDatas.get(p), xInit + axleX * i, yInit
						+ 20 * mDp, xTextNowPaint);
			}
			
			p += 3;
			// If p lands exactly on the list size, it is pulled back to the last label so the next
			// get stays in range.
			if (p == xDatas.size()) {
				p = xDatas.size() - 1;
			}
		}
	}

	// 画Y text
	private void drawYText(Canvas canvas, int[] textShow) {
		// Index 0 draws empty text at the baseline; indices 1 and 2 show rateNor and rateErr as
		// whole percentages.
		for (int i = 0; i < textShow.length; i++) {
			if (i == 0) {
				canvas.drawText("", xInit, yInit - textShow[i] + 12 * mDp,
						yTextPaint);
			}
			if (i == 1) {
				canvas.drawText(setYText(rateNor), xInit, yInit - textShow[i] + 12
						* mDp, yTextNorPaint);
			}
			if (i == 2) {
				canvas.drawText(setYText(rateErr), xInit, yInit - textShow[i] + 12
						* mDp, yTextErrPaint);
			}
		}
	}
	
	private void drawYNorText(Canvas canvas, int[] textShow) {
		for (int i = 0; i < textShow.length; i++) {
			if (i == 0) {
				canvas.drawText("", xInit, yInit - textShow[i] + 12 * mDp,
						yTextPaint);
			} else {
				// Labels are i × 25, giving 25, 50, 75 and 100 for the upper four lines.
				canvas.drawText(setYText(0.25f * i), xInit, yInit - textShow[i] + 12
						* mDp, yTextPaint);
			}
			
		}
	}
	
	
	// 当前时间点标记
	private void drawNowTimePoint(Canvas canvas, Point point, Paint paint,
			Bitmap shape) {
		
		// The bitmap is scaled into a square 2 × nowBitmapMargin wide, centred on the point.
		canvas.drawBitmap(shape, null, new RectF(point.x - nowBitmapMargin,
				point.y - nowBitmapMargin, point.x + nowBitmapMargin,
				point.y + nowBitmapMargin), null);
	}


	/**
	 * 静态折线 
	 * INOUT
	 * */
	private void drawLineChart(Canvas canvas, Path path, Path fillPath,
			Path dottedPath, Paint paint, Paint fillPaint, Paint movePaint,
			Point point, List<Line> lineCharts) {
		// Replays the animation segments. In today mode, segments that end at or left of the
		// current point go to the solid path and fill. Later segments go to dottedPath only when
		// their list index is at least nowPosition. The fill is closed by dropping to the x axis
		// at lastX.
		float lastX = 0;
		if (isNowDay) {
			for (int i = 0; i < lineCharts.size(); i++) {
				if (lineCharts.get(i) != null) {
					if (i == 0) {
						path.moveTo(lineCharts.get(i).startX,
								lineCharts.get(i).startY);
						// The fill starts on the axis under the first point so that the closed
						// shape covers the area beneath the line.
						fillPath.moveTo(lineCharts.get(i).startX, yInit + 10
								* mDp);
						// 当前点
						dottedPath.moveTo(point.x, point.y);
					}
					// 当前点左侧的部分
					if (lineCharts.get(i).nextX <= point.x) {
						path.lineTo(lineCharts.get(i).nextX,
								lineCharts.get(i).nextY);
						fillPath.lineTo(lineCharts.get(i).nextX,
								lineCharts.get(i).nextY);
						lastX = lineCharts.get(i).nextX;
					} else {
						if (i == nowPosition) {
							fillPath.lineTo(point.x, point.y);
							lastX = point.x;
							dottedPath.lineTo(lineCharts.get(i).nextX,
									lineCharts.get(i).nextY);
						} else if (i > nowPosition) {
							dottedPath.lineTo(lineCharts.get(i).nextX,
									lineCharts.get(i).nextY);
						}
					}

				}
			}
			fillPath.lineTo(lastX, yInit + 10 * mDp);
		} else {
			// For another day, every segment is solid and filled.
			for (int i = 0; i < lineCharts.size(); i++) {
				if (lineCharts.get(i) != null) {
					if (i == 0) {
						path.moveTo(lineCharts.get(i).startX,
								lineCharts.get(i).startY);
						fillPath.moveTo(lineCharts.get(i).startX, yInit + 10
								* mDp);
						dottedPath.moveTo(point.x, point.y);
					}
					path.lineTo(lineCharts.get(i).nextX,
							lineCharts.get(i).nextY);
					fillPath.lineTo(lineCharts.get(i).nextX,
							lineCharts.get(i).nextY);
					lastX = lineCharts.get(i).nextX;
				}
			}
			fillPath.lineTo(lastX, yInit + 10 * mDp);
		}
		// 画折线
		canvas.drawPath(path, paint);
		canvas.drawPath(fillPath, fillPaint);
		// 画当前标志线（数据 和 当前标志线的分界）
		canvas.drawPath(dottedPath, movePaint);
	}

	// Y轴分界线
	private void drawYLine(Canvas canvas, int[] textShow) {
		// Three lines: the baseline in yTabPaint, then rateNor and rateErr in their fixed colours.
		for (int i = 0; i < textShow.length; i++) {
			if (i == 0) {
				canvas.drawLine(yLineMarginLeft, yInit - textShow[i] + 10
						* mDp, width - 12 * mDp, yInit - textShow[i]
						+ 10 * mDp, yTabPaint);
			}
			if (i == 1) {
				canvas.drawLine(yLineMarginLeft, yInit - textShow[i] + 10 * mDp,
						width - 12 * mDp, yInit - textShow[i] + 10 * mDp,
						yLineNor);
			}
			if (i == 2) {
				canvas.drawLine(yLineMarginLeft, yInit - textShow[i] + 10 * mDp,
						width - 12 * mDp, yInit - textShow[i] + 10 * mDp,
						yLineErr);
			}
		}
	}
	
	/**
	 * Five grid lines at 0, 25, 50, 75 and 100 percent of yInit.
	 */
	private void drawYNorLine(Canvas canvas, int[] textShow) {
		for (int i = 0; i < textShow.length; i++) {
			canvas.drawLine(yLineMarginLeft, yInit - textShow[i] + 10
					* mDp, width - 12 * mDp, yInit - textShow[i]
					+ 10 * mDp, yTabPaint);
		}
	}

	// 画最大值点
	private void drawMaxPoint(Canvas canvas, List<Point> points, Paint paint,
			Bitmap shape) {
		for (int i = 0; i < points.size(); i++) {
					
			float left = points.get(i).x;
			float top = points.get(i).y;
			// Each marker is the bitmap scaled to a square 2 × maxBitmapMargin wide, centred on
			// the point.
			canvas.drawBitmap(shape, null,
					new RectF(left - maxBitmapMargin, top - maxBitmapMargin,
							left + maxBitmapMargin, top + maxBitmapMargin), null);
		}
	}
	
	/**
	 * Draws the growing vertical line built by DrawLineThread.
	 */
	private void drawNowLine(Canvas canvas, Path path, Point point, Paint paint) {
		// DrawLineThread adds to and clears nowlines while this reads it.
		synchronized (nowlines) {
			for (int i = 0; i < nowlines.size(); i++) {
				if (nowlines.get(i) != null) {
					if (i == 0) {
						path.moveTo(nowlines.get(i).startX, nowlines.get(i).startY);

					}
					path.lineTo(nowlines.get(i).nextX, nowlines.get(i).nextY);

				}
			}
		}
		canvas.drawPath(path, paint);
	}
	
	private void drawMoveNowLine(Canvas canvas, Point point, Paint paint) {
		// 从当前点到X轴的竖线
		canvas.drawLine(point.x, point.y, point.x, yInit + 10 * mDp, paint);

	}
	
	/**
	 * 动态折线
	 * INOUT
	 * */
	private void drawMovePath(Canvas canvas, Path path, Path fillPath,
			Path dottedPath, List<Float> xDatas, Paint paint, Paint fillPaint,
			Paint movePaint, Point point) {
		// Computes points straight from the rates: x = xInit + 7 units + i × spacX and y = yInit −
		// rate × yInit + 10 units. Example: mDp 3, yInit 750 and rate 0.6 give y = 750 − 450 + 30
		// = 330. In today mode the line is solid up to the current point and dotted after it.
		float lastX = 0;
		if (isNowDay) {
			for (int i = 0; i < xDatas.size() - 1; i++) {
				float nextX = xInit + 7 * mDp + i * spacX + spacX;
				float nextY = yInit - xDatas.get(i + 1) * yInit + 10 * mDp;
				// 原点
				float startX = xInit + 7 * mDp + i * spacX;
				float startY = yInit - xDatas.get(i) * yInit + 10 * mDp;
				if (i == 0) {
					// 起始原点
					path.moveTo(startX, startY);

					// 当前点
					dottedPath.moveTo(point.x, point.y);
					// 填充
					fillPath.moveTo(startX, yInit + 10 * mDp);
					// The fill rises from the axis to the first point before following the line.
					fillPath.lineTo(xInit + 7 * mDp, startY);
				}
				// Segment i ends at index i + 1, which is at most nowPosition, so it lies left of
				// the current point.
				if (i < nowPosition) {
					fillPath.lineTo(nextX, nextY);
					lastX = nextX;
					path.lineTo(nextX, nextY);
				} else {
					if (i == nowPosition) {
						// The fill stops at the current point, which is where segment nowPosition
						// starts, and the dotted path takes over.
						fillPath.lineTo(point.x, point.y);
						dottedPath.lineTo(nextX, nextY);
					} else if (i > nowPosition) {
						dottedPath.lineTo(nextX, nextY);
					}
				}
			}
			// Closes the fill by dropping to the axis under the current point.
			fillPath.lineTo(point.x, yInit + 10 * mDp);
		} else {
			for (int i = 0; i < xDatas.size() - 1; i++) {
				float nextX = xInit + 7 * mDp + i * spacX + spacX;
				float nextY = yInit - xDatas.get(i + 1) * yInit + 10 * mDp;
				// 原点
				float startX = xInit + 7 * mDp + i * spacX;
				float startY = yInit - xDatas.get(i) * yInit + 10 * mDp;
				if (i == 0) {
					// 起始原点
					path.moveTo(startX, startY);

					// 当前点
					dottedPath.moveTo(point.x, point.y);
					// 填充
					fillPath.moveTo(startX, yInit + 10 * mDp);
					fillPath.lineTo(xInit + 7 * mDp, startY);
				}
				lastX = nextX;
				fillPath.lineTo(nextX, nextY);
				path.lineTo(nextX, nextY);
			}
			fillPath.lineTo(lastX, yInit + 10 * mDp);
		}

		// 画折线
		canvas.drawPath(path, paint);
		canvas.drawPath(fillPath, fillPaint);
		// 画当前点之后的线
		canvas.drawPath(dottedPath, movePaint);
	}
	
	
	/**
	 * 绘制tips 小三角点划线等区域 
	 * */
	private void drawTipsBox(Canvas canvas, Paint tipsBoxPaint, Point point,
			float textLength) {

		// The triangle tip is placed 13 units above the point, and the box is 20 units tall. A
		// point at least 67 units from both edges gets a centred box; a point near the right edge
		// gets a box extending left; a point near the left edge gets one extending right.
		float moveX = point.x;
		float moveY = point.y - mDp * 13;

		// 三角坐标轴
		float h = mDp * 3;

		Path path = new Path();

		// 提示框在点的中间
		if (moveX >= 67 * mDp
				&& moveX < width - xInit - 67 * mDp) {
			// 下方空间足够时画在点的下方
			if (height - yInit - moveY > 10 * mDp) {
				path.moveTo(moveX, moveY + 27 * mDp);
				path.lineTo(moveX - h, moveY + 30 * mDp);
				path.lineTo(moveX - textLength / 2 - h, moveY + 30 * mDp);
				path.lineTo(moveX - textLength / 2 - h, moveY + 50 * mDp);
				path.lineTo(moveX + textLength / 2 + h, moveY + 50 * mDp);
				path.lineTo(moveX + textLength / 2 + h, moveY + 30 * mDp);
				path.lineTo(moveX + h, moveY + 30 * mDp);
				path.lineTo(moveX, moveY + 27 * mDp);
			} else {
				path.moveTo(moveX, moveY);
				path.lineTo(moveX - h, moveY - h);
				path.lineTo(moveX - textLength / 2 - h, moveY - h);
				path.lineTo(moveX - textLength / 2 - h, moveY - 23 * mDp);
				path.lineTo(moveX + textLength / 2 + h, moveY - 23 * mDp);
				path.lineTo(moveX + textLength / 2 + h, moveY - h);
				path.lineTo(moveX + h, moveY - h);
				path.lineTo(moveX, moveY);
			}
				
		} else if (width - xInit - moveX < 67 * mDp) {
			if (height - yInit - moveY > 10 * mDp) {
					path.moveTo(moveX, moveY + 27 * mDp);
					path.lineTo(moveX, moveY + 50 * mDp);
					path.lineTo(moveX - textLength - 10, moveY + 50 * mDp);
					path.lineTo(moveX - textLength - 10, moveY + 30 * mDp);
					path.lineTo(moveX + h, moveY + 30 * mDp);
					path.lineTo(moveX, moveY + 27 * mDp);
			} else {
					path.moveTo(moveX, moveY);
					path.lineTo(moveX, moveY - 23 * mDp);
					path.lineTo(moveX - textLength - h, moveY - 23 * mDp);
					path.lineTo(moveX - textLength - h, moveY - h);
					path.lineTo(moveX - h, moveY - h);
					path.lineTo(moveX, moveY);
			}

		} else if (moveX < 67 * mDp) {

			if (height - yInit - moveY > 10 * mDp) {
					path.moveTo(moveX, moveY + 27 * mDp);
					path.lineTo(moveX, moveY + 50 * mDp);
					path.lineTo(moveX + textLength + h, moveY + 50 * mDp);
					path.lineTo(moveX + textLength + h, moveY + 30 * mDp);
					path.lineTo(moveX + h, moveY + 30 * mDp);
					path.lineTo(moveX, moveY + 27 * mDp);
			} else {
					path.moveTo(moveX, moveY);
					path.lineTo(moveX, moveY - 23 * mDp);
					path.lineTo(moveX + textLength + h, moveY - 23 * mDp);
					path.lineTo(moveX + textLength + h, moveY - h);
					path.lineTo(moveX + h, moveY - h);
					path.lineTo(moveX, moveY);
			}
		}
		canvas.drawPath(path, tipsBoxPaint);
	}

	/**
	 * Picks the same zones and side as drawTipsBox and records textLength for it. textRa is drawn
	 * right after texttr using tipsBoxOutPaint, not the paint passed in.
	 */
	private void drawText(Canvas canvas, String texttr, String textRa,
			Paint tipsBoxText, Point point) {
		// 移动点坐标
		float moveX = point.x;
		float moveY = point.y - mDp * 7;
		// 文字在点的中间
		if (moveX >= 67 * mDp
				&& moveX < width - xInit - 67 * mDp) {
			if (height - yInit - moveY > 10 * mDp) {
					float xMax = moveX
							- getTextLength(tipsBoxText, texttr + textRa) / 2;
					// The baseline is point.y + 30 units, inside the lower box, which spans
					// point.y + 17 to point.y + 37 units.
					canvas.drawText(texttr, xMax, moveY + 37 * mDp,
							tipsBoxText);
					canvas.drawText(
							textRa,
							xMax
									+ getTextLength(tipsBoxText, texttr),
							moveY + 37 * mDp, tipsBoxOutPaint);
					textLength = getTextLength(tipsBoxText, texttr + textRa);
			} else {
					float xMax = moveX
							- getTextLength(tipsBoxText, texttr + textRa) / 2;
					// The baseline is point.y − 23 units, inside the upper box, which spans
					// point.y − 16 to point.y − 36 units.
					canvas.drawText(texttr, xMax, moveY - 16 * mDp,
							tipsBoxText);
					canvas.drawText(
							textRa,
							xMax
									+ getTextLength(tipsBoxText, texttr),
							moveY - 16 * mDp, tipsBoxOutPaint);
					textLength = getTextLength(tipsBoxText, texttr + textRa);
			}

		} else if (width - xInit - moveX < 67 * mDp) {
			if (height - yInit - moveY > 10 * mDp) {
					float xMax = moveX
							- getTextLength(tipsBoxText, texttr + textRa);
					canvas.drawText(texttr, xMax - 3 * mDp, moveY
							+ 37 * mDp, tipsBoxText);
					canvas.drawText(
							textRa,
							xMax - 3 * mDp
									+ getTextLength(tipsBoxText, texttr),
							moveY + 37 * mDp, tipsBoxOutPaint);
					textLength = getTextLength(tipsBoxText, texttr + textRa);
			} else {
					float xMax = moveX
							- getTextLength(tipsBoxText, texttr + textRa);
					canvas.drawText(texttr, xMax - 3 * mDp, moveY
							- 16 * mDp, tipsBoxText);
					canvas.drawText(
							textRa,
							xMax - 3 * mDp
									+ getTextLength(tipsBoxText, texttr),
							moveY - 16 * mDp, tipsBoxOutPaint);
					textLength = getTextLength(tipsBoxText, texttr + textRa);
			}
		} else if (moveX < 67 * mDp) {
			if (height - yInit - moveY > 10 * mDp) {
					getTextLength(tipsBoxText, texttr + textRa);
					canvas.drawText(texttr, moveX, moveY + 37 * mDp,
							tipsBoxText);
					canvas.drawText(textRa,
							moveX + getTextLength(tipsBoxText, texttr),
							moveY + 37 * mDp, tipsBoxOutPaint);
					textLength = getTextLength(tipsBoxText, texttr + textRa);
			} else {
					getTextLength(tipsBoxText, texttr + textRa);
					canvas.drawText(texttr, moveX, moveY - 16 * mDp,
							tipsBoxText);
					canvas.drawText(textRa,
							moveX + getTextLength(tipsBoxText, texttr),
							moveY - 16 * mDp, tipsBoxOutPaint);
					textLength = getTextLength(tipsBoxText, texttr + textRa);
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// 无数据或数据过多时不绘制
		if (yDatasList.size() == 0 || yDatasList.get(0).size() < 1
				|| yDatasList.get(0).size() > 24)
			return;

		// 画x轴
		drawX(canvas);
		// 画Xtext
		drawXText(canvas);
		// 画Y text
		drawYText(canvas, yTexts);
		// 绘制Y正常参考Text
		drawYNorText(canvas, yNorTexts);
		// 画Y dom
		drawYLine(canvas, yTexts);
		// 绘制Y正常参考
		drawYNorLine(canvas, yNorTexts);
		// 渐变填充色
		setGradientColor(canvas, fillPaintIn, fillPaintInColor);

		// New paths each frame so that geometry from earlier frames is not added again.
		Path moveInNowPath = new Path();
		Path moveInLinePath = new Path();
		Path moveOutLinePath = new Path();
		Path inFillPath = new Path();
		Path outFillPath = new Path();
		Path inDottedPath = new Path();
		Path outDottedPath = new Path();

		// While the first animation runs, the line is replayed from its growing segment list.
		if (!isMoveIn) {
			// Rate IN折线
			drawLineChart(canvas, moveInLinePath, inFillPath,
					inDottedPath, linePaintIn, fillPaintIn, dottedPaintIn,
					nowPointIn, lineChartsIn);
		}

		if (isMoveIn && yDatasList.size() == 1) {
			drawLineChart(canvas, moveOutLinePath, outFillPath,
					outDottedPath, linePaintOut, fillPaintOut,
					dottedPaintOut, nowPointOut, lineChartsOut);
			// 画提示框
			StringBuffer sbIn = new StringBuffer().append(rateText).append(moveData.in).append(" ").append(numText).append(mRate);
			drawText(canvas, sbIn.toString(), "", tipsBoxTextPaint,
					moveInPoint);
			drawTipsBox(canvas, tipsBoxPaint, moveInPoint, textLength);
			// 动态折线
			drawMovePath(canvas, moveInLinePath, inFillPath, inDottedPath, mRates,
					linePaintIn, fillPaintIn, dottedPaintIn, nowPointIn);
			// 当前时间点的动画
			drawNowLine(canvas, moveInNowPath, nowPointIn, pointPaint);
			// 最大值点
			drawMaxPoint(canvas, pointIn, pointPaint, maxInBitmap);
			// 最后一条竖线
			if (isDrawLineOk)
				drawMoveNowLine(canvas, moveInPoint, pointPaint);
			drawNowTimePoint(canvas, moveInPoint, pointPaint, nowInBitmap);

		} else if (isMoveOut) {
			StringBuffer sbIn = new StringBuffer().append(rateText).append(moveData.in).append(" ").append(numText);
			StringBuffer sbOut = new StringBuffer().append(moveData.out);
			drawText(canvas, sbIn.toString(), sbOut.toString(),
					tipsBoxTextPaint, moveInPoint);
			drawTipsBox(canvas, tipsBoxPaint, moveInPoint, textLength);
		}

		if (isMoveOut && isDrawPointOut) {
			// 当前OUT时间点
			drawNowTimePoint(canvas, moveOutPoint, pointPaint, nowOutBitmap);
		}
	}

	/**
	 * 触屏监听
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 动画完成前不响应
		if (yDatasList.size() == 2) {
			// Returning false on ACTION_DOWN means the rest of the gesture is not delivered, so
			// touches before the animations end are ignored.
			if (!isMoveIn || !isMoveOut) {
				return false;
			}
		} else {
			if (!isMoveIn || !isDrawLineOk) {
				return false;
			}
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float mX = event.getX();
			float mY = event.getY();
			int j = 0;
			float cha = 0;
			// 找到离触摸点最近的点
			for (int i = 0; i < inAllLists.size(); i++) {
				if (i == 0) {
					cha = Math.abs(inAllLists.get(i).x - mX);
				}
				if (cha >= Math.abs(inAllLists.get(i).x - mX)) {
					cha = Math.abs(inAllLists.get(i).x - mX);
					j = i;
				}

			}

			// 当前X
			moveInPoint.x = inAllLists.get(j).x;
			// Y坐标
			moveInPoint.y = inAllLists.get(j).y;

			// in 当前数据
			moveData.in = yDatasList.get(0).get(j);

			// Only the tapped x matters; mY is not used in the search.
			xMoveDate = xDatas.get(j);
			
			//比率显示
			mRate = mRateStr.get(j);

			if (yDatasList.size() == 2) {
				moveOutPoint.x = outAllLists.get(j).x;
				moveOutPoint.y = outAllLists.get(j).y;
				moveData.out = yDatasList.get(1).get(j);
			}

			// 重绘
			postInvalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;

	}

	// 获得最大值
	private float getMaxY(List<Float> mRates) {
		float y = 0;
		for (int j = 0; j < mRates.size(); j++) {
			if (j == 0)
				y = mRates.get(j);
			if (mRates.get(j) > y)
				y = mRates.get(j);
		}
		return y;
	}
	
	// Y坐标 element 阶梯
	private void formatY(int maxY) {
		// maxY / 100 is integer division before ceil, so 250 gives 2.0.
		shapeY = (float) Math.ceil(maxY / 100);
	}

	// 获得最小值
	private int getMinY(List<Integer> lists) {
		// Returns 0 for an empty list.
		int minI = 0;
		for (int i = 0; i < lists.size(); i++) {
			if (i == 0)
				minI = (int) lists.get(i);
			if (lists.get(i) < minI)
				minI = (int) lists.get(i);
		}
		return minI;
	}

	// Y坐标 element 文字 显示标识
	private int[] getYText() {
		int[] text = new int[3];
		text[0] = 0;
		// Example: rateNor 0.8 and yInit 750 give 600 pixels above yInit.
		text[1] = (int) (rateNor * yInit);
		text[2] = (int) (rateErr * yInit);
		return text;
	}
	
	
	private int[] getNorY(int labelY2) {
		// Writes indices 0 to 4, so labelY2 must be at least 5.
		int[] textNor = new int[labelY2];
		textNor[0] = 0;
		textNor[1] = (int) (0.25 * yInit);
		textNor[2] = (int) (0.5 * yInit);
		textNor[3] = (int) (0.75 * yInit);
		textNor[4] = (int) (1 * yInit);
		return textNor;
	}

	// Y轴显示
	private String setYText(float step) {
		// Truncates toward zero: 0.25 gives "25" and 0.333 gives "33".
		String text = (int)(step * 100) + "";
		return text;
	}

	// Y坐标线的最大值所在的点
	private List<Point> formatMaxY(List<Float> datas, float maxY) {
		// The exact float comparison matches because maxY is taken from the same list. If every
		// value equals the maximum, both the markers and maxPointPosition are cleared, so a flat
		// line gets no max markers.
		List<Point> max = new ArrayList<Point>();
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i) == maxY) {
				float nextX = xInit + 7 * mDp + i * spacX;
				float nextY = yInit - datas.get(i) * yInit + 10 * mDp;
				max.add(new Point(nextX, nextY));
				maxPointPosition.add(i);
			}
		}

		if (max.size() == datas.size()) {
			maxPointPosition.clear();
			max.clear();
		}
		return max;
	}

	// Y坐标线的当前时间的点
	private Point formatNowY(List<Float> datas, int nowPositionIn) {
		// The result equals formatAllPoint's entry for the same index. Example: nowPositionIn 0
		// matches at i = −1, giving x = xInit + 7 units.
		Point now = null;
		// Starting at -1 makes index 0 the end of segment -1, so every index has a point.
		for (int i = -1; i < datas.size() - 1; i++) {
			float nextX = xInit + 7 * mDp + i * spacX + spacX;
			float nextY = yInit - datas.get(i + 1) * yInit + 10 * mDp;
			// The point for index nowPositionIn is the end of segment nowPositionIn - 1. One past
			// the last index returns null.
			if (i == nowPositionIn - 1) {
				now = new Point(nextX, nextY);
			}
		}
		return now;
	}

	// 格式化所有数据的坐标
	private List<Point> formatAllPoint(List<Float> datas) {
		List<Point> all = new ArrayList<Point>();
		for (int i = 0; i < datas.size(); i++) {
			float nextX = xInit + 7 * mDp + i * spacX;
			float nextY = yInit - datas.get(i) * yInit + 10 * mDp;
			all.add(new Point(nextX, nextY));
		}
		return all;
	}

	// 获取当前时间所在位置
	private int formatNowTimePosition(String date) {
		// The last matching label wins; with no match the position stays 0. The method also sets
		// the dashed effect and isNowDay as side effects.
		int position = 0;
		for (int i = 0; i < xDatas.size(); i++) {
			if (xDatas.get(i).equals(date)) {
				position = i;
			}
		}

		// 如果是当前日期则虚线处理
		String s = SystemDate.getNowDate("yyyy-MM-dd");
		// Today's date as yyyy-MM-dd, compared with SystemDate.nowDate.
		if (SystemDate.nowDate.equals(s)) {
			dottedPaintIn.setPathEffect(effects);
			dottedPaintOut.setPathEffect(effects);
			isNowDay = true;
		} else {
			isNowDay = false;
		}

		return position;
	}
	
	// 获取当前点的数据
	private int getNowDateData(List<Integer> lists) {
		// Reads nowPosition, so it must run after formatNowTimePosition.
		return lists.get(nowPosition);
	}
	
	//格式化比例显示
	private List<String> formatRate(List<Float> mRates2) {
		List<String> formart = new ArrayList<String>();
			for (int i = 0; i < mRates2.size(); i++) {
					// A rate times 100 is rounded to a whole number: 0.456 gives 45.6, which
					// becomes "46%".
					String format = new DecimalFormat("##").format(mRates2.get(i) * 100);	
					formart.add(format + "%");
				
			}
		return formart;
	}

	
	/**
	 * All colours must be set before drawLine, because initView builds the paints from them.
	 */
	public void setColors(int xPaintColor2, int yTabPaintColor2,int xTextPaintColor2,
			int xTextMaxPaintColor2, int xTextNowPaintColor2,
			int tipsBoxPaintColor2, int tipsBoxTextPaintColor2,
			int tipsBoxOutPaintColor2, int pointPaintColor2, int linePaintInColor2,
			int linePaintOutColor2, int dottedPaintInColor2,
			int dottedPaintOutColor2, int[] fillPaintInColor2,
			int[] fillPaintOutColor2) {
		this.xPaintColor = xPaintColor2;
		this.yTabPaintColor = yTabPaintColor2;
		this.xTextPaintColor = xTextPaintColor2;
		this.xTextMaxPaintColor = xTextMaxPaintColor2;
		this.xTextNowPaintColor = xTextNowPaintColor2;
		this.tipsBoxPaintColor = tipsBoxPaintColor2;
		this.tipsBoxTextPaintColor = tipsBoxTextPaintColor2;
		this.tipsBoxOutPaintColor = tipsBoxOutPaintColor2;
		this.pointPaintColor = pointPaintColor2;
		this.linePaintInColor = linePaintInColor2;
		this.linePaintOutColor = linePaintOutColor2;
		this.dottedPaintInColor = dottedPaintInColor2;
		this.dottedPaintOutColor = dottedPaintOutColor2;
		this.xPaintColor = xPaintColor2;
		this.fillPaintInColor = fillPaintInColor2;
		this.fillPaintOutColor = fillPaintOutColor2;
	}
	
	
	/**
	 * The first argument is the error rate and the second the normal rate, both fractions of
	 * yInit.
	 */
	public void setRate(float mErr, float mNor) {
		this.rateErr = mErr;
		this.rateNor = mNor;
	}

	// Line对象
	class Line {
		float startX, startY, nextX, nextY;

		public Line(float startX, float startY, float nextX, float nextY) {
			this.startX = startX;
			this.startY = startY;
			this.nextX = nextX;
			this.nextY = nextY;
		}
	}

	// Point对象
	class Point {
		float x, y;

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	// Point数据 对象
	class PointData {
		/**
		 * Counts shown in the tip box, changed in place by onTouchEvent.
		 */
		int in, out;

		public PointData(int in, int out) {
			this.in = in;
			this.out = out;
		}
	}

	// 当前点竖线动画的thread
	class DrawLineThread implements Runnable {
		private Thread mThread;
		private Point pointIn;
		private Point pointOut;

		public DrawLineThread(Point pointIn, Point pointOut) {
			this.pointIn = pointIn;
			this.pointOut = pointOut;

			mThread = new Thread(this);
			mThread.start();
		}

		@Override
		public void run() {
			// This value is negative because the point lies above the axis, so subtracting step ×
			// i moves the line down. Example: point.y 330, yInit 750 and mDp 3 give (330 − 780) /
			// 40 = −11.25, and 39 steps reach 768.75.
			float step = (pointIn.y - yInit - 10 * mDp) / 40;
			for (int i = 0; i < 39; i++) {
				isDrawPointIn = true;
				synchronized (nowlines) {
					nowlines.add(new Line(pointIn.x, pointIn.y - step * i,
							pointIn.x, pointIn.y - step * (i + 1)));
				}

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				postInvalidate();
			}
			// From here, drawMoveNowLine draws the full line and touches are accepted for a single
			// series; the partial segments are then dropped.
			isDrawLineOk = true;
			synchronized (nowlines) {
				nowlines.clear();
			}
		}
	}

	// 画线的Thread
	class DrawLineChartThread implements Runnable {

		private Thread mThread;
		private List<Float> data;
		private int tag;

		public DrawLineChartThread(List<Float> data, int tag) {
			this.data = data;
			this.tag = tag;

			mThread = new Thread(this);
			mThread.start();

		}

		@Override
		public void run() {
			for (int i = 0; i < data.size() - 1; i++) {
				float nextX = xInit + 7 * mDp + i * spacX + spacX;
				float nextY = yInit - data.get(i + 1) * yInit + 10 * mDp;
				// 原点
				float nowX = xInit + 7 * mDp + i * spacX;
				float nowY = yInit - data.get(i) * yInit + 10 * mDp;
				// 每段分20步绘制
				for (int j = 0; j < 20; j++) {
					startX = nowX + ((nextX - nowX) / 20) * j;
					startY = nowY + ((nextY - nowY) / 20) * j;
					twoX = nowX + ((nextX - nowX) / 20) * (j + 1);
					twoY = nowY + ((nextY - nowY) / 20) * (j + 1);

					if (tag == 1) {
						isDrawPointIn = true;
						lineChartsIn.add(new Line(startX, startY, twoX, twoY));
					}
					if (tag == 2) {
						isDrawPointOut = true;
						lineChartsOut.add(new Line(startX, startY, twoX, twoY));
					}

					try {
						// (size − 1) / 20 is integer division. With 24 points it is 1, so interval
						// 0 and 1 sleep 10 ms, intervals 2 to 18 sleep 2 ms, and later ones sleep
						// 10 ms. With fewer than 21 points every step sleeps 10 ms.
						if (i <= (data.size() - 1) / 20 * 1) {
							Thread.sleep(10);
						} else if (i > (data.size() - 1) / 20 * 1
								&& i < (data.size() - 1) / 20 * 19) {
							Thread.sleep(2);
						} else {
							Thread.sleep(10);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					postInvalidate();
				}
			}
			// For tag 1, isMoveIn is set before the message so that onDraw switches modes, then
			// the handler starts the vertical-line animation.
			if (tag == 1) {
				isMoveIn = true;
				handler.sendEmptyMessage(1);
			} else {
				isMoveOut = true;
			}
		}

	}

	// 消息传递
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// DrawLineThread's run reads only pointIn, so nowPointOut is passed through
				// without being used there.
				new DrawLineThread(nowPointIn, nowPointOut);
				break;
			}
			super.handleMessage(msg);
		}

	};

}
