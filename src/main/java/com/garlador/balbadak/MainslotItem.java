package com.garlador.balbadak;

/**
 * One slot row. title is read through getA and type through getC and setC. The short constructor
 * sets both anicount fields to 0.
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

    public String getA() {
        return  title;
    }

    public void setC(int type) {
        this.type = type;
    }
    public int getC() {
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
