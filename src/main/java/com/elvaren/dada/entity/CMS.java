/*
 * Maps one row of the xUtils table "cms" to an object: the id column marked isId is the primary
 * key, and every other column is a String copied in and out through the accessors below. It is
 * Serializable with no declared serialVersionUID, so Java computes the version from the class
 * shape, and adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
package com.elvaren.dada.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "cms")
public class CMS implements Serializable {

    //表名sql专用可设置,如要设置为主键需要设置一个列为:id而且为int类型

    @Column(isId = true,name = "id")
    private int id;

    /**
     * The table uses the name attribute, not the field name, so a field can be renamed in Java as
     * long as its name attribute stays the same.
     */
    @Column(name = "IID")
    private String IID;

    @Column(name = "CUser")
    private String CUser;

    @Column(name = "CName")
    private String CName;

    @Column(name = "CDB_HOST")
    private String CDB_HOST;

    @Column(name = "CDB_USER")
    private String CDB_USER;

    @Column(name = "CDB_PWD")
    private String CDB_PWD;

    @Column(name = "CDB_DBNAME")
    private String CDB_DBNAME;

    @Column(name = "CPS")
    private String CPS;

    public String getCDB_DBNAME() {
        return CDB_DBNAME;
    }

    public String getCDB_HOST() {
        return CDB_HOST;
    }

    public String getCDB_PWD() {
        return CDB_PWD;
    }

    public String getCDB_USER() {
        return CDB_USER;
    }

    public String getCName() {
        return CName;
    }

    public String getCPS() {
        return CPS;
    }

    public String getCUser() {
        return CUser;
    }

    public String getIID() {
        return IID;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlike the void setters further down, the four CDB_ setters return the argument they store,
     * so a call can be used inline as a value equal to the new field.
     */
    public String setCDB_DBNAME(String CDB_DBNAME) {
        this.CDB_DBNAME = CDB_DBNAME;
        return CDB_DBNAME;
    }

    public String setCDB_HOST(String CDB_HOST) {
        this.CDB_HOST = CDB_HOST;
        return CDB_HOST;
    }

    public String setCDB_PWD(String CDB_PWD) {
        this.CDB_PWD = CDB_PWD;
        return CDB_PWD;
    }

    public String setCDB_USER(String CDB_USER) {
        this.CDB_USER = CDB_USER;
        return CDB_USER;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public void setCPS(String CPS) {
        this.CPS = CPS;
    }

    public void setCUser(String CUser) {
        this.CUser = CUser;
    }

    public void setIID(String IID) {
        this.IID = IID;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Prints every column except id, each wrapped in single quotes, so a null field shows as
     * 'null' and looks the same as the text null.
     */
    @Override
    public String toString() {
        return "CMS{" +
                "IID='" + IID + '\'' +
                ", CUser='" + CUser + '\'' +
                ", CName='" + CName + '\'' +
                ", CDB_HOST='" + CDB_HOST + '\'' +
                ", CDB_USER='" + CDB_USER + '\'' +
                ", CDB_PWD='" + CDB_PWD + '\'' +
                ", CDB_DBNAME='" + CDB_DBNAME + '\'' +
                ", CPS='" + CPS + '\'' +
                '}';
    }
}
