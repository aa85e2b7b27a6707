/*
 * Renders a smaller ring gauge from the small dimension resources: a background circle, a gradient
 * arc proportional to normal over all, and the total with a label at its centre. Calling init
 * fixes the per-step angle, paints and geometry, then hooks a pre-draw listener that fires once
 * and launches the inner runnable. That runnable raises normalPlus from a background thread and
 * posts invalidations, and onDraw simply paints the current normalPlus, so the arc animates from
 * zero to its full sweep over 100 steps.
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

/**
 * Description：实现圆弧带数字的自定义布局
 * 
 */
public class EazySmallArcView extends View {

	/**
	 * Values for the color argument: GREEN and POP choose between two four-stop sweep gradients;
	 * other values give no shader at all.
	 */
	public static final int GREEN = 0;
	public static final int POP = 1;

	private float tb;
	private float width;
	private float size;
	private float size2;
	private RectF rectf;
	private int normal;
	private double all;

	private int can;
	private int del;
	private int exec;

	private int circleColor = Color.parseColor("#4dffffff");
	private int writeColor = Color.parseColor("#1b1b1b");
	private int writeColor2 = Color.parseColor("#b1b1b1");
	private int lpaintColor = Color.parseColor("#e1ba2c");
	private int canColor = Color.parseColor("#ff5f39");

	private Paint paint;
	private Paint paint_circle;
	private Paint paint_write;
	private Paint paint_write2;
	private Paint lpaint;
	private Paint canPaint;

	private float normalPlus;

	private double arc_Angle = 0;
	private double percent_normal = 0;

	private Shader paintShader;
	private int[] paintColor;
	private int color;

	/**
	 * XML constructor: init is not run here, so onDraw returns early on the null rectf, and color
	 * keeps its default of 0, which equals GREEN.
	 */
	public EazySmallArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Assigning color first matters, since init branches on it.
	 */
	public EazySmallArcView(Context context, int normal, double all, int color) {
		super(context);
		this.color = color;
		this.init(normal, all);
	}

	public void init(int normal, double all) {
		this.normal = normal;
		this.all = all;

		Resources resources = getResources();

		tb = resources.getDimension(R.dimen.view_tab_small);
		width = resources.getDimension(R.dimen.view_width_small);
		size = resources.getDimension(R.dimen.view_size_num_small);
		size2 = resources.getDimension(R.dimen.view_size_total_small);

		// The final sweep is percent_normal * 3.6 degrees, from 100 steps of arc_Angle * 1.8; for
		// normal 1 of all 8, 12.5 percent gives an arc_Angle of 0.25, steps of 0.45 and a 45
		// degree arc. A zero all gives Infinity or NaN rather than an exception.
		percent_normal = 100 * (normal / all);
		arc_Angle = percent_normal / 50;

		if (color == GREEN) {
			paintColor = new int[] { -16726044, -16714877, -24776, -13023 };
			// The gradient is centred on the arc's centre.
			paintShader = new SweepGradient(tb * 10.8f, tb * 10.8f, paintColor, null);
		} else if (color == POP) {
			paintColor = new int[] { -1613057, -5611521, -24776, -13023 };
			paintShader = new SweepGradient(tb * 10.8f, tb * 10.8f, paintColor, null);
		}

		paint_circle = new Paint();
		paint_circle.setAntiAlias(true);
		paint_circle.setColor(circleColor);
		// The background ring is drawn at 40 percent of the progress stroke width, so the thicker
		// progress arc overhangs it on both sides.
		paint_circle.setStrokeWidth((float) (0.4 * width));
		paint_circle.setStyle(Paint.Style.STROKE);

		paint_write = new Paint();
		paint_write.setAntiAlias(true);
		paint_write.setColor(writeColor);
		paint_write.setTextSize(size);
		paint_write.setTextAlign(Paint.Align.CENTER);
		paint_write.setStyle(Paint.Style.STROKE);

		paint_write2 = new Paint();
		paint_write2.setAntiAlias(true);
		paint_write2.setColor(writeColor2);
		paint_write2.setTextSize(size2);
		paint_write2.setTextAlign(Paint.Align.CENTER);
		paint_write2.setStyle(Paint.Style.STROKE);

		paint = new Paint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setShader(paintShader);
		paint.setStrokeWidth(width);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.STROKE);

		rectf = new RectF();
		// Bounds span 1.5 tb to 20.1 tb, so their centre is 10.8 tb, matching the gradient centre;
		// the view itself is 22.5 tb square.
		rectf.set(tb * 1.5f, tb * 1.5f, tb * 20.1f, tb * 20.1f);

		this.setLayoutParams(new ViewGroup.LayoutParams((int) (22.5f * tb),
				(int) (22.5f * tb)));

		this.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// Launches the animation once, at the first pre-draw; the listener removes
						// itself and returns false to skip that frame.
						new thread();
						EazySmallArcView.this.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						return false;
					}
				});

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rectf == null) {
			return;
		}
		// Both arcs start at the top and sweep counter-clockwise because the sweep is negative.
		canvas.drawArc(rectf, -90, -360, false, paint_circle);
		canvas.drawArc(rectf, -90, -normalPlus, false, paint);
		// The centre number is the total, truncated to an integer.
		canvas.drawText((int) all + "", tb * 10.5f, tb * 11.0f, paint_write);
		canvas.drawText("机位", tb * 10.5f, tb * 14.5f, paint_write2);
	}

	// Grows the arc step by step after a short initial delay
	class thread implements Runnable {

		/**
		 * Animation phase: 0 during the 200 ms lead-in, 1 during the stepped growth.
		 */
		private int statek;
		int count = 0;
		private Thread thread;

		public thread() {
			super();
			this.thread = new Thread(this);
			thread.start();
		}

		@Override
		public void run() {

			// Adds arc_Angle * 1.8 degrees every 10 ms for 100 steps. At 25 percent each step is
			// 0.9, so the arc ends at 90 degrees.
			do {
				switch (statek) {
					case 0 :
						try {
							Thread.sleep(200);
							statek = 1;
						} catch (InterruptedException e) {

						}
						break;
					case 1 :
						try {
							// Once count reaches 100 nothing more is added and the do-while exits
							// after this pass; an interrupted sleep skips both the increment and
							// the redraw, and the step is retried on the next pass.
							if (count < 100) {
								Thread.sleep(10);
								normalPlus += arc_Angle * 1.8f;
								count++;
							}
							postInvalidate();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						break;
				}
			} while (count < 100);
		}
	}
}
