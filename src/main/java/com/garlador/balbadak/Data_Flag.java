/*
 * Plain holder for one row of flag data, filled through setters and read back through getters.
 * Neither side converts or validates anything, so each field holds exactly what was last stored.
 * The fields are package-private, so classes in this package can also read and write them
 * directly.
 */
package com.garlador.balbadak;

public class Data_Flag {

    /**
     * Int fields start at 0 until set, so a getter cannot tell "never set" apart from a real 0.
     */
    int NO;
    int BMI_NUM;
    int PTM_NUM;
    int BAG_NUM;
    int ROOM_NUM;
    /**
     * String fields start as null and keep any text as given; START_TIME and PLAY_TIME have no
     * enforced format.
     */
    String BMI_ING;
    String BMI_TIME;
    String BMI_USER_PHONE;
    String BMI_USER_ID;
    int M_NUM;
    int POINT_NUM;
    String BMI_ING_USER;
    String ING_USER_TEAM;
    String START_TIME;
    String PLAY_TIME;

    /**
     * Each setter assigns its argument as is; null is stored for strings and any int, including
     * negatives, is accepted.
     */
    public void setNO(int NO) {this.NO = NO; }
    public void setBMI_NUM(int BMI_NUM) {this.BMI_NUM = BMI_NUM; }
    public void setPTM_NUM(int PTM_NUM) {this.PTM_NUM = PTM_NUM; }
    public void setBAG_NUM(int BAG_NUM) {this.BAG_NUM = BAG_NUM; }
    public void setROOM_NUM(int ROOM_NUM) {this.ROOM_NUM = ROOM_NUM; }
    public void setBMI_ING(String BMI_ING) {this.BMI_ING = BMI_ING; }
    public void setBMI_TIME(String BMI_TIME) {this.BMI_TIME = BMI_TIME; }
    public void setBMI_USER_PHONE(String BMI_USER_PHONE) {this.BMI_USER_PHONE = BMI_USER_PHONE; }
    public void setBMI_USER_ID(String BMI_USER_ID) {this.BMI_USER_ID = BMI_USER_ID; }
    public void setM_NUM(int M_NUM) {this.M_NUM = M_NUM; }
    public void setPOINT_NUM(int POINT_NUM) {this.POINT_NUM = POINT_NUM; }
    public void setBMI_ING_USER(String BMI_ING_USER) {this.BMI_ING_USER = BMI_ING_USER; }
    public void setING_USER_TEAM(String ING_USER_TEAM) {this.ING_USER_TEAM = ING_USER_TEAM; }
    public void setSTART_TIME(String START_TIME) {this.START_TIME = START_TIME; }
    public void setPLAY_TIME(String PLAY_TIME) {this.PLAY_TIME = PLAY_TIME; }

    /**
     * Getters return the stored value unchanged; the String getters return null for any field
     * never set.
     */
    public int getNO() {return NO; }
    public int getBMI_NUM() {return BMI_NUM;}
    public int getPTM_NUM() {return PTM_NUM; }
    public int getBAG_NUM() {return BAG_NUM; }
    public int getROOM_NUM() {return ROOM_NUM; }
    public String getBMI_ING() {return BMI_ING; }
    public String getBMI_TIME() {return BMI_TIME; }
    public String getBMI_USER_PHONE() {return BMI_USER_PHONE; }
    public String getBMI_USER_ID() {return BMI_USER_ID; }
    public int getM_NUM() {return M_NUM; }
    public int getPOINT_NUM() {return POINT_NUM; }
    public String getBMI_ING_USER() {return BMI_ING_USER; }
    public String getING_USER_TEAM() {return ING_USER_TEAM; }
    public String getSTART_TIME() {return START_TIME; }
    public String getPLAY_TIME() {return PLAY_TIME; }
}
