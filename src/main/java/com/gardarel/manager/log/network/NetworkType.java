/*
 * Integer codes for the network connection state, which UploadScheduler compares against, plus a
 * lowercase label for logging.
 */
package com.gardarel.manager.log.network;

public class NetworkType {
	
	/*************************** 网络连接状态 ***********************************/

	/**
	 * 无网络
	 */
	public static final int NONE = 0;
	/**
	 * 移动网络
	 */
	public static final int MOBILE = 1;
	/**
	 * 无线网络
	 */
	public static final int WIFI = 2;
	
	/**
	 * Any code other than the three constants also maps to "none".
	 */
	public static String toName(int networkCode) {
		String networkType = "none";
		switch (networkCode) {
		case NONE:
			networkType = "none";
			break;
		case MOBILE:
			networkType = "mobile";
			break;
		case WIFI:
			networkType = "wifi";
		}
		return networkType;
	}

}
