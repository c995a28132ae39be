package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * 客户, 供应商, 分销商 (institution; ntype 1, 2, 4)
 */
public class Customer implements Serializable {
    /** 客户id */
    private String id;
    /** 名称 */
    private String name;
    /** 联系人 */
    private String psersoncharge;
    /** 手机 */
    private String telephone;
    /** 电话 */
    private String phone;
    private String email;
    private String fax;
    /** 开户银行 */
    private String deposit_bank;
    /** 开户人 */
    private String account;
    /** 银行账号 */
    private String account_no;
    private String province;
    private String city;
    private String area;
    private String address;
    private String remark;
    /** 客户级别 */
    private String customerTypeId;
    private String customerTypeName;
    /** 生日 yyyy-MM-dd */
    private String birthdayStr;
    /** 返点 */
    private Integer rebate;
    /** 分销等级 */
    private String distributionLevelId;
    private String distributionLevelName;
    /** 分销区域 */
    private String distributionArea;
    /** 生日提醒 */
    private boolean isOpenBirthdayRemind;
    /** 选中 (SMS list), not in the JSON */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPsersoncharge() {
        return psersoncharge;
    }

    public void setPsersoncharge(String psersoncharge) {
        this.psersoncharge = psersoncharge;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getDeposit_bank() {
        return deposit_bank;
    }

    public void setDeposit_bank(String deposit_bank) {
        this.deposit_bank = deposit_bank;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(String customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public Integer getRebate() {
        return rebate;
    }

    public void setRebate(Integer rebate) {
        this.rebate = rebate;
    }

    public String getDistributionLevelId() {
        return distributionLevelId;
    }

    public void setDistributionLevelId(String distributionLevelId) {
        this.distributionLevelId = distributionLevelId;
    }

    public String getDistributionLevelName() {
        return distributionLevelName;
    }

    public void setDistributionLevelName(String distributionLevelName) {
        this.distributionLevelName = distributionLevelName;
    }

    public String getDistributionArea() {
        return distributionArea;
    }

    public void setDistributionArea(String distributionArea) {
        this.distributionArea = distributionArea;
    }

    public boolean isOpenBirthdayRemind() {
        return isOpenBirthdayRemind;
    }

    public void setIsOpenBirthdayRemind(boolean isOpenBirthdayRemind) {
        this.isOpenBirthdayRemind = isOpenBirthdayRemind;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
