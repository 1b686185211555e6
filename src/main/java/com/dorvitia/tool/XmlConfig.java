package com.dorvitia.tool;

import android.content.Context;

import com.dorvitia.mypay.StringUtil;
import com.dorvitia.mypay.XmlTran;
import com.dorvitia.mypay.XmlTranShop;
import com.dorvitia.tool.core.BaseModelCla;

/**
 * Shared holder of shop and pay settings. init reads the PayShopConfig values through XmlTranShop
 * and gameType through XmlTran, then builds prompt texts and the LiBao list from them. The getters
 * return these fields. If either config file is missing, init returns early and every field keeps
 * its default. If parsing throws partway, fields set before the failure keep their new values and
 * later ones keep their defaults. init should run before any getter is relied on.
 */
public class XmlConfig extends BaseModelCla {
	private static XmlConfig instance=null;
	
	
	/**
	 * mai, song and money are parallel arrays; the prompt texts use only their last elements.
	 */
	private int[] mai;//买
	private int[] song;//送
	private int[] money;//价格
	private int[] coin;
	private float[] Tmone;
	private String[] goodItem;
	private String coinName="钻石";
	
	private float xinshouCoin=0.1f;
	private String xinshou;
	private String tehui;
	
	private int shopItemNum;
	

	private String MenuPresentText_1;
	private String MenuPresentText_5;
	private String MenuPresentText_6;
	
	private String popStarYouhuText1;//消除礼包首次购买
	private String[] shopCode;
	
	Context context;
	private String rmb10;
	private String rmb20;
	private String rmb30;
	
	
	
	
	public static XmlConfig getInstance(){
		if(instance==null){
			instance=new XmlConfig();
		}
		return instance;
	}
/**
 * The defaults add up to 100; init replaces them with the JDLiBaoGL value.
 */
private float[] LiBaoGL ={27.5f,45f,27.5f};//礼包的概率
	
	private int addPayCode;
	private String extdialogStr;
	
	private String gameType;
	private String[] LiBao;
	/**
	 * 获取配置信息并初始化类内的变量
	 */
	public void init(Context context){
		try {
	
			this.context=context;
			//读取xml
			XmlTran.getInstance().init(context);
			XmlTranShop.getInstance().init(context);
			
			// Both readers are initialized before this check. If either file is missing, init logs
			// it and returns, leaving every field untouched.
			if(!StringUtil.isFileAssetsExists(context,"PayIDConfig.txt","extendsConfig")){
				Printlog("PayIDConfig.txt文件不存在");
				return;
			}else if(!StringUtil.isFileAssetsExists(context,"PayShopConfig.txt","extendsConfig")){
				Printlog("PayShopConfig.txt文件不存在");
				return;
			}
			//商店配置键的前缀
			String shopNameConfig="JD";
			// A missing or non-numeric value throws here; the outer catch stops init, so every
			// later field stays unset.
			xinshouCoin=Float.valueOf(XmlTranShop.getInstance().getString("xinshouCoin"));
			coinName=XmlTranShop.getInstance().getString("coinName");
			shopItemNum=Integer.valueOf(XmlTranShop.getInstance().getString("shopItemNum"));
			
			// Each list value is passed through StringUtil.getStr together with its key name, then
			// converted to an array.
			mai=StringUtil.getInt(StringUtil.getStr(XmlTranShop.getInstance().getString("mai"),"mai"));
			
			song=StringUtil.getInt(StringUtil.getStr(XmlTranShop.getInstance().getString("song"),"song"));
			money=StringUtil.getInt(StringUtil.getStr(XmlTranShop.getInstance().getString("money"),"money"));
			coin=StringUtil.getInt(StringUtil.getStr(XmlTranShop.getInstance().getString(shopNameConfig+"coin"),"coin"));
			
			Tmone=StringUtil.getFloatArr(StringUtil.getStr(XmlTranShop.getInstance().getString(shopNameConfig+"Tmone"),"Tmone"));
			
			goodItem=StringUtil.getStr(StringUtil.getStr(XmlTranShop.getInstance().getString(shopNameConfig+"goodItem"),"goodItem"));
			
	
			
			// The count of 10 is fixed text, and the price comes from Tmone[0], so 2.0 gives
			// "支付2.0元".
			MenuPresentText_1="提示:抢礼包咯！礼包内含"+"10个"+coinName+"！点击购买您将支付"+Tmone[0]+"元。";

			// An empty mai or song array throws here, which ends init through the catch.
			MenuPresentText_5=(mai[mai.length-1])+"个 ";
			MenuPresentText_6=(song[song.length-1])+"个 ";
			
			// For example, last mai 20, last song 5 and last money 10 give "内含25个钻石" and "支付10元".
			popStarYouhuText1="提示:抢礼包咯！礼包内含"+(mai[mai.length-1]+song[song.length-1])+"个"+coinName+"！点击购买您将支付"+money[money.length-1]+"元。";

			xinshou=XmlTranShop.getInstance().getString(shopNameConfig+"xinshou");
			
			rmb10=XmlTranShop.getInstance().getString(shopNameConfig+"rmb10");
			
			rmb20=XmlTranShop.getInstance().getString(shopNameConfig+"rmb20");

			rmb30=XmlTranShop.getInstance().getString(shopNameConfig+"rmb30");

			
			tehui=XmlTranShop.getInstance().getString(shopNameConfig+"tehui");
			
			addPayCode=Integer.valueOf(XmlTranShop.getInstance().getString(shopNameConfig+"addPayCode"));
			
			shopCode=StringUtil.getStr(StringUtil.getStr(XmlTranShop.getInstance().getString(shopNameConfig+"shopCode"),"shopCode"));
			
			extdialogStr=XmlTranShop.getInstance().getString(shopNameConfig+"extdialogStr");
			
			LiBaoGL=StringUtil.getFloatArr(StringUtil.getStr(XmlTranShop.getInstance().getString(shopNameConfig+"LiBaoGL"),"LiBaoGL"));
			for (int i = 0; i < LiBaoGL.length; i++) {
				System.out.println("gl::::::"+LiBaoGL[i]);
			}
			
			// Holds three entries in rmb10, rmb20, rmb30 order, the same count as the default
			// LiBaoGL weights.
			LiBao=new String[3];
			LiBao[0]=rmb10;
			LiBao[1]=rmb20;
			LiBao[2]=rmb30;
			
			
			
			// gameType comes from XmlTran, not from the shop config.
			gameType=XmlTran.getInstance().getString("gameType");
			
		} catch (Exception e) {
			e.printStackTrace();
			Printlog("配置文件出错");
		}
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public int[] getCoin() {
		return coin;
	}

	public void setCoin(int[] coin) {
		this.coin = coin;
	}

	public float[] getTmone() {
		return Tmone;
	}

	public void setTmone(float[] tmone) {
		Tmone = tmone;
	}

	public String[] getGoodItem() {
		return goodItem;
	}

	public void setGoodItem(String[] goodItem) {
		this.goodItem = goodItem;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public int getShopItemNum() {
		return shopItemNum;
	}

	public void setShopItemNum(int shopItemNum) {
		this.shopItemNum = shopItemNum;
	}

	public float getXinshouCoin() {
		return xinshouCoin;
	}

	public void setXinshouCoin(float xinshouCoin) {
		this.xinshouCoin = xinshouCoin;
	}

	public int[] getMai() {
		return mai;
	}

	public void setMai(int[] mai) {
		this.mai = mai;
	}

	public int[] getSong() {
		return song;
	}

	public void setSong(int[] song) {
		this.song = song;
	}

	public int[] getMoney() {
		return money;
	}

	public void setMoney(int[] money) {
		this.money = money;
	}

	public String getMenuPresentText_1() {
		return MenuPresentText_1;
	}

	public void setMenuPresentText_1(String menuPresentText_1) {
		MenuPresentText_1 = menuPresentText_1;
	}

	public String getMenuPresentText_5() {
		return MenuPresentText_5;
	}

	public void setMenuPresentText_5(String menuPresentText_5) {
		MenuPresentText_5 = menuPresentText_5;
	}

	public String getMenuPresentText_6() {
		return MenuPresentText_6;
	}

	public void setMenuPresentText_6(String menuPresentText_6) {
		MenuPresentText_6 = menuPresentText_6;
	}

	public String getPopStarYouhuText1() {
		return popStarYouhuText1;
	}

	public void setPopStarYouhuText1(String popStarYouhuText1) {
		this.popStarYouhuText1 = popStarYouhuText1;
	}

	public String[] getShopCode() {
		return shopCode;
	}

	public void setShopCode(String[] shopCode) {
		this.shopCode = shopCode;
	}

	public String getXinshou() {
		return xinshou;
	}

	public void setXinshou(String xinshou) {
		this.xinshou = xinshou;
	}

	public String getTehui() {
		return tehui;
	}

	public void setTehui(String tehui) {
		this.tehui = tehui;
	}

	public String getRmb10() {
		return rmb10;
	}

	public void setRmb10(String rmb10) {
		this.rmb10 = rmb10;
	}

	public String getRmb20() {
		return rmb20;
	}

	public void setRmb20(String rmb20) {
		this.rmb20 = rmb20;
	}

	public String getRmb30() {
		return rmb30;
	}

	public void setRmb30(String rmb30) {
		this.rmb30 = rmb30;
	}

	public int getAddPayCode() {
		return addPayCode;
	}

	public void setAddPayCode(int addPayCode) {
		this.addPayCode = addPayCode;
	}

	public String getExtdialogStr() {
		return extdialogStr;
	}

	public void setExtdialogStr(String extdialogStr) {
		this.extdialogStr = extdialogStr;
	}

	public String[] getLiBao() {
		return LiBao;
	}

	public void setLiBao(String[] liBao) {
		LiBao = liBao;
	}

	public float[] getLiBaoGL() {
		return LiBaoGL;
	}

	public void setLiBaoGL(float[] liBaoGL) {
		LiBaoGL = liBaoGL;
	}

	/**
	 * Replaces the object that getInstance returns. Passing null makes the next getInstance call
	 * build a fresh instance with defaults.
	 */
	public static void setInstance(XmlConfig instance) {
		XmlConfig.instance = instance;
	}

}
