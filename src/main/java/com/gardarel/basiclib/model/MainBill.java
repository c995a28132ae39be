/*
 * Holds the header of one bill: id, bill type code, discount, bill number, operation code, bill
 * and audit dates, ERP id, operator id and depot id. The field notes give the code tables for
 * billType and operation; no method here checks a value against them. toString prints every field
 * for logging.
 */
package com.gardarel.basiclib.model;

import java.io.Serializable;
import java.util.Date;

public class MainBill implements Serializable {
	/**
	 * Fixed serialization id of 1; changing it stops previously serialized bills from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 单据id
	 */
	private String id;
	/**
	 * 单据类型
	 * ：进货 = -1；退货 = -2；销货 = 1；退销 = 2；采购订单 = -3；采购退货订单 = -4；销售订单 = 3；销售退货订单 = 4
	 */
	private int billType;
	/**
	 * 折扣
	 */
	private int agio;
	//单据编号
	private String cno;
	/**
	 * 操作类型（类型：废弃 = -10；制单 = -8；提交审核 = -6；审核通过 = -4；审核拒绝 = -2；删除 = -1；除删除用于计算外，都为完成操作）
	 */
	private int operation;
	//开单日期，忽略时分秒
	private Date billDate;
	//审核日期
	private Date auditDate;
	private String erpId;
	//操作人id
	private String userId;
	//仓位id
	private String depotId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getBillType() {
		return billType;
	}

	public void setBillType(int billType) {
		this.billType = billType;
	}

	/**
	 * Returns the stored Date object itself, and Date is mutable, so a caller calling setTime on
	 * it changes this bill's date.
	 */
	public Date getBillDate() {
		return billDate;
	}

	@Override
	public String toString() {
		// The two dates print through Date.toString, which formats them in the JVM's default time
		// zone.
		return "MainBill{" +
				"id='" + id + '\'' +
				", billType=" + billType +
				", agio=" + agio +
				", cno='" + cno + '\'' +
				", operation=" + operation +
				", billDate=" + billDate +
				", auditDate=" + auditDate +
				", erpId='" + erpId + '\'' +
				", userId='" + userId + '\'' +
				", depotId='" + depotId + '\'' +
				'}';
	}
}
