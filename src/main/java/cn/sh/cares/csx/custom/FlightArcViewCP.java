/*
 * Draws an animated six-segment ring chart of flight counts. The segments are laid end to end
 * clockwise from twelve o'clock, with a fixed caption and the total in the centre. init converts
 * the counts into percentages, cumulative start angles and per-step increments, then registers a
 * one-shot pre-draw listener that starts ThreadRun. After a 200 ms delay, that thread grows the
 * shared *Plus sweep fields over 100 steps of 10 ms and posts an invalidate after each step. Each
 * onDraw rebuilds its paints through setPaint and draws every segment up to its current sweep.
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
import cn.sh.cares.csx.vo.FlightStatus;

public class FlightArcViewCP extends View {
	private RectF rectf;
	private RectF rectf2;
	public static final int JIWEI = 0;
	public static final int OUT = 1;
	public static final int ALL = 2;
	public static final int NO = 3;// 机位
	private int state;
	private Paint paint_write;
	private Paint paint_write2;
	private Paint paint_line;
	private Paint executeNormalPaint;
	private Paint unExecuteNormalPaint;
	private Paint executeExecPaint;
	private Paint unExecuteExecPaint;
	private Paint cancelPaint;
	private Paint exoPaint;
	private Paint noarrivePaint;
	private Shader paintShader;
	private Shader paintShader2;
	private Shader paintShader3;
	private Shader paintShader4;
	private Shader paintShader5;
	private Shader paintShader6;
	private int cancel;
	private int normal;
	private int unExec;
	private int unNormal;
	private int exec;
	/**
	 * Sixth count. It gets its own percentage, start angle, increment, sweep and paint, and its
	 * segment is drawn last in the ring.
	 */
	private int exo;
	private double all;
	/**
	 * Start angles in degrees, clockwise from twelve o'clock after the canvas rotation. Their
	 * order around the ring is normal, exec, cancel, unNormal, unExec, exo.
	 */
	private float exo_begin;
	private float exec_begin;
	private float unNormal_begin;
	private float cancel_begin;
	private float unExec_begin;
	private float normal_begin;
	private float long_begin;
	private float now_begin;
	private float size;
	private float size2;
	private float tb;
	private float width;
	private float no_begin;
	private float empty_begin;
	private float tb_small;
	private int black = Color.parseColor("#000000");
	private int blackColor = Color.parseColor("#525968");// 黑色
	private int normalColor = Color.parseColor("#0a8ce9");
	private int unExecuteNormalColor = Color.parseColor("#bec4ca");
	private int execColor = Color.parseColor("#f0ad4b");
	private int lineColor = Color.parseColor("#bbc4cd");// 分割线
	private int cancelColor = Color.parseColor("#22c85c");
	private int unExecColor = Color.parseColor("#f655a3");
	private int exoColor = Color.parseColor("#b539f5");
	/**
	 * Current sweeps in degrees. ThreadRun writes them and onDraw reads them; each grows from 0 to
	 * its percentage × 3.6.
	 */
	private float normalPlus;

	private float execPlus;

	private float canPlus;

	private float unExecPlus;

	private float unNormalPlus;

	private float exoPlus;

	/**
	 * Per-step increment of percent / 50. Times 1.8 over 100 steps this totals percent × 3.6°; for
	 * example, 10% grows by 0.36° per step to 36°.
	 */
	private double arc_normal = 0;

	private double arc_exec = 0;

	private double arc_can = 0;

	private double arc_unNormal = 0;

	private double arc_unExec = 0;

	private double arc_exo = 0;

	private double percent_normal = 0;

	private double percent_exec = 0;

	private double percent_unNormal = 0;

	private double percent_unExec = 0;

	private double percent_can = 0;

	private double percent_exo = 0;
	private int[] paintColor;

	private int[] paintColor2;

	private int[] paintColor3;

	private int[] paintColor4;

	private int[] paintColor5;

	private int[] paintColor6;

	/**
	 * Reads the six counts and the total from a FlightStatus. The stored state does not change
	 * what onDraw draws.
	 */
	public FlightArcViewCP(Context context, FlightStatus fs, int state) {
		super(context);
		this.init(fs.getExecuteNormal(), fs.getExecuteExec(), fs.getCancel(),
				fs.getUnExecuteNormal(), fs.getUnExecuteExec(), fs.getExo(),
				fs.getAll());
		this.state = state;
	}

	/**
	 * Inflation path without init, so every sweep stays 0 and only the divider, a total of 0 and
	 * the caption are drawn.
	 */
	public FlightArcViewCP(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before the first draw. Calling it again registers another listener and thread
	 * without resetting the sweeps, so the sweeps grow further.
	 */
	public void init(int normal, int exec, int cancel, int unNormal,
			int unExec, int exo, double all) {
		this.normal = normal;
		this.exec = exec;
		this.cancel = cancel;
		this.unNormal = unNormal;
		this.unExec = unExec;
		this.exo = exo;
		this.all = all;
		Resources resources = this.getResources();
		this.tb = resources.getDimension(R.dimen.view_tab);

		this.tb_small = resources.getDimension(R.dimen.view_tab_flt_small);
		this.width = resources.getDimension(R.dimen.view_width);

		this.size = resources.getDimension(R.dimen.view_size_num);
		this.size2 = resources.getDimension(R.dimen.view_size_total);
		// Dividing by the double total avoids integer truncation. A total of 0 yields NaN or
		// infinite percentages, and therefore NaN or infinite angles.
		this.percent_normal = normal / all * 100f;
		this.percent_exec = exec / all * 100f;
		this.percent_can = cancel / all * 100f;
		this.percent_unNormal = unNormal / all * 100f;
		this.percent_unExec = (unExec) / all * 100f;
		this.percent_exo = exo / all * 100f;
		
		// 各段起始角度为前面各段百分比之和乘以3.6
		this.normal_begin = 3;
		this.exec_begin = (float) (percent_normal * 3.6f);
		double un_exec = percent_normal + percent_exec;
		this.cancel_begin = (float) (un_exec * 3.6f);
		double un_can = percent_normal + percent_can + percent_exec;
		this.unNormal_begin = (float) (un_can * 3.6f);
		double un_unNoraml = percent_unNormal + un_can;
		this.unExec_begin = (float) (un_unNoraml * 3.6f);
		double un_out = percent_unExec + un_unNoraml;
		this.exo_begin = (float) (un_out * 3.6f);

		// Same increments as the percentages over 50, so every segment finishes its sweep on the
		// same 100th step.
		this.arc_exo = percent_exo / 50;
		this.arc_normal = percent_normal / 50;
		this.arc_exec = percent_exec / 50;
		this.arc_can = percent_can / 50;
		this.arc_unNormal = percent_unNormal / 50;
		this.arc_unExec = percent_unExec / 50;

		// Square view, 22.5 tab dimensions per side, replacing any earlier layout params.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (tb * 22.5f),
				(int) (tb * 22.5f));
		this.setLayoutParams(lp);
		getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Returning false cancels this drawing pass. Removing the listener limits
						// init to one animation thread; postInvalidate from that thread triggers
						// the redraws.
						new ThreadRun();
						getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}
				});

	}

	 /* 系统调用
	  * @see android.view.View#onDraw(android.graphics.Canvas)
      * 旋转图片或者画布的流程：
      * 1.启用save()保存画布状态
      * 2.恢复之前洗刷状态 restore()
	  */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width comes first here, matching setPaint's parameter order. Paints and rectf are
		// rebuilt on every frame.
		this.setPaint(this.getWidth(), this.getHeight());
		canvas.save(); // 旋转前，首先调用save(),保存当前坐标系
		// Rotating -90° about the centre puts drawArc's 0° at twelve o'clock, so the start angles
		// count clockwise from the top.
		canvas.rotate(-90, this.getWidth() / 2, this.getHeight() / 2);
		// Later arcs paint over earlier ones where they overlap. With normal starting at 3°, its
		// end runs 3° past exec_begin, and the exec arc drawn next covers that strip.
		if (this.normalPlus != 0) {
			canvas.drawArc(this.rectf, this.normal_begin, this.normalPlus,
					false, this.executeNormalPaint);
		}
		if (this.execPlus != 0) {
			canvas.drawArc(this.rectf, this.exec_begin, this.execPlus,
					false, this.executeExecPaint);
		}
		if (this.canPlus != 0) {
			canvas.drawArc(this.rectf, this.cancel_begin,
					this.canPlus, false, this.cancelPaint);
		}
		if (this.unExecPlus != 0) {
			canvas.drawArc(this.rectf, this.unExec_begin,
					this.unExecPlus, false, this.unExecuteExecPaint);
		}
		if (this.unNormalPlus != 0) {
			canvas.drawArc(this.rectf, this.unNormal_begin,
					this.unNormalPlus, false,
					this.unExecuteNormalPaint);
		}
		if (this.exoPlus != 0) {
			canvas.drawArc(this.rectf, this.exo_begin, this.exoPlus,
					false, this.exoPaint);
		}

		canvas.rotate(90, this.getWidth() / 2, this.getHeight() / 2);
		// Restoring the saved canvas makes the divider and text draw upright, unaffected by the
		// rotations above.
		canvas.restore(); // 恢复之前的坐标系
		canvas.drawLine(this.getWidth() / 4, this.getHeight() / 2, this
				.getWidth()
				/ 4 * 3, this.getHeight() / 2, paint_line);
		// The total cast to int, centred horizontally by the CENTER alignment, 1.5 tab dimensions
		// above the divider.
		canvas.drawText("" + (int) all, this.getWidth() / 2, this.getHeight()
				/ 2 - 1.5f * this.tb, paint_write);
		// The caption is fixed, whatever state was passed to the constructor.
		canvas.drawText("放行不正常数", this.getWidth() / 2, this.getHeight() / 2
				+ this.tb * 3, paint_write2);
	}

	/**
	 * 画笔颜色设置
	 * @param width 画布宽度
	 * @param height 画布高度
	 */

	private void setPaint(int width, int height) {

		this.paintColor = new int[] { 0xFF006CFF, 0xFF1BBAC8 };
		// Every gradient sweeps around the view centre, so colours vary with angle along each arc.
		this.paintShader = new SweepGradient(width / 2, height / 2,
				paintColor, null);

		this.paintColor2 = new int[] { 0xFFF2BB51, 0xFFEB903F };
		this.paintShader2 = new SweepGradient(width / 2, height / 2,
				paintColor2, null);

		this.paintColor3 = new int[] { 0xFF24CD78, 0xFF2FC344 };
		this.paintShader3 = new SweepGradient(width / 2, height / 2,
				paintColor3, null);
		
		this.paintColor4 = new int[] { 0xFF702BBF, 0xFFB539F5 };
		this.paintShader4 = new SweepGradient(width / 2, height / 2,
				paintColor4, null);
		
		this.paintColor5 = new int[] { 0xFFF97C96, 0xFFF539AC };
		this.paintShader5 = new SweepGradient(width / 2, height / 2,
				paintColor5, null);
		
		this.paintColor6 = new int[] { 0xFFADB2B9, 0xFFD4D9E0 };
		this.paintShader6 = new SweepGradient(width / 2, height / 2,
				paintColor6, null);

		// Segment-to-shader mapping: normal uses paintShader, exec paintShader2, cancel
		// paintShader3, exo paintShader4, unExec paintShader5 and unNormal paintShader6.
		this.executeNormalPaint = new Paint();
		this.executeNormalPaint.setAntiAlias(true); // 设置画笔抗锯齿效果
		this.executeNormalPaint.setShader(this.paintShader);
		this.executeNormalPaint.setStrokeWidth(this.width);
		this.executeNormalPaint.setStyle(Paint.Style.STROKE); // 描边

		this.executeExecPaint = new Paint();
		this.executeExecPaint.setAntiAlias(true);
		this.executeExecPaint.setStrokeWidth(this.width);
		this.executeExecPaint.setShader(this.paintShader2);
		this.executeExecPaint.setStyle(Paint.Style.STROKE);

		this.unExecuteNormalPaint = new Paint();
		this.unExecuteNormalPaint.setAntiAlias(true);
		this.unExecuteNormalPaint.setShader(this.paintShader6);
		this.unExecuteNormalPaint.setStrokeWidth(this.width);
		this.unExecuteNormalPaint.setStyle(Paint.Style.STROKE);

		this.unExecuteExecPaint = new Paint();
		this.unExecuteExecPaint.setAntiAlias(true);
		this.unExecuteExecPaint.setShader(this.paintShader5);
		this.unExecuteExecPaint.setStrokeWidth(this.width);
		this.unExecuteExecPaint.setStyle(Paint.Style.STROKE);

		this.cancelPaint = new Paint();
		this.cancelPaint.setAntiAlias(true);
		this.cancelPaint.setShader(this.paintShader3);
		this.cancelPaint.setStrokeWidth(this.width);
		this.cancelPaint.setStyle(Paint.Style.STROKE);
		
		this.exoPaint = new Paint();
		this.exoPaint.setAntiAlias(true);
		this.exoPaint.setShader(this.paintShader4);
		this.exoPaint.setStrokeWidth(this.width);
		this.exoPaint.setStyle(Paint.Style.STROKE);
		
		this.paint_write = new Paint();
		this.paint_write.setAntiAlias(true);
		this.paint_write.setColor(this.black);
		this.paint_write.setTextSize(this.size);
		this.paint_write.setTextAlign(Paint.Align.CENTER);
		// With STROKE style, the text glyphs are outlined rather than filled.
		this.paint_write.setStyle(Paint.Style.STROKE);

		this.paint_write2 = new Paint();
		this.paint_write2.setAntiAlias(true);
		this.paint_write2.setColor(this.black);
		this.paint_write2.setTextSize(this.size2);
		this.paint_write2.setTextAlign(Paint.Align.CENTER);
		this.paint_write2.setStyle(Paint.Style.STROKE);

		this.paint_line = new Paint();
		this.paint_line.setAntiAlias(true); // 设置画笔抗锯齿效果
		this.paint_line.setColor(this.lineColor);
		this.paint_line.setStrokeWidth(5);

		// Oval inset by 10% per side; for example, a 300×300 view gives bounds (30,30)-(270,270),
		// with the stroke centred on that oval.
		this.rectf = new RectF();
		this.rectf.set(width * 0.1f, height * 0.1f, width - width * 0.1f,
				height - height * 0.1f);
	}

	/**
	 * Background animator that starts its own thread on construction. statek 0 waits 200 ms, and
	 * statek 1 performs the 100 growth steps that update the outer view's sweeps.
	 */
	class ThreadRun implements Runnable {
		private Thread thread;
		int count = 0;

		private int statek;

		public ThreadRun() {
			this.thread = new Thread(this);
			this.thread.start();
		}

		@Override
		public void run() {
			while (true) {
				switch (statek) {
				case 0:
					// If this sleep is interrupted, statek stays 0, so the delay runs again on the
					// next loop pass.
					try {
						Thread.sleep(200);
						++statek;
					} catch (InterruptedException e) {

					}
					break;
				case 1:
					try {
						if (count < 100) {
							Thread.sleep(10);
							FlightArcViewCP.this.normalPlus += arc_normal
									* 1.8f;
							FlightArcViewCP.this.execPlus += arc_exec * 1.8f;
							FlightArcViewCP.this.canPlus += arc_can * 1.8f;
							FlightArcViewCP.this.unNormalPlus += arc_unNormal
									* 1.8f;
							FlightArcViewCP.this.unExecPlus += arc_unExec * 1.8f;
							// exoPlus grows in the same step as the other sweeps, so all six
							// segments animate in lockstep.
							FlightArcViewCP.this.exoPlus += arc_exo * 1.8f;
							++count;
						}
						// Posted on every pass, including the 100th step, so the final sweeps
						// reach the screen before the loop ends.
						FlightArcViewCP.this.postInvalidate();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				// The loop ends only once count hits 100. The thread is never stopped from outside
				// and keeps running even if the view is detached.
				if (count >= 100) {
					break;
				}
			}
		}
	}

}
