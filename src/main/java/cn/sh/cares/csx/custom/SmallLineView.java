/*
 * Draws a horizontal bar whose filled part grows to one value's share of a total, animated in 50
 * steps of 20 ms. The constructor stores the inputs, derives the percentage and the pixel scale,
 * builds the paints and starts a worker thread at once. The worker lengthens the shared fill
 * length endx and requests a redraw on each step. onDraw draws the full gray track and then the
 * gradient fill over it.
 */
package cn.sh.cares.csx.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.sh.cares.csx.R;

/**
 * 航材每项比例的直线
 */
public class SmallLineView extends View{
	
	private Paint paint;
	private Paint inPaint;
	private int out;//输入的数据
	private double all;//输入的数据
	private double width;//输入的数据
	private double percent;//占比
	private int circleColor=Color.parseColor("#f0f0f0");
	private Shader inPaintShader;//着色器
	private Shader outPaintShader;//着色器
	private int[] paintColor;//着色器渐变色
	private int[] paintColor1;//外层着色器的渐变色
	/**
	 * Fill length in pixels; the worker thread writes it and onDraw reads it.
	 */
	private float endx=0;
	private float tb;
	private float curde;
	private Paint outPaint;
	/**
	 * Pixels per unit, with the given width split into 120 units.
	 */
	private double per_width;
	private double percentM;//每次绘制的占比
	

	/**
	 * width arrives as an int and is widened to a double in init.
	 */
	public SmallLineView(Context context, int out,double all,int width) {
		super(context);
		init(out,all,width);
		Log.e("TAG", "out:"+out+" all:"+all+" width:"+width);
	}
	public SmallLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@SuppressLint("NewApi")
	private void init(int out,double all,double width){
		this.out=out;
		this.all=all;
		this.width=width;
		Resources res=getResources();
		curde=res.getDimension(R.dimen.view_small_curde);
		tb=res.getDimension(R.dimen.view_small_tab);
		// out is an int divided by the double all, so the share keeps its fraction.
		percent=(out/all)*100;//计算出占比
		// The track runs from unit 10 to unit 110 of 120, so one percent is one per_width. For
		// width 240, out 3 and all 12: per_width is 2, percent 25, percentM 0.5, giving 1 px per
		// tick and 50 px after 50 ticks on a 200 px track.
		per_width=(width/120);//每份的像素数
		percentM=percent/50;//分50次画
		paintColor=new int[]{0xff067cf3,0xff18b9e8};
		// The gradient spans the track from unit 10 to unit 110 and mirrors beyond that range.
		inPaintShader=new LinearGradient((float)(per_width*10),0, (float)(per_width*110), 2*tb, 0xff067cf3, 0xff18b9e8, Shader.TileMode.MIRROR);
		paint=new Paint();
		paint.setStrokeWidth(tb+curde);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(circleColor);
		inPaint=new Paint();
		inPaint.setStrokeWidth(tb+curde);
		inPaint.setStrokeCap(Paint.Cap.ROUND);
		inPaint.setAntiAlias(true);
		inPaint.setShader(inPaintShader);
		outPaint=new Paint();
		outPaint.setStrokeWidth(tb+curde);
		outPaint.setStrokeCap(Paint.Cap.ROUND);
		outPaint.setAntiAlias(true);
		outPaint.setShader(outPaintShader);		
		// The animation starts at construction, not when the view is attached or first drawn.
		new thread();
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine((float)(per_width*10), (float)(1.1*tb), (float)(per_width*110),(float)(1.1*tb), paint);
		// Both lines sit at y 1.1*tb with stroke width tb+curde. The round caps extend each end by
		// half the stroke.
		canvas.drawLine((float)(per_width*10), (float)(1.1*tb), (float)(per_width*10)+endx, (float)(1.1*tb), inPaint);
	}
	
	/**
	 * Worker: state 0 waits 200 ms, then state 1 adds one step to endx on each pass.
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
						statek=1;
					} catch (InterruptedException e) {
					}
					break;
				case 1:
					try {
						// count runs from 0 through 49, so endx grows 50 times. At 100 percent the
						// fill ends at unit 110.
						if(count<50){
							Thread.sleep(20);							
							endx+=(per_width*percentM);							
							count++;	
						}
						// Called from a background thread, so the redraw is posted instead of
						// using invalidate.
						postInvalidate();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;						
				}
				if(count>=50){
					break;
				}
			}		
		}	
	}
}
