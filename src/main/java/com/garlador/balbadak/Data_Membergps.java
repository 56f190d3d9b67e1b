/*
 * Holds one record with two ints, a String and two Double GPS-named fields. The GPS setters take
 * text and store it parsed.
 */
package com.garlador.balbadak;

public class Data_Membergps {
    int BAG_NUM, BC_TEAM;
    String USER_PHONE;
    Double PTM_GPS1, PTM_GPS2;


    //Setter Method
    public void setBAG_NUM(int BAG_NUM) { this.BAG_NUM = BAG_NUM; }
    public void setBC_TEAM(int BC_TEAM) { this.BC_TEAM = BC_TEAM; }
    public void setUSER_PHONE(String USER_PHONE) { this.USER_PHONE = USER_PHONE; }
    /**
     * Double.parseDouble throws NumberFormatException on non-numeric text and NullPointerException
     * on null; for example, "37.5" is stored as 37.5. The Double getters return null until their
     * setter runs.
     */
    public void setPTM_GPS1(String PTM_GPS1){
        this.PTM_GPS1 = Double.parseDouble(PTM_GPS1);
    }

    public void setPTM_GPS2(String PTM_GPS2){
        this.PTM_GPS2 = Double.parseDouble(PTM_GPS2);
    }

    //Getter Method
    public int getBAG_NUM() {return BAG_NUM;}
    public int getBC_TEAM() {return BC_TEAM;}
    public String getUSER_PHONE() { return USER_PHONE;}
    public Double getPTM_GPS1(){return PTM_GPS1;}
    public Double getPTM_GPS2(){return PTM_GPS2;}

}
