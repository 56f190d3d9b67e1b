/*
 * Holds a user's account values as strings, each with a plain setter and getter. Every field
 * starts as an empty string, so a getter called before its setter returns "" rather than null. A
 * setter, however, stores whatever it is given, including null.
 */
package com.garlador.balbadak;

public class Data_userinfo
{
    private String USER_BAL = "";
    private String USER_KEY = "";
    private String USER_TYPE = "";
    private String USER_TICKET = "";
    private String USER_DEMO = "";
    private String USER_CLOVER = "";

    public void setUSER_BAL(String USER_BAL) {
        this.USER_BAL = USER_BAL;
    }

    public void setUSER_KEY(String USER_KEY) {
        this.USER_KEY = USER_KEY;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public void setUSER_TICKET(String USER_TICKET) {
        this.USER_TICKET = USER_TICKET;
    }

    public void setUSER_DEMO(String USER_DEMO) {
        this.USER_DEMO = USER_DEMO;
    }

    public void setUSER_CLOVER(String USER_CLOVER){ this.USER_CLOVER = USER_CLOVER;}

    public String getUSER_BAL() {
        return USER_BAL;
    }

    public String getUSER_KEY() {
        return USER_KEY;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public String getUSER_TICKET() {
        return USER_TICKET;
    }

    public String getUSER_DEMO() {
        return USER_DEMO;
    }

    public String getUSER_CLOVER(){
        return USER_CLOVER;
    }
}
