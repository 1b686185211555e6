/*
 * Shows a spinning prize wheel inside a dialog and passes the spin result to the payment layer.
 * The constructor loads the asset bitmaps and scales them against the shorter screen side. It then
 * builds a YaoBai driver from 3600 and the wheel data fetched from the pay interface, and starts a
 * ten-second timer thread. onDraw calls invalidate, so it runs every frame and draws the wheel
 * through yaoBai.xuanzhuan. When the driver's state reaches 2 it is moved to 3, and 100 frames
 * later yaoBai.zx goes to zhuanPanFreePay and the dialog closes. The start flag is shared between
 * touch handling and the timer thread, which falls back to enterGameWinPay when no touch has come.
 */
package com.dorvitia.tool.gameView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.ImageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.YaoBai;

public class ZPpayWidowView extends View {
	
	int coinNum;
	String coinname;
	
	private int gameState;// 游戏状态

	Window dialogWindow;
	int min;
 
	Dialog dialog, xinshouYindao;
 
	public int item = 12;
 
	public View payWidowView;
	public int payBitIndex;
	/**
	 * Set by the first touch and read by the timer thread to decide whether to close the dialog
	 * and call enterGameWinPay.
	 */
	boolean start = false;
	float alpha = 85;
	private Bitmap[] yindao;
	Bitmap payBG;
	static Bitmap hand, handFrame1, handFrame2;
	public int width, height;
	Bitmap loadbg;// 加载界面背景
	Bitmap loadbgtitle;
	Bitmap close;
	Bitmap back;
	Bitmap config;
	Bitmap config1;
	Bitmap bg1;
	YaoBai yaoBai;
	RectF exit;
	RectF config1Rect;
	RectF centerRect;// 中间图片
	PaySuccessInterface paySuccessListener;
	int payId;
	float scale;
	int type;
	String paycode;
	int[] zpData;
	boolean mymmpa;
	/**
	 * Counts frames drawn while the driver is in state 3; the result is delivered once it reaches
	 * 100.
	 */
	int frameCount=0;

	public ZPpayWidowView(Context context, Dialog dia) {
		super(context);
		dialog = dia;
		zpData = MymmPay.getInstance().pcfmi.getZP();
		width = (int) MymmPay.getInstance().screenWidth;
		height = (int) MymmPay.getInstance().screenHeight;
		// Uses the shorter screen side over 500, so a 720x1280 screen gives 720/500 = 1.44 for
		// every bitmap below.
		float scale = (float) (width < height ? width : height) / 500;
		loadbgtitle = ImageUtil.getImageFromAssetsFile(context, "extendsImage/login.png");
		 loadbg = ImageUtil.getImageFromAssetsFile(context, "extendsImage/bg.png");
		config=ImageUtil.getImageFromAssetsFile(context, "extendsImage/zz.png");
		 bg1=ImageUtil.getImageFromAssetsFile(context, "extendsImage/bg001.png");
		config1=ImageUtil.getImageFromAssetsFile(context, "extendsImage/bg001.png");
		System.out.println("scalse-----------" + scale);
		loadbg = ImageUtil.imgMatixBili(loadbg, scale);
		loadbgtitle = ImageUtil.imgMatixBili(loadbgtitle, scale);
		config= ImageUtil.imgMatixBili(config, scale);
		bg1=ImageUtil.imgMatixBili(bg1, scale);
		config1= ImageUtil.imgMatixBili(config1, scale);
		exit = new RectF(width, 0, width, 0);
		// The horizontal centre works out to width/2, since 2/3 minus 1/6 of the width is 1/2; for
		// width 720 that is 480 - 120 = 360.
		config1Rect=new RectF((width*2/3-config1.getWidth()/2)-width/6,(height*2/3+bg1.getHeight()/3-config1.getHeight()/2)+height/8,
				(width*2/3+config1.getWidth()/2)-width/6,(height*2/3+bg1.getHeight()/3+config1.getHeight()/2)+height/8);
		// A square as wide as the wheel bitmap, centred on the screen.
		centerRect=new RectF((width/2-config.getWidth()/2),(height/2-config.getWidth()/2),
				(width/2+config.getWidth()/2),(height/2+config.getWidth()/2));
		yaoBai=new YaoBai(3600,zpData);
		
		// 10秒内未开始转盘则关闭并进入游戏支付
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Sleeps off the UI thread; an interrupt only prints the trace and still falls
					// through to the check below.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Without a touch in those ten seconds, the dialog is dismissed from this
				// background thread and the game's win-pay path runs instead of the wheel.
				if (!start) {
					dialog.dismiss();
					MymmPay.getInstance().pcfmi.enterGameWinPay();
				}
			}
		}).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		// State 2 becomes 3 on the next frame, and from then each frame adds one to frameCount, so
		// delivery comes about 100 frames after state 2 appears.
		if (yaoBai.state==3) {
			frameCount++;
			if (frameCount>=100) {
				MymmPay.getInstance().pcfmi.zhuanPanFreePay(yaoBai.zx);
				dialog.dismiss();
			}
			
		}else if (yaoBai.state==2) {
			yaoBai.state=3;
		} 
		canvas.drawBitmap(config1, config1Rect.left, config1Rect.top, paint);
		// Subtracting yaoBai.yx and yy shifts the title and background by the same offset as the
		// wheel; the title sits directly above the background.
		canvas.drawBitmap(loadbgtitle, width/2-loadbgtitle.getWidth()/2-yaoBai.yx, 
				height/2-loadbg.getHeight()/2-loadbgtitle.getHeight()-yaoBai.yy, paint);
		canvas.drawBitmap(loadbg, width/2-loadbg.getWidth()/2-yaoBai.yx, 
				height/2-loadbg.getHeight()/2-yaoBai.yy, paint);
		// The wheel is drawn centred on the screen and pivots on its own centre, half its width
		// and half its height.
		yaoBai.xuanzhuan(config,
				canvas, paint, 
				width/2-config.getWidth()/2-yaoBai.yx, 
				height/2-config.getHeight()/2-yaoBai.yy,
				config.getWidth()/2,config.getHeight()/2);
		
			// Requests the next frame unconditionally, which is what keeps frameCount and the
			// wheel advancing.
			this.invalidate();
		
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// Any touch anywhere starts the spin and stops the timer from taking the pay path.
		if (!start) {
			start=true;
			yaoBai.startxz=true;
		}
		if (centerRect.contains(x, y)) {
			if (!start) {
				start=true;
				yaoBai.startxz=true;
			}
		}
		if (exit.contains(x, y)) {
			dialog.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
