/*
 * Draws a ring of three cumulative shares of a total and animates their growth. init turns the
 * counts into per-step angles and builds the paints, the arc rectangle and a fixed square size. It
 * then registers a one-shot pre-draw listener that starts the inner thread class. That worker
 * raises normalPlus, execPlus and canPlus in steps and requests redraws, and onDraw paints the
 * ring, the three arcs and the total from those shared fields.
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

public class DealyResionArcView extends View {
	/**
	 * Stays null until init runs, and onDraw uses that to draw nothing for a view that was never
	 * initialised.
	 */
	private RectF rectf;
	private int[] paintColor;
	private Shader paintShader;
	
	
	
	/**
	 * Sets no counts, paints or rectangle, so the view stays blank until init is called.
	 */
	public DealyResionArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DealyResionArcView(Context context, int _normal, int _exec, double _all, int _can) {
		super(context);
		this.init(_normal, _exec, _all, _can);
	}
	
	/**
	 * Call once per view. Each call adds another pre-draw listener, and with it another animation
	 * worker. all must be nonzero.
	 */
	public void init(int _normal, int _exec, double _all, int _can){
		
		this.normal = _normal;
		this.exec = _exec;
		this.all = _all;
		this.can = _can;
		
		Resources resources = this.getResources();
		this.tb = resources.getDimension(R.dimen.view_tab);
		this.width = resources.getDimension(R.dimen.view_width_delayresion);
		this.size = resources.getDimension(R.dimen.view_size_num);
		this.size2 = resources.getDimension(R.dimen.view_size_total);
		
		//需要一个百分比的换算
		this.percent_normal = ((double)_normal / (double)_all) * 100;
		// The percentages are cumulative: exec includes normal, and can includes both, so each
		// later arc covers the earlier ones. With all equal to zero they become NaN or infinite.
		this.percent_exec = (((double)_normal + (double)_exec) / (double)_all) * 100;
		this.percent_can = (((double)_normal + (double)_exec + (double)_can) / (double)_all) * 100;
		
		// Dividing by 50 and later adding 1.8 times this on each of 100 steps ends at percent ×
		// 3.6 degrees. For example, normal 25 of all 100 gives 0.5, each step adds 0.9, and the
		// arc stops at 90 degrees.
		this.arc_Angle = percent_normal / 50;
		this.arc_Angle_exec = percent_exec / 50;
		this.arc_Angle_can = percent_can / 50;
		
		/**
		 * 进度条颜色
		 */
		this.paintColor = new int[]{0xFF00C7E4,0xFF00F383,0xFFFF9F38,0xFFFFCD21};
		// The gradient centre of 10.8 tb is the middle of the arc rectangle below, since (1.5 +
		// 20.1) / 2 = 10.8.
		this.paintShader = new SweepGradient(tb * 10.8f, tb * 10.8f, paintColor, null);
		
		this.paint_circle = new Paint();
		this.paint_circle.setAntiAlias(true);
		this.paint_circle.setColor(circleColor);
		// The background ring is drawn at 0.4 of the arc stroke width, so the arcs stand out over
		// it.
		this.paint_circle.setStrokeWidth((float) (0.4 * width));
		this.paint_circle.setStyle(Paint.Style.STROKE);
		
		this.paint_write = new Paint();
		this.paint_write.setAntiAlias(true);
		this.paint_write.setColor(writeColor);
		this.paint_write.setTextSize(size);
		this.paint_write.setTextAlign(Paint.Align.CENTER);
		this.paint_write.setStyle(Paint.Style.STROKE);

		this.paint_write2 = new Paint();
		this.paint_write2.setAntiAlias(true);
		this.paint_write2.setColor(writeColor2);
		this.paint_write2.setTextSize(size2);
		this.paint_write2.setTextAlign(Paint.Align.CENTER);
		this.paint_write2.setStyle(Paint.Style.STROKE);
		
		this.paint = new Paint();
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setAntiAlias(true);
		this.paint.setShader(paintShader);
		this.paint.setStrokeWidth(this.width);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setStyle(Paint.Style.STROKE);
		
		
		this.lpaint = new Paint();
		this.lpaint.setStrokeCap(Paint.Cap.ROUND);
		this.lpaint.setAntiAlias(true);
		this.lpaint.setColor(lpaintColor);//设置笔刷颜色
		this.lpaint.setStrokeWidth(this.width);//设置笔刷大小
		this.lpaint.setStyle(Paint.Style.STROKE);
		
		this.canPaint = new Paint();
		this.canPaint.setStrokeCap(Paint.Cap.ROUND);
		this.canPaint.setAntiAlias(true);
		this.canPaint.setColor(canColor);//设置笔刷颜色
		this.canPaint.setStrokeWidth(this.width);//设置笔刷大小
		this.canPaint.setStyle(Paint.Style.STROKE);
		
		/**
		 * 绘制弧形区域
		 */
		this.rectf = new RectF();
		// The 1.5 tb inset inside the 22.5 tb square leaves room for half of the stroke width
		// outside the arc path.
		rectf.set(tb * 1.5f, tb * 1.5f, tb * 20.1f, tb * 20.1f);

		// Fixes the view to a 22.5 tb square, whatever the parent would measure.
		setLayoutParams(new ViewGroup.LayoutParams((int)(tb * 22.5f),(int)(tb * 22.5f)));
		
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
	        @Override
	        public boolean onPreDraw() {
	        	// Starts the animation on the first frame only, because the listener removes
	        	// itself. Returning false cancels this frame, and the worker's postInvalidate
	        	// calls request the frames that follow.
	        	new thread();
	            getViewTreeObserver().removeOnPreDrawListener(this);
	            return false;
	        }
	    });
	}
	
	/**
	 * paint
	 * paint_circle：半透明白色圆环
	   paint：圆弧
	   paint_write,paint_write2 :文字
	 */
	private Paint paint,paint_circle,paint_write,paint_write2;
	/**
	 * 文字大小、单位长度、弧线宽度
	 */
	private float size,size2,tb,width;
	/**
	 * 总数
	 */
	private double all;
	/**
	 * 正常接单
	 */
	private int normal;
	/**
	 * 执行
	 */
	private int exec;
	/**
	 * 正常派遣
	 */
	private int del;
	/**
	 * 取消
	 */
	private int can;
	/**
	 * 圆环颜色
	 */
	private int circleColor = Color.parseColor("#4dffffff");
	/**
	 * 字体颜色
	 */
	private int writeColor = Color.parseColor("#1b1b1b");
	private int writeColor2 = Color.parseColor("#b1b1b1");
	/**
	 * 弧度增量
	 */
	private float normalPlus,execPlus,canPlus;
	/**
	 * 弧形颜色
	 */
	private int lpaintColor = Color.parseColor("#e1ba2c");
	private Paint lpaint;
	
	/**
	 * 弧形颜色
	 */
	private int canColor = Color.parseColor("#ff5f39");
	private Paint canPaint;
	/**
	 * 换算百分比的角度
	 */
	private double arc_Angle = 0,arc_Angle_exec = 0,arc_Angle_can = 0;
	/**
	 * 常规接单、执行、取消的百分比
	 */
	private double percent_normal = 0,percent_exec = 0,percent_can = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rectf == null) {
			return;
		}
		
		// The full ring forms the background track behind the progress arcs.
		canvas.drawArc(rectf, -90, -360, false, paint_circle);
		
		// The largest cumulative arc is drawn first and the smallest last, so each shorter arc
		// covers the start of the longer ones and three bands stay visible.
		canvas.drawArc(rectf, -90, -canPlus, false, canPaint);
		canvas.drawArc(rectf, -90,-execPlus, false, lpaint);
		
		canvas.drawArc(rectf, -90, -normalPlus, false, paint);
		
		// The total is cast to int, so a fractional total shows truncated.
		canvas.drawText((int) all + "", tb * 10.5f, tb * 11.0f, this.paint_write);
		canvas.drawText("总数", tb * 10.5f, tb * 14.5f, this.paint_write2);
	}
	
	/**
	 * 更新View线程
	 *
	 */
	class thread implements Runnable {
		private Thread thread;
		/**
		 * Holds 0 during the initial wait and 1 while the arcs grow.
		 */
		private int statek;
		int count = 0;
		/**
		 * Creating the object starts its thread at once; no separate start call is needed.
		 */
		public thread() {
			
			this.thread = new Thread(this);
			this.thread.start();
		}
		@Override
		public void run() {
			
			for(;;){
				switch(statek){
				case 0:
					try {
						// This 200 ms pause passes before any growth, so the arcs first appear
						// empty.
						Thread.sleep(200);
						statek = 1;
					} catch (InterruptedException e) {
						// 被中断时保持状态0，下一轮重新等待
					}
					break;
				case 1:
					try {
						// count runs from 0 to 99, so the arcs grow 100 times before the loop
						// ends at count 100.
						if(count < 100){
							Thread.sleep(10);
							normalPlus += arc_Angle * 1.8f;
							execPlus += arc_Angle_exec * 1.8f;
							
							canPlus += arc_Angle_can * 1.8f;
							count++;
						}
						// Runs on every growth pass. postInvalidate can be called off the UI
						// thread, and onDraw reads the updated angles.
						postInvalidate();
					} catch (InterruptedException e) {
						// An interrupted step is not counted, so the same step is tried again on
						// the next pass.
						e.printStackTrace();
					}
					break;
				}
				
				// The loop exits after the 100th step, about 200 + 100 × 10 ms after the first
				// frame, and the arcs then rest at their final angles.
				if(count >= 100 ) {
					break;
				}
			}
		}
		
	}
	
}
