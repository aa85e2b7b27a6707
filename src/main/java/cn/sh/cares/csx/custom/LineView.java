/*
 * Draws one progress bar: a grey track for the plan, a gradient fill for the actual share, and the
 * text actual/plan beside it. All geometry comes from the width passed in rather than the measured
 * width, and the line thickness tb comes from two dimension resources. percent is fixed in the
 * constructor, so showing new numbers needs a new view.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import cn.sh.cares.csx.R;

/**
 * 实际数与计划数对比的横条：灰色底条代表计划数，彩色部分代表实际数，右侧写出“实际/计划”。
 */
public class LineView extends View {

	private int actual;//实际数
	private int plan;//计划数
	private double width;//控件宽度（像素）
	private Paint paint;//底条
	private Paint inPaint;//实际部分
	private Paint textPaint;//文字
	private float tb;//线宽
	private double percent;//实际占计划的比例，最大为1

	/**
	 * @param actual 实际数
	 * @param plan   计划数
	 * @param width  控件宽度
	 * @param type   配色：1 蓝色渐变，其他 橙色渐变
	 */
	public LineView(Context context, int actual, int plan, int width, int type) {
		super(context);
		this.actual = actual;
		this.plan = plan;
		this.width = width;
		Resources res = getResources();
		tb = res.getDimension(R.dimen.view_small_tab) + res.getDimension(R.dimen.view_small_curde);
		// 计划数为0时不画实际部分，避免除以0
		percent = plan <= 0 ? 0 : Math.min(1.0, (double) actual / plan);
		int start = type == 1 ? 0xff067cf3 : 0xffff9500;
		int end = type == 1 ? 0xff18b9e8 : 0xffffd60a;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(tb);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.parseColor("#f0f0f0"));
		// Copies the stroke width, round caps and anti-aliasing from the track paint; the shader
		// set next replaces the grey color.
		inPaint = new Paint(paint);
		// The gradient spans the same x range as the track.
		inPaint.setShader(new LinearGradient((float) (width / 12), 0, (float) (width * 8 / 12), tb, start, end, Shader.TileMode.MIRROR));
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(tb * 1.5f);
		setMinimumHeight((int) (tb * 3));
	}

	/** ResourcesAdapter 传入的计划数是 float（占用数 + 剩余数） */
	public LineView(Context context, int actual, float plan, int width, int type) {
		// The cast drops the fraction, so 3.7 becomes 3.
		this(context, actual, (int) plan, width, type);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 横条占宽度的 1/12 到 8/12，右侧留给文字
		float startX = (float) (width / 12);
		float endX = (float) (width * 8 / 12);
		float y = tb * 1.5f;
		canvas.drawLine(startX, y, endX, y, paint);
		if (percent > 0) {
			// With round caps, even a very small share shows as a dot at the start of the track.
			canvas.drawLine(startX, y, startX + (float) ((endX - startX) * percent), y, inPaint);
		}
		// Text starts at 8.5/12 of the width, just to the right of the track's end at 8/12.
		canvas.drawText(actual + "/" + plan, (float) (width * 8.5 / 12), y + tb / 2, textPaint);
	}
}
