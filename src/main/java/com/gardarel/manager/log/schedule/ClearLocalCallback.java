/*
 * Upload callback that empties the local log file when the server reports success, so the next
 * scheduled run finds nothing to send. Any other code leaves the file untouched.
 */
package com.gardarel.manager.log.schedule;

import com.gardarel.manager.log.LogConfig;
import com.gardarel.manager.log.analytics.FileUtil;
import com.gardarel.manager.log.analytics.Logger;
import com.gardarel.manager.log.upload.UploadCallback;

class ClearLocalCallback implements UploadCallback<String> {
	final UploadScheduler scheduler;

	/**
	 * @param uploadScheduler 定时上传任务
	 */
	ClearLocalCallback(UploadScheduler uploadScheduler) {
		this.scheduler = uploadScheduler;
	}

	@Override
	public void onResult(int code, String object) {
		if (code==LogConfig.successCode) {
			// Writes an empty string in non-append mode instead of deleting the file.
			if (FileUtil.writeFile(LogConfig.logFile, "", false)) {
				Logger.writeLogFile("上传成功，清空本地数据成功！");
			} else {
				Logger.writeLogFile("上传成功，清空本地数据失败！");
			}
		}
	}

}
