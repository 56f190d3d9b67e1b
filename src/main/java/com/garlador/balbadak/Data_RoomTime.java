/*
 * Holds two Strings, PLAY_TIME and START_TIME, which are stored and returned unchanged and are
 * null until set. No parsing or time arithmetic happens here.
 */
package com.garlador.balbadak;

    public class Data_RoomTime {
        String PLAY_TIME, START_TIME;

        //Setter Method
        public void setPLAY_TIME(String PLAY_TIME) { this.PLAY_TIME = PLAY_TIME; }
        public void setSTART_TIME(String START_TIME) { this.START_TIME = START_TIME; }

        //Getter Method
        public String getPLAY_TIME() { return PLAY_TIME; }
        public String getSTART_TIME() { return START_TIME; }
}
