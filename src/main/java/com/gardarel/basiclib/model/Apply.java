/*
 * Describes one sub-application entry: version, name, platform, publish time, download address,
 * category and display data, plus flags for join state, permission and sort order. The int
 * constants from APP_JXC to APP_MPOS, and APP_ALL, are application codes kept for callers; no
 * method here reads them. Values go in and out only through plain accessors, and toString lists
 * most fields for logging.
 */
package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * 应用实体类
 */
public class Apply implements Serializable {
	/***
	 * 应用权限
	 */
	//进销存应用索引
	public static final int APP_JXC = 1;
	//记账
	public static final int APP_TALLY = 2;
	//OA系统
	public static final int APP_OA = 3;
	//销售管理
	public static final int APP_SALESMANAGE = 4;
	//应收款 子应用
	public static final int APP_COLLECTMENEY = 5;
	//工资管理
	public static final int APP_WAGES = 6;
	//合同系统
	public static final int APP_CONTRACT = 7;
	//工作管理系统
	public static final int APP_WORKMANAGER = 8;
	//商户协同子应用
	public static final int APP_FCOLLABORATION = 9;
	//商户协同: IM
	public static final int APP_IM = 10;
	//分销协同：分销商学系统
	public static final int APP_DISTRIBUTION = 11;
	//报销
	public static final int APP_REIMBURSEMENT = 12;
	//工程车资产管理
	public static final int APP_ASSETMANAGER = 13;
	/**
	 * Codes 14 and 15 carry no note here and sit inside the 1 to 16 run; APP_ALL is 100000, so it
	 * cannot collide with any single code.
	 */
	public static final int APP_COMPANY = 14;
	public static final int APP_FCLOUD = 15;
	//移动POS
	public static final int APP_MPOS = 16;
	//全部应用
	public static final int APP_ALL = 100000;

	// 加入状态
	private int joinState = 100;//默认未加入,0=已加入,1=加入中,2=被踢出

	/**
	 * The version is kept as text and never parsed here, so any comparison or ordering of versions
	 * is left to callers.
	 */
	private String versionNum; // 版本号
	private String versionName; // 版本名称
	private String describe; // 描述

	private String subAppName; // APP的名字
	/**
	 * Boxed Integer, so an unset platform stays null rather than 0, and unboxing it into an int
	 * throws NullPointerException.
	 */
	private Integer subAppOsType; // 应用软件所在平台
	/**
	 * Primitive long, so an unset publish time reads as 0, not null.
	 */
	private long publishTime; // 发布时间
	private String updateUrl; // 下载地址

	/**
	 * ApplyCategory holds its own list of Apply, so links can run both ways; because ApplyCategory
	 * does not override toString, printing this field shows only its class name and hash, with no
	 * recursion back into Apply.
	 */
	private ApplyCategory category;//多个子应用好像都混放在一个分类里
	private String categoryName; //分类名
	/**
	 * 筛选子应用模块所用，子应用版本id
	 */
	private String masterVersionId;
	/**
	 * Json字段，
	 */
	private String picUrl;

	/**
	 * 数据来源，Json字段，
	 */
	private String dataSrc;

	/**
	 * 是否是安卓版本，Json字段，
	 */
	private boolean isCurrentVersion;

	/**剩余未加入的子应用 排序字段,升序，数值越大，排序越靠后*/
	private int sortNum;
    /**禁用时的图片url*/
    private String disabledPicUrl;

	/** 判断子应用有没有权限 */
	private boolean hasPermis;

	private int authNo;//子应用设计gson时补的数据结构对不上，在此兼容

	/**
	 * Prints every field except disabledPicUrl; null strings appear as the text null.
	 */
	@Override
	public String toString() {
		return "Apply{" +
				"joinState=" + joinState +
				", versionNum='" + versionNum + '\'' +
				", versionName='" + versionName + '\'' +
				", describe='" + describe + '\'' +
				", subAppName='" + subAppName + '\'' +
				", subAppOsType=" + subAppOsType +
				", publishTime=" + publishTime +
				", updateUrl='" + updateUrl + '\'' +
				", category=" + category +
				", categoryName='" + categoryName + '\'' +
				", masterVersionId='" + masterVersionId + '\'' +
				", picUrl='" + picUrl + '\'' +
				", dataSrc='" + dataSrc + '\'' +
				", isCurrentVersion=" + isCurrentVersion +
				", sortNum=" + sortNum +
				", hasPermis=" + hasPermis +
				", authNo=" + authNo +
				'}';
	}

	public String getDisabledPicUrl() {
		return disabledPicUrl;
	}

	public void setDisabledPicUrl(String disabledPicUrl) {
		this.disabledPicUrl = disabledPicUrl;
	}

	public String getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

	public int getJoinState() {
		// Returns 100 until set, which the field note reads as not joined; 0, 1 and 2 stand for
		// joined, joining and removed.
		return joinState;
	}

	public void setJoinState(int joinState) {
		this.joinState = joinState;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}


	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getSubAppName() {
		return subAppName;
	}
	public void setSubAppName(String subAppName) {
		this.subAppName = subAppName;
	}
	public Integer getSubAppOsType() {
		return subAppOsType;
	}
	public void setSubAppOsType(Integer subAppOsType) {
		this.subAppOsType = subAppOsType;
	}
	public long getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	public ApplyCategory getCategory() {
		return category;
	}
	public void setCategory(ApplyCategory category) {
		this.category = category;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getMasterVersionId() {
		return masterVersionId;
	}
	public void setMasterVersionId(String masterVersionId) {
		this.masterVersionId = masterVersionId;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getDataSrc() {
		return dataSrc;
	}
	public void setDataSrc(String dataSrc) {
		this.dataSrc = dataSrc;
	}


	/**
	 * 是否是安卓版的应用
	 * @return
     */
	public boolean isCurrentVersion() {
		return isCurrentVersion;
	}

	public void setIsCurrentVersion(boolean isCurrentVersion) {
		this.isCurrentVersion = isCurrentVersion;
	}

	public int getSortNum() {
		return sortNum;
	}

	/**
	 * Under the field note, entries sorted ascending put a larger sortNum later, so an unset value
	 * of 0 comes before any positive one.
	 */
	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public boolean isHasPermis() {
		return hasPermis;
	}

	public void setHasPermis(boolean hasPermis) {
		this.hasPermis = hasPermis;
	}

	/**
	 * Kept beside the other fields only so that data shaped with this key still maps onto Apply;
	 * it appears in toString too.
	 */
	public int getAuthNo() {
		return authNo;
	}

	public void setAuthNo(int authNo) {
		this.authNo = authNo;
	}
}
