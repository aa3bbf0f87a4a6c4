/*
 * Describes the logged-in user as an xUtils database row in table user, with each field mapped to
 * the column named in its annotation. SessionStore copies the four string fields into preferences
 * and back, but id, the annotated primary key, has no getter or setter here.
 */
package com.elvaren.dada.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户
 */
@Table(name = "user")
public class User {

    @Column(name = "id", isId = true)
    private int id;
    // 用户id
    @Column(name = "UID")
    private String UID;
    // 用户角色
    @Column(name = "utype")
    private String utype;
    // 姓名
    @Column(name = "name")
    private String name;
    // 所属医院
    @Column(name = "hospital")
    private String hospital;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
