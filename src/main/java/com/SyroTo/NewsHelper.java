/*
 * Holds one news description string, which ListViewAdapter shows as a row's text.
 */
package com.SyroTo;

public class NewsHelper {
    private String newsDiscription;

    public String getNewsDiscription() {
        return newsDiscription;
    }

    public void setNewsDiscription(String newsDiscription) {
        this.newsDiscription = newsDiscription;
    }
}
