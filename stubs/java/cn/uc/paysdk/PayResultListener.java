/* Stand-in for the UC pay SDK: how SDKCore.pay reports the outcome. */
package cn.uc.paysdk;

public interface PayResultListener {
	void onSuccess(String response);

	void onFail(String message);
}
