/*
 * Bare holder of a name and an image string, both public.
 */
package com.SyroTo.Model;

public class NewsModel {
    public String name;
    public String imagess;
}
