package com.garlador.balbadak;

/**
 * One survey question as the server sends it (BA_SURVEY.php). TYPE tells a written answer from a choice of
 * CASE1 to CASE4; NUMBER is sent back with the answer.
 */
public class Data_survery {

    int NUMBER;
    int COUNTRY;
    int ASKSHOW;
    int LOCATION;
    int TYPE;
    String ASK;
    String CASE1;
    String CASE2;
    String CASE3;
    String CASE4;

    public void setNumber(int NUMBER) {this.NUMBER = NUMBER; }
    public void setCountry(int COUNTRY) {this.COUNTRY = COUNTRY; }
    public void setAskshow(int ASKSHOW) {this.ASKSHOW = ASKSHOW; }
    public void setLocation(int LOCATION) {this.LOCATION = LOCATION; }
    public void setType(int TYPE) {this.TYPE = TYPE; }
    public void setAsk(String ASK) {this.ASK = ASK; }
    public void setCase1(String CASE1) {this.CASE1 = CASE1; }
    public void setCase2(String CASE2) {this.CASE2 = CASE2; }
    public void setCase3(String CASE3) {this.CASE3 = CASE3; }
    public void setCase4(String CASE4) {this.CASE4 = CASE4; }

    public int getNumber() {return NUMBER; }
    public int getType() {return TYPE; }
    public String getAsk() {return ASK; }
    public String getCase1() {return CASE1; }
    public String getCase2() {return CASE2; }
    public String getCase3() {return CASE3; }
    public String getCase4() {return CASE4; }
}
