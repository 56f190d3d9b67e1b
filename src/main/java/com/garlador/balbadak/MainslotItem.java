package com.garlador.balbadak;

/**
 * One slot row. title is read through getTitle and type through getType and setType. The short
 * constructor sets both anicount fields to 0.
 */
public class MainslotItem {

    String title;
    int anicount;
    int anicount2;
    int type;

    public MainslotItem(String title, int type) {
        this.title = title;
        this.type = type;
        this.anicount = 0;
        this.anicount2 = 0;
    }
    public MainslotItem(String title, int type,int anicount,int anicount2) {
        this.title = title;
        this.type = type;
        this.anicount = anicount;
        this.anicount2 = anicount2;
    }

    public String getTitle() {
        return  title;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return  type;
    }

    public void setAnicount(int anicount) {
        this.anicount = anicount;
    }
    public int getAnicount() {
        return  anicount;
    }

    public void setAnicount2(int anicount2) {
        this.anicount2 = anicount2;
    }
    public int getAnicount2() {
        return  anicount2;
    }

}
