/*
 * Public holder of one news item; NewsFragment shows its description and loads its image as a URL.
 */
package com.SyroTo.Model;

public class ItemNews {

    public ItemNews(int id, String description, String image, String position) {
        this.id = id;
        this.description = description;
        this.image = image;
        this.position = position;
    }

    public int id;
    public String description;
    public String image;
    public String position;
}
