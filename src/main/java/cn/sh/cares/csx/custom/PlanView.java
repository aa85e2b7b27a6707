/*
 * Draws a ring chart of actual and planned progress against a plan total, and grows the arcs with
 * a short background animation. The caller builds the view with the counts or calls init, which
 * computes percentages, arc angles, paints, ring rectangles and text and arrow positions once. A
 * one-shot pre-draw listener then starts the inner thread class, which raises hadPlus and willPlus
 * in 100 steps and requests redraws. onDraw reads these shared fields: with flag 0 it draws both
 * rings, labels and an up or down arrow, and with flag 1 only the actual ring.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.MathUtil;

/*
 * 计划绘图类
 */
public class PlanView extends View {
	/**
	 * width is both the ring stroke width and the label offset unit; nest is a small spacing unit
	 * used for text and arrow offsets and for the gap between rings.
	 */
	private float width, size1, size2, size3, size4, nest;
	float actualLabelX, planLabelX, percentX, topActualX, resultX, arrowBaseX,
			downLeftX, upLeftX, downRightX, upRightX, arrowTipX;
	float actualLabelY, planLabelY, percentY, topActualY, resultY, arrowBaseY,
			downLeftY, upLeftY, downRightY, upRightY, arrowTipY;

	private int allPaintColor = Color.parseColor("#1effffff");
	private int writeColor = Color.parseColor("#ffffff");
	private int writeCircleColor = Color.parseColor("#ffffff");
	private int topWriterColor = Color.parseColor("#acc2e2");
	private int upColor = Color.parseColor("#00ef8c");
	private int downColor = Color.parseColor("#e080ff");
	private Paint allPaint, writePaint, writeCenterPaint, upPaint, downPaint,
			hadPaint, willPaint, writeTopCenterPaint;
	private Shader realShader, planShader;
	private RectF rectf, rectF_nei, rectF_fin;

	private double plan, percent_will = 0, percent_had = 0;
	private int willFinish, hadFinished, state;
	/**
	 * willPlus and hadPlus are the current sweep angles in degrees; they start at 0 and only the
	 * animation thread raises them.
	 */
	private float willPlus, hadPlus, tabUnit, ratio;
	private int percentValue;
	/**
	 * Absolute difference between the actual and plan percentages. It is shown only when state is
	 * 0 or 1.
	 */
	int result;
	private double ang_will = 0, ang_had = 0;
	private int[] paintColor;
	// 0：进度；1：完成度
	private int flag;

	/**
	 * Layout-inflation constructor: it does not call init, so the paints and rectangles used by
	 * onDraw stay unset until init is called.
	 */
	public PlanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlanView(Context context, double planNum, int willFinishNum,
			int hadFinishNum, float dimension, int flag) {
		super(context);
		init(planNum, willFinishNum, hadFinishNum, dimension, flag);
	}

	/**
	 * Precondition for drawing: init must have run. Calling it also attaches a new pre-draw
	 * listener that starts a fresh animation thread.
	 */
	public void init(double planNum, int willFinishNum, int hadFinishNum,
			float dimension, int flag) {
		plan = planNum;
		willFinish = willFinishNum;
		hadFinished = hadFinishNum;
		// 0：进度；1：完成度
		this.flag = flag;
		ratio = 100 * dimension;
		// 进度条的相关大小
		Resources res = getResources();
		tabUnit = res.getDimension(R.dimen.view_tab_plan);
		size1 = res.getDimension(R.dimen.view_size_p_in);
		size2 = res.getDimension(R.dimen.view_size_below);
		size3 = res.getDimension(R.dimen.view_p_size);
		size4 = res.getDimension(R.dimen.view_p_size_updown);
		width = res.getDimension(R.dimen.view_width);
		nest = res.getDimension(R.dimen.view_lv_marr_nest);
		// 定义坐标
		// 实际标签
		actualLabelX = (float) ((tabUnit * 22.5 / 2) - nest * 10);
		// Most positions are offsets from tabUnit * 11.25, the centre of the 22.5-tabUnit square
		// view, with nest moving text left or right and up or down.
		actualLabelY = (float) (tabUnit * 1.5f + width / 2 - nest * 4);
		// 计划标签
		planLabelX = (float) ((tabUnit * 22.5 / 2) - nest * 10);
		planLabelY = (float) (tabUnit * 1.5f + width / 2 + width - nest * 3);
		// 百分比
		percentX = (float) (tabUnit * 22.5 / 2);
		percentY = (float) ((tabUnit * 22.5 / 2) + nest * 5);
		// 上:实际标签
		topActualX = (float) ((tabUnit * 22.5 / 2) - nest * 1);
		topActualY = (float) ((tabUnit * 22.5 / 2) - (nest * 35));
		// 上下剪头，百分比
		resultX = (float) ((tabUnit * 22.5 / 2) + (nest * 7));
		resultY = (float) ((tabUnit * 22.5 / 2) + (nest * 30));
		// 箭头两翼
		upLeftX = (float) ((tabUnit * 22.5 / 2) - (nest * 19));
		// Arrow points share x = centre - 14 nest; wings sit at ±5 nest from it. Up arrow: wings
		// at +25 meet the tip at +20. Down arrow: wings at +28 meet the base at +33.
		upLeftY = (float) ((tabUnit * 22.5 / 2) + (nest * 25));
		upRightX = (float) ((tabUnit * 22.5 / 2) - (nest * 9));
		upRightY = (float) ((tabUnit * 22.5 / 2) + (nest * 25));
		downLeftX = (float) ((tabUnit * 22.5 / 2) - (nest * 19));
		downLeftY = (float) ((tabUnit * 22.5 / 2) + (nest * 28));
		downRightX = (float) ((tabUnit * 22.5 / 2) - (nest * 9));
		downRightY = (float) ((tabUnit * 22.5 / 2) + (nest * 28));
		// 箭头
		arrowTipX = (float) ((tabUnit * 22.5 / 2) - (nest * 14));
		arrowTipY = (float) ((tabUnit * 22.5 / 2) + (nest * 20));
		arrowBaseX = (float) ((tabUnit * 22.5 / 2) - (nest * 14));
		arrowBaseY = (float) ((tabUnit * 22.5 / 2) + (nest * 33));

		// 百分比值
		percentValue = MathUtil.d2s2i(MathUtil.myround(ratio));
		// 计划值
		percent_will = (willFinish / plan) * 100;
		// 当前完成值
		percent_had = (hadFinished / plan) * 100;
		// 计划和其对应的角度,100%——360°
		ang_will = percent_will / 50;
		// 当前完成和其对应的角度
		ang_had = percent_had / 50;
		// 判断哪个值大箭头向上还是向下
		if (percent_had - percent_will > 0) {
			// Actual is ahead of plan, so onDraw shows the green up arrow. Example: plan 10, 6
			// done, 4 planned gives 60 - 40 = 20.
			state = 0;
			result = MathUtil.d2s2i(MathUtil.myround(percent_had - percent_will));
		} else if (percent_had - percent_will < 0) {
			// Actual is behind plan, so onDraw shows the down arrow with the positive gap.
			state = 1;
			result = MathUtil.d2s2i(MathUtil.myround(percent_will - percent_had));
		} else {
			// Equal percentages draw no arrow. A plan of 0 with zero counts gives 0/0.0 = NaN,
			// both comparisons fail, and it also lands here.
			state = 2;
		}
		// 渐变色（实际进度）
		paintColor = new int[] { 0xff00c74e, 0xff00d2cb, 0xff00e4a5, 0xff00f383 };
		// The sweep centre is the arc centre, so the colours sweep around the ring.
		realShader = new SweepGradient((tabUnit * 2.5f + tabUnit * 20.1f) / 2,
				flag == 1 ? (tabUnit * 2.1f + tabUnit * 19.3f) / 2
						: (tabUnit * 1.3f + tabUnit * 18.5f) / 2, paintColor, null);
		// 渐变色（计划进度）
		paintColor = new int[] { 0xffaa5fff, 0xffc160ff, 0xffdd62ff, 0xffe762ff };
		// rectF_nei is inset evenly on all sides, so it shares rectf's centre and this sweep
		// centre fits the inner ring.
		planShader = new SweepGradient((tabUnit * 2.5f + tabUnit * 20.1f) / 2,
				(tabUnit * 1.3f + tabUnit * 18.5f) / 2, paintColor, null);
		// 画笔（余下进度）
		allPaint = new Paint();
		allPaint.setAntiAlias(true);
		allPaint.setColor(allPaintColor);
		allPaint.setStrokeWidth(width);
		allPaint.setStyle(Paint.Style.STROKE);
		// 画笔（文字）
		writePaint = new Paint();
		writePaint.setAntiAlias(true);
		writePaint.setColor(writeColor);
		writePaint.setTextSize(size3);
		writePaint.setTextAlign(Paint.Align.CENTER);
		writePaint.setStyle(Paint.Style.STROKE);
		// 画笔（文字）
		writeCenterPaint = new Paint();
		writeCenterPaint.setAntiAlias(true);
		writeCenterPaint.setColor(writeCircleColor);
		writeCenterPaint.setTextSize(size1);
		writeCenterPaint.setTextAlign(Paint.Align.CENTER);
		writeCenterPaint.setStyle(Paint.Style.STROKE);
		// 画笔（文字）
		writeTopCenterPaint = new Paint();
		writeTopCenterPaint.setAntiAlias(true);
		writeTopCenterPaint.setColor(topWriterColor);
		writeTopCenterPaint.setTextSize(size2);
		writeTopCenterPaint.setTextAlign(Paint.Align.CENTER);
		writeTopCenterPaint.setStyle(Paint.Style.STROKE);
		// 画笔（上升箭头）
		upPaint = new Paint();
		upPaint.setAntiAlias(true);
		upPaint.setColor(upColor);
		upPaint.setTextSize(size4);
		upPaint.setTextAlign(Paint.Align.CENTER);
		upPaint.setStrokeWidth(nest * 2);
		// 画笔（下降箭头）
		downPaint = new Paint();
		downPaint.setAntiAlias(true);
		downPaint.setColor(downColor);
		downPaint.setTextSize(size4);
		downPaint.setTextAlign(Paint.Align.CENTER);
		downPaint.setStrokeWidth(nest * 2);
		// 画笔（进度百分比）
		hadPaint = new Paint();
		// Round caps make the arc ends rounded rather than square.
		hadPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角
		hadPaint.setAntiAlias(true);
		hadPaint.setShader(realShader);
		hadPaint.setStrokeWidth(width);
		hadPaint.setStyle(Paint.Style.STROKE);
		// 画笔（计划百分比）
		willPaint = new Paint();
		willPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角
		willPaint.setAntiAlias(true);
		willPaint.setShader(planShader);
		willPaint.setStrokeWidth(width);
		willPaint.setStyle(Paint.Style.STROKE);
		// 实际进度条
		rectf = new RectF();
		// Outer ring: 17.6 by 17.2 tabUnit, so it is slightly wider than tall.
		rectf.set(tabUnit * 2.5f, tabUnit * 1.3f, tabUnit * 20.1f,
				tabUnit * 18.5f); // 屏幕适配，传入的参数为相对屏幕比例
		// 完成度进度条
		rectF_fin = new RectF();
		// Same size as rectf, moved down 0.8 tabUnit, used only in the flag 1 layout.
		rectF_fin.set(tabUnit * 2.5f, tabUnit * 2.1f, tabUnit * 20.1f,
				tabUnit * 19.3f); // 屏幕适配，传入的参数为相对屏幕比例
		// 计划进度条
		rectF_nei = new RectF();
		// Each ring's stroke is centred on its path. An inset of width + nest puts the outer
		// stroke's inner edge at width/2 and the inner stroke's outer edge at width/2 + nest,
		// leaving a gap of nest.
		rectF_nei.set((tabUnit * 2.5f) + width + nest, (tabUnit * 1.3f) + width
				+ nest, (tabUnit * 20.1f) - width - nest, (tabUnit * 18.5f)
				- width - nest);
		// 设置视图大小
		setLayoutParams(new ViewGroup.LayoutParams((int) (tabUnit * 22.5f),
				(int) (tabUnit * 22.5f)));
		// 首次绘制前启动动画线程
		getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The thread class starts its own worker in its constructor, so creating
						// it is enough.
						new thread();
						getViewTreeObserver()
								.removeOnPreDrawListener(this);
						// Removing the listener first keeps this to one thread per init. Returning
						// false cancels this first draw pass, and the thread's postInvalidate
						// calls redraw the view.
						return false;
					}
				});


	}

	// 绘图
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (flag == 0) {
			// Background tracks: a full ring starting at 12 o'clock, with a negative sweep that
			// runs counterclockwise.
			canvas.drawArc(rectf, -90, -360, false, allPaint);
			canvas.drawArc(rectF_nei, -90, -360, false, allPaint);
			// Progress arcs are drawn over the tracks, each ending at the angle the animation has
			// reached so far.
			canvas.drawArc(rectf, -90, -hadPlus, false, hadPaint);
			canvas.drawArc(rectF_nei, -90, -willPlus, false, willPaint);
			canvas.drawText(percentValue + "%", percentX, percentY,
					writeCenterPaint);
			canvas.drawText("实际", actualLabelX, actualLabelY, writePaint);
			canvas.drawText("计划", planLabelX, planLabelY, writePaint);
			canvas.drawText("实际", topActualX, topActualY, writeTopCenterPaint);
			// State 2 matches neither branch, so only the rings and text appear.
			if (state == 0) {
				canvas.drawLine(upLeftX, upLeftY, arrowTipX, arrowTipY, upPaint);
				canvas.drawLine(arrowTipX, arrowTipY, upRightX, upRightY,
						upPaint);
				canvas.drawLine(arrowTipX, arrowTipY, arrowBaseX, arrowBaseY,
						upPaint);
				canvas.drawText(result + " %", resultX, resultY, upPaint);
			} else if (state == 1) {
				// Mirror of the up arrow: the wings meet at the base, so it points down.
				canvas.drawLine(downLeftX, downLeftY, arrowBaseX, arrowBaseY,
						downPaint);
				canvas.drawLine(arrowBaseX, arrowBaseY, downRightX, downRightY,
						downPaint);
				canvas.drawLine(arrowTipX, arrowTipY, arrowBaseX, arrowBaseY,
						downPaint);
				canvas.drawText(result + " %", resultX, resultY, downPaint);
			}
		} else if (flag == 1) {
			// 完成度
			canvas.drawArc(rectF_fin, -90, -360, false, allPaint);
			// Completion layout: a single ring with the actual percentage and label. willPlus is
			// not drawn.
			canvas.drawArc(rectF_fin, -90, -hadPlus, false, hadPaint);
			canvas.drawText("实际", topActualX, topActualY, writeTopCenterPaint);
			canvas.drawText(percentValue + "%", percentX, percentY,
					writeCenterPaint);
		}
	}

	// 线程
	class thread implements Runnable {
		/**
		 * Worker thread that runs this Runnable; it is kept only as a reference.
		 */
		private Thread thread;
		private int step;
		int count = 0;

		public thread() {
			thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {
			while (true) {
				switch (step) {
				case 0:
					try {
						// 200 ms delay before growth begins. An interrupt here leaves step at 0,
						// so the delay is retried.
						Thread.sleep(200);
						step = 1;
					} catch (InterruptedException e) {
					}
					break;
				case 1:
					// Each pass sleeps 10 ms, so a full run takes about 1.2 s.
					if (count < 100) {
						try {
							Thread.sleep(10);
							hadPlus += ang_had * 1.8f;
							// Each of the 100 steps (count 0 to 99) adds ang * 1.8°, so the final
							// sweep is percent * 3.6°. For example, 50% ends at 180° and 100%
							// at 360°.
							willPlus += ang_will * 1.8f;
							count++;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Called from the worker thread, so it uses postInvalidate, which schedules
					// onDraw on the UI thread.
					postInvalidate();
					break;
				default:
					break;
				}
				// The loop ends only after count reaches 100. An interrupt in step 1 skips that
				// increment and the step is retried.
				if (count >= 100) {
					break;
				}
			}
		}
	}
}
