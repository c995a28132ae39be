/*
 * Groups Apply entries under one category name; the getter returns and the setter stores the same
 * list reference, so changes a caller makes to that list show through here.
 */
package com.gardarel.basiclib.model;

import java.io.Serializable;
import java.util.List;

/**
 * App应用分类
 *
 */
public class ApplyCategory implements Serializable {

	private String categaoryName;
	private List<Apply> subAppInfos;
	
	public String getCategaoryName() {
		return categaoryName;
	}
	public void setCategaoryName(String categaoryName) {
		this.categaoryName = categaoryName;
	}
	
	public List<Apply> getSubAppInfos() {
		return subAppInfos;
	}
	public void setSubAppInfos(List<Apply> subAppInfos) {
		this.subAppInfos = subAppInfos;
	}
}
