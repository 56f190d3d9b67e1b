/*
 * Plain data record for one slot in the slide lists. It holds a name and codes, counts, an image
 * as a Bitmap, an image name or a drawable resource id, a marker type and two coordinates. Fields
 * are package-private, so classes in this package can read them without the getters. Unset fields
 * keep the Java defaults of null, 0 or 0.0.
 */
package com.garlador.balbadak;

import android.graphics.Bitmap;

public class SlideItem {

    String name, objectcode, imgname;
    /**
     * SlideAdapter reads markertype: 0 loads the icon file from storage and 1 uses resorceid, so
     * with the default 0 an item shows the stored icon.
     */
    int objecttype, count, resorceid, layoutlevel, markertype;
    Bitmap objectimg;
    double gps1, gps2;
    public String getName() {
        return name;
    }

    public String getObjectcode() {
        return objectcode;
    }

    public int getObjecttype() {
        return objecttype;
    }

    public int getCount() {
        return count;
    }

    public Bitmap getObjectimg() {
        return this.objectimg;
    }

    public String getImgname() {
        return imgname;
    }

    public int getResorceid() {
        return resorceid;
    }

    public int getLayoutlevel() {
        return layoutlevel;
    }

    public int getMarkertype() {
        return markertype;
    }

    public double getGps1() {
        return gps1;
    }

    public double getGps2() {
        return gps2;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setObjectcode(String objectcode) {
        this.objectcode = objectcode;
    }


    public void setObjecttype(int objecttype) {
        this.objecttype = objecttype;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setObjectimg(Bitmap objectimg) {
        this.objectimg = objectimg; }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public void setResorceid(int resorceid) {
        this.resorceid = resorceid;
    }

    public void setLayoutlevel(int layoutlevel) {
        this.layoutlevel = layoutlevel;
    }

    public void setMarkertype(int markertype) {
        this.markertype = markertype;
    }

    public void setGps1(double gps1) {
        this.gps1 = gps1;
    }

    public void setGps2(double gps2) {
        this.gps2 = gps2;
    }
}
