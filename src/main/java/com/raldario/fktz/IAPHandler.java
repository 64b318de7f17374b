/*
 * Turns message code INIT_FINISH, posted to this Handler, into a short toast of msg.obj followed
 * by FktzActivity.dismissProgressDialog; every other code falls through and is ignored.
 */
package com.raldario.fktz;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives the purchase SDK's init result from IAPListener, shows it and closes the progress
 * dialog that FktzActivity.onCreate opened.
 */
public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;

	private FktzActivity context;

	public IAPHandler(FktzActivity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			// msg.obj must hold a String, since it is cast before use.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			context.dismissProgressDialog();
			break;
		default:
			break;
		}
	}
}
