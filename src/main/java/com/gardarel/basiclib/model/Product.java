/*
 * A serializable, mutable record for one goods or service item. It holds identity, catalog, price,
 * stock and display fields, plus a list of per-depot stock entries kept in the inner depots class.
 * The accessors store and return values without validation. Apart from toString, only getStatus
 * and getAgioDouble compute anything: one turns the int status into a text label, the other turns
 * the percentage discount into a fraction.
 */
package com.gardarel.basiclib.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物品表
 */
public class Product implements Serializable {

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes those stored
	 * forms unreadable.
	 */
	private static final long serialVersionUID = -3337294038858422988L;

	private String id; 
	private String type; //服务和商品的区分
	private String cname;//商品中文名称
	private String cno;//商品编号
	private String classId;//商品类别id
	/**
	 * Boxed, so getDeleted returns null until setDeleted is called; the same holds for minNumber,
	 * spQuantity and isInOut.
	 */
	private Boolean deleted;
	private double cgPrice;//采购价
	private double pfPrice;//零售价
	private double nsPrice;//批发价
	private String unitId;//计量单位
	private Long minNumber;//安全库存
	private String barCode;//物品条码
	private String erpId;//erp商品id
	private String details; //商品详情
	private String introduce; // 商品描述
	private double minQuantity;// 最小库存量
	private double maxQuantity;// 最大库存量
	private long updateTime;// 变动时间
	private String productId;//产品表id
	private double quantity;//目前库存量
	private boolean isVisibility;//是否可见 默认为false
	private double totalInventory;//总的库存量
	private String byUsername;//负责人姓名
	private double num; // 入库与出库数量
	private int status;
	/**
	 * Defaults to 100, which getAgioDouble turns into 1.0, so a new Product carries no discount
	 * until setAgio is called.
	 */
	private int agio =100;  //商品折扣，getAgioDouble() 中除以100
	private double price;//现价
	private List<String> picUrls;// 商品图片
	private String productPic;//产品（服务图片）
	private String depotsId;
	private Double spQuantity;

	private String depotsName;

	private String className;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The stored int is not returned: 1, 2 and 3 map to the fixed labels normal, out of stock and
	 * overstocked. Any other value, including the default 0, yields an empty string rather than
	 * null.
	 */
	public String getStatus() {
		String text = "";
		switch (status) {
		case 1:
			text = "正常";
			break;
		case 2:
			text = "缺货";
			break;
		case 3:
			text = "溢货";
			break;

		default:
			break;
		}
		return text;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getNum() {
		return num;
	}

	public void setNum(double num) {
		this.num = num;
	}

	/**
	 * Declared here rather than with the other fields, but it is an ordinary instance field
	 * printed by toString.
	 */
	private Boolean isInOut;

	public Boolean getIsInOut() {
		return isInOut;
	}

	public void setIsInOut(Boolean isInOut) {
		this.isInOut = isInOut;
	}

	/**
	 * Exposes the class constant through a static accessor; it does not vary per instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getByUsername() {
		return byUsername;
	}

	public void setByUsername(String byUsername) {
		this.byUsername = byUsername;
	}

	public double getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(double minQuantity) {
		this.minQuantity = minQuantity;
	}

	public double getMaxQuantity() {
		return maxQuantity;
	}

	public void setMaxQuantity(double maxQuantity) {
		this.maxQuantity = maxQuantity;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public String getProductUnitId() {
		return productUnitId;
	}

	public void setProductUnitId(String productUnitId) {
		this.productUnitId = productUnitId;
	}

	/**
	 * Kept separately from unitId; setting one never changes the other, and toString prints both.
	 */
	private String productUnitId;  //  计量单位

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCno() {
		return cno;
	}

	public Double getSpQuantity() {
		return spQuantity;
	}

	public void setSpQuantity(Double spQuantity) {
		this.spQuantity = spQuantity;
	}

	public void setCno(String cno) {
		this.cno = cno;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public double getCgPrice() {
		return cgPrice;
	}

	public void setCgPrice(double cgPrice) {
		this.cgPrice = cgPrice;
	}

	public double getPfPrice() {
		return pfPrice;
	}

	public void setPfPrice(double pfPrice) {
		this.pfPrice = pfPrice;
	}

	public double getNsPrice() {
		return nsPrice;
	}

	public void setNsPrice(double nsPrice) {
		this.nsPrice = nsPrice;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public Long getMinNumber() {
		return minNumber;
	}

	public void setMinNumber(Long minNumber) {
		this.minNumber = minNumber;
	}

	public String getErpId() {
		return erpId;
	}

	public void setErpId(String erpId) {
		this.erpId = erpId;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	/**
	 * Reads the primitive isVisibility field, which is false for a new Product until
	 * setIsVisibility(true).
	 */
	public boolean isVisibility() {
		return isVisibility;
	}

	public void setIsVisibility(boolean isVisibility) {
		this.isVisibility = isVisibility;
	}

	public double getTotalInventory() {
		return totalInventory;
	}

	public void setTotalInventory(double totalInventory) {
		this.totalInventory = totalInventory;
	}


	public int getAgio() {
		return agio;
	}

	/**
	 * Divides the whole-number percentage by 100.0; for example, agio 85 gives 0.85 and the
	 * default 100 gives 1.0.
	 */
	public double getAgioDouble() {
		return Math.round(agio)/100.0;
	}

	public void setAgio(int agio) {
		this.agio = agio;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Returns the same List reference given to setPicUrls, so changes made through it are seen by
	 * this Product.
	 */
	public List<String> getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}

	public String getDepotsId() {
		return depotsId;
	}

	public void setDepotsId(String depotsId) {
		this.depotsId = depotsId;
	}

	public String getDepotsName() {
		return depotsName;
	}

	public void setDepotsName(String depotsName) {
		this.depotsName = depotsName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * A non-static inner class, so each instance is created through an enclosing Product
	 * (product.new depots()) and keeps a reference to it. That Product is serialized along with
	 * it.
	 */
	public class depots implements Serializable{
		private String id;
		private String name;
		private boolean deleted;
		private double depotNum;
		private String remark;
		private boolean isInOut;

		public void setIsInOut(boolean isInOut) {
			this.isInOut = isInOut;
		}

		public boolean getIsInOut(){
			return isInOut;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDeleted(boolean deleted) {
			this.deleted = deleted;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getId(){
			return id;
		}

		public String getName(){
			return name;
		}

		public boolean isDeleted(){
			return deleted;
		}

		public double getDepotNum() {
			return depotNum;
		}

		public void setDepotNum(double depotNum) {
			this.depotNum = depotNum;
		}

		public String getRemark(){
			return remark;
		}

		@Override
		public String toString() {
			// The output label stockNum refers to the depotNum field.
			return "depots{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					", deleted=" + deleted +
					", stockNum=" + depotNum +
					", remark='" + remark + '\'' +
					", isInOut=" + isInOut +
					'}';
		}
	}

	/**
	 * Public as well as exposed through getDepotList and setDepotList, so callers can replace it
	 * either way; it may be null.
	 */
	public List<depots> depotList;

	public List<depots> getDepotList() {
		return depotList;
	}

	public void setDepotList(List<depots> depotList) {
		this.depotList = depotList;
	}

	@Override
	public String toString() {
		// Prints each depots entry through depots.toString and prints minQuantity and maxQuantity
		// twice, once quoted and once bare.
		return "Product{" +
				"id='" + id + '\'' +
				", type='" + type + '\'' +
				", cname='" + cname + '\'' +
				", cno='" + cno + '\'' +
				", classId='" + classId + '\'' +
				", deleted=" + deleted +
				", cgPrice=" + cgPrice +
				", pfPrice=" + pfPrice +
				", nsPrice=" + nsPrice +
				", unitId='" + unitId + '\'' +
				", minNumber=" + minNumber +
				", barCode='" + barCode + '\'' +
				", erpId='" + erpId + '\'' +
				", details='" + details + '\'' +
				", minQuantity='" + minQuantity + '\'' +
				", maxQuantity='" + maxQuantity + '\'' +
				", updateTime=" + updateTime +
				", introduce='" + introduce + '\'' +
				", productId='" + productId + '\'' +
				", quantity=" + quantity +
				", isVisibility=" + isVisibility +
				", totalInventory=" + totalInventory +
				", byUsername='" + byUsername + '\'' +
				", num=" + num +
				", agio=" + agio +
				", price=" + price +
				", picUrls=" + picUrls +
				", productPic='" + productPic + '\'' +
				", depotsId='" + depotsId + '\'' +
				", spQuantity=" + spQuantity +
				", depotsName='" + depotsName + '\'' +
				", className='" + className + '\'' +
				", productUnitId='" + productUnitId + '\'' +
				", minQuantity=" + minQuantity +
				", maxQuantity=" + maxQuantity +
				", isInOut=" + isInOut +
				", depotList=" + depotList +
				'}';
	}
}
