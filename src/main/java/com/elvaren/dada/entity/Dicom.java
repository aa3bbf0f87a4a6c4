/*
 * Holds one series' image items as a list of ItemsEntity; the list is null until setItems is
 * called.
 */
package com.elvaren.dada.entity;

import java.util.ArrayList;

/**
 * 一个序列的影像列表
 */
public class Dicom {

    private ArrayList<ItemsEntity> items;

    public ArrayList<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsEntity> items) {
        this.items = items;
    }
}
