/*
 * Routes in-game purchases to one of several payment SDK objects and reports each outcome back to
 * the game's PaySuccessInterface. MymmPay is one lazily created instance: the host calls
 * applicationConfig and initApplication from its Application, then an init overload with an
 * Activity context, which reads channel settings from MessageUtil and HttpUtil, picks and
 * initializes SDKs in initUmNew and loads failure and spend limits in initRecourdLimit. A purchase
 * runs payAll, then pay or payStr, payOrder, pay(), doBilling and gameSdkTypePay2, and the chosen
 * SDK answers through payResultSuccess, payResultFalse or payResultCancel, which update the stored
 * spend total and failure count. Activity lifecycle calls are forwarded to the held SDK objects,
 * and the dialog helpers post gift, sign-in, wheel and pay dialogs on the UI thread.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dorvitia.mypay.CallBackMthod;
import com.dorvitia.mypay.GGADInterface;
import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.mypay.PayConfigMethodInterface;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.mypay.UUADSDKPayInterface;
import com.dorvitia.mypay.UmentSDKPayInterface;
import com.dorvitia.mypay.XmlTran;
import com.dorvitia.tool.core.BaseModelCla;
import com.dorvitia.tool.core.BaseSDKPayInterface;
import com.dorvitia.tool.core.GolablMthodUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Most methods cast context to Activity to post work or read the window, so an init overload must
 * have received an Activity before any of them runs.
 */
public class MymmPay extends BaseModelCla implements MymmPayInterFace {
	
	/**
	 * Prefix for the codes built by the getBillingIndex methods; it is private and only set here,
	 * so codes come out as "0" plus two digits, e.g. "005".
	 */
	private String APPID = "0";
	/**
	 * Subtracted from the two-digit seed in getBillingIndexStr1 and getBillingIndexStr2 when that
	 * seed is above 1; at 0 the seed passes through unchanged.
	 */
	int getBillingIndexStr2reduceNum = 0;
	/**
	 * Reset to 0 by payResultSuccess.
	 */
	public static int libaoTimeCount;
	boolean toastShow = false;
	public String payType = "1";// 0为同步支付，1为在UI线程中支付
	static public ProgressDialog mProgressDialog;
	public boolean paysuss = true;
	public boolean initFlag = false;
	public String isLoading = "0";
	boolean initOver = false;
	String sdkKind;
	public static int resultMethod;
	
	private boolean isFirstEnterGame;
	
	public int gameTypeKind;
	int payT = 0;
	public UmentSDKPayInterface uspf;
	/**
	 * Route of the last pay: 0 when bspi[cardKind] paid, 1 when otherbspi paid; payResultFalse
	 * counts a failure only while it is 0.
	 */
	private int SDKType = 0;
	/**
	 * Indexed like isloadMiguSo and cla; an entry stays null where its flag was false or
	 * reflection failed, and cardKind selects the entry used for paying and exiting.
	 */
	public BaseSDKPayInterface[] bspi;
	/**
	 * Channel SDK used when no bspi entry was found, when sdkKind routes away from bspi, or as the
	 * retry after a failure with sdkKind "2".
	 */
	public BaseSDKPayInterface otherbspi;
	private BaseSDKPayInterface adbsip;
	/**
	 * When non-null it takes precedence over bspi and otherbspi in doBilling and sureExitGame, and
	 * receives the lifecycle calls.
	 */
	private BaseSDKPayInterface onlySingleSdk;
	/**
	 * Billing codes allowed to go through bspi[cardKind] on the sdkType 2 route in
	 * gameSdkTypePay2; set through setCCPayCodeArr.
	 */
	public String[] CCPayCodeArr;
	public String[] CCPayCodeArrc;
	public float screenWidth, screenHeight;
	public Context aplicationContext;
	public PayConfigMethodInterface pcfmi;
	/**
	 * Dialogs that payResultSuccess dismisses and removes; init() creates a new empty vector each
	 * time.
	 */
	public Vector<Dialog> dpv;
	int migfalseTime;
	
	private MymmPay() {

	}

	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * runs only once, so exactly one instance is created.
	 */
	private static class SingletonHolder {
		private static MymmPay instance = new MymmPay();

	}

	public static MymmPay getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Only stores the interface; beforeLoadInit does nothing unless this ran first.
	 */
	public void beforeInitInterface(BaseSDKPayInterface bdif) {
		otherbspi = bdif;
	}
	
	public void beforeLoadInit(Context context){
		
		// isActivity becomes true only when an otherbspi exists to receive the early setup call.
		if (otherbspi != null) {
			otherbspi.beforeLoadInit(context,this);
			isActivity = true;
		}
	}

	/**
	 * init() runs with the channel name read from MessageUtil, but onlineNumName is forced to
	 * "EMPTY" afterwards, so doBilling then reports success without calling an SDK and exitGame
	 * shows its own confirm dialog.
	 */
	public void init(Context context, boolean free) {
		this.context = context;
		configInit();
		init();
		onlineNumName = "EMPTY";
	}

	/**
	 * 友盟特殊
	 * 
	 * @param context
	 * @param uuad
	 *            广告接口
	 * @param uspif
	 *            友盟接口
	 */
	public void init(Context context, UUADSDKPayInterface uuad,
			UmentSDKPayInterface uspif) {
		// Free mode is set to "1" before init(), so doBilling reports success whenever the channel
		// is not "EMPTY" and tanLibao allows it, without calling an SDK.
		this.context = context;
		MessageUtil.getInstance().free = "1";

		uspf = uspif;
		adf = uuad;

		init();

	}

	/**
	 * RecordOpreate 未初始化时在此初始化记录和配置
	 */
	public void configInit() {
		// Storage and XML config are set up only when no RecordOpreate instance exists, so state
		// already created by the host Application is kept.
		if (RecordOpreate.instance == null) {
			Printlog("RecordOpreate没有初始化，无调用myBaseApplication");
			
			RecordOpreate.getInstance().init(context);
			XmlConfig.getInstance().init(context);
		}
	}

	/**
	 * Stores every SDK and ad interface for the Application stage and lets otherbspi and ggadif
	 * run their create-time setup; initApplication reads aplicationContext, so this call has to
	 * come first.
	 */
	public void applicationConfig(Context c, boolean[] isloadMiguSo,
			BaseSDKPayInterface otherbspi, UUADSDKPayInterface adif,
			GGADInterface gad, BaseSDKPayInterface ad2,
			UmentSDKPayInterface uspif, PayConfigMethodInterface pcfmi) {
		aplicationContext = c;
		this.isloadMiguSo = isloadMiguSo;
		this.otherbspi = otherbspi;
		uspf = uspif;
		this.pcfmi = pcfmi;
		adf = adif;
		ggadif = gad;
		adbsip = ad2;
		if (otherbspi != null) {
			otherbspi.mustInitOnApplicationCreate(c);
		}
		if (ggadif != null) {
			ggadif.mustInitOnApplicationCreate(c);
		}
		Printlog("uspf+++++++++11111111111111++++++++" + uspf);
	}

	/**
	 * Passes the Application context from applicationConfig to each non-null interface; null ones
	 * are skipped.
	 */
	public void initApplication() {
		if (otherbspi != null) {
			otherbspi.applicationInit(aplicationContext);
		}
		if (uspf != null) {
			uspf.applicationInit(aplicationContext);
		}
		if (adf != null) {
			adf.applicationInit(aplicationContext);
		}
		if (ggadif != null) {
			ggadif.applicationInit(aplicationContext);
		}
		if (adbsip != null) {
			adbsip.applicationInit(aplicationContext);
		}
	}

	/**
	 * Creates the class through its public no-argument constructor; any failure, such as a missing
	 * class or a type that is not a BaseSDKPayInterface, is printed and null is returned, so
	 * callers must allow null entries.
	 */
	public static BaseSDKPayInterface callReflectConstructor(String classStr) {
		BaseSDKPayInterface bsdkpi = null;
		try {
			Class cl = Class.forName(classStr);
			bsdkpi = (BaseSDKPayInterface) cl.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bsdkpi;
	}

	public UUADSDKPayInterface adf;
	private UUADSDKPayInterface adif2;
	public GGADInterface ggadif;
	PaySuccessInterface psif;
	int libKind;
	ReceiverHandler rhd;
	int cardKind;
	public Context context;
	/**
	 * Loaded by init(Context) at the same index as isloadMiguSo; initUmNew gives index 3 special
	 * handling.
	 */
	String[] cla = {
			"com.dorvitia.tool.MiGuSdkPay",
			"com.dorvitia.tool.LTSDKPay",
			"com.dorvitia.tool.DXSDKPay", "com.dorvitia.tool.CCSdkPay" };
	/**
	 * One flag per cla entry, set by applicationConfig; init(Context) indexes cla with it, so it
	 * can hold at most four flags.
	 */
	public boolean[] isloadMiguSo;
	/**
	 * Set by initUmNew when some bspi entry was initialized; gameSdkTypePay2 pays through bspi on
	 * route 0 only when this is true.
	 */
	boolean findyys = false;

	/**
	 * Builds bspi by reflection for each true flag, then runs init(). Example: flags
	 * {true,false,false,true} load cla[0] and cla[3] and leave bspi[1] and bspi[2] null. With
	 * isloadMiguSo null, bspi keeps its previous value.
	 */
	public void init(Context context) {

		this.context = context;
		if (isloadMiguSo != null) {
			BaseSDKPayInterface[] bsp = new BaseSDKPayInterface[isloadMiguSo.length];
			for (int i = 0; i < bsp.length; i++) {
				if (isloadMiguSo[i]) {
					bsp[i] = callReflectConstructor(cla[i]);
				}
			}
			bspi = bsp;
		}
		Printlog("+111111111111111");
		init();
		
	}
	
	PaySuccessInterface gadpsif;
	public boolean homePause;
	/**
	 * When true, initUmNew skips the calls that hide system bars; set through setCancelHideVer.
	 */
	boolean isHidVer;

	public void setCancelHideVer() {
		this.isHidVer = true;
	}

	/**
	 * Needs an Activity context because screen size is read from the Activity window; initFlag is
	 * set only after every step, including SDK choice in initUmNew and WinPay setup, has run.
	 */
	public void init() {
		Printlog("RecordOpreate.instance" + RecordOpreate.instance);
		configInit();
		WinPayResult.getInstance().init(context);

		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();

		Printlog("正在初始化");
		resultMethod = 0;
		// A fresh vector per init drops references to dialogs tracked before.
		dpv = new Vector<Dialog>();

		RecordOpreate.getInstance().init(context);
		if (uspf != null) {
			uspf.init(context, this);
		}
		
		// Created here, so messages from initmiguSendMessage are handled on the looper of the
		// thread that called init.
		rhd = new ReceiverHandler();
		// 初始化卡类型
		cardKind = MessageUtil.getInstance().getCardKind();
		// 获取渠道参数和策略
		onlineNumName = MessageUtil.getInstance().getOnlineNumName();
		canShuPkgName = MessageUtil.getInstance().getCanShuPkgName();
		umKey = MessageUtil.getInstance().getUmKey();
		libKind = MessageUtil.getInstance().getLibKind();
		// 游戏种类
		gameTypeKind = MessageUtil.getInstance().getGameTypeKind();
		Printlog("libkind-------------" + libKind);
		// 请求取得数据
		if (HttpUtil.getInstance().getTakeNum().equals("-1")) {
			MessageUtil.getInstance().Um_Number = "0";
			Printlog("-----------网络出错用默认参数1------:"
					+ MessageUtil.getInstance().Um_Number);
		} else if (HttpUtil.getInstance().getTakeNum().equals("error")) {
			MessageUtil.getInstance().Um_Number = "1";
			Printlog("----------参数不匹配，未取得数据用默认参数1------:"
					+ MessageUtil.getInstance().Um_Number);
			showDebug("错误：取得数据error，查看是否是有设置渠道，包名是否有错");
		}

		initUmNew();
		// 判断渠道
		if (onlineNumName.equals("EMPTY")) {
			MessageUtil.getInstance().Um_Number = "1";		}
		Printlog("---------------gameType------"
				+ MessageUtil.getInstance().adDefenceOf);
		Printlog("---------------free------" + MessageUtil.getInstance().free);
		Printlog("---------------isStartFailecl------"
				+ MessageUtil.getInstance().isStartFailecl);
		System.out.println("---------------onlineNumName------" + onlineNumName);
		System.out.println("---------------canShuPkgName------"
				+ canShuPkgName);
		Printlog("---------------MessageUtil.getInstance().limitMoney------"
				+ MessageUtil.getInstance().limitMoney);
		Printlog(",LiBaoGL20:" + WinPayResult.LiBaoGL[1]);

		// WinPay is initialized after the SDK choice, limits and debug output from initUmNew.
		WinPay.getinstance().init(context);

		Printlog("-----最终-----MessageUtil.getInstance().Um_Number------:"
				+ MessageUtil.getInstance().Um_Number);
		// Cleared again by dedtoryClass.
		initFlag = true;
		
	}

	/**
	 * Runs only while no "update" record exists and stores "true" before showing anything, so the
	 * progress dialog appears once per stored record.
	 */
	public void upate() {
		String hasupdate = (String) RecordOpreate.getInstance().getData(
				"update");
		if (hasupdate == null) {
			RecordOpreate.getInstance().saveData("update", "true");
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					final ProgressDialog pd = ProgressDialog.show(context,
							"检查更新", "正在检测更新，请稍后");
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The worker dismisses the dialog after 5000 ms plus up to 2000 ms
								// more; Math.random() of 0.5 gives 6000 ms.
								Thread.sleep(5000 + (int) (Math.random() * 2000));
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							pd.dismiss();
						}
					}).start();

				}
			});

		}
	}

	boolean isActivity;
	public static int payId;
	public static String orginOrder;
	int hasbeforeInitFinishState;
	public boolean hasPay = false;
	String mPaycode;
	public static void initOther() {
		
	}

	public int getUmNumber() {
		// Throws NumberFormatException when Um_Number is not an integer string.
		return Integer.valueOf(MessageUtil.getInstance().Um_Number);
	}

	
	/**
	 * Chooses which SDKs to initialize from bspi, cardKind and sdkKind, then sets needOther when
	 * otherbspi must also be initialized, and ends with initOtherAndShowDebug.
	 */
	public void initUmNew() {
		
		if(!isHidVer){
			// Skipped after setCancelHideVer.
			GolablMthodUtil.hide(context);
			GolablMthodUtil.hideBottomUIMenu(context);
		}
		
		MessageUtil.getInstance().initUm();
		sdkKind = MessageUtil.getInstance().sdkKind;
		// setCodeFreeTime writes into this map, so it must be called after init; each init clears
		// counters set earlier.
		freeCodeTime = new HashMap<String, Integer>();
		Printlog("initUmNew====sdkKind====="+sdkKind);
		boolean needOther = false;
		if (bspi != null) {

			Printlog("cardKind====" + cardKind);
			// Four entries together with sdkKind "3" force index 3 and mark the CC route, whatever
			// card kind MessageUtil reported.
			if (bspi.length == 4 && sdkKind.equals("3")) {
				cardKind = 3;
				isccsdk = true;
			}
			// 只有移动的情况
			if (bspi.length <=1) {
				cardKind = 0;
			}

			if (bspi.length == 1 && bspi[0] == null) {
				cardKind = 0;
			}else if(bspi.length > cardKind){
				// Index 3 is initialized next to the card SDK unless it is the card SDK itself,
				// which the branch below handles.
				if (bspi.length == 4 && cardKind != 3) {
					if (bspi[3] != null) {
						bspi[3].init(context,MymmPay.this);
						findyys = true;
					}
				}
				if (bspi[cardKind] == null ) {
					// The fallback search covers indexes 0 to 2 only, so index 3 is never picked
					// here as the card SDK.
					for (int i = 0; i < 3; i++) {
						if (bspi[i] != null) {
							bspi[i].init(context,MymmPay.this);
							findyys = true;
							break;
						}
					}
					// No SDK found for the card means otherbspi must be initialized.
					if (!findyys) {
						needOther = true;
					}

				} else {
					bspi[cardKind].init(context,MymmPay.this);
					findyys = true;
				}
			}
			Printlog("==isccsdk=="+isccsdk);
			if (isccsdk) {
				canCCPay = true;
				String pbpArea[] = {"广东", "北京", "浙江", "南京", "厦门" };

				
				// With adDefenceOf "0", a province string from HttpUtil containing any pbpArea
				// entry switches sdkKind to "1" and turns canCCPay off, which also makes needOther
				// true below.
				if (MessageUtil.getInstance().getAdDefenceOf().equals("0")) {
					for (int i = 0; i < pbpArea.length; i++) {
						if (HttpUtil.getInstance().getShenFen().indexOf(pbpArea[i]) != -1) {
							sdkKind = "1";
							
							canCCPay = false;
							Printlog("city defence" + pbpArea[i]);
							break;
						}
					}
				}
			}else{
				canCCPay = false;
			}
		} else {
			needOther = true;
		}
		// sdkKind "1", "2" and "3" all need otherbspi initialized, in addition to the cases where
		// no bspi entry was found or bspi is null.
		if (sdkKind.equals("1")) {
			needOther = true;
		}
		if (sdkKind.equals("2")) {
			needOther = true;
		}
		if (sdkKind.equals("3")) {
			needOther = true;
		}
		if(needOther){
			if (otherbspi != null) {
				otherbspi.init(context,MymmPay.this);
			}
		}

		initOtherAndShowDebug();
	}

	private boolean currentLimit;

	/**
	 * Loads the failure count and day markers from storage; runs from initOtherAndShowDebug on
	 * every init.
	 */
	public void initRecourdLimit() {
		isFirstEnterGame = MessageUtil.getInstance().getIsFirstTime();
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int date = t.monthDay;

		// A first launch starts with date 0 and no stored failures.
		if (isFirstEnterGame) {
			RecordOpreate.getInstance().saveData("date", "0");// 日期修改为0
			RecordOpreate.getInstance().saveData("falseTime", "0");
		}

		String rday = (String) RecordOpreate.getInstance().getData("date");
		if (rday == null) {
			rday = "0";
		}
		// Only the day of month is stored, e.g. 17; this method writes it but does not compare it
		// with falseTime.
		if (Integer.valueOf(rday) != date) {
			RecordOpreate.getInstance().saveData("date", date + "");
		}

		String falseTimeText = (String) RecordOpreate.getInstance().getData(
				"falseTime");
		if (falseTimeText == null) {
			falseTimeText = "0";
		}
		falseTime = Integer.valueOf(falseTimeText);
		// Two or more stored failures turn currentLimit on at start, so tanLibao refuses gifts
		// while isStartFailecl is "1".
		if (falseTime >= 2) {
			currentLimit = true;
		}

		Printlog("==============falseTime" + falseTime);
		SharedPreferences setting = context.getSharedPreferences(
				"CitiGame.ini", Context.MODE_PRIVATE);
		int nowDay = t.monthDay;
		int cday = setting.getInt("cday", 0);
		// When the stored day differs from today, CLOSE_TIME in CitiGame.ini is reset to 0 for the
		// new day.
		if (cday != nowDay) {
			setting.edit().putInt("cday", nowDay).commit();
			setting.edit().putInt("CLOSE_TIME", 0).commit();
		}
		// With adDefenceOf "0", a province containing any close-once city entry triggers
		// closeOnce, at most once per call.
		if (MessageUtil.getInstance().getAdDefenceOf().equals("0")) {
			for (int i = 0; i < HttpUtil.getInstance().getCloceOnceCity().length; i++) {
				if (HttpUtil.getInstance().getShenFen().indexOf(HttpUtil.getInstance().getCloceOnceCity()[i]) != -1) {
					closeOnce();
					Printlog("city defence"
									+ HttpUtil.getInstance().getCloceOnceCity()[i]);
					break;
				}
			}
		}
	}

	public void initOtherAndShowDebug() {
		
		// openAd runs before initOver is set, which is what lets it start the startup ad during
		// the first init only.
		openAd();
		isRuning = true;
		initOver = true;

		initRecourdLimit();
		showDebug("取得的数据" + HttpUtil.getInstance().getTakeNum() + ";\n"
				+ "友盟key值" + umKey + ";\n" + "当前渠道" + onlineNumName + ";\n"
				+ "传送策略包名" + canShuPkgName + ";\n" + "游戏包名"
				+ context.getPackageName() + ";\n" + "消费上限"
				+ MessageUtil.getInstance().limitMoney + ";\n" + "广告开关"
				+ MessageUtil.getInstance().ADOpen + ";\n" + "电信渠道号"
				+ MessageUtil.getInstance().getDXQD() + ";\n"
				+ "10,20,30元礼包的出现的概率为" + WinPayResult.LiBaoGL[0] + ","
				+ WinPayResult.LiBaoGL[1] + "," + WinPayResult.LiBaoGL[2]
				+ ",;\n" + "免费模式值:" + MessageUtil.getInstance().free + ";\n");

	}

	@Override
	public void showDebug(String message) {
		// Shown only in debug mode, with an OK button that does nothing but close the dialog.
		if (MessageUtil.getInstance().isDebug) {
			new AlertDialog.Builder(context).setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					}).show();
		}
	}

	/**
	 * Handles messages through the default Handler behaviour only.
	 */
	class ReceiverHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	public void initmiguSendMessage() {

		// Sends message 1 to rhd after a 100 ms delay on a worker thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				rhd.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * 获取友盟后面数开头的数字个数
	 * 
	 * @param umn
	 * @return
	 */
	public int getUmNumeLen(String umn) {
		// Counts leading digits: num holds the index of the current character, so the first
		// non-digit at index i returns i. Example "12ab": the digits at 0 and 1 pass, 'a' at 2
		// returns 2; "123" finishes the loop with num 2 and the increment gives 3.
		int num = 0;
		String[] sz = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		for (int i = 0; i < umn.length(); i++) {
			String tmp = umn.substring(i, i + 1);
			boolean isp = false;
			for (int j = 0; j < sz.length; j++) {
				if (tmp.equals(sz[j])) {
					isp = true;
					break;
				}
			}
			num = i;
			if (!isp) {
				return num;

			}
		}
		num++;
		return num;
	}

	/**
	 * 友盟参数
	 * 
	 * @return
	 */
	@Override
	public String getUmNum() {
		return MessageUtil.getInstance().Um_Number;
	}

	/**
	 * 获取外网IP
	 */
	public static String getNetIp() {
		// Starts a request only while ipLine still holds its initial empty value, then polls every
		// 10 ms for about 1000 ms at most. A slower reply makes this call return empty while the
		// thread may still fill ipLine, and later calls then return that cached address without a
		// new request.
		if (ipLine == "") {
			new Thread(new Runnable() {
				@Override
				public void run() {

					URL infoUrl = null;
					InputStream inStream = null;
					HttpURLConnection httpConnection = null;
					try {
						infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8"); 
						URLConnection connection = infoUrl.openConnection();
						httpConnection = (HttpURLConnection) connection;
						int responseCode = httpConnection.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) {
							inStream = httpConnection.getInputStream();
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(inStream, "utf-8"));
							StringBuilder strber = new StringBuilder();
							String line = null;
							while ((line = reader.readLine()) != null)
								strber.append(line + "\n");

							// Takes the first dotted IPv4 address in the response body, each part
							// 0 to 255.
							Pattern pattern = Pattern
									.compile(
											"((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
							Matcher matcher = pattern.matcher(strber.toString());
							if (matcher.find()) {
								ipLine = matcher.group();
							}
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Closes the stream and disconnects even after a failed request; other
						// errors here are printed and ignored.
						try {
							if (inStream != null) {
								inStream.close();
							}
							httpConnection.disconnect();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
			long startt = System.currentTimeMillis();
			while (ipLine == "") {
				if (System.currentTimeMillis() - startt > 1000) {
					break;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.e("getNetIp",ipLine);
		}
		return ipLine;
	}
	/**
	 * Static, so the address found is shared by every caller for the life of the process.
	 */
	static String ipLine = "";

	class GetNetIpTask extends AsyncTask<String, Integer, String> {

		String netIp;

		@Override
		protected String doInBackground(String... params) {
			// Runs the blocking lookup off the UI thread; the result is read later from ipLine,
			// not from this task.
			MymmPay.getNetIp();
			return null;
		}

	}

	/**
	 * 获取内网ip
	 * 
	 * @return
	 */
	public String getLocalHostIp() {
		// Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
		// string when none exists or listing fails.
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 得到每一个网络接口绑定的所有ip
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip
									.getHostAddress())) {
						ipaddress = ip.getHostAddress();
						return ipaddress;
					}
				}
			}
		} catch (SocketException e) {
			Log.e("feige", "获取本地ip地址失败");
			e.printStackTrace();
		}
		Printlog("ipaddress" + ipaddress);
		return ipaddress;

	}

	/**
	 * 计费代码，按映射调整序号后拼接
	 * 
	 * @param num
	 * @return
	 */
	public String getBillingIndex1(int num) {

		String ss = "";
		// Remaps the index before formatting: 13 to 0 gives "001", 12 to 10 gives "011", 1 to 6
		// add 3 (1 gives "005"), 7 to 10 subtract 6 (7 gives "002"); 0 and 11 stay and give "001"
		// and "012".
		if (num == 13) {
			num = 0;
		} else if (num == 12) {
			num = 10;
		} else if (num >= 1 && num <= 6) {
			num = num + 3;
		} else if (num >= 7 && num <= 10) {
			num = num - 6;
		}
		if (num < 9) {
			ss = APPID + "0" + (num + 1);
		} else {
			ss = APPID + (num + 1);
		}
		return ss;
	}

	/**
	 * 计费代码：APPID 加两位序号
	 * 
	 * @param num
	 * @return
	 */
	public String getBillingIndex(int num) {

		String ss = "";
		// The code number is num plus 1, padded to two digits: num 4 gives "005", num 12 gives
		// "013".
		if (num < 9) {
			ss = APPID + "0" + (num + 1);
		} else {
			ss = APPID + (num + 1);
		}

		return ss;
	}

	/**
	 * 个性化计费代码,取末两位计算
	 * 
	 * @param soc
	 * @return
	 */
	public String getBillingIndexStr1(String soc) {
		// Uses the last two characters as the code number, so soc needs at least two and they must
		// parse as an integer. Example "A07" gives seed 7 and "007"; a seed of 1 is never reduced,
		// so "X01" gives "001".
		int seed = 0;
		String ss = "";
		int length = soc.length();
		int result = length - 2;
		String ls = soc.substring(result, length);
		seed = Integer.valueOf(ls);

		if (seed > 1) {
			seed -= getBillingIndexStr2reduceNum;
		}
		if (seed < 10) {
			ss = APPID + "0" + seed;
		} else {
			ss = APPID + seed;
		}
		return ss;
	}

	/**
	 * 个性化计费代码,取末两位计算
	 * 
	 * @param soc
	 * @return
	 */
	public String getBillingIndexStr2(String soc) {
		// Same steps and results as getBillingIndexStr1.
		int seed = 0;
		String ss = "";
		int length = soc.length();
		int result = length - 2;
		String ls = soc.substring(result, length);
		seed = Integer.valueOf(ls);
		if (seed > 1) {
			seed -= getBillingIndexStr2reduceNum;
		}
		if (seed < 10) {
			ss = APPID + "0" + seed;
		} else {
			ss = APPID + seed;
		}
		return ss;
	}

	public void pay(int num, int addNum) {
		
		
		// With addNum 0, pay(5,0) gives payId 5 and code "006"; payOrder parses "06" back to payId
		// 5.
		payId = num - addNum;
		String orderId = getBillingIndex(payId);
		mPaycode = orderId;
		payOrder(orderId);
	}

	public void payStr(String orderCode) {
		
		
		// The raw code is kept in orginOrder; payOrder gets the reformatted one.
		orginOrder = orderCode;
		String orderId = getBillingIndexStr1(orderCode);
		mPaycode = orderId;
		payOrder(orderId);
		
	}

	public void payOrder(String orderCode) {
		
		
		// payId is derived from the last two digits before anything else, because the XML lookups
		// below and doBilling's price lookup read payId.
		getPayId(orderCode);
		Printlog("----------------------payid-----------------:" + payId);
		// 获取计费点
		mPaycode = getBillingIndexStr1(orderCode);
		Printlog("----------------------change-----------------:"
				+ XmlTran.getInstance().isChange());
		System.out.println("----------------------paycodebefore-----------------:"
				+ mPaycode);

		// 本地支付点转换

		if (XmlTran.getInstance().isChange()) {
			mPaycode = getBillingIndex(XmlTran.getInstance().getTranId(
					payId + 1));
		}
		System.out.println("----------------------paycodeafter-----------------:"
				+ "0" + XmlTran.getInstance().getTranId(payId + 1));

		Printlog("----------------------paycode-----------------:" + mPaycode);
		Printlog("----------------------MessageUtil.getInstance().Um_Number-----------------:"
						+ MessageUtil.getInstance().Um_Number);

		// 支付流程
		try {

			// With payType "1" the work is posted to the UI thread, so the catch blocks below only
			// see exceptions thrown while posting, not ones raised inside pay() later.
			if (payType.equals("0")) {
				pay();

			} else if (payType.equals("1")) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pay();
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
			toastShow("抱歉支付出问题了，暂时无法支付");
			payResultFalse();
		} catch (Throwable e) {
			e.printStackTrace();
			toastShow("抱歉支付出了问题，暂时无法支付");
			payResultFalse();
		}
	}

	public void pay() {
		// The confirmation text for payId+1 decides the flow: null or "0" bills at once; any other
		// text shows a buy/cancel dialog only when Um_Number is "1", otherwise billing starts
		// directly.
		if (XmlTran.getInstance().getAddDialog(payId + 1) == null) {
			doBilling();
		} else if (XmlTran.getInstance().getAddDialog(payId + 1).equals("0")) {
			System.out.println("----------------------strdialog0-----------------:"
							+ XmlTran.getInstance().getAddDialog(payId + 1));
			doBilling();

		} else {

			System.out.println("----------------------strdialog1-----------------:"
							+ XmlTran.getInstance().getAddDialog(payId + 1));

			if (MessageUtil.getInstance().Um_Number.equals("1")) {

				 Printlog("--------------00000000000----------------");
					new AlertDialog.Builder(context).setMessage(""
									+ XmlTran.getInstance()
											.getAddDialog(
													payId + 1))
							.setPositiveButton("购买", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									doBilling();
								}
							}).setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog,
										int keyCode, KeyEvent event) {
									// Only the first Back press reports failure; returning false
									// leaves the key to the dialog's default handling.
									if (keyCode == KeyEvent.KEYCODE_BACK
											&& event.getRepeatCount() == 0) {
										payResultFalse();
									}
									return false;
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									payResultFalse();
								}
							}).show();
				} else {
					doBilling();
				}
			}
		}
	// 关闭一次
	public void closeOnce() {
		printkg();
		 // Writes "0" under xcnswitch in the xcngame preferences; calling it again writes the same
		 // value.
		 SharedPreferences prefsxcn = context.getSharedPreferences("xcngame", Context.MODE_PRIVATE);
		 SharedPreferences.Editor xcnditor = prefsxcn.edit();
		 xcnditor.putString("xcnswitch", "0");
		 xcnditor.commit();
	}

	public boolean isMoneyToLimit() {
		// Reaching the limit counts: a stored total of 30 with limitMoney 30 returns true. Needs a
		// stored numeric total.
		float totalMoney = Float.valueOf((String) RecordOpreate.getInstance()
				.getData(RecordOpreate.totalMoey));
		if (totalMoney >= MessageUtil.getInstance().limitMoney) {
			return true;
		}
		return false;
	}

	/**
	 * Price of the current item, added to the stored total by payResultSuccess.
	 */
	float payCodeMoney;

	public void doBilling() {

		// Needs a stored numeric total; Float.valueOf fails on a missing or non-numeric record.
		float totalMoney = Float.valueOf((String) RecordOpreate.getInstance()
				.getData(RecordOpreate.totalMoey));
		Printlog("-------totalMoney--------" + totalMoney);
		Printlog("-------MessageUtil.getInstance().limitMoney--------"+ MessageUtil.getInstance().limitMoney);
		if (WinPayResult.getInstance().Tmone != null) {
			// Price is looked up at payId minus addPayCode; e.g. payId 5 with addPayCode 2 reads
			// Tmone[2]. This replaces any amount payAll stored.
			payCodeMoney = WinPayResult.getInstance().Tmone[payId
					- WinPayResult.addPayCode];

			showDebug("开始支付：;\n" + "已经消费：" + totalMoney + ";\n"
					+ "支付上限：" + MessageUtil.getInstance().limitMoney
					+ ";\n" + "商品金额："
					+ WinPayResult.getInstance().Tmone[payId
							- WinPayResult.addPayCode] + ";\n" + "支付代码："
					+ mPaycode + ";\n");
			Printlog("paysuss-----" + paysuss);
			Printlog("theymoney-----"
					+ WinPayResult.getInstance().Tmone[payId
							- WinPayResult.addPayCode]);
		}
		
		Printlog("0000000");
		Printlog("onlineNumName" + onlineNumName);
		// 渠道查看
		if (onlineNumName.equals("EMPTY")) {
			
			payResultSuccess();

		} else {
			Printlog("11111111111111111");
			// Set by onResume when uspf exists; this only warns, billing continues.
			if(!umOnResumed){
				toastShow("注意友盟onResume有没有添加");
			}

			Printlog("2222222222");
			// Any of these three conditions writes the close-once switch; the purchase itself
			// still continues.
			if (currentLimit) {
				closeOnce();
			}
			if (Integer.valueOf(MessageUtil.getInstance().getUm_Number()) < 2) {
				closeOnce();
			}
			if (HttpUtil.getInstance().isIpControld()) {
				closeOnce();
			}

			Printlog("222222222222");
			// 判断是否能弹出礼包
			Printlog("tianlibao" + tanLibao());
			// When tanLibao refuses, the purchase fails at once without reaching an SDK.
			if (tanLibao()) {
				// 判断是否免费
				System.out.println("444444444444+free" + MessageUtil.getInstance().free);
				if (!MessageUtil.getInstance().free.equals("1")) {
					boolean isFreeCodeArea = false;
					// Codes with a positive counter are granted free and the counter drops by one;
					// e.g. after setCodeFreeTime("005", 2) the first two billings of "005" succeed
					// and the third goes to an SDK. A counter at 0 also stops the search and falls
					// through to a real payment.
					Iterator<Map.Entry<String, Integer>> iterator = freeCodeTime.entrySet().iterator();
					while(iterator.hasNext()){
						Map.Entry<String,Integer> entry = iterator.next();
						String key = entry.getKey();
						int value = entry.getValue();
						if(mPaycode.equals(key)){
							if(value >0){
								isFreeCodeArea = true;
								freeCodeTime.put(key, value -1);
								payResultSuccess();
							}
							break;
						}
					}
					if (!isFreeCodeArea) {
						if(onlySingleSdk != null){
							// A single configured SDK takes over from the sdkKind-based routing.
							onlySingleSdk.pay();
						}else{
							int psdkt = pdSDKtype();
							gameSdkTypePay2(psdkt);
						}
					}

				} else {
					payResultSuccess();
				}

			} else {
				payResultFalse();
			}

		}
	}

	Boolean haslogin = false;

	public int falseTime = 0;
	boolean umOnResumed = false;


	/**
	 * Runs the callback on the UI thread of the Activity given to init.
	 */
	public void runUiThread(final CallBackMthod cbm){
		((Activity) context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				cbm.callBack();
			}
		});
	}

	HashMap<String, Integer> freeCodeTime ;
	public void setCodeFreeTime(String code,int time){
		// Sets or replaces the free-use count for a billing code.
		freeCodeTime.put(code, time);
	}
	
	public void printkg() {
		
	}

	public int pdSDKtype() {
		// Maps sdkKind to a route for gameSdkTypePay2: "0" and "2" give 0 (bspi), "1" gives 1
		// (otherbspi), "3" gives 2 (CC check); any other value gives 0.
		int pdType = 0;
		if (sdkKind.equals("0")) {
			pdType = 0;
		}
		if (sdkKind.equals("1")) {
			pdType = 1;
		}
		if (sdkKind.equals("2")) {
			pdType = 0;
		}
		if (sdkKind.equals("3")) {
			pdType = 2;
		}
		return pdType;
	}
	
	
	
	

	public void gameSdkTypePay2(int sdkType) {
		Printlog("===========pm===222===========" + sdkType);
		Printlog("");
		if (sdkType == 0) {
			// Route 0 pays through bspi only if initUmNew initialized an entry; otherwise
			// otherbspi pays and SDKType becomes 1, and with no otherbspi nothing is started.
			if (findyys) {
				if (bspi[cardKind] == null) {
					// SDKType is updated only when bspi[cardKind] itself pays; this fallback loop
					// over indexes 0 to 2 leaves the previous value.
					for (int i = 0; i < 3; i++) {
						if (bspi[i] != null) {
							bspi[i].pay();
							break;
						}
					}
				} else {
					bspi[cardKind].pay();
					SDKType = 0;
				}
			} else {
				// 没有找到运营商SDK，走渠道
				if (otherbspi != null) {
					otherbspi.pay();
					SDKType = 1;
				}
			}
		} else if (sdkType == 1) {
			if (otherbspi != null) {
				otherbspi.pay();
				SDKType = 1;
			}
		} else if (sdkType == 2) {
			Printlog("===========canCCPay===222===========" + canCCPay);
			// Route 2 uses bspi[cardKind] only when CC is allowed and mPaycode is listed in
			// CCPayCodeArr; every other case on this route pays through otherbspi.
			if (canCCPay) {
				boolean getCCPayCode = false;
				if (CCPayCodeArr != null) {
					for (int i = 0; i < CCPayCodeArr.length; i++) {
						if (mPaycode.equals(CCPayCodeArr[i])) {
							getCCPayCode = true;
							break;
						}
					}
				}
				if (getCCPayCode) {
					bspi[cardKind].pay();
				} else {
					Printlog("===========没有璀璨代码，使用渠道=========");
					otherbspi.pay();
				}
			} else {
				otherbspi.pay();
			}
		}
	}

	boolean canCCPay = false;
	public void setCCPayCodeArr(String CCPayCodeArr[], String[] CCPayCodeArrc) {
		this.CCPayCodeArr = CCPayCodeArr;
		this.CCPayCodeArrc = CCPayCodeArrc;
	}

	boolean isccsdk;

	public String getIpSring() {
		String num = "";
		// Returns an empty string when reading the SIM serial throws, for example without the
		// needed permission.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simSerial;
		try {
			simSerial = tm.getSimSerialNumber();
		} catch (Exception e) {
			return num;
		}
		if (simSerial != null) {
			// Takes the two characters at indexes 8 and 9, so the serial needs at least ten
			// characters.
			num = simSerial.substring(8, 10);
			Printlog("------获取设备编号------" + num);
		} else {
			Printlog("智能设备唯一编号为空,检查手机卡是否安装");
		}
		return num;
	}

	public void getPayId(String soc) {
		// Sets payId to the last two digits minus 1: "X07" gives payId 6. Needs at least two
		// characters that parse as an integer.
		int seed = 0;
		int length = soc.length();
		int result = length - 2;
		String ls = soc.substring(result, length);
		seed = Integer.valueOf(ls);
		payId = seed - 1;
		Printlog("getStringPayid" + payId);
	}

	String onlineNumName;
	public String canShuPkgName;
	String umKey;

	@Override
	public void payAll(PaySuccessInterface psi, Object id) {
		// Integer ids go through pay(id, 0) and String ids through payStr; psif is stored first
		// because the result callbacks report to it.
		int type = 0;
		if (id instanceof Integer) {
			type = 0;
		} else if (id instanceof String) {
			type = 2;
		}
		psif = psi;
		switch (type) {
		case 0:
			final int id1 = (int) id;
			pay(id1, 0);
			break;
		case 1:
			final String order1 = (String) id;
			payStr(order1);
			break;
		case 2:
			final String order2 = (String) id;
			payStr(order2);
			break;
		case 3:
			final String order3 = (String) id;
			payStr(order3);
			break;
		}
	}
	
	@Override
	public void payAll(PaySuccessInterface psi, Object id,float money) {
		// The amount is stored before routing, but doBilling replaces it from Tmone when that
		// table is set, so it only counts when Tmone is null.
		payCodeMoney =money;
		int type = 0;
		if (id instanceof Integer) {
			type = 0;
		} else if (id instanceof String) {
			type = 2;
		}
		psif = psi;
		switch (type) {
		case 0:
			final int id1 = (int) id;
			pay(id1, 0);
			break;
		case 1:
			final String order1 = (String) id;
			payStr(order1);
			break;
		case 2:
			final String order2 = (String) id;
			payStr(order2);
			break;
		case 3:
			final String order3 = (String) id;
			payStr(order3);
			break;
		}
	}
	

	@Override
	public void freePay(final int ind,final int coin) {
		// Returns without showing anything once the stored total has reached limitMoney; otherwise
		// the free-pay dialog is posted to the UI thread.
		float totalMoey = Float.valueOf((String) RecordOpreate.getInstance()
				.getData(RecordOpreate.totalMoey));
		float limitMoney = MessageUtil.getInstance().limitMoney;
		Printlog("totalMoey:"+totalMoey+",limitMoney"+limitMoney);
		if (totalMoey >= limitMoney) {
			return;
		}
		
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				new DialogFreePay(context,ind).Pay(coin);
			}
		});
	}
	
	@Override
	public void windowPay(final String paycode,final int money){
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog is built on the UI thread because Android views need it.
				new DialogPay(context).Pay(paycode, money);

			}
		});
	}
	
	public boolean dayGiftAward(){
		// Expects a stored sign date. Returns true when it equals today's day of month; otherwise
		// stores today and returns false. Only the day of month is compared, so the 5th of any
		// month matches a record of 5.
		String issign = (String) RecordOpreate.getInstance()
				.getData(RecordOpreate.hasSignDate);
		Time t = new Time(); 
		t.setToNow(); 
		int date = t.monthDay;
		Printlog("-------------issign" + issign);
		Printlog("date" + date);
		boolean tag = false;
		if (issign.equals("" + date)) {
			tag = true;
		} else {
			RecordOpreate.getInstance().saveData(RecordOpreate.hasSignDate,
					date + "");
			Printlog("sign------------------"
					+ RecordOpreate.getInstance().getData(
							RecordOpreate.hasSignDate));
		}
		return tag;
	}

	@Override
	public void winZhuanPan() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// gameId picks the behaviour: "0", "2" and "4" always show the wheel; "1" shows it
				// once a day and only when isZPOf; "3" does the same but falls back to
				// startGameWinPay; "5" shows the wheel once a day and a gift after; any other id
				// shows it once a day. The shared sign date is the one dayGiftAward uses.
				String gameId = MessageUtil.getInstance().gameId;
				Printlog("gameId-----------" + gameId);

				
				if (gameId.equals("0")) {
						new DialogZhuanPan(context).show();
				} else if (gameId.equals("1")) {
					String issign = (String) RecordOpreate.getInstance()
							.getData(RecordOpreate.hasSignDate);
					Time t = new Time();
					t.setToNow(); // 取得系统时间。
					int date = t.monthDay;
					Printlog("--------gameId3-----issign" + issign);
					Printlog("date" + date);
					// For gameId "1" the sign date is stored only when the wheel was actually
					// shown.
					if (!issign.equals("" + date)) {
						if (MessageUtil.getInstance().isZPOf()) {
							new DialogZhuanPan(context).show();
							RecordOpreate.getInstance().saveData(
									RecordOpreate.hasSignDate, date + "");
							Printlog("sign------------------"
									+ RecordOpreate.getInstance().getData(
											RecordOpreate.hasSignDate));
						}
					}
				} else if (gameId.equals("2")) {
					new DialogZhuanPan(context).show();
				} else if (gameId.equals("3")) {
					String issign = (String) RecordOpreate.getInstance()
							.getData(RecordOpreate.hasSignDate);
					Time t = new Time();
					t.setToNow();
					int date = t.monthDay;
					Printlog("--------gameId3-----issign" + issign);
					Printlog("date" + date);
					if (issign.equals("" + date)) {
						MymmPay.getInstance().pcfmi.startGameWinPay();
					} else {
						if(MessageUtil.getInstance().isZPOf()){
							new DialogZhuanPan(context).show();
							RecordOpreate.getInstance().saveData(
									RecordOpreate.hasSignDate, date + "");
							Printlog("sign------------------"
									+ RecordOpreate.getInstance().getData(
											RecordOpreate.hasSignDate));
						}else{
							MymmPay.getInstance().pcfmi.startGameWinPay();
						}
					}
				} else if (gameId.equals("4")) {
					new DialogZhuanPan(context).show();
				} else if (gameId.equals("5")) {
					
					String issign = (String) RecordOpreate.getInstance()
							.getData(RecordOpreate.hasSignDate);
					Time t = new Time(); 
					t.setToNow();
					int date = t.monthDay;
					Printlog("-------------issign" + issign);
					Printlog("date" + date);
					if (issign.equals("" + date)) {
							MymmPay.getInstance().showLiBao(1);
					} else {
						new DialogZhuanPan(context).show();
						RecordOpreate.getInstance().saveData(
								RecordOpreate.hasSignDate, date + "");
						Printlog("sign------------------"
								+ RecordOpreate.getInstance().getData(
										RecordOpreate.hasSignDate));
					}

					
				} else {
					String issign = (String) RecordOpreate.getInstance()
							.getData(RecordOpreate.hasSignDate);
					Time t = new Time();
					t.setToNow();
					int date = t.monthDay;
					Printlog("-------------issign" + issign);
					Printlog("date" + date);
					if (!issign.equals("" + date)) {
						new DialogZhuanPan(context).show();
						RecordOpreate.getInstance().saveData(
								RecordOpreate.hasSignDate, date + "");
						Printlog("sign------------------"
								+ RecordOpreate.getInstance().getData(
										RecordOpreate.hasSignDate));
					}
				}

			}
		});
	}

	@Override
	public void windowPay(final PaySuccessInterface psi,final String paycode,final int money){
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				// Reports to the given psi instead of the stored psif.
				new DialogPay(context).Pay(psi, paycode, money);
				

			}
		});
	}
	/**
	 * 进度显示
	 */
	public void showProgressDialog() {
		// The static dialog is created once, with the context from its first call, and reused
		// afterwards; show is skipped while it is already visible.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * 进度消失
	 */
	static public void dismissProgressDialog() {
		// Static so it can close the shared dialog from code without the instance.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 退出操作
	 */
	public void exit() {
		System.exit(0);
	}

	// 是否可以弹出礼包
	public boolean tanLibao() {
		// When isStartFailecl is "1", a gift is allowed only after more than LBKeepTime seconds
		// since the last success and with currentLimit off; LBKeepTime 30 means 30000 ms.
		// statPtime starts at 0, so before any success only currentLimit decides. Any other value
		// always allows.
		long nowTime = System.currentTimeMillis();
		if (getisStartFailecl().equals("1")) {
			if ((nowTime - statPtime) > MessageUtil.getInstance().LBKeepTime * 1000) {
				if(!isCurrentLimit()){
					return true;
				}
			}
			return false;
		}
		return true;
	}


	public boolean isCurrentLimit() {
		return currentLimit;
	}

	public void setCurrentLimit(boolean currentLimit) {
		this.currentLimit = currentLimit;
	}

	public void openAd() {
		// The local flag is fixed to true, so the block below always runs.
		boolean ADOpen = true;
		Printlog("========ADOpen=======" + ADOpen);
		if (ADOpen) {
			 System.out.println("adfadfadfadfadfadfadfadfadfadfadf"+adf);
			if (adf != null) {
				adf.init(context, this);
			}
			if (adif2 != null) {
				adif2.init(context, this);
			}
				Printlog("===========MessageUtil.getInstance().getGDOpen()========" + MessageUtil.getInstance().getGDOpen());
				// With GDOpen 0 and a province containing a defenceCity entry, an ad level of 3 or
				// more is lowered to 2; levels 0 to 2 stay.
				if (MessageUtil.getInstance().getGDOpen() == 0) {
					for (int i = 0; i < HttpUtil.getInstance().defenceCity.length; i++) {
						if (HttpUtil.getInstance().getShenFen().indexOf(HttpUtil.getInstance().defenceCity[i]) != -1) {
							if (MessageUtil.getInstance().getGGOpen() >= 3) {
								MessageUtil.getInstance().setGGOpen(2);
							}
							break;
						}
					}
				}
				Printlog("========MessageUtil.getInstance().getGGOpen()===2222====" + MessageUtil.getInstance().getGGOpen());
				if (ggadif != null) {
					ggadif.init(context, this);
					if (MessageUtil.getInstance().getGGOpen() >= 1) {
						ggStat = System.currentTimeMillis();
						// initOver is still false during the first init, so the startup ad starts
						// only then. The reflected config object becomes gadpsif and later
						// receives pay failure and cancel calls; if it cannot be created, a GgAD
						// thread runs instead.
						if (!initOver) {
							Printlog("==========initOver==========="+initOver);
							
							boolean find = false;
							try {
								Class c =  Class.forName("com.dorvitia.tool.newview.GdConfig");
								Method showMethod = c.getMethod("startAD");
								Object obj = c.newInstance();
								gadpsif = (PaySuccessInterface) obj;
								showMethod.invoke(obj);
								find =true;
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(!find){
								new Thread(new GgAD()).start();
							}
						}
					}
				}
		}

	}

	public void toPauseGame() {
		// Needs pcfmi from applicationConfig.
		pcfmi.pauseGameShowAd();
	}

	public boolean isDefenceTime() {
		// True from 8:00 up to but not including 20:00 local time, e.g. 19:59 is true and 20:00 is
		// false.
		boolean time = false;
		Time t = new Time(); 
		t.setToNow(); 
		int hour = t.hour; 
		if(hour >= 8 && hour < 20){
			time = true;
		}
		return time;
	}

	@Override
	public void payResultSuccess() {
		// Adds the item price to the stored total, e.g. stored "12.0" plus 6 becomes "18.0", then
		// informs psif, which payAll must have set. statPtime restarts tanLibao's wait and the
		// failure count is cleared in memory and storage; currentLimit is left as it is.
		float totalMoey = Float.valueOf((String) RecordOpreate.getInstance()
				.getData(RecordOpreate.totalMoey));
		totalMoey += payCodeMoney;
		
		RecordOpreate.getInstance().saveData(RecordOpreate.totalMoey,totalMoey + "");
		psif.doPaySuccess(payId);

		paysuss = true;
		statPtime = System.currentTimeMillis();
		if (dpv != null) {
			// 倒序遍历，移除元素时不会跳过后面的对话框
			for (int i = dpv.size() - 1; i >= 0; i--) {
				Dialog dp = dpv.get(i);
				dp.dismiss();
				dpv.remove(dp);
			}
		}

		libaoTimeCount = 0;
		falseTime = 0;
		RecordOpreate.getInstance().saveData("falseTime", falseTime + "");
		
		hasPay = true;
		
		toastShow("购买成功");
		showDebug("购买成功");

	}

	@Override
	public void payResultFalse() {
		// psif must have been set by payAll before a failure is reported.
		psif.doPayFalse(payId);

		paysuss = false;
		Printlog("zhifu false");

		// Only failures on the bspi route count: the second turns currentLimit on. With sdkKind
		// "2" the purchase is retried at once through otherbspi and SDKType becomes 1, so a
		// failure of that retry is not counted.
		if (SDKType == 0) {
			falseTime++;
			if (falseTime >= 2) {
				currentLimit = true;
			}
			RecordOpreate.getInstance().saveData("falseTime",falseTime + "");
			if(sdkKind.equals("2")){
				if (otherbspi != null) {
					otherbspi.pay();
					SDKType = 1;
				}
			}

		}
		if( gadpsif != null){
			gadpsif.doPayFalse(0);
		}
	}

	@Override
	public void payResultCancel() {
		// Unlike success and failure, a cancel without psif is tolerated and only the ad config
		// object is informed.
		if (psif != null) {
			psif.doPayCancel(payId);
			showDebug("购买取消");
			
		}
		
		if( gadpsif != null){
			gadpsif.doPayCancel(0);
		}

	}

	public void pauseGame() {
		if (ggadif != null) {
			ggadif.showAd();
		}
	}

	@Override
	public void toastShow(final String message) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();

			}
		});
	}

	public void finalExitGame(){
		// Leaves exit handling to SysApplication.
		SysApplication.getInstance().exit();
	}
	
	public void exit1(){
		// Uses bspi[cardKind] when present; otherwise the first non-null entry over the whole
		// array, and only with no entry at all otherbspi. Needs bspi to be non-null.
		if (bspi[cardKind] == null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i].exitGame();
					return;
				}
			}
			if (otherbspi != null) {
				otherbspi.exitGame();
			}
		}else{
			bspi[cardKind].exitGame();
		}
	}
	
	public void sureExitGame(){
		// Any Throwable from an SDK's exit falls back to a local confirm dialog, so exiting stays
		// possible when an SDK fails.
		try {
		Printlog("exit111111111111");
		if(onlySingleSdk != null){
			onlySingleSdk.exitGame();
		}else{
			Printlog("exit22222222222222:"+sdkKind);
			// sdkKind "0" exits through bspi; other values use otherbspi, and with none the
			// process ends at once.
			if(sdkKind.equals("0")){
				exit1();
			}else{
				if (otherbspi != null) {
					otherbspi.exitGame();
				}else{
					System.exit(0);
				}
			}
		}} catch (Throwable e) {
			e.printStackTrace();
			Printlog("exit33333333333333:");
			new AlertDialog.Builder(context)
					.setMessage("确定要退出吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									System.exit(0);
								}
							}).setNegativeButton("否", null).show();
		}

	}

	@Override
	public void exitGame() {
		((Activity) context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// Without a channel the game shows its own confirm dialog, finishing the Activity
				// before ending the process; otherwise pcfmi handles exit when set.
				if (onlineNumName.equals("EMPTY")) {
					new AlertDialog.Builder(context).setMessage("确定要退出吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									((Activity)context).finish();
									
									System.exit(0);
									
								}
							}).setNegativeButton("否", null).show();
				} else {
					if (pcfmi != null) {
						pcfmi.exitGame();
					} else {
						new AlertDialog.Builder(context)
								.setMessage("确定要退出吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0,
													int arg1) {
												System.exit(0);
											}
										}).setNegativeButton("否", null).show();
					}
				}
				
			}
		});

	}

	@Override
	public String getisStartFailecl() {
		return MessageUtil.getInstance().isStartFailecl;
	}

	@Override
	public void winLoading() {

		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
			}
		});
	}

	public void winLoading(final int freetype) {

		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
			}
		});
	}

	// 签到
	@Override
	public void winSingDate() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new DialogSignDate(context).show();
			}
		});
	}

	public int getRandomNum(float[] paroArr) {

		// r is a whole number 0 to 99 and the weights are summed until they pass r. Example
		// {50,30,20}: r 20 gives 0, r 60 gives 1, r 50 gives 1 because 50 is not below 50; r 0
		// stops at once and gives 0.
		int r = (int) (Math.random() * 100);
		float tmp = 0;
		int i;
		for (i = 0; i < paroArr.length; i++) {

			if (tmp < r) {
				tmp += paroArr[i];
			} else {
				break;
			}
			if (r < tmp) {
				break;
			}
		}
		Printlog("r" + r);
		return i;
	}


	long ggStat;
	long statPtime;

	public void windowPay(final String paycode,final  boolean isclean,final boolean isFullScreen) {

		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Price 0 is passed, so the dialog takes the amount from its own code lookup.
				new DialogPay(context).Pay(paycode, 0, isclean, isFullScreen);

			}
		});

	}

	public void showAdLibao(final int kind) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new ADDialog(context, kind).showAD();
			}
		});
	}

	/************
	 * 显示礼包
	 ****************/
	public void showLiBao() {

		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				 // Picks a gift code by LiBaoGL weights, then Um_Number sets the style: 2 and 3
				 // give clean windowed, 4 not clean windowed, 5 and 6 not clean full screen; any
				 // other value keeps clean windowed.
				 int paId =
						 getRandomNum(WinPayResult.getInstance().LiBaoGL);
				String paycode = WinPayResult.LiBao[paId];
				boolean isclean = true;
				boolean isFullScreen = false;
				switch (getUmNumber()) {
				case 2:
					isclean = true;
					isFullScreen = false;
					break;
				case 3:
					isclean = true;
					isFullScreen = false;
					break;
				case 4:
					isclean = false;
					isFullScreen = false;
					break;
				case 5:
					isclean = false;
					isFullScreen = true;
					break;
				case 6:
					isclean = false;
					isFullScreen = true;
					break;
				}
				new DialogPay(context).Pay(paycode, 0, isclean, isFullScreen);
			}
		});
	}

	int slkind;

	public void sl() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				int paId = getRandomNum(WinPayResult.getInstance().LiBaoGL);
				String paycode = WinPayResult.LiBao[paId];
				boolean isclean = true;
				boolean isFullScreen = false;
				// Same as showLiBao() except Um_Number 3 gives full screen, and the dialog is
				// built with slkind.
				switch (getUmNumber()) {
				case 2:
					isclean = true;
					isFullScreen = false;
					break;
				case 3:
					isclean = true;
					isFullScreen = true;
					break;
				case 4:
					isclean = false;
					isFullScreen = false;
					break;
				case 5:
					isclean = false;
					isFullScreen = true;
					break;
				case 6:
					isclean = false;
					isFullScreen = true;
					break;
				}
				new DialogPay(context, slkind).Pay(paycode, 0, isclean,
						isFullScreen);
			}
		});
	}

	public void showLiBao(final int kind) {

		// Returns without a dialog once the stored total has reached limitMoney; otherwise kind is
		// stored for sl, which reads it on the UI thread.
		float totalMoey = Float.valueOf((String) RecordOpreate.getInstance()
				.getData(RecordOpreate.totalMoey));
		float limitMoney = MessageUtil.getInstance().limitMoney;
		if (totalMoey >= limitMoney) {
			return;
		}
		slkind = kind;
		sl();
	}

	/**
	 * 推出礼包
	 * 
	 * @param paycode
	 */
	public void showLiBao(final int kind, final String paycode, final PaySuccessInterface psf) {

		// Same spend limit check, then the dialog reports to psf with the given code instead of a
		// random one.
		float totalMoey = Float.valueOf((String) RecordOpreate.getInstance()
				.getData(RecordOpreate.totalMoey));
		float limitMoney = MessageUtil.getInstance().limitMoney;
		if (totalMoey >= limitMoney) {
			return;
		}

		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new DialogPay(context, kind).Pay(psf, paycode, 0);
			}
		});
	}

	@Override
	public void xingyunchoujiang() {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new DialogXYCJ(context).pay();
			}
		});
	}

	/**
	 * 恢复
	 */
	@Override
	public void onResume() {
		Printlog("uspf+++++++++22222222222++++++++" + uspf);
		// umOnResumed is set only when uspf exists; doBilling warns when it is still false.
		homePause = false;
		if (uspf != null) {
			uspf.onResume();
			umOnResumed = true;
		}else{
			showDebug("错误：友盟onResume没有启动");
		}
		if (bspi != null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i].onResume();
				}
			}
		}
		if(otherbspi != null){
			otherbspi.onResume();
		}
		if (onlySingleSdk != null) {
			onlySingleSdk.onResume();
		}

		if (adif2 != null) {
			adif2.onResume();
		}
		if(adbsip != null){
			adbsip.onResume();
		}
		if (ggadif != null) {
			ggadif.onResume();
		}
	}

	/**
	 * 暂停
	 */
	@Override
	public void onPause() {
		// homePause stays true until the next onResume.
		homePause = true;
		if (uspf != null) {
			uspf.onPause();
		}else{
			showDebug("错误：友盟onPause没有启动");
		}
		if (bspi != null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i].onPause();
				}
			}
		}
		if(otherbspi != null){
			otherbspi.onPause();
		}
		if (onlySingleSdk != null) {
			onlySingleSdk.onPause();
		}

		if (adif2 != null) {
			adif2.onPause();
		}
		if(adbsip != null){
			adbsip.onPause();
		}
		if (ggadif != null) {
			ggadif.onPause();
		}
	}
	
	@Override
	public void onDestroy(){
		// dedtoryClass runs first and releases state, including through onRealse.
		dedtoryClass();
		if (bspi != null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i].onDestroy();
				}
			}
		}
		if (onlySingleSdk != null) {
			onlySingleSdk.onDestroy();
		}
		if (ggadif != null) {
			ggadif.onDestroy();
		}
	}
	
	public void onStart(){
		if (bspi != null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i].onStart();
				}
			}
		}
		if (onlySingleSdk != null) {
			onlySingleSdk.onStart();
		}
	}
	
	public void onStop(){
		if (bspi != null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i].onStop();
				}
			}
		}
		if (onlySingleSdk != null) {
			onlySingleSdk.onStop();
		}
	}
	
	public void onNewIntentInvoked(Intent intent){
		if (bspi != null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i].onNewIntentInvoked(intent);
				}
			}
		}
		if (onlySingleSdk != null) {
			onlySingleSdk.onNewIntentInvoked(intent);
		}
	}

	public void dedtoryClass() {
		Printlog("destoryclass----------");
		// Resets the state flags so a later beforeLoadInit and init start over.
		isActivity = false;
		
		hasbeforeInitFinishState = 0;
		initFlag = false;

		HttpUtil.getInstance().onRealse();
		onRealse();
	}

	@Override
	public void onRealse() {
		// Clears the bspi entries but keeps the array itself, and stops the running flag.
		super.onRealse();
		if (bspi != null) {
			for (int i = 0; i < bspi.length; i++) {
				if (bspi[i] != null) {
					bspi[i] = null;
				}
			}
		}
		isRuning = false;
	}

	public void setActivity(boolean isa) {
		isActivity = isa;
	}

	public boolean getActivity() {
		return isActivity;
	}

	@Override
	public String[] getGoodItem() {
		// Falls back to an empty array of 100 entries when the table is not loaded, so callers can
		// index without a null check.
		return WinPayResult.goodItem != null ? WinPayResult.goodItem : new String[100];
	}

	@Override
	public float[] getTmoney() {
		// Same fallback for the price table: 100 zero prices.
		return WinPayResult.Tmone != null ? WinPayResult.Tmone : new float[100];
	}

	@Override
	public int getPayId() {
		return payId;
	}

	@Override
	public int addPayCode() {
		return WinPayResult.addPayCode;
	}

	@Override
	public boolean isDebug() {
		return MessageUtil.getInstance().isDebug;
	}

	@Override
	public int getLibKind() {
		return libKind;
	}

	boolean isRuning;

	public boolean isRuning() {
		return isRuning;
	}

	public void setRuning(boolean isRuning) {
		this.isRuning = isRuning;
	}

	@Override
	public void setPayT(int pt) {
		payT = pt;
	}

	@Override
	public int getPayT() {
		return payT;
	}

	@Override
	public void setbeforeInitFinshState(int pt) {
		hasbeforeInitFinishState = pt;
	}

	@Override
	public int getbeforeInitFinshState() {
		return hasbeforeInitFinishState;
	}

}
