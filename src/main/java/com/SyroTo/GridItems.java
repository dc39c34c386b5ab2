/*
 * Plain data holder for one grid cell; list_id selects the screen a tap opens and group_id is
 * passed along to it.
 */
package com.SyroTo;

public class GridItems {

    public GridItems(int id, String title, String imagee,String list_id,String group_id) {
        this.id = id;
        this.title = title;
        this.imagee = imagee;
        this.list_id = list_id;
        this.group_id = group_id;
    }

    public GridItems(){

    }
    public int id;
    public String title;
    public String imagee;
    public String list_id;
    public String group_id;

}
