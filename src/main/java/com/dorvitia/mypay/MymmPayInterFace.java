/*
 * Contract of the pay facade that ad and channel wrappers receive in their init. It covers pay
 * entry points by id or paycode, free coin grants, result reporting, dialog triggers, lifecycle
 * forwarding, and getters and setters for shop data and pay state.
 */
package com.dorvitia.mypay;

/**
 * 支付门面，渠道SDK通过它回报结果
 */
public interface MymmPayInterFace {

	public void showDebug(String message);

	public String getUmNum();

	/**
	 * id is an Object: DialogPay passes a paycode string here, while the example passes an int
	 * payId.
	 */
	public void payAll(PaySuccessInterface psi, Object id);

	public void payAll(PaySuccessInterface psi, Object id, float money);

	public void freePay(int ind, int coin);

	public void windowPay(String paycode, int money);

	public void windowPay(PaySuccessInterface psi, String paycode, int money);

	public void winZhuanPan();

	public void payResultSuccess();

	public void payResultFalse();

	public void payResultCancel();

	public void toastShow(String message);

	public void exitGame();

	public String getisStartFailecl();

	public void winLoading();

	public void winSingDate();

	public void xingyunchoujiang();

	public void onResume();

	public void onPause();

	public void onDestroy();

	public String[] getGoodItem();

	public float[] getTmoney();

	public int getPayId();

	public int addPayCode();

	public boolean isDebug();

	public int getLibKind();

	public void setPayT(int pt);

	public int getPayT();

	public void setbeforeInitFinshState(int pt);

	public int getbeforeInitFinshState();
}
