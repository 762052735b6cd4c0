package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

/**
 * One saved picture in the main screen's gallery: its file path and its name.
 */
public class GalleryItem {
    private final String image;
    private final String name;

    public GalleryItem(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
