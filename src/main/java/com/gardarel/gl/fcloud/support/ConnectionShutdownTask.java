/*
 * Runnable that shuts down the shared download client's connection manager, so a transfer still
 * using it ends.
 */
package com.gardarel.gl.fcloud.support;

class ConnectionShutdownTask implements Runnable {
	
	final DownloadCancelClickListener outer;
	
	ConnectionShutdownTask(DownloadCancelClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		DownloadDialog.httpClient.getConnectionManager().shutdown();
	}
	
}
