/*
 * Holds one room record as a mutable bean: seven int fields, a float, two double GPS-named fields
 * and twenty-two String fields. Each setter stores its argument unchanged and each getter returns
 * it, with no validation or conversion between fields. The GPS values arrive already as double, so
 * parsing happens in the caller, unlike Data_Membergps, which parses text itself.
 */
package com.garlador.balbadak;

public class Data_Room {
    /**
     * Ints default to 0 and are not range-checked. ROOM_PLAYTIME is an int here, while
     * Data_RoomTime keeps PLAY_TIME as a String.
     */
    int ROOM_NO, ROOM_TYPE, ROOM_TEAM, ROOM_PLAYTIME, ROOM_STATE, VIEW_COUNTRY, TREASURE_NUM;
    /**
     * No setter or getter exists for distance, so only code in this package touches it. It starts
     * at 0.0f.
     */
    float distance;
    /**
     * Primitive doubles default to 0.0, so an unset GPS value reads as 0.0 rather than null,
     * unlike the Double fields of Data_Membergps.
     */
    double ROOM_GPS1, ROOM_GPS2;
    /**
     * Strings stay null until set. ROOM_PEOPLE and the ROOM_TCOUNT fields are Strings, so any
     * numeric use needs parsing by the caller. There are seven ROOM_TREASURE slots but only five
     * ROOM_TCOUNT slots.
     */
    String ROOM_NAME, ROOM_PW, ROOM_MAKER, ROOM_PEOPLE, ROOM_MAKETIME, ROOM_STARTTIME,
            PTS_NUM,ROOM_TREASURE1, ROOM_TREASURE2, ROOM_TREASURE3, ROOM_TREASURE4, ROOM_TREASURE5, ROOM_TREASURE6, ROOM_TREASURE7,
            ROOM_TCOUNT1, ROOM_TCOUNT2, ROOM_TCOUNT3, ROOM_TCOUNT4, ROOM_TCOUNT5, ROOM_ENDTIME, ROOM_IMG, TREASURE_PEOPLE;

    //Setter Method
    public void setROOM_NO(int ROOM_NO) { this.ROOM_NO = ROOM_NO; }
    public void setROOM_NAME(String ROOM_NAME) { this.ROOM_NAME = ROOM_NAME; }
    /**
     * Stores the value exactly as given, with no hashing or checking here.
     */
    public void setROOM_PW(String ROOM_PW) { this.ROOM_PW = ROOM_PW; }
    public void setROOM_MAKER(String ROOM_MAKER) { this.ROOM_MAKER = ROOM_MAKER; }
    public void setROOM_PEOPLE(String ROOM_PEOPLE) { this.ROOM_PEOPLE = ROOM_PEOPLE; }
    public void setROOM_TYPE(int ROOM_TYPE) { this.ROOM_TYPE = ROOM_TYPE; }
    public void setROOM_TEAM(int ROOM_TEAM) { this.ROOM_TEAM = ROOM_TEAM; }
    public void setROOM_PLAYTIME(int ROOM_PLAYTIME) { this.ROOM_PLAYTIME = ROOM_PLAYTIME; }
    public void setROOM_MAKETIME(String ROOM_MAKETIME) { this.ROOM_MAKETIME = ROOM_MAKETIME; }
    public void setROOM_STATE(int ROOM_STATE) { this.ROOM_STATE = ROOM_STATE; }
    public void setROOM_STARTTIME(String ROOM_STARTTIME) { this.ROOM_STARTTIME = ROOM_STARTTIME; }
    /**
     * Takes a double the caller has already parsed. NaN or any out-of-range value is stored as
     * given.
     */
    public void setROOM_GPS1(double ROOM_GPS1) {
        this.ROOM_GPS1 = ROOM_GPS1;
    }
    public void setROOM_GPS2(double ROOM_GPS2) {
        this.ROOM_GPS2 = ROOM_GPS2;
    }
    /**
     * PTS_NUM is a String here but an int in Data_Mission, so comparing the two needs a
     * conversion.
     */
    public void setPTS_NUM(String PTS_NUM) { this.PTS_NUM = PTS_NUM; }
    public void setROOM_TREASURE1(String ROOM_TREASURE1) { this.ROOM_TREASURE1 = ROOM_TREASURE1; }
    public void setROOM_TREASURE2(String ROOM_TREASURE2) { this.ROOM_TREASURE2 = ROOM_TREASURE2; }
    public void setROOM_TREASURE3(String ROOM_TREASURE3) { this.ROOM_TREASURE3 = ROOM_TREASURE3; }
    public void setROOM_TREASURE4(String ROOM_TREASURE4) { this.ROOM_TREASURE4 = ROOM_TREASURE4; }
    public void setROOM_TREASURE5(String ROOM_TREASURE5) { this.ROOM_TREASURE5 = ROOM_TREASURE5; }
    public void setROOM_TREASURE6(String ROOM_TREASURE6) { this.ROOM_TREASURE6 = ROOM_TREASURE6; }
    public void setROOM_TREASURE7(String ROOM_TREASURE7) { this.ROOM_TREASURE7 = ROOM_TREASURE7; }
    public void setROOM_TCOUNT1(String ROOM_TCOUNT1) { this.ROOM_TCOUNT1 = ROOM_TCOUNT1; }
    public void setROOM_TCOUNT2(String ROOM_TCOUNT2) { this.ROOM_TCOUNT2 = ROOM_TCOUNT2; }
    public void setROOM_TCOUNT3(String ROOM_TCOUNT3) { this.ROOM_TCOUNT3 = ROOM_TCOUNT3; }
    public void setROOM_TCOUNT4(String ROOM_TCOUNT4) { this.ROOM_TCOUNT4 = ROOM_TCOUNT4; }
    public void setROOM_TCOUNT5(String ROOM_TCOUNT5) { this.ROOM_TCOUNT5 = ROOM_TCOUNT5; }
    public void setROOM_ENDTIME(String ROOM_ENDTIME) { this.ROOM_ENDTIME = ROOM_ENDTIME; }
    /**
     * TREASURE_NUM is an int while TREASURE_PEOPLE is a String, and nothing here keeps the two
     * consistent.
     */
    public void setTREASURE_NUM(int TREASURE_NUM) { this.TREASURE_NUM = TREASURE_NUM; }
    public void setROOM_IMG(String ROOM_IMG) { this.ROOM_IMG = ROOM_IMG; }
    public void setVIEW_COUNTRY(int VIEW_COUNTRY) { this.VIEW_COUNTRY = VIEW_COUNTRY;}
    public void setTREASURE_PEOPLE(String TREASURE_PEOPLE){this.TREASURE_PEOPLE = TREASURE_PEOPLE;}

    //Getter Method
    public int getROOM_NO() {return ROOM_NO;}
    public String getROOM_NAME() {return ROOM_NAME;}
    public String getROOM_PW() {return ROOM_PW;}
    public String getROOM_MAKER() {return ROOM_MAKER;}
    public String getROOM_PEOPLE() {return ROOM_PEOPLE;}
    public int getROOM_TYPE() { return ROOM_TYPE; }
    public int getROOM_TEAM() { return ROOM_TEAM; }
    public int getROOM_PLAYTIME() { return ROOM_PLAYTIME; }
    public String getROOM_MAKETIME() { return ROOM_MAKETIME; }
    public int getROOM_STATE() { return ROOM_STATE; }
    public String getROOM_STARTTIME() { return ROOM_STARTTIME; }
    /**
     * Returns 0.0 if setROOM_GPS1 was never called.
     */
    public double getROOM_GPS1() {
        return ROOM_GPS1;
    }
    public double getROOM_GPS2() {
        return ROOM_GPS2;
    }
    public String getPTS_NUM() { return PTS_NUM; }
    public String getROOM_TREASURE1() { return ROOM_TREASURE1; }
    public String getROOM_TREASURE2() { return ROOM_TREASURE2; }
    public String getROOM_TREASURE3() { return ROOM_TREASURE3; }
    public String getROOM_TREASURE4() { return ROOM_TREASURE4; }
    public String getROOM_TREASURE5() { return ROOM_TREASURE5; }
    public String getROOM_TREASURE6() { return ROOM_TREASURE6; }
    public String getROOM_TREASURE7() { return ROOM_TREASURE7; }
    public String getROOM_TCOUNT1() { return ROOM_TCOUNT1; }
    public String getROOM_TCOUNT2() { return ROOM_TCOUNT2; }
    public String getROOM_TCOUNT3() { return ROOM_TCOUNT3; }
    public String getROOM_TCOUNT4() { return ROOM_TCOUNT4; }
    public String getROOM_TCOUNT5() { return ROOM_TCOUNT5; }
    public String getROOM_ENDTIME() { return ROOM_ENDTIME; }
    public int getTREASURE_NUM() { return TREASURE_NUM; }
    public String getROOM_IMG() { return ROOM_IMG; }
    public int getVIEW_COUNTRY() { return VIEW_COUNTRY; }
    public String getTREASURE_PEOPLE() { return TREASURE_PEOPLE; }



}
