/*
 * Runnable that cancels ToastUtils' shared toast; ToastUtils posts it so the toast ends after its
 * duration.
 */
package com.gardarel.mobilelib.util.ui;

final class ToastDismissTask implements Runnable {
	@Override
	public void run() {
		ToastUtils.sToast.cancel();
	}
}
