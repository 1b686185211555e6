/*
 * Draws a launch loading screen that waits for an update check and a network step, then runs SDK
 * setup and a progress display, and finally switches to the next activity. The constructor reads
 * loadType, libKind and onlineNumName through getMetaData and loads only the images that loadType
 * uses. For loadType 3 or names starting with DX or LT, it calls changeAct at once. onDraw redraws
 * every frame; once past the waits it calls initUm once and then drawLoading. drawLoading adds one
 * to loadNum per frame and fires side effects at fixed values: the native-library decision at 10,
 * loading at 40 and the activity switch at 99. For HW names with sdkKind of 1 or more, progress is
 * held until otherbspi reports a login.
 */
package com.dorvitia.tool.newview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.mypay.StringUtil;
import com.dorvitia.tool.HttpUtil;
import com.dorvitia.tool.ImageUtil;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.core.GolablMthodUtil;
import com.dorvitia.tool.logoAct;
import com.dorvitia.tool.logoActJkzg;

public class loadingView extends View {
	Bitmap sign;
	long networkCheckStart;
	int width, height;
	String onlineNumName = "";// 运营商标志符号
	/**
	 * Stays "0" until initUm copies the value from MessageUtil, so checks that run before the
	 * network wait ends see "0".
	 */
	String sdkKind = "0";

	boolean isFirstTime;
	Context context;
	/**
	 * 0 draws bar images, 1 draws artwork, 2 draws a plain strip, and 3 jumps straight to the next
	 * activity.
	 */
	int loadType = 0;
	boolean hasBG;
	int libKind;
	int cardKind;
	/**
	 * Progress from 0 up to maxProgress, advanced once per frame in drawLoading.
	 */
	float loadNum;
	Bitmap loginBit;
	RectF login;
	Bitmap load0;
	Bitmap load1;
	Bitmap bar1;
	Bitmap bar2;
	Bitmap loadbg;
	Bitmap loadzg;
	// 加载进度条的最大值
	int maxProgress = 100;
	long staTime;// 记录加载开始时间

	float textsize;// 字体大小
	int waitTime;
	int waitTime1;
	// 华为登录步骤
	int hwLoginStep;
	int HwTimeControl;
	// 初始化标志
	boolean initU = false;

	public loadingView(Context context) {
		super(context);
		this.context = context;
		isFirstTime = MessageUtil.getInstance().getIsFirstTime();
		staTime = System.currentTimeMillis();
		networkCheckStart = staTime;
		width = GolablMthodUtil.getWeidth(context);
		height = GolablMthodUtil.getHeight(context);
		AppSecondEntryUpdate.getInstance().init(context);
		MessageUtil.getInstance().dealApplicationHttpMesssage(context);

		// Must run before loadType and onlineNumName are tested below; otherwise loadType stays 0
		// and onlineNumName stays empty.
		getMetaData();
		cardKind = StringUtil.getOperatorType(context);
		int min = width < height ? width : height;
		// Scales images against a 480 base, so a 720-pixel short side gives 1.5.
		float scale = (float) min / 480;
		load0 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage/load.jpg");
		// Stretches the background to the full screen rather than scaling it proportionally.
		load0 = ImageUtil.imgMatix(load0, width, height);

		// The login button exists only when login.png is in the assets; its rectangle is centred
		// at half the width and two thirds of the height.
		if (StringUtil.isFileAssetsExists(context, "login.png", "extendUiImage")) {
			loginBit = ImageUtil.getImageFromAssetsFile(context, "extendUiImage/login.png");
			loginBit = ImageUtil.imgMatixBili(loginBit, scale);
			int x = width / 2;
			int y = height * 2 / 3;
			login = new RectF(x - loginBit.getWidth() / 2, y - loginBit.getHeight() / 2, x + loginBit.getWidth() / 2,
					y + loginBit.getHeight() / 2);
		}

		if (loadType == 0) {
			bar1 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage/bar1.png");
			bar2 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage/bar2.png");
			bar1 = ImageUtil.imgMatixBili(bar1, scale);
			bar2 = ImageUtil.imgMatixBili(bar2, scale);
		}
		if (loadType == 1) {
			load1 = ImageUtil.getImageFromAssetsFile(context, "extendUiImage/load1.jpg");
			loadzg = ImageUtil.getImageFromAssetsFile(context, "extendUiImage/loadzg.png");
			sign = ImageUtil.getImageFromAssetsFile(context, "extendUiImage/sign.png");
			load1 = ImageUtil.imgMatixBili(load1, scale);
			loadzg = ImageUtil.imgMatixBili(loadzg, scale);
			sign = ImageUtil.imgMatixBili(sign, scale);
		}

		// hasBG only controls whether the status text is drawn.
		if (StringUtil.isFileAssetsExists(context, "load.jpg", "extendUiImage")) {
			hasBG = true;
		}
		// Integer division: a 720-pixel short side gives 36.
		textsize = min / 20;
		// loadType 3 sets the MiGu flag and loads megjb before switching, so changeAct takes the
		// GameOpenActivity branch.
		if (loadType == 3) {
			logoAct.setLoadMiGu(true);
			System.loadLibrary("megjb");
			changeAct();
		} else if (onlineNumName.startsWith("DX")) {
			changeAct();
		} else if (onlineNumName.startsWith("LT")) {
			changeAct();
		} else if (onlineNumName.startsWith("AZ")) {
			System.out.println("skdkind+++++++++++++++++" + sdkKind);
			if (!sdkKind.equals("0")) {
				HwTimeControl = 180;
			}
		}
	}

	public void getMetaData() {
		loadType = MessageUtil.getInstance().getLoadType();
		libKind = MessageUtil.getInstance().getLibKind();
		onlineNumName = MessageUtil.getInstance().getOnlineNumName();
	}

	public void loadDraw(Canvas canvas, Paint paint) {

		// The full bar is drawn first, and a left-hand slice of bar2 is drawn over it from the
		// same origin; a 300-pixel bar at loadNum 40 shows 120 pixels.
		ImageUtil.DrawBitmap(bar1, width / 2 - ImageUtil.getBitmapWidth(bar1) / 2, (getHeight() * 2) / 3, canvas,
				paint);
		Bitmap cbar2 = ImageUtil.createBitmap(bar2, 0, 0, (int) (ImageUtil.getBitmapWidth(bar2) * loadNum / maxProgress),
				ImageUtil.getBitmapHight(bar2));
		ImageUtil.DrawBitmap(cbar2, width / 2 - ImageUtil.getBitmapWidth(bar2) / 2, (getHeight() * 2) / 3, canvas,
				paint);
		// loadNum is a float, so the text reads like "40.0%".
		String str = String.valueOf(loadNum * 100 / maxProgress) + "%";
		String strlo = "正在加载初始化资源..." + str;
		// At full progress the percentage text is replaced by the launch message.
		if (loadNum >= maxProgress) {
			strlo = "资源加载完毕正在启动游戏...";
		}
		if (hasBG) {
			int text_width1 = (int) paint.measureText(strlo);
			canvas.drawText(strlo, width / 2 - text_width1 / 2,
					(getHeight() * 2 / 3) + ImageUtil.getBitmapHight(bar2) + textsize, paint);
		}

	}

	public void changeAct() {

		// Either branch is posted with zero delay, so the activity starts after the current frame
		// or the constructor returns. For names not starting with HW, context is cast to Activity
		// and finished.
		if (logoAct.isLoadMiGu()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					Class actClass = null;
					try {
						actClass = Class.forName("cn.cmgame.billing.api.GameOpenActivity");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(context, actClass);
					context.startActivity(intent);
					if (!onlineNumName.startsWith("HW")) {
						((Activity) context).finish();
					}

				}
			}, 0L);

		} else {

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(context, logoActJkzg.class);
					context.startActivity(intent);
					if (!onlineNumName.startsWith("HW")) {
						((Activity) context).finish();
					}

				}
			}, 0l);
		}
	}

	public void loadDraw2(Canvas canvas, Paint paint) {
		paint.setTextSize(textsize);
		paint.setColor(Color.GRAY);
		// A 10-pixel strip at 39/40 of the view height: grey across the full width, then yellow to
		// width*loadNum/maxProgress, so 720 at loadNum 50 gives 360.
		canvas.drawRect(0, (getHeight() * 39) / 40, width, (getHeight() * 39) / 40 + 10, paint);

		paint.setColor(Color.YELLOW);
		canvas.drawRect(0, (getHeight() * 39) / 40, width * loadNum / maxProgress, (getHeight() * 39) / 40 + 10, paint);
	}

	/**
	 * Runs at loadNum 10. isQDMG sets the flag directly; otherwise names other than EMPTY, DX and
	 * LT use sdkkind. "0" and "2" always go to loadMiguSo, while "1" does so only for SG or LENOVO
	 * names.
	 */
	public void isloadMiGuso() {
		if (MessageUtil.getInstance().isQDMG()) {
			logoAct.setLoadMiGu(true);
			System.out.println("loadmigu");
		} else if (!onlineNumName.equals("EMPTY") && !onlineNumName.startsWith("DX") && !onlineNumName.startsWith("LT")) {
			String sdkkind = MessageUtil.getInstance().getSdkKind();
			// 根据sdkkind决定是否加载咪咕so
			if (sdkkind.equals("0")) {
				loadMiguSo();
			} else if (sdkkind.equals("1")) {
				if (onlineNumName.startsWith("SG")) {
					loadMiguSo();
				}
				System.out.println("onlineNumName===========" + onlineNumName);
				// 如果是lenovo也加载so
				if (onlineNumName.startsWith("LENOVO")) {
					loadMiguSo();
				}
			} else if (sdkkind.equals("2")) {
				loadMiguSo();
			}
		}

	}

	/**
	 * Acts only when Charge20.xml is in the assets root. cardKind 0 sets the flag outright; other
	 * kinds index isloadMiguSo and set it only when that entry is false.
	 */
	public void loadMiguSo() {
		if (StringUtil.isFileAssetsExists(context, "Charge20.xml", "")) {
			if (cardKind == 0) {
				logoAct.setLoadMiGu(true);

			} else {
				System.out.println("MymmPay.getInstance().isloadMiguSo[cardKind]=======" + "====" + MymmPay
						.getInstance().isloadMiguSo[cardKind]);
				if (!MymmPay.getInstance().isloadMiguSo[cardKind]) {
					logoAct.setLoadMiGu(true);
				}
			}
		}
	}

	public void loadDraw1(Canvas canvas, Paint localPaint) {

		// The artwork is centred at 2/5 of the height, the sign sits one sign-height below it, and
		// loadzg is pinned to the bottom-right corner.
		ImageUtil.DrawBitmap(load1, width / 2 - load1.getWidth() / 2, height * 2 / 5 - load1.getHeight() / 2, canvas,
				localPaint);
		ImageUtil.DrawBitmap(sign, width / 2 - sign.getWidth() / 2,
				height * 2 / 5 + load1.getHeight() / 2 + sign.getHeight(), canvas, localPaint);
		ImageUtil.DrawBitmap(loadzg, width - loadzg.getWidth(), height - loadzg.getHeight(), canvas, localPaint);

	}

	public void beInit() {
		System.out.println("=========beforeLoadInit=========");
		MymmPay.getInstance().beforeLoadInit(context);
	}

	/*
	 * 初始化友盟统计
	 */
	public void initUm() {
		// initApplication runs before sdkKind is copied, and the HW checks in onDraw and
		// onTouchEvent read the copied value.
		MymmPay.getInstance().initApplication();
		sdkKind = MessageUtil.getInstance().sdkKind;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// The login button calls beforeLoadInit only for HW names and only once sdkKind is no
		// longer "0".
		if (onlineNumName.startsWith("HW")) {
			System.out.println("ontouchenvent------login");
			// login is only built when login.png is present; without it a touch does nothing.
			if (login != null && login.contains(x, y)) {
				System.out.println("ontouchenvent------sdkKind:" + sdkKind);
				if (!sdkKind.equals("0")) {
					System.out.println("hw------login");
					MymmPay.getInstance().otherbspi.beforeLoadInit(context);

				}
			}

		}

		return super.onTouchEvent(event);
	}

	public void drawLoading(Canvas canvas, Paint paint) {
		// The first frame adds one twice, taking loadNum from 0 to 2. After that it reaches n+1 on
		// frame n and stops at 100, so 10, 40 and 99 are each matched on exactly one frame.
		if (loadNum == 0) {
			System.out.println("sdkkind-----------" + sdkKind);

			loadNum += 1;
		}
		if (loadNum < maxProgress) {
			loadNum += 1;
		}
		if (loadNum == 10) {
			isloadMiGuso();
		}
		if (loadNum == 40) {
			System.out.println("libKind-------------" + libKind);
			System.out.println("sdkKind-------------" + sdkKind);
			if (logoAct.isLoadMiGu()) {
				System.out.println("libKind-------加载咪咕so------");
				// Relies on the flag decided at loadNum 10, thirty frames earlier.
				System.loadLibrary("megjb");
			}
		}
		if (loadNum == 99) {
			// Only posts the switch, so frames keep drawing until the activity changes.
			changeAct();
		}

		// The background is drawn first so each loadType style draws over it.
		ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
		if (loadType == 0) {
			loadDraw(canvas, paint);// 全屏进度条加载类型
		} else if (loadType == 1) {
			loadDraw1(canvas, paint);// 艺术风格加载界面
		} else if (loadType == 2) {
			loadDraw2(canvas, paint);// 条形进度条
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setTextSize(textsize);
		paint.setColor(Color.WHITE);
		// Three phases. While the update check is pending, networkCheckStart is reset every frame,
		// so the 8000 ms network wait counts from the frame the update check finishes, or from the
		// view's start when no check is pending.
		if (!AppSecondEntryUpdate.getInstance().update()) {
			ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
			String strlo = "正在检测更新中，请稍后...";
			int text_width1 = (int) paint.measureText(strlo);
			if (hasBG) {
				canvas.drawText(strlo, width / 2 - text_width1 / 2,
						(getHeight() * 2 / 3) + ImageUtil.getBitmapHight(bar2) + textsize, paint);
			}
			networkCheckStart = System.currentTimeMillis();
		} else if (!HttpUtil.getInstance().hasTakeNum && System.currentTimeMillis() - networkCheckStart < 8000) {
			ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
			String strlo = "正在检测网络，请稍后...";
			if (hasBG) {
				int text_width1 = (int) paint.measureText(strlo);
				canvas.drawText(strlo, width / 2 - text_width1 / 2,
						(getHeight() * 2 / 3) + ImageUtil.getBitmapHight(bar2) + textsize, paint);
			}
		} else {
			// initU keeps initUm to a single call even though this branch runs every frame.
			if (!initU) {
				initUm();
				initU = true;
			}

			// connect is called only once, guarded by hwLoginStep. Progress only advances after a
			// successful login; without login.png no login button is drawn.
			if (onlineNumName.startsWith("HW") && Integer.valueOf(sdkKind) >= 1) {
				if (hwLoginStep == 0) {
					hwLoginStep = 1;
					MymmPay.getInstance().otherbspi.connect(context);
				}
				ImageUtil.DrawBitmap(load0, 0, 0, canvas, paint);
				if (login != null) {
					canvas.drawBitmap(loginBit, login.left, login.top, paint);
				}
				// Until login state is 1 and isHasLogin is true, only the background and the login
				// button are drawn and loadNum does not advance.
				if (MymmPay.getInstance().otherbspi.getLoginState() == 1) {
					if (MymmPay.getInstance().otherbspi.isHasLogin()) {
						drawLoading(canvas, paint);
					}
				}
			} else {
				drawLoading(canvas, paint);
			}
		}
		// Requests the next frame every time, which drives the waits, the progress and its side
		// effects.
		this.invalidate();
		super.onDraw(canvas);
	}
}
