/*
 * Holds one carousel entry as three Strings (a title, an IID and a picture field) with plain
 * getters and setters, is Serializable so it can be passed between components, and has a toString
 * for logging.
 */
package com.elvaren.dada.entity;

import java.io.Serializable;

/**
 * 轮播类设置
 */

public class Slide implements Serializable{

    // 标题
    private String CSlidetitle;
    // ID
    private String IID;

    public String getCSlidePic() {
        return CSlidePic;
    }

    /**
     * 图片
     */
    private String CSlidePic;

    public String getCSlidetitle() {
        return CSlidetitle;
    }

    public String getIID() {
        return IID;
    }

    /**
     * Returns the value it stored, unlike the other two setters, which return void.
     */
    public String setCSlidePic(String CSlidePic) {
        this.CSlidePic = CSlidePic;
        return CSlidePic;
    }

    public void setCSlidetitle(String CSlidetitle) {
        this.CSlidetitle = CSlidetitle;
    }

    public void setIID(String IID) {
        this.IID = IID;
    }

    @Override
    public String toString() {
        return "Slide{" +
                "IID='" + IID + '\'' +
                ", CSlidetitle='" + CSlidetitle + '\'' +
                ", CSlidePic='" + CSlidePic + '\'' +
                '}';
    }
}
