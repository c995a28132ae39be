package com.gardarel.mobilelib.util.basic;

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
	Looper.loop();
  }

}
