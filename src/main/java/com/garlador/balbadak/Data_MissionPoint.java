/*
 * Holds one record, an int NO and four Strings, each stored and returned unchanged.
 */
package com.garlador.balbadak;

public class Data_MissionPoint {
    int NO;
    String ROOM_NUM, MISSION_NUM, GPS1, GPS2;

    public void setNO(int NO) { this.NO = NO; }
    public void setROOM_NUM(String ROOM_NUM) { this.ROOM_NUM = ROOM_NUM; }
    public void setMISSION_NUM(String MISSION_NUM) { this.MISSION_NUM = MISSION_NUM; }
    /**
     * GPS1 and GPS2 stay as text that callers must parse, and both are null until set.
     */
    public void setGPS1(String GPS1) { this.GPS1 = GPS1; }
    public void setGPS2(String GPS2) { this.GPS2 = GPS2; }

    public int getNO() {return NO;}
    public String getROOM_NUM() { return ROOM_NUM; }
    public String getMISSION_NUM() { return MISSION_NUM; }
    public String getGPS1() { return GPS1; }
    public String getGPS2() { return GPS2; }
}
