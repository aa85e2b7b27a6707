/*
 * Draws a ring gauge of four resource counts that animates open over about one second. init reads
 * the counts and the total, turns each count into a percentage and a per-tick sweep step, builds
 * the paints and the arc bounds, and waits for the first pre-draw to start a worker thread. The
 * worker grows four shared sweep angles in 50 steps of 20 ms and asks for a redraw after each
 * step. onDraw paints the arcs from those angles, then the total and its label. init must run
 * before the view draws, because the paints and bounds are built only there.
 */
package cn.sh.cares.csx.custom;

import android.annotation.SuppressLint;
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
import cn.sh.cares.csx.vo.AirplanePart;

/**
 * 航材资源数和任务号数的自定义视图
 * 环形的进度条
 * */
public class ResArcView  extends View{
	/**
	 * Base size unit read from a dimension resource; every position, the arc bounds and the view
	 * size are multiples of it.
	 */
	private float tb;//尺寸基准单位
	private float width;//画笔宽
	private RectF rectf;
	private double all;//总共数
	private float size;//字体大小
	private float size2;
	private float marTop;//上边距
	private double arc_Angle_long=0;//长规标绘制经过的角度
	private double arc_Angle_un=0;//未规标绘制经过的角度
	private double arc_Angle_cant=0;//中规标绘制时经过的角度
	private double arc_Angle_today=0;//日规标绘制时经过的角度
	private int longOccupy;//长规标数量
	private int unOccupy;//未规标数量
	private int cantOccuopy;//中规标数量
	private int todayOccuopy;//日规标数量
	
	private double percent_long=0;//长规标占比
	private double percent_un=0;//未规标占比
	private double percent_cant=0;//中规标占比
	private double percent_today=0;//日规标占比
	/**
	 * Current sweep angle of each arc in degrees; the worker thread writes these and onDraw reads
	 * them.
	 */
	private float longPlus=0,unPlus=0,cantPlus=0,todayPlus=0;
	/**
	 * Number of animation ticks; each percentage is split into this many equal steps.
	 */
	private int drawTime=50;

	@SuppressLint("DrawAllocation")
	public void init(AirplanePart airplanePart){
		this.cantOccuopy=airplanePart.getCantOccuopy();
		this.longOccupy=airplanePart.getLongOccupy();
		this.todayOccuopy=airplanePart.getTodayOccuopy();
		this.unOccupy=airplanePart.getUnOccupy();
		this.all=airplanePart.getAll();
		Resources res=getResources();
		tb=res.getDimension(R.dimen.view_tab);
		width=res.getDimension(R.dimen.view_width);
		size=res.getDimension(R.dimen.view_size_num);
		size2=res.getDimension(R.dimen.view_size_total);
		marTop=res.getDimension(R.dimen.view_martop_res);
		// all is a double, so these are floating-point divisions with no integer truncation; a
		// total of zero gives NaN or infinity rather than an exception.
		percent_long=(longOccupy/all)*100;//环形图比例
		percent_un=(unOccupy/all)*100;
		percent_today=(todayOccuopy/all)*100;
		percent_cant=(cantOccuopy/all)*100;

		// This is the per-tick share in percent. The worker multiplies it by 2.2, so 100 percent
		// maps onto the 220-degree gauge. For 25 percent: 0.5 per tick, 1.1 degrees per tick, 55
		// degrees after 50 ticks.
		arc_Angle_long=percent_long/drawTime;
		arc_Angle_today=percent_today/drawTime;
		// The un step also carries the today share, so its arc ends at the sum of both. With today
		// at 20 and un at 30 percent, un sweeps to 110 degrees and today to 44; today is drawn
		// over it, so un's colour shows only from 44 to 110.
		arc_Angle_un=arc_Angle_today+(percent_un/drawTime);
		arc_Angle_cant=percent_cant/drawTime;
		
		// Centred at 10.8 units, halfway between the bounds' 1.5 and 20.1, so the gradient turns
		// around the ring's own centre.
		paintShader=new SweepGradient(tb*10.8f, tb*10.8f,0xff00afdc,0xff00d79f);
		longPaint=new Paint();
		longPaint.setAntiAlias(true);
		longPaint.setStrokeWidth(width);
		longPaint.setColor(longColor);
		longPaint.setStrokeCap(Paint.Cap.ROUND);
		longPaint.setStyle(Paint.Style.STROKE);
		unPaint=new Paint();
		unPaint.setAntiAlias(true);
		unPaint.setColor(todayPaintColor);
		unPaint.setStrokeWidth(width);
		unPaint.setStrokeCap(Paint.Cap.ROUND);
		unPaint.setStyle(Paint.Style.STROKE);
		todayPaint=new Paint();
		todayPaint.setAntiAlias(true);
		todayPaint.setStrokeWidth(width);
		todayPaint.setShader(paintShader);
		todayPaint.setStrokeCap(Paint.Cap.ROUND);
		todayPaint.setStyle(Paint.Style.STROKE);
		cantPaint=new Paint();
		cantPaint.setAntiAlias(true);
		cantPaint.setStrokeCap(Paint.Cap.ROUND);
		cantPaint.setColor(cantPaintColor);
		cantPaint.setStrokeWidth(width);
		cantPaint.setStyle(Paint.Style.STROKE);
		paint_black=new Paint();
		paint_black.setAntiAlias(true);
		paint_black.setColor(blackColor);
		paint_black.setTextSize(size);
		paint_black.setTextAlign(Paint.Align.CENTER);
		paint_black.setStyle(Paint.Style.STROKE);
		paint_gray=new Paint();
		paint_gray.setAntiAlias(true);
		paint_gray.setColor(grayColor);
		paint_gray.setTextSize(size2);
		paint_gray.setTextAlign(Paint.Align.CENTER);
		paint_gray.setStyle(Paint.Style.STROKE);
		paint_red=new Paint();
		paint_red.setAntiAlias(true);
		paint_red.setColor(redColor);
		paint_red.setTextSize(size2);
		paint_red.setTextAlign(Paint.Align.CENTER);
		paint_red.setStyle(Paint.Style.STROKE);
		rectf=new RectF();
		// A square of 18.6 units inside the 22.5-unit view, which leaves room for half the stroke
		// on every side.
		rectf.set(tb*1.5f, tb*1.5f, tb*20.1f, tb*20.1f);
		//设置view的宽高，这样写才能得到跟xml中选项一样的dp值
		setLayoutParams(new ViewGroup.LayoutParams((int)(tb*22.5f), (int)(tb*22.5f)));

		// The worker starts at the first pre-draw, not in init. The listener removes itself so the
		// worker starts only once, and returning false cancels that one drawing pass.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					
			@SuppressLint("NewApi")
			@Override
			public boolean onPreDraw() {
				new thread();
				getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}
	public ResArcView(Context context, AirplanePart airplanePart) {
		super(context);
		init(airplanePart);
	}
	public ResArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private int longColor=Color.parseColor("#ffcc21");
	private int blackColor=Color.parseColor("#1b1b1b");
	private int grayColor=Color.parseColor("#b1b1b1");
	private int redColor=Color.parseColor("#ffcc21");
	private int cantPaintColor=Color.parseColor("#f0f0f0");
	private int todayPaintColor=Color.parseColor("#bb49ec");
	private Shader paintShader;
	private Paint longPaint,unPaint,cantPaint,todayPaint;
	private Paint paint_gray,paint_red,paint_black;
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Arcs are drawn in the order cant, un, today, long, so each later arc covers the earlier
		// ones. All start at -200 degrees, 20 below the left horizontal, and a full 220-degree
		// sweep ends 20 below the right, which leaves the gap at the bottom. An angle of zero
		// skips the arc.
		if(cantPlus!=0.0f){
			// A full share ends at 220 degrees after 50 ticks; the cap only guards against float
			// rounding pushing a sweep past 220.
			if(cantPlus>220.0f){
				canvas.drawArc(rectf, -200.0f, 220.0f, false, cantPaint);
			}
			else{
				canvas.drawArc(rectf, -200.0f, cantPlus, false, cantPaint);
			}
		}
		if(unPlus!=0.0f){
			if(unPlus>220.0f){
				canvas.drawArc(rectf, -200.0f,220.0f, false, unPaint);
			}
			else{
				canvas.drawArc(rectf, -200.0f, unPlus, false, unPaint);
			}
		}
		if(todayPlus!=0.0f){
			if(todayPlus>220.0f){
				canvas.drawArc(rectf, -200.0f,220.0f, false, todayPaint);
			}
			else{
				canvas.drawArc(rectf, -200.0f, todayPlus, false, todayPaint);
			}
		}
		if(longPlus!=0.0f){
			if(longPlus>220.0f){
				canvas.drawArc(rectf, -200.0f,220.0f, false, longPaint);
			}
			else{
				canvas.drawArc(rectf, -200.0f, longPlus, false, longPaint);
			}
		}		
		// The total is cast to int, so any fraction is dropped from the label.
		canvas.drawText((int)all+"", tb*10.5f, tb*11.0f, paint_black);
		canvas.drawText("总数",tb*10.5f, tb*14.5f, paint_gray);
	}
	
	/**
	 * Animation worker: state 0 waits 200 ms once, then state 1 advances every sweep by one step
	 * on each pass.
	 */
	class thread implements Runnable{
		int count=0;
		private Thread thread;
		private int statek;//画图的状态
		public thread(){
			thread=new Thread(this);
			thread.start();
		}
		@Override
		public void run() {
			while(true){
				switch(statek){
				case 0:
					try {
						Thread.sleep(200);
						// An interrupted sleep leaves statek at 0, so the next pass retries the
						// wait.
						statek=1;
					} catch (InterruptedException e) {
					}
					break;
				case 1:
					try {
						// count runs from 0 to drawTime-1, giving 50 steps. The loop ends once
						// count reaches drawTime, after one last redraw.
						if(count<drawTime){
							Thread.sleep(20);
							longPlus+=(arc_Angle_long*2.2f);
							unPlus+=(arc_Angle_un*2.2f);
							todayPlus+=(arc_Angle_today*2.2f);
							cantPlus+=(arc_Angle_cant*2.2f);
							count++;
						}
						// This runs off the UI thread, so the redraw is posted rather than
						// requested with invalidate.
						postInvalidate();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;						
				}
				if(count>=drawTime){
					break;
				}
			}		
		}	
	}
}
