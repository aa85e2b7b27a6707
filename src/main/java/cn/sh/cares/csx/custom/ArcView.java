/*
 * Draws an animated ring chart: a gray full circle, a gradient arc that grows from the top, and
 * the total count with a label in the middle. init stores the counts, turns them into cumulative
 * percentages and per-step sweep rates, builds the paints and the bounding square, and fixes the
 * view's size. On the first pre-draw pass a background thread starts. After a 200 ms pause it adds
 * to the sweep angles 100 times, about 10 ms apart, and requests a redraw after each step.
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
 *  自定义圆视图
 */
public class ArcView extends View {
	
	/**圆环颜色*/
	private int circleColor = Color.parseColor("#e2e7ee");
	/**字体颜色*/
	private int writeColor = Color.parseColor("#1b1b1b");
	private int writeColor2 = Color.parseColor("#b1b1b1");
	
	/**欠佳颜色*/
	private int lpaintColor = Color.parseColor("#e2e7ee");
	
	/**尺寸单位*/
	private float tabUnit;
	
	/**环宽*/
	private float width;
	
	private Paint paint_circle;
	private Paint paint_write;
	private Paint paint_write2;
	private Paint paint;
	private Paint lpaint;
	private RectF rectf;
	
	private float size;
	private float size2;
	
	private Shader paintShader;
	
	private int[] paintColor;

	/**正常数*/
	private int normal;
	/**办理数*/
	private int exec;
	/**欠佳数*/
	private int can;
	/**总数*/
	private double all;
	private int del;

	/**欠佳的颜色*/
	private Paint canPaint;
	private int canColor = Color.parseColor("#ff5f39");
	 
	/**
	 * This constructor skips init, so the view draws nothing until init is called, since the
	 * paints and the rectangle are made there.
	 */
	public ArcView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * all is a double, so normal / all in init divides as floating point, not as integers.
	 */
	public ArcView(Context context,int normal,int exec,double all,int can) {
		super(context);
		init(normal,exec,all,can);
	}
	
	public void init(int normal,int exec,double all,int can) {
		
		this.normal = normal;
		this.exec = exec;
		this.all = all;
		this.can = can;
		
		Resources mResources = getResources();
		tabUnit = mResources.getDimension(R.dimen.view_tab);
		width = mResources.getDimension(R.dimen.view_width);
		size = mResources.getDimension(R.dimen.view_size_num);
		size2 = mResources.getDimension(R.dimen.view_size_total);
		
		//计算百分比
		percent_normal = normal / all * 100;
		// Percents are cumulative: with all 200, normal 50, exec 30 and can 20 they come to 25, 40
		// and 50.
		percent_exec = (normal + exec) / all * 100;
		percent_can = (normal + exec + can) / all * 100;
		
		// Angles are percent / 50, and the thread adds angle * 1.8 over 100 steps. At 100% that is
		// 3.6 per step and 360 degrees in all; at 50% it is 180.
		arc_Angle = percent_normal / 50;
		arc_Angle_exec = percent_exec / 50;
		arc_Angle_can = percent_can / 50;
		

		// The center, 10.8 units, is the middle of rectf ((1.5 + 20.1) / 2), so the gradient
		// sweeps around the ring's own center.
		paintShader = new SweepGradient(tabUnit * 10.8f, tabUnit * 10.8f, 
				Color.parseColor("#ca29ed"), Color.parseColor("#2ed5c7"));
		
		//空心圆
		paint_circle = new Paint();
		paint_circle.setAntiAlias(true);
		paint_circle.setColor(circleColor);
		// The gray ring is 0.7 of the arc width, so the full-width colored arc overlaps it on both
		// sides.
		paint_circle.setStrokeWidth((float)(width*0.7));
		paint_circle.setStyle(Paint.Style.STROKE);
		
		//圆里面的数字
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
		
		//圆环
		paint = new Paint();
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setShader(paintShader);
		paint.setStrokeWidth(width);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.STROKE);
		
		//欠佳的粗空心圆
		lpaint = new Paint();
		lpaint.setStrokeCap(Paint.Cap.ROUND);
		lpaint.setAntiAlias(true);
		lpaint.setColor(lpaintColor);
		lpaint.setStrokeWidth((float)(width * 0.4));
		lpaint.setStyle(Paint.Style.STROKE);
		
		//欠佳的环形
		canPaint = new Paint();
		canPaint.setStrokeCap(Paint.Cap.ROUND);
		canPaint.setAntiAlias(true);
		canPaint.setColor(canColor);
		canPaint.setStrokeWidth(width);
		canPaint.setStyle(Paint.Style.STROKE);
		
		rectf = new RectF();
		rectf.set(tabUnit*1.5f, tabUnit*1.5f, (float)(tabUnit*20.1f) , (float)(tabUnit*20.1f));
		// The view is made a fixed square of 22.5 units, enclosing the ring square set above.
		this.setLayoutParams(new ViewGroup.LayoutParams((int)(tabUnit*22.5f), (int)(tabUnit*22.5f)));
		
		//首次绘制前启动动画线程
		this.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						new thread();
						// The listener removes itself so only one animation thread is ever
						// started, and returning false cancels drawing of this one frame.
						ArcView.this.getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}					
				});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		// The rectangle exists only after init, so a view built without init draws nothing.
		if (rectf == null) {
			return;
		}
			
		//绘制空心圆
		canvas.drawArc(rectf, -90, -360, false, paint_circle);
		// A negative sweep runs the arc counterclockwise from the top. At 25% the rate is 0.5,
		// giving 0.9 degrees per step and 90 degrees after 100 steps.
		canvas.drawArc(rectf, -90, -normalPlus, false, paint);
		// The total is cast to int before drawing, dropping any fraction.
		canvas.drawText("" + (int) all, tabUnit * 10.5f, tabUnit * 11.0f, paint_write);
		canvas.drawText("计划总数", tabUnit * 10.5f, tabUnit * 14.5f, paint_write2);
	}
	
	/**正常百分比*/
	private double percent_normal = 0.0;
	/**办理百分比*/
	private double percent_exec = 0.0;
	/**欠佳百分比*/
	private double percent_can = 0.0;
	
	/**正常*/
	private double arc_Angle = 0.0;
	private float normalPlus;
	
	/**办理*/
	private double arc_Angle_exec = 0.0;
	private float execPlus;
	
	/**欠佳*/
	private double arc_Angle_can = 0.0;
	private float canPlus;
	
	/**
	 * Each instance starts its own Thread in its constructor, so creating one is enough to run the
	 * animation.
	 */
	class thread implements Runnable {
		
		/**状态*/
		private int statek;
		int count = 0;
		private Thread thread = new Thread(this);
		public thread() {
			thread.start();
		}
		
		@Override
		public void run() {
			
			// The loop ends once count reaches 100, after the last redraw request.
			do {
				// statek starts at 0 by default; 0 is the opening pause and 1 the growth phase.
				switch (statek) {
				case 0:
					try {
						
						Thread.sleep(200);//延迟后开始动画
						// An interrupted sleep leaves statek at 0, so the pause is tried again.
						statek = 1;
					} catch (InterruptedException e) {
					}
					break;

				case 1://动画的实现
					try {
						// count runs from 0 through 99, so the angles grow 100 times, about 10 ms
						// apart.
						if (count < 100) {
							Thread.sleep(10);
							//每步增加的角度，用来控制显示效果

							normalPlus += arc_Angle * 1.8f;
							execPlus += arc_Angle_exec * 1.8f;
							canPlus += arc_Angle_can * 1.8f;
							
							count ++ ; //控制变量
						}
						
						// postInvalidate is used because this runs off the UI thread; onDraw then
						// reads the updated normalPlus.
						postInvalidate();  //通知重绘
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				}
			} while (count < 100);
		}
	}
}
