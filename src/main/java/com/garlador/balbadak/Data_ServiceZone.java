/*
 * Holds one service-zone record as mutable fields. Values are filled one setter at a time and read
 * back through matching getters. No setter validates or converts its argument, so a getter returns
 * exactly what was last set, or the Java default (0, 0.0 or null) if nothing was. The fields are
 * package-private, so classes in this package can also read or write them directly, bypassing the
 * accessors. distance, img, type and state are extra values that the caller sets alongside the
 * record fields.
 */
package com.garlador.balbadak;

public class Data_ServiceZone
{
    //group 카테고리
    int BSZ_NUM; //그룹 번호 pk
    String BMS_SERIAL_NUM; //market 시리얼 번호
    String BSZ_NAME; //group 이름
    int BC_C_PRICE; //box 가격
    String BSZ_SYNOPSIS; //group 시놉시스
    /**
     * The two GPS values are kept as independent doubles; nothing here pairs them, checks their
     * range or compares them.
     */
    double BSZ_GPS1;
    double BSZ_GPS2;
    String BSZ_TYPE; //group 타입
    String BSZ_AREA1;
    String BSZ_AREA2;
    String BSZ_ADDRESS;
    String BSZ_ZIPCODE;
    String BSZ_PHONE;
    /**
     * Start time, end time and date are kept as raw strings, so any parsing or comparison is left
     * to the caller.
     */
    String BSZ_STIME;
    String BSZ_ETIME;
    String BSZ_DATE;

    /**
     * Distance is not computed from the GPS fields here; it stays 0.0f until setDistance supplies
     * it, and it is a float while the GPS values are doubles.
     */
    float distance;

    int img; //이미지
    String type; //타입 번방 게임 도전, 보물 찾기 체험
    /**
     * setState accepts any int; nothing here limits it to the two values noted for this field.
     */
    int state; //0:온라인, 1:오프 라인

    public void setBSZ_NUM(int BSZ_NUM) {
        this.BSZ_NUM = BSZ_NUM;
    }

    public void setBMS_SERIAL_NUM(String BMS_SERIAL_NUM) {
        this.BMS_SERIAL_NUM = BMS_SERIAL_NUM;
    }

    public void setBSZ_NAME(String BSZ_NAME) {
        this.BSZ_NAME = BSZ_NAME;
    }

    public void setBC_C_PRICE(int BC_C_PRICE) {
        this.BC_C_PRICE = BC_C_PRICE;
    }

    public void setBSZ_SYNOPSIS(String BSZ_SYNOPSIS) {
        this.BSZ_SYNOPSIS = BSZ_SYNOPSIS;
    }

    public void setBSZ_GPS1(double BSZ_GPS1) {
        this.BSZ_GPS1 = BSZ_GPS1;
    }

    public void setBSZ_GPS2(double BSZ_GPS2) {
        this.BSZ_GPS2 = BSZ_GPS2;
    }

    public void setBSZ_TYPE(String BSZ_TYPE) {
        this.BSZ_TYPE = BSZ_TYPE;
    }

    public void setBSZ_AREA1(String BSZ_AREA1) {
        this.BSZ_AREA1 = BSZ_AREA1;
    }

    public void setBSZ_AREA2(String BSZ_AREA2) {
        this.BSZ_AREA2 = BSZ_AREA2;
    }

    public void setBSZ_ADDRESS(String BSZ_ADDRESS) {
        this.BSZ_ADDRESS = BSZ_ADDRESS;
    }

    public void setBSZ_ZIPCODE(String BSZ_ZIPCODE) {
        this.BSZ_ZIPCODE = BSZ_ZIPCODE;
    }

    public void setBSZ_PHONE(String BSZ_PHONE) {
        this.BSZ_PHONE = BSZ_PHONE;
    }

    public void setBSZ_STIME(String BSZ_STIME) {
        this.BSZ_STIME = BSZ_STIME;
    }

    public void setBSZ_ETIME(String BSZ_ETIME) {
        this.BSZ_ETIME = BSZ_ETIME;
    }

    public void setBSZ_DATE(String BSZ_DATE) {
        this.BSZ_DATE = BSZ_DATE;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDistance(float distance) { this.distance = distance; }

    public int getBSZ_NUM() {
        return BSZ_NUM;
    }

    public String getBMS_SERIAL_NUM() {
        return BMS_SERIAL_NUM;
    }

    public String getBSZ_NAME() {
        return BSZ_NAME;
    }

    public int getBC_C_PRICE() {
        return BC_C_PRICE;
    }

    public String getBSZ_SYNOPSIS() {
        return BSZ_SYNOPSIS;
    }

    public double getBSZ_GPS1() {
        return BSZ_GPS1;
    }

    public double getBSZ_GPS2() {
        return BSZ_GPS2;
    }

    public String getBSZ_TYPE() {
        return BSZ_TYPE;
    }

    public String getBSZ_AREA1() {
        return BSZ_AREA1;
    }

    public String getBSZ_AREA2() {
        return BSZ_AREA2;
    }

    public String getBSZ_ADDRESS() {
        return BSZ_ADDRESS;
    }

    public String getBSZ_ZIPCODE() {
        return BSZ_ZIPCODE;
    }

    public String getBSZ_PHONE() {
        return BSZ_PHONE;
    }

    public String getBSZ_STIME() {
        return BSZ_STIME;
    }

    public String getBSZ_ETIME() {
        return BSZ_ETIME;
    }

    public String getBSZ_DATE() {
        return BSZ_DATE;
    }

    public int getImg() {
        return img;
    }

    public int getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public float getDistance() { return distance; }
}
