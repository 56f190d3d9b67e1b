/*
 * Holds one record as a plain mutable bean: six String fields and two int fields, each with a
 * setter that stores the argument and a getter that returns it unchanged. Nothing is validated or
 * converted, so values read back exactly as they were set.
 */
package com.garlador.balbadak;

public class Data_Giftcon {
    /**
     * These fields are package-private, so code in the same package can bypass the setters. The
     * Strings stay null until they are set.
     */
    String USER_PHONE, GIFTCON_NAME, GIFTCON_EPIN, GIFTCON_DATETIME, GIFTCON_EXDATE, GIFTCON_ORDERID;
    /**
     * Both ints read 0 until set, so a stored 0 cannot be told apart from a value that was never
     * set.
     */
    int  GIFTCON_CHECK, BAG_NUM;

    public void setUSER_PHONE(String USER_PHONE) { this.USER_PHONE = USER_PHONE; }
    public void setGIFTCON_NAME(String GIFTCON_NAME) { this.GIFTCON_NAME = GIFTCON_NAME; }
    public void setGIFTCON_EPIN(String GIFTCON_EPIN) { this.GIFTCON_EPIN = GIFTCON_EPIN; }
    public void setGIFTCON_DATETIME(String GIFTCON_DATETIME) { this.GIFTCON_DATETIME = GIFTCON_DATETIME; }
    public void setGIFTCON_CHECK(int GIFTCON_CHECK){this.GIFTCON_CHECK = GIFTCON_CHECK;}
    public void setBAG_NUM(int BAG_NUM) { this.BAG_NUM = BAG_NUM; }
    public void setGIFTCON_EXDATE(String GIFTCON_EXDATE) { this.GIFTCON_EXDATE = GIFTCON_EXDATE;}
    public void setGIFTCON_ORDERID(String GIFTCON_ORDERID){this.GIFTCON_ORDERID = GIFTCON_ORDERID;}

    public String getUSER_PHONE() { return USER_PHONE; }
    public String getGIFTCON_NAME() { return GIFTCON_NAME; }
    public String getGIFTCON_EPIN() { return GIFTCON_EPIN; }
    public String getGIFTCON_DATETIME() { return GIFTCON_DATETIME; }
    public int getGIFTCON_CHECK(){return GIFTCON_CHECK;}
    public int getBAG_NUM() {return BAG_NUM;}
    public String getGIFTCON_EXDATE() { return GIFTCON_EXDATE; }
    public String getGIFTCON_ORDERID(){return GIFTCON_ORDERID;}
}
