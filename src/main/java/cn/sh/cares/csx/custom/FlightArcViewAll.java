/*
 * Draws an animated ring chart of flight counts. init turns the counts into percentages of the
 * total, start angles and per-step increments, then registers a one-shot pre-draw listener that
 * starts ThreadRun. That background thread waits 200 ms, then over 100 steps of 10 ms grows the
 * shared *Plus sweep fields and posts an invalidate after each step. Each onDraw rebuilds its
 * paints and arc bounds from the current size through setpaint and draws the arcs up to their
 * current sweep, rotated so 0° is at twelve o'clock. It then draws a divider, the total, and a
 * label chosen by state.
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

public class FlightArcViewAll extends View {
	private RectF rectf;
	private RectF rectf2;
	/**
	 * Values for state. onDraw treats STOP (3) specially, drawing only the normal and unNormal
	 * segments, and picks the label text for 0, 1, 3 or any other value.
	 */
	public static final int IN = 0;
	public static final int OUT = 1;
	public static final int ALL = 2;
	public static final int STOP = 3;// 机位
	private int state;
	private Paint paint_write;
	private Paint paint_write2;
	private Paint paint_line;
	private Paint executeNormalPaint;
	private Paint unExecuteNormalPaint;
	private Paint executeExecPaint;
	private Paint unExecuteExecPaint;
	private Paint cancelPaint;
	private Paint noarrivePaint;
	private Shader paintShader;
	private Shader paintShader2;
	private Shader paintShader3;
	private Shader paintShader4;
	private Shader paintShader5;
	private int cancel;
	private int normal;
	private int unExec;
	private int unNormal;
	private int exec;
	/**
	 * Divisor for every percentage. Being a double, int counts divide without truncation. The
	 * centre text shows it cast to int. A zero total makes the percentages NaN or infinite.
	 */
	private double all;
	/**
	 * Start angles in degrees, measured clockwise from twelve o'clock once onDraw rotates the
	 * canvas. un_begin follows the normal segment; cancel_begin follows normal plus
	 * percent_unExec.
	 */
	private float un_begin;
	private float cancel_begin;
	private float size;
	private float size2;
	private float tb;
	private float tb2;
	private float width;
	private float tb_small;
	private int black = Color.parseColor("#000000");
	private int blackColor = Color.parseColor("#525968");// 黑色
	private int otherColor = Color.parseColor("#8f969d");// 其他
	private int unExecuteNormalColor = Color.parseColor("#b1b5bd");
	private int execColor = Color.parseColor("#0a8ce9");// 执行中
	private int lineColor = Color.parseColor("#bbc4cd");// 分割线
	private int backColor = Color.parseColor("#acc7ec");
	private int cancelColor = Color.parseColor("#f0ad4b");
	private int canColor = Color.parseColor("#f655a3");
	/**
	 * Current sweep in degrees of each segment. ThreadRun writes these fields and onDraw reads
	 * them; each starts at 0 and grows toward its percentage times 3.6.
	 */
	private float normalPlus;

	private float execPlus;

	private float canPlus;

	private float unExecPlus;

	private float unNormalPlus;

	/**
	 * Per-step increment before the 1.8 factor, equal to percent / 50. Over 100 steps that adds
	 * 100 × 1.8 × percent / 50 = percent × 3.6 degrees; for example, 25% adds 0.9° per step and
	 * ends at 90°.
	 */
	private double arc_normal = 0;

	private double arc_exec = 0;

	private double arc_can = 0;

	private double arc_unNormal = 0;

	private double arc_unExec = 0;

	private double percent_normal = 0;

	private double percent_exec = 0;

	private double percent_unNormal = 0;

	private double percent_unExec = 0;

	private double percent_can = 0;
	private int[] paintColor;

	private int[] paintColor2;

	private int[] paintColor3;

	private int[] paintColor4;

	private int[] paintColor5;

	/**
	 * Builds the chart from a FlightStatus. state is set after init, which is fine because nothing
	 * is drawn until the pre-draw pass.
	 */
	public FlightArcViewAll(Context context, FlightStatus fs, int state) {
		super(context);
		this.init(fs.getExecuteNormal(), fs.getExecuteExec(), fs.getCancel(),
				fs.getUnExecuteNormal(), fs.getUnExecuteExec(), fs.getAll());
		this.state = state;
	}

	/**
	 * Inflation path. It does not call init, so the counts and sweeps stay zero and no arc is
	 * drawn until init is called.
	 */
	public FlightArcViewAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before the first draw, because the listener it registers starts the animation on
	 * the first pre-draw. The *Plus sweeps are not reset, so calling init again starts another
	 * thread that adds onto the existing sweeps.
	 */
	public void init(int normal, int exec, int cancel, int unNormal,
			int unExec, double all) {
		this.normal = normal;
		this.exec = exec;
		this.all = all;
		this.cancel = cancel;
		this.unExec = unExec;
		this.unNormal = unNormal;
		Resources resources = this.getResources();
		this.tb = resources.getDimension(R.dimen.view_tab);
		this.tb2 = 20;
		this.tb_small = resources.getDimension(R.dimen.view_tab_flt_small);
		this.width = resources.getDimension(R.dimen.view_width);

		this.size = resources.getDimension(R.dimen.view_size_num);
		this.size2 = resources.getDimension(R.dimen.view_size_total);
		// percent_unExec is computed from unNormal alone, while percent_unNormal uses unNormal
		// minus unExec. Non-STOP modes draw the former and STOP mode draws the latter.
		this.percent_exec = exec / all * 100f;
		this.percent_normal = normal / all * 100f;
		this.percent_can = cancel / all * 100f;
		this.percent_unExec = (unNormal) / all * 100f;
		this.percent_unNormal = (unNormal - unExec) / all * 100f;
		// Multiplying by 3.6 turns a percentage into degrees. With normal 30 out of all 120 (25%),
		// un_begin is 90°.
		this.un_begin = (float) (percent_normal * 3.6f);
		this.cancel_begin = (float) ((percent_normal + percent_unExec) * 3.6f);
		this.arc_normal = percent_normal / 50;
		this.arc_exec = percent_exec / 50;
		this.arc_can = percent_can / 50;
		this.arc_unNormal = percent_unNormal / 50;
		this.arc_unExec = percent_unExec / 50;

		// Fixes the view as a square 22.5 tab dimensions per side, replacing any layout params set
		// earlier.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (tb * 22.5f),
				(int) (tb * 22.5f));
		this.setLayoutParams(lp);
		getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Returning false cancels this drawing pass. The listener removes itself,
						// so only one thread starts per init; the thread's postInvalidate calls
						// drive the later draws.
						new ThreadRun();
						getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}
				});
	}

	/**
	 * Animation worker that starts its own thread in its constructor. statek 0 is a 200 ms delay,
	 * statek 1 runs the growth steps, and the loop ends once count reaches 100.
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
					// If the sleep is interrupted, ++statek is skipped, so the 200 ms wait
					// repeats.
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
							FlightArcViewAll.this.normalPlus += arc_normal
									* 1.8f;
							FlightArcViewAll.this.execPlus += arc_exec * 1.8f;
							FlightArcViewAll.this.canPlus += arc_can * 1.8f;
							FlightArcViewAll.this.unNormalPlus += arc_unNormal
									* 1.8f;
							FlightArcViewAll.this.unExecPlus += arc_unExec * 1.8f;
							++count;
						}
						// Posted on every pass, including the one that brings count to 100, so the
						// final sweep is drawn before the loop exits.
						FlightArcViewAll.this.postInvalidate();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				if (count >= 100) {
					break;
				}
			}
		}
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
		canvas.save();
		// Paints and rectf are rebuilt from the live size on every draw, so rectf is set before
		// any drawArc even when init was never called.
		this.setpaint(this.getHeight(), this.getWidth());
		// Rotating -90° about the centre moves drawArc's 0° from three o'clock to twelve o'clock;
		// positive sweeps run clockwise from there.
		canvas.rotate(-90, this.getWidth() / 2, this.getHeight() / 2);
		//State = 3 为可用机位
		if (state != STOP) {
			// The != 0 checks skip segments whose sweep has not started growing, for example
			// during the initial 200 ms delay.
			if (this.normalPlus != 0) {
				canvas.drawArc(rectf, 0, this.normalPlus,
						false, this.executeNormalPaint);
			}
			if (this.canPlus != 0) {
				canvas.drawArc(rectf, this.cancel_begin,
						this.canPlus, false, this.cancelPaint);
			}
			if (this.unExecPlus != 0) {
				canvas.drawArc(rectf, this.un_begin,
						this.unExecPlus, false,
						this.unExecuteNormalPaint);
			}
		} else {
		//State = 3 为可用机位
			if (this.normalPlus != 0) {
				canvas.drawArc(rectf, 0, this.normalPlus,
						false, this.executeNormalPaint);
			}
			if (this.unNormalPlus != 0) {
				canvas.drawArc(rectf, this.un_begin,
						this.unNormalPlus, false,
						this.unExecuteNormalPaint);
			}
		}
		canvas.rotate(90, this.getWidth() / 2, this.getHeight() / 2);
		// Returns to the saved, unrotated coordinate system, so the divider and text below are
		// drawn upright.
		canvas.restore();
		canvas.drawLine(this.getWidth() / 4, this.getHeight() / 2, this
				.getWidth()
				/ 4 * 3, this.getHeight() / 2, paint_line);
		// The total cast to int is centred on x because paint_write aligns CENTER, and sits 1.5
		// tab dimensions above the divider; the label sits 3 tab dimensions below it.
		canvas.drawText("" + (int) all, this.getWidth() / 2, this.getHeight()
				/ 2 - 1.5f * this.tb, paint_write);
		//State = 0 为进港航班
		if (state == 0) {
			canvas.drawText("进港航班", this.getWidth() / 2, this.getHeight() / 2
					+ this.tb * 3, paint_write2);
		} else if (state == 1) {
		//State = 1 为出港航班
			canvas.drawText("出港航班", this.getWidth() / 2, this.getHeight() / 2
					+ this.tb * 3, paint_write2);
		} else if (state == 3) {
			canvas.drawText("可用机位", this.getWidth() / 2, this.getHeight() / 2
					+ this.tb * 3, paint_write2);
		} else {
			canvas.drawText("计划总数", this.getWidth() / 2, this.getHeight() / 2
					+ this.tb * 3, paint_write2);
		}
	}

	/**
	 * The parameter width is the view width and shadows the field; this.width, used for stroke
	 * widths, is the ring thickness read from resources.
	 */
	private void setpaint(int height, int width) {

		paintColor = new int[] { 0xFF1BBAC8, 0xFF006CFF };
		// Each SweepGradient is centred on the view, so its colour changes with angle around the
		// ring.
		this.paintShader = new SweepGradient(width / 2, height / 2,
				paintColor, null);

		paintColor2 = new int[] { 0xFFEE904E, 0xFFF4B862 };
		this.paintShader2 = new SweepGradient(width / 2, height / 2,
				paintColor2, null);

		paintColor3 = new int[] { 0xFFD6DEE8, 0xFFCED8E4 };
		this.paintShader3 = new SweepGradient(width / 2, height / 2,
				paintColor3, null);
		
		paintColor4 = new int[] { 0xFF2B5CBF, 0xFF58B6F1 };
		this.paintShader4 = new SweepGradient(width / 2, height / 2,
				paintColor4, null);
		
		paintColor5 = new int[] { 0xFFCC3BDC, 0xFFF461B2 };
		this.paintShader5 = new SweepGradient(width / 2, height / 2,
				paintColor5, null);
		

		this.executeNormalPaint = new Paint();
		this.executeNormalPaint.setAntiAlias(true); // 设置画笔抗锯齿效果
		this.executeNormalPaint.setShader(this.paintShader);
		this.executeNormalPaint.setStrokeWidth(this.width);
		this.executeNormalPaint.setStyle(Paint.Style.STROKE); // 描边

		this.executeExecPaint = new Paint();
		this.executeExecPaint.setAntiAlias(true);
		this.executeExecPaint.setShader(this.paintShader3);
		this.executeExecPaint.setStrokeWidth(this.width);
		this.executeExecPaint.setStyle(Paint.Style.STROKE);

		this.unExecuteNormalPaint = new Paint();
		this.unExecuteNormalPaint.setAntiAlias(true);
		this.unExecuteNormalPaint.setShader(this.paintShader2);
		this.unExecuteNormalPaint.setStrokeWidth(this.width);
		this.unExecuteNormalPaint.setStyle(Paint.Style.STROKE);

		this.unExecuteExecPaint = new Paint();
		this.unExecuteExecPaint.setAntiAlias(true);
		this.unExecuteExecPaint.setShader(this.paintShader4);
		this.unExecuteExecPaint.setStrokeWidth(this.width);
		this.unExecuteExecPaint.setStyle(Paint.Style.STROKE);
		
		this.cancelPaint = new Paint();
		this.cancelPaint.setAntiAlias(true);
		this.cancelPaint.setShader(this.paintShader5);
		// Only the cancel arc gets a shadow, offset 5 px right and down with a 5 px blur in
		// backColor.
		this.cancelPaint.setShadowLayer(5, 5, 5, this.backColor);
		this.cancelPaint.setStrokeWidth(this.width);
		this.cancelPaint.setStyle(Paint.Style.STROKE);

		this.paint_write = new Paint();
		this.paint_write.setAntiAlias(true); // 设置画笔抗锯齿效果
		this.paint_write.setColor(this.black);
		this.paint_write.setTextSize(this.size);
		this.paint_write.setTextAlign(Paint.Align.CENTER);
		this.paint_write.setStyle(Paint.Style.FILL);

		this.paint_write2 = new Paint();
		this.paint_write2.setAntiAlias(true); // 设置画笔抗锯齿效果
		this.paint_write2.setColor(this.black);
		this.paint_write2.setTextSize(this.size2);
		this.paint_write2.setTextAlign(Paint.Align.CENTER);
		this.paint_write2.setStyle(Paint.Style.FILL);

		this.paint_line = new Paint();
		this.paint_line.setAntiAlias(true); // 设置画笔抗锯齿效果
		this.paint_line.setColor(this.lineColor);
		this.paint_line.setStrokeWidth(5);

		// Arc bounds are inset 10% from each edge; for example, a 200×200 view gives
		// (20,20)-(180,180). The stroke is centred on this oval.
		this.rectf = new RectF();
		this.rectf.set(width * 0.1f, height * 0.1f, width - width * 0.1f,
				height - height * 0.1f);
	}

}
