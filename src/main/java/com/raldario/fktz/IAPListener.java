/*
 * Receives the Purchase SDK callbacks set up in FktzActivity.onCreate for SIM_CMCC. A billing
 * result becomes a call to FktzActivity's buySuccess or buyFail, after which the progress dialog
 * is closed. The init result is turned into text and sent to IAPHandler as message 10000. A query
 * result is formatted and printed to standard output, and the download and apply hooks do nothing.
 */
package com.raldario.fktz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";

	private IAPHandler iapHandler;

	private FktzActivity context;

	/**
	 * Casts the Context to FktzActivity, so it must be built with that activity.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (FktzActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	/**
	 * Runs once per order. Any status other than 102 or 104 counts as failure and clears the
	 * pending flags through buyFail. The grant goes through the static FktzActivity.fktz, but the
	 * dialog is closed through the stored context; onCreate builds this with that same instance.
	 */
	@Override
	public void onBillingFinish(int arg0, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + arg0);
		Log.i("E", "arg0==" + arg0);
		// 102、104 表示订购成功
		if (arg0 == 102 || arg0 == 104) {
			FktzActivity.fktz.buySuccess();
		} else {
			FktzActivity.fktz.buyFail();
		}
		context.dismissProgressDialog();
	}

	@Override
	public void onInitFinish(int arg0) {
		Log.d(TAG, "Init finish, status code = " + arg0);

		// obtainMessage binds the message to iapHandler, so sendToTarget hands the reason text to
		// that handler's handleMessage on its looper, with what 10000.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果: " + Purchase.getReason(arg0);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + arg0);

		Message message = iapHandler.obtainMessage(10002);
		String result;

		// For status 101, LeftDay, OrderId and Paycode are added only when present and not blank,
		// so a bare success gives just the first phrase.
		if (arg0 == 101) {
			result = "查询成功,该商品已购买";

			String remainday;
			String orderid;
			String paycode;
			if ((remainday = (String) arg1.get("LeftDay")) != null
					&& remainday.trim().length() != 0) {
				result = result + ",剩余时间 ： " + remainday;
			}
			if ((orderid = (String) arg1.get("OrderId")) != null
					&& orderid.trim().length() != 0) {
				result = result + ",OrderID ： " + orderid;
			}
			if ((paycode = (String) arg1.get("Paycode")) != null
					&& paycode.trim().length() != 0) {
				result = result + ",Paycode:" + paycode;
			}

		} else {
			result = "查询结果：" + Purchase.getReason(arg0);
		}

		System.out.println(result);

		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {

	}

}
