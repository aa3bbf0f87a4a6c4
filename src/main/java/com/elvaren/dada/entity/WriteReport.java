/*
 * Holds every field of one written report as a plain, unannotated String bean, unlike the
 * database-mapped report row, so instances are filled and read only through these accessors. Many
 * fields share names with that row, such as NO, CXM, IZT and the time fields, while the identifier
 * here is the String CBID. The class is Serializable for passing between screens, and toString
 * dumps all thirty fields in declaration order. No serialVersionUID is declared, so Java derives
 * one from the class shape, and adding or removing a field makes copies serialized with the older
 * shape unreadable.
 */
package com.elvaren.dada.entity;

import java.io.Serializable;

/**
 * 报告
 */
public class WriteReport implements Serializable {
//     id
    private String CBID;
//     影像号
    private String NO;
//     姓名
    private String CXM;

    /**
     * Getters come ahead of most field declarations; Java resolves fields regardless of their
     * order in the class, so moving them changes nothing at runtime.
     */
    public String getCAGE() {
        return CAGE;
    }

    public String getCBGYS() {
        return CBGYS;
    }

    /**
     * CBID is the only key this bean carries; unlike the report row there is no int id, so an
     * unset report gives null here rather than 0.
     */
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

    /**
     * Returns the stored string as is; nothing here builds or checks a URL from it.
     */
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

    /**
     * The status is text, so a caller checks it with equals against "0", "1" or "2" as the field
     * comment lists, not with == on numbers.
     */
    public String getIZT() {
        return IZT;
    }

    public String getNO() {
        return NO;
    }

    //     年龄
    private String CAGE;
    /**
     * Has no comment of its own; toString prints it right after CAGE, following the declaration
     * order.
     */
    private String CBSCS;
//     性别
    private String CXB;
//     检查部位
    private String CPART;
//     检查类型
    private String CTYPE;
//     报告状态 ：0 未诊断1已诊断2上报
    private String IZT;
//     复核医生
    private String CFKYS;
//     住院号
    private String CZYNO;
//     门诊号
    private String CMZNO;
//     联系电话
    private String CFKPHONE;
//     检查时间
    private String CJCSJ;
//     申请时间
    private String DSQSJ;
//     报告医生
    private String CBGYS;
//     审核医生
    private String CSHYS;
//     报告时间
    private String DBGSJ;
//     患者津贴
    private String IJZ;
//     检查方法
    private String CJCFF;
//     报告电话
    private String CBRDH;
//     所在医院编号
    private String CHNO;
//     科室
    private String CKS;
//     图片地址
    private String CPicUrl;
//     阳性表现
    private String CYXBX;
//     阳性结果
    private String CYXJG;
//     影像医院
    private String IYX;
//     出片医生
    private String CMC;
//     标记图片保存路径
    private String CBWS;
//     申请单号
    private String CNUM;

    /**
     * Every setter here returns void and just stores the argument, with no trimming or null check,
     * so a null passed in is kept and later printed as null.
     */
    public void setCAGE(String CAGE) {
        this.CAGE = CAGE;
    }

    public void setCBGYS(String CBGYS) {
        this.CBGYS = CBGYS;
    }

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

    @Override
    public String toString() {
        // The order follows the fields' declaration order, not the getter order above, so a new
        // field should be added both to the declarations and at the matching spot here to keep log
        // output comparable.
        return "WriteReport{" +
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
}
