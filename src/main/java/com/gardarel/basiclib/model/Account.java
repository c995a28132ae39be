/*
 * A serializable holder for one account record: default flag, account type, account number and
 * holder name, ERP id, id, type code and display name. Each field is reached only through its
 * plain getter and setter, with no checks on the values. toString joins the fields into a
 * multi-line string for logging. ACCOUNT_GET and ACCOUNT_DETAIL are int codes, 1 and 2, kept for
 * callers; no method in this class reads them.
 */
package com.gardarel.basiclib.model;

import java.io.Serializable;

public class Account implements Serializable{
    /**
     * 通过用来获取银行账号详情
     */
    public static final int ACCOUNT_GET = 1;
    public static final int ACCOUNT_DETAIL = 2;

    /**
     * Fixed version id for Java serialization; if it changes, Account objects serialized with the
     * old id fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 98146268L;

      /**
     * 账号是否是默认
     */
    private boolean accountDefault;

    /**
     * 账号类型
     */
    private AccountType accountType;
    /**
     * 帐号
     */
    private String accountNo;
    
    /**
     * 姓名
     */
    private String accountName;

    /**
     * The underscore is part of the property name, and the accessors getErp_id and setErp_id
     * follow it, so a rename changes what name-based mapping sees.
     */
    private String erp_id;

    private String id;
    /**
     * 类型代码-参考枚举表-kinds
     */
    private String accountTypeNid;
    /**
     * 账号名字
     */
    private String name;

    public boolean isAccountDefault() {
        return accountDefault;
    }

    public void setAccountDefault(boolean accountDefault) {
        this.accountDefault = accountDefault;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getErp_id() {
        return erp_id;
    }

    public void setErp_id(String erp_id) {
        this.erp_id = erp_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountTypeNid() {
        return accountTypeNid;
    }

    public void setAccountTypeNid(String accountTypeNid) {
        this.accountTypeNid = accountTypeNid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Each field after the first starts on a new line; accountType prints through its own
        // toString, and an unset field shows as the text null.
        return "Account{" +
                "erp_id='" + erp_id + '\'' +
                "\n, id='" + id + '\'' +
                "\n, accountTypeNid='" + accountTypeNid + '\'' +
                "\n, name='" + name + '\'' +
                "\n, accountNo='" + accountNo + '\'' +
                "\n, accountName='" + accountName + '\'' +
                "\n, accountDefault=" + accountDefault +
                "\n, accountType=" + accountType +
                "\n}";
    }
}
