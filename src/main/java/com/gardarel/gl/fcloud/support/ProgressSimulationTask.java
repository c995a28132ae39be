/*
 * Fakes download progress by sending the next of ten fixed percentages every 750 ms. Each step is
 * an empty message whose what code is the percent. The run takes about 7.5 s and ends at 100,
 * which completes the dialog.
 */
package com.gardarel.gl.fcloud.support;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class ProgressSimulationTask implements Runnable {
	final Handler handler;
	
	ProgressSimulationTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(8);
		list.add(15);
		list.add(29);
		list.add(42);
		list.add(55);
		list.add(68);
		list.add(77);
		list.add(83);
		list.add(99);
		list.add(100);
		Message msg = new Message();
		for (int i = 0; i < list.size(); i++) {
			try {
				// An interrupt is only logged and the step is still sent, so interrupting the
				// thread does not stop it.
				Thread.sleep(750);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			msg.arg1 = list.get(i);
			handler.sendEmptyMessage(list.get(i));
		}
	}
	
}
