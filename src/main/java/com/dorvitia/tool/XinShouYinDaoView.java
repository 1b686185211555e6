/*
 * Shows three full-screen tutorial images from assets. Each touch moves to the next image, and a
 * touch on the last image stops the loop. A background thread started in the constructor redraws
 * the current image until isRun is false. Pay results are passed on to the WinPayResult singleton.
 */
package com.dorvitia.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvitia.mypay.PaySuccessInterface;

public class XinShouYinDaoView extends SurfaceView implements Runnable,PaySuccessInterface {

	private SurfaceHolder mSurfaceHolder = getHolder();

	public static final int WIDTH = 480;  
	    
	public static final int HEIGHT = 800;  
	
	/**
	 * Minimum frame period in milliseconds. A frame drawn in 20 ms sleeps 35 ms more, so the view
	 * draws at most about 18 frames per second.
	 */
	public static final int  WITE_TIME= 55;
	 
	
	private Bitmap[] yindao;
	

	public boolean isRun;
	private Bitmap mBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

	
	private Canvas mCanvas = new Canvas(mBitmap);
	
	private int gameState=0;
	
	public XinShouYinDaoView(Context context) {
		super(context);
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		gameState=0;
		
		yindao=new Bitmap[3];
		
		for (int i = 0; i < yindao.length; i++) {
			// Loads extendsImage/01.png to 03.png, so index i matches gameState i.
			yindao[i] = ImageUtil.getImageFromAssetsFile(context,"extendsImage/0"+ (i+1)+".png");
		}
		isRun = true;
		new Thread(this).start();
	}
	

		public boolean onTouchEvent(MotionEvent event) {  
			float x=event.getX();  
		    float y=event.getY();  
		    
		    
		  // gameState goes 0, 1, 2. The next touch clears isRun, so the last drawn image stays on
		  // screen.
		  if(gameState<2){
			  		gameState++;
		  			
 		  }else if(gameState==2){
		  		isRun=false;
		   }
	
		    return super.onTouchEvent(event);  
		}  
	 
	
	
	public void close() {
		isRun = false;
	}
	
	public void run() {  
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		while (isRun) {
			try {
				
				long start = System.currentTimeMillis();
				
				Canvas g = mSurfaceHolder.lockCanvas();

				g.drawBitmap(yindao[gameState],0, 0,paint);

				
				mSurfaceHolder.unlockCanvasAndPost(g);
				long end = System.currentTimeMillis();
				if (end - start < WITE_TIME) {
					Thread.sleep(WITE_TIME - (end - start));
				}
				
		
				
			} catch (Exception e) {
				// lockCanvas returns null before the surface exists, and drawing on null throws.
				// The loop then waits a second and tries again until the surface is ready.
				e.printStackTrace();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {			
				}
			}

		}
	
	}


	@Override
	public void doPaySuccess(int paycode) {
		WinPayResult.getInstance().doPaySuccess(paycode);
	}


	@Override
	public void doPayFalse(int paycode) {
		
		WinPayResult.getInstance().doPayFalse(paycode);

	}


	@Override
	public void doPayCancel(int paycode) {
		
		WinPayResult.getInstance().doPayCancel(paycode);

	}
}
