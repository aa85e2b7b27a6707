/*
 * Draws a vertical line that grows upward to a fraction of the view's height, animated over 40
 * steps of 15 ms. setRate and setPaintColor configure it. startDraw builds the paint from the
 * current colour, starts a worker thread and enables drawing. The worker moves the shared top
 * coordinate vLine0 upward until it reaches the target, requesting a redraw each step, and onDraw
 * draws from a fixed base to vLine0. Sizes come from dimension resources, not from the measured
 * view.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.cares.csx.R;

/**
 * 指标比例的竖线
 */

public class VerticalLineView extends View{

	public VerticalLineView(Context context) {
		super(context);
		initData();
	}
	public VerticalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}
	
	public VerticalLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}
	private float mDp;
	private float paintWidth;//画笔粗细
	private float mRate=1;//默认为1,一整根线
	private Paint mPaint;//画笔对象
	/**
	 * Gap in raw pixels between the bottom of height and the line's base.
	 */
	private float initY=20;
	private float height;//控件高度
	private float width;//控件宽度
	private int mPaintColor=Color.WHITE;//默认为白色的画笔
	/**
	 * 85 percent of height; this is both the line's starting top and the scale for the target.
	 */
	private float newHeight;//控件可画区域高度
	/**
	 * Clamps the rate to the range 0 to 1. The rate must be set before startDraw, which reads it
	 * once.
	 */
	public void setRate(float rate){
		this.mRate=rate;
		if(mRate>1){//最大为1
			mRate=1f;
		}
		if(mRate<0){//最小为0
			mRate=0f;
		}
	}
	/**
	 * Takes effect only at the next startDraw, where the paint is built.
	 */
	public void setPaintColor(int color){
		this.mPaintColor=color;
	}
	
	public void startDraw(){
		initTools();
		// Target top y: a higher rate gives a smaller y and a taller line, with a 7 dp margin
		// added. With newHeight 85, rate 0.5 and mDp 1, the target is 85 - 42.5 + 7 = 49.5.
		new DrawBarGraph(newHeight-newHeight*mRate+7*mDp);
		isStart=true;
		postInvalidate();
		invalidate();
	}
	
	private void initData(){
		mDp=getResources().getDimension(R.dimen.linechart_one_dp);
		paintWidth=getResources().getDimension(R.dimen.lineview_paint_width);
		height=getResources().getDimension(R.dimen.lineview_height);
		width=getResources().getDimension(R.dimen.lineview_width);
		newHeight=height*0.85f;
	}
	private void initTools(){
		mPaint=new Paint();
		mPaint.setColor(mPaintColor);//设置画笔颜色
		mPaint.setStrokeWidth(paintWidth);//设置画笔宽度
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isStart){
			drawMoveBarGraph(canvas);
		}
	}
	private void drawLine(Canvas canvas) {
		//画线的座标
		//控件总高度-初始高度，即控件可画线的区域总高度
		//控件总高度-height*mRate，即控件宽度(线条的高度)
		canvas.drawLine(width/2, height-initY, width/2, (initY+(height-height*mRate)), 
				mPaint);
	}
	private float vLine0;
	private void drawMoveBarGraph(Canvas canvas){
		// The base is at height-initY. y grows downward, so a smaller vLine0 means a taller line.
		canvas.drawLine(width/2, height-initY, width/2, vLine0, mPaint);
	}
	
	private boolean isDrawLine;
	private boolean isStart;
	
	class DrawBarGraph implements Runnable{
		private Thread mThread;
		private float barEnd;
		private float endY;
		public DrawBarGraph(float barEnd){
			this.barEnd=barEnd;
			mThread=new Thread(this);
			mThread.start();
		}
		@Override
		public void run() {
			// Each step raises endY by 1/40 of the full height, not of newHeight. With height 100
			// the step is 2.5: endY is 50 at i=14 and then drops below the 49.5 target, so compare
			// holds vLine0 at 49.5 for the remaining steps.
			float drawHeight=height/40;
			for(int i=0;i<40;i++){
				endY=newHeight-i*drawHeight;
				vLine0=compare(endY,barEnd);
				try {
					Thread.sleep(15);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				postInvalidate();
			}
			isDrawLine=true;
		}
		 
		/**
		 * Returns the larger y, which is the lower point, so the line's top never rises above
		 * barEnd.
		 */
		private float compare(float endY1,float endY2){
			if(endY1>endY2){
				return endY1;
			}else{
				return endY2;
			}
		}
		
		
	}
	
	
}
