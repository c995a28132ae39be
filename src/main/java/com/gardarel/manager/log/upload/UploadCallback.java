package com.gardarel.manager.log.upload;

public interface UploadCallback<T>{
	/**
	 * 
	 * @param code: 上传结果码
	 * @param object：返回上传结果信息
	 */
	void onResult(int code, T object);

}
