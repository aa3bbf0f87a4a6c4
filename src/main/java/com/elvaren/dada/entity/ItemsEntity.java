/*
 * Carries one image record together with patient, study and display details as plain fields that
 * are set and read one at a time, plus a list of file paths and two counters. Nearly every value
 * is kept as a String, including the ones the comments call sizes, window settings and dates. Any
 * arithmetic therefore needs parsing by the caller, which must also handle null, since no field is
 * initialized. Unlike LookReport and Query, the class is not Serializable.
 */
package com.elvaren.dada.entity;

import java.util.List;

public class ItemsEntity{
        /**
         * With no equals or hashCode defined, two instances holding the same IID are still
         * distinct in sets and maps.
         */
        private String IID;
        private String PID;//报告的主键ID
        private String INum;//图像的序列号
        private String CJpg;//图像的信息
        private String CLocalStr;
        private String CModality;//检查设备名称
        private String CImageType;
        private String CImageID;
        private String DSJ;//检查日期
        private String CHos;//医院名称
        private String CDes;//检查描述
        private String CPName;//患者姓名
        private String CPUID;//患者ID
        private String DPDate;//患者安排日期
        private String CSex;//患者性别
        private String CAge;//患者年龄
        private String ISNum;//图像索引
        private String IQNum;
        private String IINum;
        /**
         * IRow and ICol hold text, not numbers. A caller working out, for example, a 512 by 512
         * frame must parse both and deal with a null or non-numeric value itself.
         */
        private String IRow;//图像帧的行大小
        private String ICol;//图像帧的列大小
        private String CSpace;//图像像素间距
        /**
         * IWL and IWW are text as well, and no range or pairing between them is checked here.
         */
        private String IWL;//图像窗位
        private String IWW;//图像窗宽
        private String CO;
        private String CVec;
        /**
         * Typed Object, so any value is accepted; toString renders it through its own toString
         * without quotes.
         */
        private Object CBZ;
        private String CThick;//切片厚度
        private String CTre;//切片距离
        private String CRect;//图片大小
        private String CURL;//项目在服务器上保存的Url
        /**
         * IFZGD, size and currentSize are ints and start at 0, so a value never set reads as 0
         * rather than null.
         */
        private int IFZGD;
        private int size;//加载总量
        /**
         * No setter checks currentSize against size, so size 10 with currentSize 12 is stored as
         * given. A percentage such as 3 of 10 giving 30 must be guarded against size 0 by the
         * caller.
         */
        private int currentSize;//当前进度

    /**
     * Held by reference: setFiles stores the caller's list and getFiles returns that same object,
     * so edits on either side show in the other. It stays null until set.
     */
    private List<String> Files;//所有图片的路径

    /**
     * Lists all fields in declaration order. Strings are wrapped in single quotes, so a null one
     * shows as 'null', while the ints, CBZ and Files print bare, the list through List.toString.
     */
    @Override
    public String toString() {
        return "ItemsEntity{" +
                "IID='" + IID + '\'' +
                ", PID='" + PID + '\'' +
                ", INum='" + INum + '\'' +
                ", CJpg='" + CJpg + '\'' +
                ", CLocalStr='" + CLocalStr + '\'' +
                ", CModality='" + CModality + '\'' +
                ", CImageType='" + CImageType + '\'' +
                ", CImageID='" + CImageID + '\'' +
                ", DSJ='" + DSJ + '\'' +
                ", CHos='" + CHos + '\'' +
                ", CDes='" + CDes + '\'' +
                ", CPName='" + CPName + '\'' +
                ", CPUID='" + CPUID + '\'' +
                ", DPDate='" + DPDate + '\'' +
                ", CSex='" + CSex + '\'' +
                ", CAge='" + CAge + '\'' +
                ", ISNum='" + ISNum + '\'' +
                ", IQNum='" + IQNum + '\'' +
                ", IINum='" + IINum + '\'' +
                ", IRow='" + IRow + '\'' +
                ", ICol='" + ICol + '\'' +
                ", CSpace='" + CSpace + '\'' +
                ", IWL='" + IWL + '\'' +
                ", IWW='" + IWW + '\'' +
                ", CO='" + CO + '\'' +
                ", CVec='" + CVec + '\'' +
                ", CBZ=" + CBZ +
                ", CThick='" + CThick + '\'' +
                ", CTre='" + CTre + '\'' +
                ", CRect='" + CRect + '\'' +
                ", CURL='" + CURL + '\'' +
                ", IFZGD=" + IFZGD +
                ", size=" + size +
                ", currentSize=" + currentSize +
                ", Files=" + Files +
                '}';
    }

    public String getCAge() {
        return CAge;
    }

    /**
     * Returns Object, so callers must cast to whatever type they stored.
     */
    public Object getCBZ() {
        return CBZ;
    }

    public String getCDes() {
        return CDes;
    }

    public String getCHos() {
        return CHos;
    }

    public String getCImageID() {
        return CImageID;
    }

    public String getCImageType() {
        return CImageType;
    }

    public String getCJpg() {
        return CJpg;
    }

    public String getCLocalStr() {
        return CLocalStr;
    }

    public String getCModality() {
        return CModality;
    }

    public String getCO() {
        return CO;
    }

    public String getCPName() {
        return CPName;
    }

    public String getCPUID() {
        return CPUID;
    }

    public String getCRect() {
        return CRect;
    }

    public String getCSex() {
        return CSex;
    }

    public String getCSpace() {
        return CSpace;
    }

    public String getCThick() {
        return CThick;
    }

    public String getCTre() {
        return CTre;
    }

    public String getCURL() {
        return CURL;
    }

    public String getCVec() {
        return CVec;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public String getDPDate() {
        return DPDate;
    }

    public String getDSJ() {
        return DSJ;
    }

    public List<String> getFiles() {
        return Files;
    }

    public String getICol() {
        return ICol;
    }

    public int getIFZGD() {
        return IFZGD;
    }

    public String getIID() {
        return IID;
    }

    public String getIINum() {
        return IINum;
    }

    public String getINum() {
        return INum;
    }

    public String getIQNum() {
        return IQNum;
    }

    public String getIRow() {
        return IRow;
    }

    public String getISNum() {
        return ISNum;
    }

    public String getIWL() {
        return IWL;
    }

    public String getIWW() {
        return IWW;
    }

    public String getPID() {
        return PID;
    }

    public int getSize() {
        return size;
    }

    public void setCAge(String  CAge) {
        this.CAge = CAge;
    }

    public void setCBZ(Object CBZ) {
        this.CBZ = CBZ;
    }

    public void setCDes(String CDes) {
        this.CDes = CDes;
    }

    public void setCHos(String CHos) {
        this.CHos = CHos;
    }

    public void setCImageID(String CImageID) {
        this.CImageID = CImageID;
    }

    public void setCImageType(String CImageType) {
        this.CImageType = CImageType;
    }

    public void setCJpg(String CJpg) {
        this.CJpg = CJpg;
    }

    public void setCLocalStr(String CLocalStr) {
        this.CLocalStr = CLocalStr;
    }

    public void setCModality(String CModality) {
        this.CModality = CModality;
    }

    public void setCO(String CO) {
        this.CO = CO;
    }

    public void setCPName(String CPName) {
        this.CPName = CPName;
    }

    public void setCPUID(String CPUID) {
        this.CPUID = CPUID;
    }

    public void setCRect(String CRect) {
        this.CRect = CRect;
    }

    public void setCSex(String CSex) {
        this.CSex = CSex;
    }

    public void setCSpace(String CSpace) {
        this.CSpace = CSpace;
    }

    public void setCThick(String CThick) {
        this.CThick = CThick;
    }

    public void setCTre(String CTre) {
        this.CTre = CTre;
    }

    public void setCURL(String CURL) {
        this.CURL = CURL;
    }

    public void setCVec(String CVec) {
        this.CVec = CVec;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public void setDPDate(String DPDate) {
        this.DPDate = DPDate;
    }

    public void setDSJ(String DSJ) {
        this.DSJ = DSJ;
    }

    /**
     * The parameter is lowercase, so the unqualified assignment reaches the field Files without
     * needing this.
     */
    public void setFiles(List<String> files) {
        Files = files;
    }

    public void setICol(String ICol) {
        this.ICol = ICol;
    }

    public void setIFZGD(int IFZGD) {
        this.IFZGD = IFZGD;
    }

    public void setIID(String IID) {
        this.IID = IID;
    }

    public void setIINum(String IINum) {
        this.IINum = IINum;
    }

    public void setINum(String INum) {
        this.INum = INum;
    }

    public void setIQNum(String IQNum) {
        this.IQNum = IQNum;
    }

    public void setIRow(String IRow) {
        this.IRow = IRow;
    }

    public void setISNum(String ISNum) {
        this.ISNum = ISNum;
    }

    public void setIWL(String IWL) {
        this.IWL = IWL;
    }

    public void setIWW(String IWW) {
        this.IWW = IWW;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
