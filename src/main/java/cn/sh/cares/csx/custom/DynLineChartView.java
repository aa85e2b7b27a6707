/*
 * Draws two series as line charts: series 0 uses the plan paints and series 1 uses the real
 * paints. Each series is solid with a gradient fill up to the current time slot, then dashed after
 * it. Callers set colours, icons, maxY and data, then call drawLine. drawLine runs initView to
 * build the paints and find the current slot from the x labels and the system time, sets canDraw
 * and invalidates the view. Every point uses one mapping: x = xInit + 7 mDp + differenceX × index
 * and y = yInit + 30 mDp − value × spacY.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.SystemDate;

import java.util.ArrayList;
import java.util.List;

public class DynLineChartView extends View {

	private List<String> xDatas;
	private Bitmap arr, dep;// 到达、出发图标
	/**
	 * Stays false until drawLine, so onDraw skips drawing while data or paints are not ready.
	 */
	private boolean canDraw = false;
	private Paint linePaintPlan, linePaintReal, dottedPaintPlan,
			dottedPaintReal, planPaint, realPaint, fillPaintIn, fillPaintOut,xPaint, dashPaint, xTextPaint;
	private int realLineColor, planLineColor, black, realColor, planColor,
			dashPaintColor;
	private List<Line> lineChartsIn = new ArrayList<Line>();
	private List<Line> lineChartsOut = new ArrayList<Line>();
	private List<Line> lines = new ArrayList<Line>();
	private List<Line> nowlines = new ArrayList<Line>();
	private int nowDateIn, nowDateOut;
	private String xMoveDate;
	private float textLength, width, circleMargin;
	private PathEffect effects;
	private List<List<Integer>> yDatasList = new ArrayList<List<Integer>>();
	// 时间及Y轴单位得换算
	private int maxYAxle, min, max;
	/**
	 * Pixels per y unit, set in initView from height and maxYAxle.
	 */
	private double spacY = 0.0;
	/**
	 * Indices are appended on every formatMaxY call and cleared only when every value matched, so
	 * the list can hold indices from several calls.
	 */
	private List<Integer> maxPointPosition = new ArrayList<Integer>();
	private int[] fillPaintInColor;
	private String inText, outText;
	private int[] fillPaintOutColor;
	private float mDp, xPoint, height;
	private float xMarginLeft, xInit, yInit;
	private boolean isMeasure;
	private int xTextSize, tipBoxTextSize, paintSize, nowPosition;

	public DynLineChartView(Context context) {
		super(context);
	}

	public DynLineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 测量字体长度
	 * 
	 * @param paint
	 * @param str
	 * @return
	 */
	private float getTextLength(Paint paint, String str) {
		return paint.measureText(str);
	}

	public void setBitMap(Bitmap in, Bitmap out) {
		arr = in;
		dep = out;
	}

	/**
	 * Must be set before drawLine and be nonzero, because initView divides 3/5 of the height by
	 * it.
	 */
	public void setMaxY(int maxY) {
		maxYAxle = maxY;
	}

	public void setText(String in, String out) {
		inText = in;
		outText = out;
	}

	/**
	 * Keeps the given lists themselves. xDatas is needed by initView, and onDraw reads series 0
	 * and 1 of yDatasList.
	 */
	public void setDatas(List<String> xDatas, List<List<Integer>> yDatasList) {
		this.xDatas = xDatas;
		this.yDatasList = yDatasList;
	}

	/**
	 * Colour, maxY and data setters must come first, because initView copies colours into paints
	 * and reads the data.
	 */
	public void drawLine() {
		initView();
		canDraw = true;
		invalidate();
	}

	/**
	 * Replaced in initView by width / 24.
	 */
	private int differenceX = 50;// 每移动一次，X轴横向偏移量

	private void initView() {
		mDp = getResources().getDimension(R.dimen.linechart_one_dp);
		height = getResources().getDimension(R.dimen.linechart_height_dp);
		width = getResources().getDimension(R.dimen.linechart_width_dp);
		// Fits 24 slots across the width. For example, a width of 480 px gives 20 px between
		// points.
		differenceX = (int) width / 24;
		xTextSize = (int) (11 * mDp);
		tipBoxTextSize = (int) (9 * mDp);
		paintSize = (int) (1 * mDp);
		xMarginLeft = 6 * mDp;
		circleMargin = 4 * mDp;
		xPoint = 7 * mDp; // 短圆中心到该点的距离
		// Also written to DataConfig.nowPosition, a static field that other code can read.
		nowPosition = formatNowTimePosition(SystemDate.initTime());
		DataConfig.nowPosition = nowPosition;
		// Dashes of 5 mDp on and 5 mDp off mark the part of each series after the current slot.
		effects = new DashPathEffect(new float[] { 5 * mDp, 5 * mDp }, 1);
		dottedPaintPlan = initDrawPaint(planLineColor, paintSize * 1.5f,
				Paint.Style.STROKE);
		dottedPaintReal = initDrawPaint(realLineColor, paintSize * 1.5f,
				Paint.Style.STROKE);
		dottedPaintPlan.setPathEffect(effects);
		dottedPaintReal.setPathEffect(effects);
		xInit = 15 * mDp;
		// Value 0 maps to yInit + 30 mDp, which is height − 34 mDp. That line is the baseline that
		// the fills close against.
		yInit = height - 64 * mDp;// yInit是计划Y轴的值
		for (int i = 0; i < yDatasList.size(); i++) {
			if (i == 0) {
				// For example, a height of 300 px and maxY 30 give 6 px per unit, so a value of 10
				// sits 60 px above the baseline.
				spacY = (height * 3 / 5) / maxYAxle;// 把高度的3/5按Y轴最大值等分
				// Null when nowPosition is outside series 0.
				nowPointIn = formatNowY(yDatasList.get(0), nowPosition);
			}
			if (i == 1) {
				nowPointOut = formatNowY(yDatasList.get(1), nowPosition);
			}
		}
		xPaint = initDrawPaint(black, paintSize, Paint.Style.STROKE);
		linePaintPlan = initDrawPaint(planLineColor, paintSize * 1.5f,
				Paint.Style.STROKE);
		linePaintReal = initDrawPaint(realLineColor, paintSize * 1.5f,
				Paint.Style.STROKE);
		xTextPaint = initTextPaint(black, xTextSize);
		planPaint = initTextPaint(planColor, tipBoxTextSize);
		realPaint = initTextPaint(realColor, tipBoxTextSize);
		fillPaintIn = new Paint();
		fillPaintIn.setStrokeCap(Paint.Cap.ROUND);
		fillPaintIn.setAntiAlias(true);
		fillPaintIn.setStyle(Paint.Style.FILL);

		fillPaintOut = new Paint();
		fillPaintOut.setStrokeCap(Paint.Cap.ROUND);
		fillPaintOut.setAntiAlias(true);
		fillPaintOut.setStyle(Paint.Style.FILL);
	}
	/**
	 * 创建线条画笔
	 * 
	 * @param color
	 * @param width
	 * @param style
	 * @return
	 */
	private Paint initDrawPaint(int color, float width, Paint.Style style) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStrokeCap(Paint.Cap.ROUND);// 圆点样式
		paint.setAntiAlias(true);
		paint.setStyle(style);
		return paint;
	}

	private Paint initTextPaint(int color, float textSize) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		return paint;
	}

	/**
	 * 设置渐变色
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void setGradientColor(Canvas canvas, Paint paint, int[] colors) {
		// The gradient runs top to bottom over the whole canvas height, so a fill's shade depends
		// on its y position, not on its own height.
		Shader shader = new LinearGradient(0, 0, 0, canvas.getHeight(), colors,
				null, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	/**
	 * 绘制X轴（暂无内容）
	 * 
	 * @param canvas
	 */
	private void drawX(Canvas canvas) {

	}

	/**
	 * 绘制获取X轴移动时间
	 * 
	 * @param canvas
	 */
	private void drawXText(Canvas canvas) {
		// Labels start at xInit + differenceX × i, 7 mDp left of their point's x, and sit 43 mDp
		// below yInit.
		for (int i = 0; i < xDatas.size(); i++) {
			canvas.drawText(xDatas.get(i), xInit + differenceX * i, yInit
					+ 43*mDp, xTextPaint);
		}
	}

	private Point nowPointIn, nowPointOut;// 实线与虚线交叉点坐标

	/**
	 * 绘制实时曲线点坐标
	 * 
	 * @param canvas
	 */
	private void drawMovePath(Canvas canvas, Path linePath, Path linePathFill,
			Path linePathEdge, List<Integer> yDatas, Paint lPaint,
			Paint fillPaint, Paint edgePaint, Point nowPoint) {
		// Splits the series at nowPosition. Earlier segments go into the solid line and the fill,
		// and the rest go into the dashed edge path starting at nowPoint.
		double Yplus = 0;
		float endxFill = 0;
		for (int i = 0; i < yDatas.size() - 1; i++) {
			Yplus = yDatas.get(i + 1);
			float stopX = xInit + xPoint + differenceX * (i + 1);// 终点x坐标
			float stopY = (float) (yInit + 30 * mDp - Yplus * spacY);// 终点Y坐标
			float startX = xInit + xPoint + differenceX * i;
			float startY = (float) (yInit + 30 * mDp - yDatas.get(i) * spacY);
			// 起始点设置
			if (i == 0) {
				
				linePath.moveTo(startX , startY);// 曲线起始点
				// The fill starts on the baseline and rises to the first point, so its outline is
				// closed against the baseline.
				linePathFill.moveTo(startX, (float) (yInit + 30*mDp));
				linePathFill.lineTo(startX, startY );
				// nowPoint is the point at index nowPosition, so the dashed path starts exactly
				// where the solid line ends.
				linePathEdge.moveTo(nowPoint.x, nowPoint.y);// 与曲线连接的点
			}
			// For example, with nowPosition 3, segments 0→1, 1→2 and 2→3 are solid, and segments
			// from 3→4 onward are dashed.
			if (i < nowPosition) {
				linePathFill.lineTo(stopX , stopY);
				linePath.lineTo(stopX , stopY);
			} else if (i == nowPosition) {
				linePathEdge.lineTo(stopX , stopY);
				// The fill stops at the current point, and endxFill records its x so that the fill
				// can drop back to the baseline there.
				linePathFill.lineTo(nowPoint.x, nowPoint.y);
				endxFill = nowPoint.x;
			} else if (i > nowPosition) {
				linePathEdge.lineTo(stopX , stopY);
			}
		}
		// Closes the fill straight down to the baseline at endxFill.
		linePathFill.lineTo(endxFill, yInit + 30*mDp);
		canvas.drawPath(linePath, lPaint);
		canvas.drawPath(linePathFill, fillPaint);
		canvas.drawPath(linePathEdge, edgePaint);
	}

	/**
	 * 绘制曲线圆点
	 * 
	 * @param canvas
	 * @param yDatas
	 * @param bm
	 */
	private void drawBitmap(Canvas canvas, List<Integer> yDatas, Bitmap bm) {

		// Puts an icon on points 0 to nowPosition. Index 0 is drawn at i = 0, and each later point
		// as a segment end. Each icon is scaled into a square 2 × circleMargin, which is 8 mDp,
		// wide.
		for (int i = 0; i < yDatas.size() - 1; i++) {
			if (i < nowPosition) {
				float stopX = xInit + xPoint + differenceX * (i + 1);// 终点x坐标
				float stopY = (float) (yInit + 30 * mDp - yDatas.get(i + 1) * spacY);// 终点Y坐标
				float startX = xInit + xPoint + differenceX * i;
				float startY = (float) (yInit + 30 * mDp - yDatas.get(i)
						* spacY);
				if (i == 0) {
					canvas.drawBitmap(bm, null, new RectF(startX - circleMargin,
							startY - circleMargin, startX + circleMargin,
							startY + circleMargin), null);
					canvas.drawBitmap(bm, null, new RectF(stopX - circleMargin,
							stopY - circleMargin, stopX + circleMargin,
							stopY + circleMargin), null);
				} else {
					canvas.drawBitmap(bm, null, new RectF(stopX - circleMargin,
							stopY - circleMargin, stopX + circleMargin,
							stopY + circleMargin), null);
				}

			}

		}

	}

	/**
	 * 绘制计划点坐标
	 * 
	 * @param canvas
	 */
	private void drawPlan(Canvas canvas) {
		// Labels only indices 0 to nowPosition, and reads series 1 at the same index, so series 1
		// needs at least nowPosition + 1 values.
		for (int i = 0; i < yDatasList.get(0).size(); i++) {
			float x = xInit + 7 * mDp + differenceX * i;
			float y = (float) (yInit
					+ 30 * mDp - yDatasList.get(0).get(i) * spacY);
			if (i <= nowPosition) {
				String circleIn = "计划:" + String.valueOf(yDatasList.get(0).get(i));
				String circleOut = "实际:" + String.valueOf(yDatasList.get(1).get(i));
				float lengthIn = getTextLength(planPaint, circleIn);
				float lengthBlank = getTextLength(planPaint, " ");
				// The plan label is centred on the point 9 mDp above it, and the actual label
				// follows one space width to its right.
				canvas.drawText(circleIn, x - lengthIn / 2, y - 9 * mDp,
						planPaint);// 计划点数据展示
				canvas.drawText(circleOut, x + lengthIn / 2 + lengthBlank, y
						- 9 * mDp, realPaint);// 实际点数据展示
			}
		}
	}

	/**
	 * 绘制提示框
	 * @param canvas
	 */
	private void drawTipsText(Canvas canvas, Paint paint, String circleIn, String circleOut, int maxName, int height2) {
		// Both labels are right-aligned to width − xInit.
		float lengthOut = getTextLength(paint, circleOut);
		float lengthIn = getTextLength(paint, circleIn);
		canvas.drawText(circleIn, width - lengthIn - xInit, height - yInit
				- 33 * mDp - height2, paint);// 进港点提示框
		canvas.drawText(circleOut, width - lengthOut- xInit, height - 35 * mDp,
				paint);// 出港点提示框
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skips drawing before drawLine, and also when there is no series or series 0 is empty.
		if (!canDraw || yDatasList.size() == 0
				|| yDatasList.get(0).size() == 0) {
			return;
		}
		// 绘制X轴及时间文字
		drawX(canvas);
		drawXText(canvas);
		// 设置进出港图片颜色渐变
		setGradientColor(canvas, fillPaintIn, fillPaintInColor);
		
		Path linePathPlan = new Path();
		Path linePathPlanFill = new Path();
		Path dottedPathPlan = new Path();
		final Path linePathReal = new Path();
		final Path linePathRealFill = new Path();
		Path dottedPathReal = new Path();
		
		// fillPaintOut gets a new gradient only when there are exactly two series.
		if (yDatasList.size() == 2) {
			setGradientColor(canvas, fillPaintOut, fillPaintOutColor);
		}
		// Series 0 and its icons are drawn before series 1, so series 1 covers them where they
		// overlap.
		drawMovePath(canvas, linePathPlan, linePathPlanFill, dottedPathPlan,
				yDatasList.get(0), linePaintPlan, fillPaintIn, dottedPaintPlan,
				nowPointIn);
		// 绘制进出港起飞/降落图标
		drawBitmap(canvas, yDatasList.get(0), arr);
		drawMovePath(canvas, linePathReal, linePathRealFill, dottedPathReal,
				yDatasList.get(1), linePaintReal, fillPaintOut, dottedPaintReal,
				nowPointOut);
		drawBitmap(canvas, yDatasList.get(1), dep);
		// 绘制计划点数据展示
		drawPlan(canvas);
	}

	/**
	 * 判断点数据是否与Y值相等
	 * 
	 * @param yDatas
	 * @return
	 */
	private List<Point> formatMaxY(List<Integer> yDatas, int nowData) {
		// Collects the points whose value equals nowData. If every value matches, both the result
		// and maxPointPosition are emptied.
		List<Point> maxPointList = new ArrayList<Point>();
		for (int i = 0; i < yDatas.size(); i++) {
			if (yDatas.get(i) == nowData) {
				double x = xInit + 7 * mDp + differenceX * i;
				double y = yInit
						+ 30 * mDp - yDatas.get(i) * spacY;
				maxPointList.add(new Point((float) x, (float) y));
				maxPointPosition.add(i);
			}
		}
		if (maxPointList.size() == yDatas.size()) {
			maxPointPosition.clear();
			maxPointList.clear();
		}

		return maxPointList;
	}

	/**
	 * 求当前点坐标
	 * 
	 * @param yDatas
	 * @param nowP
	 * @return
	 */
	private Point formatNowY(List<Integer> yDatas, int nowP) {

		// Only the point at nowP is kept, so an index outside the list returns null.
		Point point = null;
		for (int i = 0; i < yDatas.size(); i++) {
			float x = xInit + 7 * mDp + differenceX * i;
			float y = (float) (yInit + 30 * mDp - yDatas.get(i) * spacY);
			if (i == nowP) {
				point = new Point(x, y);
			}
		}
		return point;
	}

	/**
	 * 求所有点坐标
	 * 
	 * @param yDatas
	 * @return
	 */
	private List<Point> formatAllPoint(List<Integer> yDatas) {
		List<Point> pointList = new ArrayList<Point>();
		for (int i = 0; i < yDatas.size(); i++) {
			float x = xInit + 7 * mDp + differenceX * i;
			float y = (float) (yInit + 30 * mDp - yDatas.get(i) * spacY);
			pointList.add(new Point(x, y));
		}
		return pointList;
	}

	/**
	 * 根据当前时间确定下标：取匹配位置的前一个，未匹配时为1
	 */
	private int formatNowTimePosition(String date) {
		// A match at index 0 gives 0, not −1. A null label met before any match also returns 0.
		// For example, a match at index 5 returns 4.
		int position = 1;
		for (int i = 0; i < xDatas.size(); i++) {
			if(xDatas.get(i) == null){return 0;}
			if (xDatas.get(i).equals(date)) {
				position = i - 1;
				break;
			}
		}
		if (position == -1) {
			position = 0;
		}
		return position;
	}

	class Line {
		float startX, startY;
		float nextX, nextY;

		public Line(float startX, float startY, float nextX, float nextY) {
			this.startX = startX;
			this.startY = startY;
			this.nextX = nextX;
			this.nextY = nextY;
		}
	}

	class PointData {
		int in, out;

		public PointData(int in, int out) {
			this.in = in;
			this.out = out;
		}

		public PointData() {
		}
	}

	class Point {
		float x, y;

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public Point() {
		}
	}

	public void setPlanColor(int planColor) {
		this.planColor = planColor;
	}

	public void setRealColor(int realColor) {
		this.realColor = realColor;
	}

	public void setPlanLineColor(int planLineColor) {
		this.planLineColor = planLineColor;
	}

	public void setRealLineColor(int realLineColor) {
		this.realLineColor = realLineColor;
	}

	public void setBlack(int black) {
		this.black = black;
	}

	/**
	 * The arrays are read on each onDraw: the first is the gradient for series 0's fill, and the
	 * second is for series 1's fill.
	 */
	public void setFillColor(int[] fillColorTop, int[] fillColorBottom) {
		this.fillPaintInColor = fillColorTop;
		this.fillPaintOutColor = fillColorBottom;
	}

}
