/*
 * Holds an image URL and an int size with plain accessors; nothing ties size to the URL's data,
 * and toString prints the URL quoted and size bare.
 */
package com.elvaren.dada.entity;

public class Image {

    private String imageUrl;
    private int size;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSize() {
        return size;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "Image{" +
                "imageUrl='" + imageUrl + '\'' +
                ", size=" + size +
                '}';
    }
}
