/*
 * Holds one message record as a mutable bean: seven String and five int fields, each with a setter
 * that stores the argument and a getter that returns it unchanged. It also carries a public
 * counter that has no accessor.
 */
package com.garlador.balbadak;

public class Data_Message {
    String USER_ID, MESSAGE_TITLE, MESSAGE, ITEM_CODE, IMAGE, MESSAGE_TIME, TAKE_TIME;
    /**
     * All five ints read 0 until set, so callers cannot tell an unset value from a stored 0.
     */
    int NO, ITEM_COUNT, MESSAGE_CHECK, TAKE_CHECK, LIMIT_TIME;
    /**
     * This field is public and sits outside the setter and getter pairs, so any code holding the
     * object reads or changes it directly. It starts at 0 for each new instance and nothing in
     * this class changes it.
     */
    public int anicount=0;


    public void setNO(int NO) { this.NO = NO; }
    public void setUSER_ID(String USER_ID) { this.USER_ID = USER_ID; }
    public void setMESSAGE_TITLE(String MESSAGE_TITLE) { this.MESSAGE_TITLE = MESSAGE_TITLE; }
    public void setMESSAGE(String MESSAGE) { this.MESSAGE= MESSAGE; }
    public void setITEM_CODE(String ITEM_CODE) { this.ITEM_CODE = ITEM_CODE; }
    public void setITEM_COUNT(int ITEM_COUNT) { this.ITEM_COUNT = ITEM_COUNT; }
    public void setIMAGE(String IMAGE) { this.IMAGE = IMAGE; }
    public void setMESSAGE_CHECK(int MESSAGE_CHECK) { this.MESSAGE_CHECK = MESSAGE_CHECK; }
    public void setTAKE_CHECK(int TAKE_CHECK) { this.TAKE_CHECK = TAKE_CHECK; }
    public void setLIMIT_TIME(int LIMIT_TIME) { this.LIMIT_TIME = LIMIT_TIME; }
    public void setMESSAGE_TIME(String MESSAGE_TIME) { this.MESSAGE_TIME = MESSAGE_TIME; }
    public void setTAKE_TIME(String TAKE_TIME) { this.TAKE_TIME = TAKE_TIME; }

    public int getNO() {return NO;}
    public String getUSER_ID() { return USER_ID; }
    public String getMESSAGE_TITLE() { return MESSAGE_TITLE; }
    public String getMESSAGE() { return MESSAGE; }
    public String getITEM_CODE() { return ITEM_CODE; }
    public int getITEM_COUNT() { return ITEM_COUNT; }
    public String getIMAGE() { return IMAGE; }
    public int getMESSAGE_CHECK() { return MESSAGE_CHECK; }
    public int getTAKE_CHECK() { return TAKE_CHECK; }
    public int getLIMIT_TIME() { return LIMIT_TIME; }
    public String getMESSAGE_TIME() { return MESSAGE_TIME; }
    public String getTAKE_TIME() { return TAKE_TIME; }
}
