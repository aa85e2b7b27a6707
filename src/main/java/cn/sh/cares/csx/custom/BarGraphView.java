/*
 * Draws an animated bar chart with an X axis, spaced X labels, max and min tips and up to two
 * dashed threshold lines. Callers pass data and sizes through the setters, then call startDraw.
 * startDraw reads dimension resources, builds every paint, turns each y fraction into a Point and
 * starts one background thread per bar. Each thread moves its bar's top from the baseline toward
 * its target and stores it in vLine0 to vLine30 or vLineMore, then posts a redraw. onDraw reads
 * those tops back through getLineEndY, and draws nothing until startDraw has run once.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.sh.cares.csx.R;

import java.util.ArrayList;
import java.util.List;

public class BarGraphView extends View{
	
	// 开始绘制
    private boolean startDraw;
    // X轴左右边距
    private float xInit;
    // X轴距底部的距离
    private float yInit;
    // 轴画笔、柱形画笔
    private Paint xPaint , barPaint,farPaint;
    // 虚线画笔
    private Paint dashLinePaint,dashLinePaint2;
    // 虚线效果
    private PathEffect effects;
    // X轴标签间距
    private float axleX = 10.9f;
    // 次标记个数
    private int labelX = 0;
    // 柱形间距
    private float spacX = 0;
    // 虚线颜色
    private int dashColor = Color.RED;
 // 虚线颜色
    private int dashColor2 = 0xFFFCF02D;
    // 轴画笔颜色
    private int xPaintColor = 0x46ffffff;
    // 柱形画笔颜色
    private int barPaintColor = 0x46ffffff;
    // 柱形画笔颜色
    private int farPaintColor = 0x46ffffff;
    // 虚线画笔文字画笔
    private Paint dashTextPaint,dashTextPaint2;
    // 轴画笔文字画笔
    private Paint xTextPaint;
    // 坐标颜色
    private int xColor = Color.parseColor("#c2edfd");
    // 轴画笔文字大小
    private float xTextSize;
    /**
     * 12dp. Half of it shifts each bar to the right of its point, and it is also the gap from the
     * axis down to the label baseline.
     */
    private float xMarginLeft;
    // 当前x轴的长度
    private float width;
    
    // 控制view的高度
	private float height;
	
	/**
	 * Axis stroke width: one dp, truncated to whole pixels.
	 */
	private int paintSize;
	/**
	 * Bar stroke width: 0.8 of the lineview_paint_width dimension.
	 */
	private float paintWidth;
	
	/**
	 * max and min are only drawn as text, at the top right and bottom right; they don't scale the
	 * bars.
	 */
	private int max;
	private int min;
	private String markNum;
	
	  // X轴文字
    private List<String> xDatas;
    
    /**
     * Threshold fractions on the same scale as the bars; only arrays of length 1 or 2 are drawn.
     */
    private float[] warning;
    
    /**
     * Bar heights as fractions of newHeight; 1 reaches 7dp below the view top, and 0 skips the
     * bar.
     */
    private List<Float> yDatasList = new ArrayList<Float>();
 // 点集合
    private List<Point> inAllLists = new ArrayList<Point>();
    
    /**
     * x is the pixel position of a slot; y keeps the raw fraction, not a pixel value.
     */
    class Point {
    	float x;
    	float y;
    	
    	public Point(){}
    	public Point(float x,float y){
    		this.x = x;
    		this.y = y;
    	}
    }
	
    /**
     * Bar baseline, set to 0.75 of height in initView; bar and threshold fractions are measured
     * upward from here.
     */
    private float newHeight;
    /**
     * Set true by each animation thread after its last step.
     */
    private boolean isDrawLine;
    public BarGraphView(Context context) {
        super(context);
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	private Paint initDrawPaint(int color, float width, Paint.Style style) {
	    Paint paint = new Paint();
	    paint.setColor(color);
	    paint.setStrokeWidth(width);
	    paint.setStrokeCap(Paint.Cap.SQUARE);
	    paint.setAntiAlias(true);
	    paint.setStyle(style);
	    return paint;
	}
	
	private Paint initTextPaint(int color, float width) {
	    Paint paint = new Paint();
	    paint.setColor(color);
	    paint.setTextSize(width);
	    paint.setAntiAlias(true);
	    return paint;
	}
	
	/**
	 * Bars at or before this index use barPaint and later ones use farPaint; it is read on each
	 * onDraw.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	private int position = 0;
    
    public void setWarning(float[] warning) {
		this.warning = warning;
	}
	/**
	 * Read only when startDraw builds the paints, so it must be set before that call to take
	 * effect.
	 */
	public void setFarPaintColor(int farPaintColor) {
		this.farPaintColor = farPaintColor;
	}
	/**
	 * Like the far color, it is only read when startDraw builds barPaint.
	 */
	public void setBarPaintColor(int barPaintColor) {
		this.barPaintColor = barPaintColor;
	}
	/**
	 * y values are fractions of the bar height, and 0 hides a bar.
	 */
	public void setDatas(List<String> xDatas ,List<Float> yDatasList){
    	this.xDatas = xDatas;
    	this.yDatasList = yDatasList;
    }
	/**
	 * Chart width in pixels. The axis, bar spacing and right-aligned text all derive from it, so
	 * set it before startDraw.
	 */
	public void setWidth(float width) {
		this.width = width;
	}
	/**
	 * max and min are shown as text in drawTipsText; markNum is only stored here.
	 */
	public void setNum(int max,int min,String markNum) {
		this.max = max;
		this.min = min;
		this.markNum = markNum;
	}
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints and points are built in initView, so nothing is drawn until startDraw.
        if (!startDraw) return;
        
        drawX(canvas);
        drawXText(canvas);
        // Length 1 draws one line in dashColor with its label on the right. Length 2 adds a second
        // line in dashColor2 with its label on the left. Any other length draws no thresholds.
        if(warning!= null){
        	if(warning.length == 1){
        		drawWarningText(canvas,warning[0],0);
        		drawWarningLine(canvas,warning[0]);
        	}
        	if(warning.length == 2){
        		for(int i = 0;i < warning.length;i++){
        			drawWarningText(canvas,warning[i],i);
        		}
        		drawWarningLine(canvas,warning[0]);
        		drawWarningLine2(canvas,warning[1]);
        	}
        }
        
        drawTipsText(canvas, xTextPaint, max + "",min+"");
        
        // Bars are drawn last, so they sit over the axis and the dashed lines.
        drawMoveBarGraph(canvas);
       
        if(!isDrawLine) return;
    }
   
    // 开始绘制
    public void startDraw() {

        // An empty data list leaves startDraw false, so the view stays blank; xDatas must already
        // be set, since initView reads its size.
        if (yDatasList.size() < 1)return;
    	
        initView();
    }

    private float getTextLength(Paint paint, String str) {
        return paint.measureText(str);
    }
   /**
    * Like the other colors, it is only read when initView builds the paints.
    */
   public void setDashColor(int dashColor) {
		this.dashColor = dashColor;
	}
    // 初始化view的参数
    private void initView() {
    	
		// mDp is the pixel size of one dp; every other size below is a multiple of it.
		mDp = getResources().getDimension(R.dimen.linechart_one_dp);
		height = getResources().getDimension(R.dimen.linechart_height_dp);
		paintWidth = getResources().getDimension(R.dimen.lineview_paint_width)*0.8f;
		
        xTextSize = (int) (mDp * 10);
        paintSize = (int) ( mDp);
        xInit = 8 * mDp;
        yInit = 30 * mDp;
        xMarginLeft = 12 * mDp;

        // 虚线绘制
        dashLinePaint = initDrawPaint(dashColor , mDp, Paint.Style.STROKE);
        dashLinePaint2 = initDrawPaint(dashColor2 , mDp, Paint.Style.STROKE);
        // 5dp dashes with 5dp gaps, at phase 1.
        effects = new DashPathEffect(new float[] { 5*mDp, 5*mDp }, 1);
        dashLinePaint.setPathEffect(effects);
        dashLinePaint2.setPathEffect(effects);
        
        // 计算柱形间距和标签个数
        for (int i = 0; i < yDatasList.size(); i++) {

            // 根据Y轴的个数动态分析坐标
            spacX = (width - 2 * xInit) / yDatasList.size();

            // One slot per label: 48 values over 24 labels still spread the 24 labels across the
            // axis.
            labelX = xDatas.size();
        }
        
        // Points need spacX, so they are built after the loop above.
        inAllLists = formatAllPoint(yDatasList);
        // Label spacing. With width 300, xInit 8 and 24 labels, axleX is 284 / 24, about 11.8.
        axleX = (width - 2 * xInit) / labelX;

        xPaint = initDrawPaint(xPaintColor, paintSize, Paint.Style.STROKE);	// 轴
        xTextPaint = initTextPaint(xColor, xTextSize);
        dashTextPaint=initTextPaint(dashColor,xTextSize);
        dashTextPaint2=initTextPaint(dashColor2,xTextSize);
        // 画笔
        barPaint = initDrawPaint(barPaintColor, paintWidth, Paint.Style.STROKE);
        farPaint = initDrawPaint(farPaintColor, paintWidth, Paint.Style.STROKE);
        
        // Set before the threads start, so their first redraws already draw.
        startDraw = true;
        // 开启线程,画出柱形图形
        newHeight = 0.75f * height;
		// Each bar starts its own animation thread. Example: newHeight 150 and y 0.4 give a target
		// top of 150 - 60 + 7dp.
		if (vLineMore.length < inAllLists.size() - 31) {
			// The array only grows. 48 bars need 17 slots for indexes 31 to 47; with 31 bars or
			// fewer it keeps its size.
			vLineMore = new float[inAllLists.size() - 31];
		}
		for (int i = 0; i < inAllLists.size(); i++) {
			// The 7dp pushes the target top down, so a fraction of 1 stops 7dp below the view top.
			float barEnd = (newHeight - (newHeight * inAllLists.get(i).y)) + 7 * mDp;
			// The constructor starts its own thread, so the object is not kept.
			new DrawBarGraph(i,barEnd);
		}
        // 重新绘制
        invalidate();
    }

	/**
	 * Each bar is a vertical stroke at its point's x plus 6dp, from the baseline up to its
	 * animated top. A top at or below the baseline is clamped to newHeight - 1, leaving a
	 * one-pixel stub. Example: newHeight 150, mDp 1 and y 0.02 give barEnd 154, so the bar ends at
	 * 149.
	 */
	private void drawMoveBarGraph(Canvas canvas) {
		for (int i = 0; i < inAllLists.size(); i++) {
			// Zero values draw nothing.
			if(inAllLists.get(i).y != 0){
				
				if(i <= position){
					canvas.drawLine(inAllLists.get(i).x + xMarginLeft / 2, newHeight, inAllLists.get(i).x + xMarginLeft / 2,
							(getLineEndY(i) >= newHeight ? newHeight-1 : getLineEndY(i)), barPaint);
				}else{
					canvas.drawLine(inAllLists.get(i).x + xMarginLeft / 2, newHeight, inAllLists.get(i).x + xMarginLeft / 2,
							(getLineEndY(i) >= newHeight ? newHeight-1 : getLineEndY(i)), farPaint);
				}
			}
		}
	}
	
	private void drawBarGraph(Canvas canvas) {
		for(int i = 0 ;i < inAllLists.size();i++){
			canvas.drawLine(inAllLists.get(i).x+ xMarginLeft / 2, newHeight + 30, 
		    		inAllLists.get(i).x  + xMarginLeft / 2, 
		    		(newHeight - (newHeight * inAllLists.get(i).y)) + 30, 
		    		barPaint);
		}
	}

    // 绘制提示文本
    private void drawTipsText(Canvas canvas, Paint paint, String tips,String tips2) {
    	
        // Each text is right-aligned by subtracting its measured width from width - xInit.
        float num = getTextLength(paint, tips);
        float num2 = getTextLength(paint, tips2);
        canvas.drawText(tips, width - num - xInit,  10 * mDp, paint);
        canvas.drawText(tips2, width - num2 - xInit, height - 35 * mDp, paint);
    }
     // 绘制X 轴
    private void drawX(Canvas canvas) {
        // The axis sits yInit (30dp) above the bottom; this is a separate line from the bar
        // baseline newHeight.
        canvas.drawLine(xInit,  height - yInit,
                width - xInit, height - yInit, xPaint);
    
    }
    
    
    private void drawWarningText(Canvas canvas, float warning,int position) {
   
    	// Even positions use dashTextPaint and are right-aligned 2*xInit from the right edge; odd
    	// ones use dashTextPaint2 at 2*xInit from the left. The label sits 15dp below its line and
    	// shows the fraction times 100, so 0.5 reads 50.0%.
    	if(position%2 == 0){
    		float textLength = getTextLength(dashTextPaint, warning*100+"%");
    		  canvas.drawText(warning*100+"%", width - textLength - 2*xInit, newHeight -(newHeight * warning) + 15 * mDp , dashTextPaint);
    	}else{
    		 canvas.drawText(warning*100+"%", 2*xInit,  newHeight -(newHeight * warning) + 15 * mDp, dashTextPaint2);
    	}
       
        
    }
    
    private void drawWarningLine(Canvas canvas, float warning) {
    	Path path = new Path();
    	// Same scale as the bars but without their 7dp offset: warning 0.5 with newHeight 150 puts
    	// the line at 75.
    	path.moveTo(xInit,  newHeight -(newHeight * warning));
    	path.lineTo(width - xInit, newHeight -(newHeight * warning));
    	
		 canvas.drawPath(path, dashLinePaint);
	}
    /**
     * Same line as drawWarningLine, but stroked with the second dashed paint.
     */
    private void drawWarningLine2(Canvas canvas, float warning) {
    	Path path = new Path();
    	path.moveTo(xInit,  newHeight -(newHeight * warning));
    	path.lineTo(width - xInit, newHeight -(newHeight * warning));
    	
		 canvas.drawPath(path, dashLinePaint2);
	}

    // 绘制X的文本
    private void drawXText(Canvas canvas) {
    	// With 24 or more labels only every second label is drawn, each at its own index's slot.
    	// For example, 24 labels give indexes 0, 2 up to 22, twelve in all.
    	int number = 1;
		if(xDatas.size() >= 24){
			number = 2;
		}
		int sum = 0;
        for (int i = 0; i < labelX ; i++) {
           canvas.drawText(xDatas.get(sum), xInit * 2 + axleX * sum, height - yInit + xMarginLeft,
            		xTextPaint);
            sum += number;
            // Stops once the next index runs past the list.
            if(sum >= xDatas.size()) return;
        }
    }

    /**
     * Pixel size of one dp, set in initView.
     */
    private float mDp;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        return super.onTouchEvent(event);
    }
  
    /**
     * Animates one bar on its own thread: 40 steps 15 ms apart, about 600 ms, each raising the top
     * by height/40 and posting a redraw.
     */
    class DrawBarGraph implements Runnable {
        private int position = 0;
        private float endY = 0f;
        private float barEnd = 0;
        public DrawBarGraph(int position, float barEnd) {
        	this.position = position;
        	this.barEnd = barEnd;
        	mThread = new Thread(this);
        	mThread.start();
        	
		}
        private Thread mThread;
        
        public void run() {
        	// Step size. With height 200, middle is 5, so endY runs from newHeight down to
        	// newHeight - 195.
        	float middle = height / 40;
            for (int i = 0; i < 40; i++) {
            	endY = (newHeight -(middle * i));
            	
             	// Indexes 0 to 30 have a field each; higher ones are kept in vLineMore.
             	if(position == 0)vLine0 = compare(endY, barEnd);
            	if(position == 1)vLine1 = compare(endY, barEnd);
            	if(position == 2)vLine2 = compare(endY, barEnd);
            	if(position == 3)vLine3 = compare(endY, barEnd);
            	if(position == 4)vLine4 = compare(endY, barEnd);
            	if(position == 5)vLine5 = compare(endY, barEnd);
            	if(position == 6)vLine6 = compare(endY, barEnd);
            	if(position == 7)vLine7 = compare(endY, barEnd);
            	if(position == 8)vLine8 = compare(endY, barEnd);
            	if(position == 9)vLine9 = compare(endY, barEnd);
            	if(position == 10)vLine10 = compare(endY, barEnd);
            	if(position == 11)vLine11 = compare(endY, barEnd);
            	if(position == 12)vLine12 = compare(endY, barEnd);
            	if(position == 13)vLine13 = compare(endY, barEnd);
            	if(position == 14)vLine14 = compare(endY, barEnd);
            	if(position == 15)vLine15 = compare(endY, barEnd);
            	if(position == 16)vLine16 = compare(endY, barEnd);
            	if(position == 17)vLine17 = compare(endY, barEnd);
            	if(position == 18)vLine18 = compare(endY, barEnd);
            	if(position == 19)vLine19 = compare(endY, barEnd);
            	if(position == 20)vLine20 = compare(endY, barEnd);
            	if(position == 21)vLine21 = compare(endY, barEnd);
            	if(position == 22)vLine22 = compare(endY, barEnd);
            	if(position == 23)vLine23 = compare(endY, barEnd);
            	if(position == 24)vLine24 = compare(endY, barEnd);
            	if(position == 25)vLine25 = compare(endY, barEnd);
            	if(position == 26)vLine26 = compare(endY, barEnd);
            	if(position == 27)vLine27 = compare(endY, barEnd);
            	if(position == 28)vLine28 = compare(endY, barEnd);
            	if(position == 29)vLine29 = compare(endY, barEnd);
            	if(position == 30)vLine30 = compare(endY, barEnd);
            	// vLineMore is sized in initView before this thread starts, so index position - 31
            	// fits.
            	if(position > 30)vLineMore[position - 31] = compare(endY, barEnd);
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                // postInvalidate can be called from this worker thread; onDraw then reads the
                // stored top through getLineEndY.
                postInvalidate();
            }
            isDrawLine = true;
        }
        
        /**
         * Returns the larger y, which is the lower point on screen, so the bar top never rises
         * past barEnd.
         */
        private float compare(float n1,float n2){
        	if(n1 > n2) return n1;
        	return n2;
        }
    }
   
    /**
     * Animated top of each bar in pixels; it is 0 until that bar's thread first writes it.
     */
    private float vLine0;
    private float vLine1;
    private float vLine2;
    private float vLine3;
    private float vLine4;
    private float vLine5;
    private float vLine6;
    private float vLine7;
    private float vLine8;
    private float vLine9;
    private float vLine10;
    private float vLine11;
    private float vLine12;
    private float vLine13;
    private float vLine14;
    private float vLine15;
    private float vLine16;
    private float vLine17;
    private float vLine18;
    private float vLine19;
    private float vLine20;
    private float vLine21;
    private float vLine22;
    private float vLine23;
    private float vLine24;
    private float vLine25;
    private float vLine26;
    private float vLine27;
    private float vLine28;
    private float vLine29;
    private float vLine30;
    // Tops of the bars from index 31 on
    private float[] vLineMore = new float[0];
 // 格式化Y轴坐标
    private List<Point> formatAllPoint(
            List<Float> yDatasList) {
    	
        List<Point> mList = new ArrayList<Point>();
        
        for (int i = 0; i < yDatasList.size(); i++) {
        	// x starts 7dp inside xInit and steps by spacX per value; y stays the raw fraction.
        	float x = xInit + 7*mDp + spacX * i;
            float y = yDatasList.get(i);
            mList.add(new Point(x, y));
        }
        
        return mList;
    }
    
    /**
     * Indexes above 30 read vLineMore.
     */
    public float getLineEndY(int position){
    	// Position 30 has no case of its own: it falls to the default, as do negative positions,
    	// and both return vLine30.
    	switch (position) {
		case 0:
			return vLine0;
		case 1:
			return vLine1;
		case 2:
			return vLine2;
		case 3:
			return vLine3;
		case 4:
			return vLine4;
		case 5:
			return vLine5;
		case 6:
			return vLine6;
		case 7:
			return vLine7;
		case 8:
			return vLine8;
		case 9:
			return vLine9;
		case 10:
			return vLine10;
		case 11:
			return vLine11;
		case 12:
			return vLine12;
		case 13:
			return vLine13;
		case 14:
			return vLine14;
		case 15:
			return vLine15;
		case 16:
			return vLine16;
		case 17:
			return vLine17;
		case 18:
			return vLine18;
		case 19:
			return vLine19;
		case 20:
			return vLine20;
		case 21:
			return vLine21;
		case 22:
			return vLine22;
		case 23:
			return vLine23;
		case 24:
			return vLine24;
		case 25:
			return vLine25;
		case 26:
			return vLine26;
		case 27:
			return vLine27;
		case 28:
			return vLine28;
		case 29:
			return vLine29;

		default:
			return position > 30 ? vLineMore[position - 31] : vLine30;
		}
    }
}
