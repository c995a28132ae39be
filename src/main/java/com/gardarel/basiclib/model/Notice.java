/*
 * Holds one notification: id, title, category code type1, read status, content, notice and option
 * types, related object info, remark, times and user ids, plus a local isConversion flag. The int
 * constants name status values and option codes for several apps. Many groups reuse the same small
 * numbers, so a code has meaning only together with the app or notice type it belongs to. isRead
 * is the only method that computes anything, testing status against 3, the value of STATUS_READ.
 */
package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * Description  : 通知实体类
 */
public class Notice implements Serializable {
    /**
     * Fixed serialization id; changing it stops older serialized notices from deserializing.
     */
    private static final long serialVersionUID = 1L;

    //未读
    public static final int STATUS_UNREAD = 1;
    //删除
    public static final int STATUS_DELETE = 2;
    //已读
    public static final int STATUS_READ = 3;

    //分销系统
    public static final int OPTION_TYPE_DISTRIBUTION = 1;
    //进销存
    public static final int OPTION_TYPE_JXC_1 = 1;
    /**
     * OPTION_TYPE_JXC_1 has the value 1, the same as OPTION_TYPE_DISTRIBUTION, so one switch
     * cannot use both as case labels; Java rejects duplicate case values at compile time.
     */
    public static final int OPTION_TYPE_JXC_2 = 2;

    //收款明细
    public static final int OPTION_TYPE_GATHERING_DETAIL = 1;
    //付款明细
    public static final int OPTION_TYPE_PAY_DETAIL = 2;

    //oa
    public static final int OPTION_APP_OA_0 = 0;
    /**
     * The OA codes run from 0 to 5 and overlap the wage, contract and reimbursement codes below,
     * which also start at 0.
     */
    public static final int OPTION_APP_OA_1 = 1;
    public static final int OPTION_APP_OA_2 = 2;
    public static final int OPTION_APP_OA_3 = 3;
    public static final int OPTION_APP_OA_4 = 4;
    public static final int OPTION_APP_OA_5 = 5;

    //工资
    public static final int OPTION_APP_WAGES_0 = 0;
    public static final int OPTION_APP_WAGES_1 = 1;
    public static final int OPTION_APP_WAGES_2 = 2;
    public static final int OPTION_APP_WAGES_3 = 3;
    public static final int OPTION_APP_WAGES_4 = 4;

    //合同系统
    public static final int OPTION_APP_CONTRACT_0 = 0;
    public static final int OPTION_APP_CONTRACT_1 = 1;
    public static final int OPTION_APP_CONTRACT_2 = 2;
    public static final int OPTION_APP_CONTRACT_3 = 3;

    //报销系统
    public static final int OPTION_APP_REIMBURSEMENT_0 = 0;
    public static final int OPTION_APP_REIMBURSEMENT_1 = 1;
    public static final int OPTION_APP_REIMBURSEMENT_2 = 2;

    //档案网页详情 1文件上传 2新增合同 3修改合同 4删除合同
    public static final int OPTION_TYPE_FILE_DETAIL_1 = 1;
    //档案网页详情 1文件上传 2新增合同 3修改合同 4删除合同
    public static final int OPTION_TYPE_FILE_DETAIL_2 = 2;
    //档案网页详情 1文件上传 2新增合同 3修改合同 4删除合同
    public static final int OPTION_TYPE_FILE_DETAIL_3 = 3;
    //档案网页详情 1文件上传 2新增合同 3修改合同 4删除合同
    public static final int OPTION_TYPE_FILE_DETAIL_4 = 4;

    /**
     * Codes 1 to 5 for a notice's category; only 4 carries a note.
     */
    public static final int TYPE1_1 = 1;
    public static final int TYPE1_2 = 2;
    public static final int TYPE1_3 = 3;
    public static final int TYPE1_4 = 4; // 审批不通过 ||  投诉待处理;
    public static final int TYPE1_5 = 5;

    private String id;
    private String title;
    private int type1;
    /**
     * Defaults to 0, which matches none of the STATUS constants, so a fresh Notice is not unread,
     * deleted or read by these codes, and isRead returns false.
     */
    private int status;
    private String ncontent;
    private int noticetype;
    private int optiontype;
    private String objectinfo;
    private String remark;
    private long createtime;
    private long updatetime;
    private String userid;
    private String erpid;
    private String updateuserid;
    /**
     * Boxed Long, unlike createtime and updatetime, so an unset notice or view time is null, and
     * unboxing it into a long throws NullPointerException.
     */
    private Long noticetime;
    private Long viewtime;

    //特供字段，用来标示转化状态的
    private boolean isConversion;

    /**
     * Leaves every field at its default: null for references, 0 for numbers and false for
     * isConversion.
     */
    public Notice() {}

    @Override
    public String toString() {
        // Covers only id, title, type1, ncontent, noticetype, optiontype and objectinfo; status,
        // remark, times and user ids are left out of the output.
        return "Notice{" +
                "id='" + id + "'" +
                "title='" + title + '\'' +
                ", type1=" + type1 +
                ", ncontent='" + ncontent + '\'' +
                ", noticetype=" + noticetype +
                ", optiontype=" + optiontype +
                ", objectinfo='" + objectinfo + '\'' +
                '}';
    }

    public boolean isConversion() {
        return isConversion;
    }

    /**
     * The setter is named setIsConversion while the getter is isConversion, so any tool matching
     * accessors by name must be given both names.
     */
    public void setIsConversion(boolean isConversion) {
        this.isConversion = isConversion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOptiontype() {
        return optiontype;
    }

    /**
     * Tests status against 3, the value of STATUS_READ; unread (1), deleted (2) and unset (0) all
     * give false.
     */
    public boolean isRead() {
        return status == 3;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public String getNcontent() {
        return ncontent;
    }

    public void setNcontent(String ncontent) {
        this.ncontent = ncontent;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
    }

    public void setOptiontype(int optiontype) {
        this.optiontype = optiontype;
    }

    /**
     * May return null when no notice time was set; callers unboxing it need a null check.
     */
    public Long getNoticetime() {
        return noticetime;
    }

    public void setNoticetime(Long noticetime) {
        this.noticetime = noticetime;
    }

    public Long getViewtime() {
        return viewtime;
    }

    public void setViewtime(Long viewtime) {
        this.viewtime = viewtime;
    }

    public String getObjectinfo() {
        return objectinfo;
    }

    public void setObjectinfo(String objectinfo) {
        this.objectinfo = objectinfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getErpid() {
        return erpid;
    }

    public void setErpid(String erpid) {
        this.erpid = erpid;
    }

    public String getUpdateuserid() {
        return updateuserid;
    }

    public void setUpdateuserid(String updateuserid) {
        this.updateuserid = updateuserid;
    }

    /**
     * Primitive long, so an unset update time reads as 0.
     */
    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
