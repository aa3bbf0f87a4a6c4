/*
 * Carries the result of an update check as five String fields with getters, setters and a
 * toString; there is no logic here, so a caller deciding whether to upgrade must read Updatestate
 * and compare it as text.
 */
package com.elvaren.dada.entity;

import java.io.Serializable;

/**
 * 更新类
 */
public class Update implements Serializable {
    private String IID;
    // 状态 0 最新版本 1升级
    private String Updatestate;
    // 下载地址
    private String UpdateUrl;
    // 版本号
    private String versions;
    // 备注
    private String remark;

    public String getIID() {
        return IID;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public String getUpdatestate() {
        return Updatestate;
    }

    public String getVersions() {
        return versions;
    }

    public void setIID(String IID) {
        this.IID = IID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the
     * UpdateUrl field; the stored value is then returned to the caller.
     */
    public String setUpdateUrl(String updateUrl) {
        UpdateUrl = updateUrl;
        return updateUrl;
    }

    public void setUpdatestate(String updatestate) {
        Updatestate = updatestate;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    @Override
    public String toString() {
        return "Update{" +
                "IID='" + IID + '\'' +
                ", Updatestate='" + Updatestate + '\'' +
                ", UpdateUrl='" + UpdateUrl + '\'' +
                ", versions='" + versions + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
