/*
 * Holds fifteen String fields, each with a plain getter and setter that store any value, including
 * null, unchecked. Eleven of its field names also appear in LookReport, while GAGE, IID, IRID and
 * ImgNUM do not, and nothing here converts between the two classes. It is Serializable with no
 * declared serialVersionUID, so changing its fields changes the computed version.
 */
package com.elvaren.dada.entity;

import java.io.Serializable;

/**
 * There is no toString override, so printing an instance gives only the class name and hash code.
 * There is also no equals, so instances compare by identity.
 */
public class Query implements Serializable {

    private String CBGYS;
    private String CJCSJ;
    private String CPART;
    private String CTYPE;
    private String CXB;
    private String CXM;
    private String DBGSJ;
    private String DSQSJ;
    private String GAGE;
    private String IID;
    private String IJZ;
    private String IRID;
    private String IZT;
    /**
     * Text, not a number: a caller needing a count parses it, for example "12" to 12, and must
     * handle null.
     */
    private String ImgNUM;
    private String NO;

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

    public String getGAGE() {
        return GAGE;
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

    public String getImgNUM() {
        return ImgNUM;
    }

    public String getNO() {
        return NO;
    }

    public void setCBGYS(String CBGYS) {
        this.CBGYS = CBGYS;
    }

    public void setCJCSJ(String CJCSJ) {
        this.CJCSJ = CJCSJ;
    }

    public void setCPART(String CPART) {
        this.CPART = CPART;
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

    public void setDBGSJ(String DBGSJ) {
        this.DBGSJ = DBGSJ;
    }

    public void setDSQSJ(String DSQSJ) {
        this.DSQSJ = DSQSJ;
    }

    public void setGAGE(String GAGE) {
        this.GAGE = GAGE;
    }

    public void setIID(String IID) {
        this.IID = IID;
    }

    public void setIJZ(String IJZ) {
        this.IJZ = IJZ;
    }

    public void setIRID(String IRID) {
        this.IRID = IRID;
    }

    public void setIZT(String IZT) {
        this.IZT = IZT;
    }

    public void setImgNUM(String ImgNUM) {
        this.ImgNUM = ImgNUM;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }
}
