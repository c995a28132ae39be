/*
 * Holds one app's package name, icon, label, version code and signature string, set and read
 * without checks; unset fields stay null, and versionCode stays 0.
 */
package com.sydeLia.util;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private String packageName;
	private Drawable icon;
	private String label;
	private int versionCode;
	private String signature;

	public void setPackageName(String pn) {
		this.packageName = pn;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setIcon(Drawable iconDrawable) {
		this.icon = iconDrawable;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}
}
