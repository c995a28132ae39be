/*
 * Holds one stock-check document: number, business type, bill and audit dates, handler, operator,
 * auditor, depot, department, company, ERP id and detail lines. It also carries query-side values:
 * a creation-time range, a product id, a category, a depot object and min and max stock
 * thresholds. Most members are plain accessors. getStatus is the exception, as it turns the stored
 * status label into a numeric code string rather than returning what setStatus stored.
 */
package com.gardarel.basiclib.model;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.Serializable;
import java.util.List;

public class CheckMain implements Serializable {

	/**
	 * Fixed serialization id; changing it stops older serialized CheckMain objects from
	 * deserializing.
	 */
	private static final long serialVersionUID = -6483169235206508850L;
	private Category category;
	private String cno;
	/**
	 * 业务类型，参考枚举表
	 * */
	private Short inoutTypeNid;
	/**
	 * 单据日期
	 * */
	private long billDate;
	/**
	 * 审核日期
	 * */
	private long auditDate;
	/**
	 * 业务人id
	 * */
	private String handlerId;
	/**
	 * 盘点单据备注
	 * */
	private String cremark;
	/**
	 * Boxed Byte, so an unset state is null, and values are limited to -128 to 127.
	 */
	private Byte state;
	/**
	 * 是否删除
	 * */
	private Boolean deleted;
	/**
	 *仓位Id
	 * */
	private String depotId;
	/**操作人*/
	private String oprId;
	/**
	 * 审核人Id
	 * */
	private String auditId;
	/**
	 * 部门Id
	 * */
	private String deptId;
	/**
	 * 公司编号
	 * */
	private String branchNid;
	/**
	 * ERP的id
	 * */
	private String erpId;
	/** 盘点明细*/
	private List<CheckDetail> checkDetailList;

	/**
	 * Primitive longs, so an unset range bound reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private long startOrderlong;
	private long endOrderlong;
	private Depots depots;
	private String productId;

	private String status;


	public String getStatus() {
		// Maps the stored label to a code: 正常 gives "1", 缺货 gives "2", 溢货 gives "3". Any other
		// label gives the empty string, so after setStatus("溢货") getStatus returns "3", and after
		// setStatus("正常 ") with a trailing space it returns "" because equals needs an exact
		// match.
		if(EmptyCheck.isNotEmpty(status)){
			if(status.equals("正常")){
				return "1";
			}
			if(status.equals("缺货")){
				return "2";
			}
			if(status.equals("溢货")){
				return "3";
			}
		}
		return "";
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * May return null, since the field is a boxed Double with no default.
	 */
	public Double getMinStock() {
		return minStock;
	}

	public void setMinStock(Double minStock) {
		this.minStock = minStock;
	}

	public Double getMaxStock() {
		return maxStock;
	}

	public void setMaxStock(Double maxStock) {
		this.maxStock = maxStock;
	}

	/**
	 * Declared below their accessors, which Java allows; as boxed Double values, unset thresholds
	 * are null rather than 0.0, so unboxing them needs a null check first.
	 */
	private Double minStock, maxStock;//stock预警的内容


	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public String getCno() {
		return cno;
	}

	public void setCno(String cno) {
		this.cno = cno;
	}

	public Short getInoutTypeNid() {
		return inoutTypeNid;
	}

	public void setInoutTypeNid(Short inoutTypeNid) {
		this.inoutTypeNid = inoutTypeNid;
	}

	public long getBillDate() {
		return billDate;
	}

	public void setBillDate(long billDate) {
		this.billDate = billDate;
	}

	public long getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(long auditDate) {
		this.auditDate = auditDate;
	}

	public String getHandlerId() {
		return handlerId;
	}

	public void setHandlerId(String handlerId) {
		this.handlerId = handlerId;
	}

	public String getCremark() {
		return cremark;
	}

	public void setCremark(String cremark) {
		this.cremark = cremark;
	}

	public Byte getState() {
		return state;
	}

	public void setState(Byte state) {
		this.state = state;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public String getDepotId() {
		return depotId;
	}

	public void setDepotId(String depotId) {
		this.depotId = depotId;
	}

	public String getOprId() {
		return oprId;
	}

	public void setOprId(String oprId) {
		this.oprId = oprId;
	}

	public String getAuditId() {
		return auditId;
	}

	public void setAuditId(String auditId) {
		this.auditId = auditId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getBranchNid() {
		return branchNid;
	}

	public void setBranchNid(String branchNid) {
		this.branchNid = branchNid;
	}

	public String getErpId() {
		return erpId;
	}

	public void setErpId(String erpId) {
		this.erpId = erpId;
	}

	/**
	 * Returns the stored list itself, so callers that add or remove details change this document's
	 * list directly.
	 */
	public List<CheckDetail> getCheckDetailList() {
		return checkDetailList;
	}

	public void setCheckDetailList(List<CheckDetail> checkDetailList) {
		this.checkDetailList = checkDetailList;
	}

	/**
	 * 创建时间区间过滤起始
	 * @return
     */
	public long getStartOrderlong() {
		return startOrderlong;
	}

	public void setStartOrderlong(long startOrderlong) {
		this.startOrderlong = startOrderlong;
	}

	/**
	 * 创建时间区间过滤末始
	 * @return
     */
	public long getEndOrderlong() {
		return endOrderlong;
	}

	public void setEndOrderlong(long endOrderlong) {
		this.endOrderlong = endOrderlong;
	}

	public Depots getDepots() {
		return depots;
	}

	public void setDepots(Depots depots) {
		this.depots = depots;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
