package com.gardarel.mobilelib.util.basic;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {

	final ToastParams params;

  ToastThread(ToastParams params) {
	this.params = params;
  }

  @Override
  public void run() {
    Looper.prepare();
	Toast.makeText(params.context, params.message, Toast.LENGTH_SHORT).show();
	// The looper, and so the thread, ends once the short toast (2 s) is over.
	new Handler().postDelayed(() -> Looper.myLooper().quitSafely(), 2000);
	Looper.loop();
  }

}
