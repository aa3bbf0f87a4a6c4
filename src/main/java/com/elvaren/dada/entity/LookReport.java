/*
 * Holds one report as thirty String fields with matching getters and setters, plus a toString that
 * prints them all. Flags, counters and times are stored as text like the rest, so parsing and null
 * handling fall to the caller. It is Serializable with no declared serialVersionUID, so the
 * version is computed from the class shape. Adding, removing or retyping a field therefore makes
 * earlier serialized copies unreadable.
 */
package com.elvaren.dada.entity;

import java.io.Serializable;

public class LookReport implements Serializable{

    /**
     * CAGE : 申请者年龄
     * CBGYS : 报告医生
     * CBID : 报告的ID
     * CBRDH : 报告人电话
     * CBSCS : 阅读次数
     * CBWS : 报告内容
     * CFKPHONE : 反馈医生电话
     * CFKYS : 反馈医生
     * CHNO : 医院ID
     * CJCFF : 检查方法
     * CJCSJ : 检查时间
     * CKS : 科室
     * CMC : 申请单名称
     * CMZNO : 门诊号码
     * CNUM : 报告名
     * CPART : 患者ID
     * CPicUrl : 图片存放的路径
     * CSHYS : 诊断医生
     * CTYPE : 申请类型
     * CXB : 申请者性别
     * CXM : 申请者名字
     * CYXBX : 影像描述
     * CYXJG : 影像结果
     * CZYNO : 住院ID
     * DBGSJ : 报告时间
     * DSQSJ : 申请时间
     * IJZ : 是否急症
     * IYX : 是否有影像描述
     * IZT : 申请单状态
     * NO : 第三方申请单号
     */

    private String CBID;
    /**
     * toString lists the fields in this declaration order by hand, so a new field must also be
     * added there to appear in the output.
     */
    private String NO;
    private String CXM;
    private String CAGE;
    /**
     * Stored as text even though the block comment calls it a count. Incrementing it means
     * parsing, for example "3" to 3, adding 1, and setting "4" back.
     */
    private String CBSCS;
    private String CXB;
    private String CPART;
    private String CTYPE;
    /**
     * IZT, IJZ and IYX are Strings with no set of allowed values checked, so code testing them
     * compares text and must allow for null.
     */
    private String IZT;
    private String CFKYS;
    private String CZYNO;
    private String CMZNO;
    private String CFKPHONE;
    /**
     * The times CJCSJ, DSQSJ and DBGSJ keep whatever text they were set with. Sorting them as
     * strings matches time order only when they share one fixed-width format.
     */
    private String CJCSJ;
    private String DSQSJ;
    private String CBGYS;
    private String CSHYS;
    private String DBGSJ;
    private String IJZ;
    private String CJCFF;
    private String CBRDH;
    private String CHNO;
    private String CKS;
    private String CPicUrl;
    private String CYXBX;
    private String CYXJG;
    private String IYX;
    private String CMC;
    /**
     * The report content is a single String, so its length is bounded only by memory.
     */
    private String CBWS;
    private String CNUM;


    /**
     * Every value is wrapped in single quotes, so a null field prints as 'null', the same as the
     * text null. With no equals or hashCode, instances compare by identity.
     */
    @Override
    public String toString() {
        return "LookReport{" +
                "CBID='" + CBID + '\'' +
                ", NO='" + NO + '\'' +
                ", CXM='" + CXM + '\'' +
                ", CAGE='" + CAGE + '\'' +
                ", CBSCS='" + CBSCS + '\'' +
                ", CXB='" + CXB + '\'' +
                ", CPART='" + CPART + '\'' +
                ", CTYPE='" + CTYPE + '\'' +
                ", IZT='" + IZT + '\'' +
                ", CFKYS='" + CFKYS + '\'' +
                ", CZYNO='" + CZYNO + '\'' +
                ", CMZNO='" + CMZNO + '\'' +
                ", CFKPHONE='" + CFKPHONE + '\'' +
                ", CJCSJ='" + CJCSJ + '\'' +
                ", DSQSJ='" + DSQSJ + '\'' +
                ", CBGYS='" + CBGYS + '\'' +
                ", CSHYS='" + CSHYS + '\'' +
                ", DBGSJ='" + DBGSJ + '\'' +
                ", IJZ='" + IJZ + '\'' +
                ", CJCFF='" + CJCFF + '\'' +
                ", CBRDH='" + CBRDH + '\'' +
                ", CHNO='" + CHNO + '\'' +
                ", CKS='" + CKS + '\'' +
                ", CPicUrl='" + CPicUrl + '\'' +
                ", CYXBX='" + CYXBX + '\'' +
                ", CYXJG='" + CYXJG + '\'' +
                ", IYX='" + IYX + '\'' +
                ", CMC='" + CMC + '\'' +
                ", CBWS='" + CBWS + '\'' +
                ", CNUM='" + CNUM + '\'' +
                '}';
    }

    /**
     * Returns the age text exactly as set, with no unit or range applied.
     */
    public String getCAGE() {
        return CAGE;
    }

    public String getCBGYS() {
        return CBGYS;
    }

    public String getCBID() {
        return CBID;
    }

    public String getCBRDH() {
        return CBRDH;
    }

    public String getCBSCS() {
        return CBSCS;
    }

    public String getCBWS() {
        return CBWS;
    }

    public String getCFKPHONE() {
        return CFKPHONE;
    }

    public String getCFKYS() {
        return CFKYS;
    }

    public String getCHNO() {
        return CHNO;
    }

    public String getCJCFF() {
        return CJCFF;
    }

    public String getCJCSJ() {
        return CJCSJ;
    }

    public String getCKS() {
        return CKS;
    }

    public String getCMC() {
        return CMC;
    }

    public String getCMZNO() {
        return CMZNO;
    }

    public String getCNUM() {
        return CNUM;
    }

    public String getCPART() {
        return CPART;
    }

    public String getCPicUrl() {
        return CPicUrl;
    }

    public String getCSHYS() {
        return CSHYS;
    }

    public String getCTYPE() {
        return CTYPE;
    }

    public String getCXB() {
        return CXB;
    }

    public String getCXM() {
        return CXM;
    }

    public String getCYXBX() {
        return CYXBX;
    }

    public String getCYXJG() {
        return CYXJG;
    }

    public String getCZYNO() {
        return CZYNO;
    }

    public String getDBGSJ() {
        return DBGSJ;
    }

    public String getDSQSJ() {
        return DSQSJ;
    }

    public String getIJZ() {
        return IJZ;
    }

    public String getIYX() {
        return IYX;
    }

    public String getIZT() {
        return IZT;
    }

    public String getNO() {
        return NO;
    }

    public void setCAGE(String CAGE) {
        this.CAGE = CAGE;
    }

    public void setCBGYS(String CBGYS) {
        this.CBGYS = CBGYS;
    }

    /**
     * No setter checks its argument, so null, empty or repeated report IDs are stored as given,
     * and nothing here keeps CBID unique.
     */
    public void setCBID(String CBID) {
        this.CBID = CBID;
    }

    public void setCBRDH(String CBRDH) {
        this.CBRDH = CBRDH;
    }

    public void setCBSCS(String CBSCS) {
        this.CBSCS = CBSCS;
    }

    public void setCBWS(String CBWS) {
        this.CBWS = CBWS;
    }

    public void setCFKPHONE(String CFKPHONE) {
        this.CFKPHONE = CFKPHONE;
    }

    public void setCFKYS(String CFKYS) {
        this.CFKYS = CFKYS;
    }

    public void setCHNO(String CHNO) {
        this.CHNO = CHNO;
    }

    public void setCJCFF(String CJCFF) {
        this.CJCFF = CJCFF;
    }

    public void setCJCSJ(String CJCSJ) {
        this.CJCSJ = CJCSJ;
    }

    public void setCKS(String CKS) {
        this.CKS = CKS;
    }

    public void setCMC(String CMC) {
        this.CMC = CMC;
    }

    public void setCMZNO(String CMZNO) {
        this.CMZNO = CMZNO;
    }

    public void setCNUM(String CNUM) {
        this.CNUM = CNUM;
    }

    public void setCPART(String CPART) {
        this.CPART = CPART;
    }

    /**
     * Stored verbatim; nothing here checks that the value is a well-formed path or URL.
     */
    public void setCPicUrl(String CPicUrl) {
        this.CPicUrl = CPicUrl;
    }

    public void setCSHYS(String CSHYS) {
        this.CSHYS = CSHYS;
    }

    public void setCTYPE(String CTYPE) {
        this.CTYPE = CTYPE;
    }

    public void setCXB(String CXB) {
        this.CXB = CXB;
    }

    public void setCXM(String CXM) {
        this.CXM = CXM;
    }

    public void setCYXBX(String CYXBX) {
        this.CYXBX = CYXBX;
    }

    public void setCYXJG(String CYXJG) {
        this.CYXJG = CYXJG;
    }

    public void setCZYNO(String CZYNO) {
        this.CZYNO = CZYNO;
    }

    public void setDBGSJ(String DBGSJ) {
        this.DBGSJ = DBGSJ;
    }

    public void setDSQSJ(String DSQSJ) {
        this.DSQSJ = DSQSJ;
    }

    public void setIJZ(String IJZ) {
        this.IJZ = IJZ;
    }

    public void setIYX(String IYX) {
        this.IYX = IYX;
    }

    public void setIZT(String IZT) {
        this.IZT = IZT;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }
}
