/*
 * Holds one treasure record as private fields with plain setters and getters that store and return
 * values unchanged. Ints default to 0 and strings to null until they are set. The string fields
 * are declared after the accessors, which Java allows because field order in a class body does not
 * limit where fields can be used.
 */
package com.garlador.balbadak;

public class Data_treasure {

    private int NO;
    private int bt_num;
    private int bag_num;
    private int ROOM_NUM;

    public void setNO(int NO) {
        this.NO = NO;
    }

    public void setBt_num(int bt_num) {
        this.bt_num = bt_num;
    }

    public void setBag_num(int bag_num) {
        this.bag_num = bag_num;
    }

    public void setROOM_NUM(int ROOM_NUM) {
        this.ROOM_NUM = ROOM_NUM;
    }

    /**
     * rank is a String here, so numeric ordering needs the caller to parse it.
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTreasure(String treasure) {
        this.treasure = treasure;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

    public void setW_treasure(String w_treasure) {
        this.w_treasure = w_treasure;
    }

    public void setL_treasure(String l_treasure) {
        this.l_treasure = l_treasure;
    }

    public void setINDEX(String INDEX) {
        this.INDEX = INDEX;
    }

    /**
     * EXIST and INDEX are kept as strings, with no check on their content.
     */
    public void setEXIST(String EXIST) {
        this.EXIST = EXIST;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public int getNO() {
        return NO;
    }

    public int getBt_num() {
        return bt_num;
    }

    public int getBag_num() {
        return bag_num;
    }

    public int getROOM_NUM() {
        return ROOM_NUM;
    }

    public String getRank() {
        return rank;
    }

    public String getTreasure() {
        return treasure;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public String getW_treasure() {
        return w_treasure;
    }

    public String getL_treasure() {
        return l_treasure;
    }

    public String getINDEX() {
        return INDEX;
    }

    public String getEXIST() {
        return EXIST;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    private String rank;
    private String treasure;
    private int COUNT;
    private String w_treasure;
    private String l_treasure;
    private String INDEX;
    private String EXIST;
    private String USER_ID;
}
