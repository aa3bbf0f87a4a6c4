/*
 * Maps one row of the xUtils table named report to a Java object: each annotated field is one
 * column, read and written by the xUtils database layer, while the getters and setters give the
 * rest of the app plain access. Every column except id is held as a String, so ages, page counts
 * and the status code are compared as text. The class is Serializable so a whole row can travel in
 * an Intent or Bundle, and toString prints every column for logging.
 */
package com.elvaren.dada.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 影像报告列表
 */
@Table(name = "report")
public class Report implements Serializable {

    /**
     * Marked isId, so xUtils treats this field as the row's key; it is the only int in the row,
     * and a new object holds 0 until it is set.
     */
    @Column(name = "id", isId = true)
    private int id;
    // 影像id
    @Column(name = "IID")
    private String IID;
    // 影像号
    @Column(name = "NO")
    private String NO;
    // 片号
    @Column(name = "ImgNum")
    private String ImgNum;
    // 姓名
    @Column(name = "CXM")
    private String CXM;
    // 年龄
    @Column(name = "CAGE")
    private String CAGE;
    // 性别
    @Column(name = "CXB")
    private String CXB;
    // 检查部位
    @Column(name = "CPART")
    private String CPART;
    // 检查类型
    @Column(name = "CTYPE")
    private String CTYPE;
    // 报告状态 ：0 未诊断1已诊断2上报
    @Column(name = "IZT")
    private String IZT;
    // 报告医生
    @Column(name = "CBGYS")
    private String CBGYS;
    // 检查时间
    @Column(name = "CJCSJ")
    private String CJCSJ;
    // 申请时间
    @Column(name = "DSQSJ")
    private String DSQSJ;
    // 报告时间
    @Column(name = "DBGSJ")
    private String DBGSJ;
    // 阅片人id
    @Column(name = "IRID")
    private String IRID;
    // 患者津贴
    @Column(name = "IJZ")
    private String IJZ;
    // 阅片页数
    @Column(name = "pages")
    private String pages;
    /**
     * Has no comment of its own; like pages it is kept as a String, and toString prints it last.
     */
    @Column(name = "partNum")
    private String partNum;

    public String getCAGE() {
        return CAGE;
    }

    public String getCBGYS() {
        return CBGYS;
    }

    public String getCJCSJ() {
        return CJCSJ;
    }

    public String getCPART() {
        return CPART;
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

    public String getDBGSJ() {
        return DBGSJ;
    }

    public String getDSQSJ() {
        return DSQSJ;
    }

    public String getIID() {
        return IID;
    }

    public String getIJZ() {
        return IJZ;
    }

    public String getIRID() {
        return IRID;
    }

    public String getIZT() {
        return IZT;
    }

    public int getId() {
        return id;
    }

    public String getImgNum() {
        return ImgNum;
    }

    public String getNO() {
        return NO;
    }

    public String getPages() {
        return pages;
    }

    public String getPartNum() {
        return partNum;
    }

    /**
     * This setter and several others return the argument they just stored, so a caller can assign
     * and use the value in one expression; the rest return void, so they cannot be chained the
     * same way.
     */
    public String setCAGE(String CAGE) {
        this.CAGE = CAGE;
        return CAGE;
    }

    public String setCBGYS(String CBGYS) {
        this.CBGYS = CBGYS;
        return CBGYS;
    }

    public void setCJCSJ(String CJCSJ) {
        this.CJCSJ = CJCSJ;
    }

    public String setCPART(String CPART) {
        this.CPART = CPART;
        return CPART;
    }

    public String setCTYPE(String CTYPE) {
        this.CTYPE = CTYPE;
        return CTYPE;
    }

    public String setCXB(String CXB) {
        this.CXB = CXB;
        return CXB;
    }

    public String setCXM(String CXM) {
        this.CXM = CXM;
        return CXM;
    }

    public void setDBGSJ(String DBGSJ) {
        this.DBGSJ = DBGSJ;
    }

    public void setDSQSJ(String DSQSJ) {
        this.DSQSJ = DSQSJ;
    }

    public String setIID(String IID) {
        this.IID = IID;
        return IID;
    }

    public String setIJZ(String IJZ) {
        this.IJZ = IJZ;
        return IJZ;
    }

    public void setIRID(String IRID) {
        this.IRID = IRID;
    }

    /**
     * The status is stored as text, so callers compare against "0", "1" or "2" with equals rather
     * than as ints; any other string is kept unchanged, since nothing here checks the value.
     */
    public String setIZT(String IZT) {
        this.IZT = IZT;
        return IZT;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The parameter is lower camel case, so the bare assignment reaches the ImgNum field without a
     * this. qualifier.
     */
    public void setImgNum(String imgNum) {
        ImgNum = imgNum;
    }

    public String setNO(String NO) {
        this.NO = NO;
        return NO;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    @Override
    public String toString() {
        // Follows field declaration order, with id unquoted and every String column in single
        // quotes; a null column prints as the word null, e.g. IZT='null'.
        return "Report{" +
                "id=" + id +
                ", IID='" + IID + '\'' +
                ", NO='" + NO + '\'' +
                ", ImgNum='" + ImgNum + '\'' +
                ", CXM='" + CXM + '\'' +
                ", CAGE='" + CAGE + '\'' +
                ", CXB='" + CXB + '\'' +
                ", CPART='" + CPART + '\'' +
                ", CTYPE='" + CTYPE + '\'' +
                ", IZT='" + IZT + '\'' +
                ", CBGYS='" + CBGYS + '\'' +
                ", CJCSJ='" + CJCSJ + '\'' +
                ", DSQSJ='" + DSQSJ + '\'' +
                ", DBGSJ='" + DBGSJ + '\'' +
                ", IRID='" + IRID + '\'' +
                ", IJZ='" + IJZ + '\'' +
                ", pages='" + pages + '\'' +
                ", partNum='" + partNum + '\'' +
                '}';
    }
}
