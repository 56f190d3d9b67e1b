/*
 * Carries one result row for any of three games in a single mutable object: a tag-game group with
 * private string fields, and treasure-hunt and escape-room groups with package-private fields.
 * Each group has its own plain setters and getters with no validation. A caller fills only the
 * group it needs, and the other groups keep Java defaults (null or 0).
 */
package com.garlador.balbadak;

public class Data_rankitem {
    //태그 게임
    private String rank_num;
    private String user_phone;
    /**
     * user_count, like rank_num, is a String, while the treasure-hunt RANK is an int, so numeric
     * comparison needs the caller to parse these values.
     */
    private String user_count;
    private String gift_code;

    /**
     * user_team here and USER_TEAM in the escape-room group are two separate fields, so
     * setUser_team and setUSER_TEAM never affect each other's value.
     */
    private int user_team;

    public void setRank_num(String rank_num) {
        this.rank_num = rank_num;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public void setGift_code(String gift_code){ this.gift_code = gift_code;}

    public void setUser_team(int user_team){ this.user_team = user_team;}

    public String getRank_num() {
        return rank_num;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_count() {
        return user_count;
    }

    public String getGift_code(){ return gift_code;}

    public int getUser_team() { return user_team;}



    //보물찾기
    int BAG_NUM; //보물게임번호
    String PHONENUM;
    int GROUP_TEAM; // 팀번호
    /**
     * setFLAGVALUE accepts any int; only the two values noted for this field are described.
     */
    int FLAGVALUE; //1:Flag 탈취 성공, 0:Flag 탈취 실패
    int RANK; //순위
    int PRESENT_NUM; //전리품 번호


    public void setBAG_NUM(int BAG_NUM) {
        this.BAG_NUM = BAG_NUM;
    }

    public void setPHONENUM(String PHONENUM) {
        this.PHONENUM = PHONENUM;
    }

    public void setGROUP_TEAM(int GROUP_TEAM) {
        this.GROUP_TEAM = GROUP_TEAM;
    }

    public void setFLAGVALUE(int FLAGVALUE) {
        this.FLAGVALUE = FLAGVALUE;
    }

    public void setRANK(int RANK) {
        this.RANK = RANK;
    }

    public void setPRESENT_NUM(int PRESENT_NUM) {
        this.PRESENT_NUM = PRESENT_NUM;
    }

    public int getBAG_NUM() {
        return BAG_NUM;
    }

    public String getPHONENUM() {
        return PHONENUM;
    }

    public int getGROUP_TEAM() {
        return GROUP_TEAM;
    }

    public int getFLAGVALUE() {
        return FLAGVALUE;
    }

    public int getRANK() {
        return RANK;
    }

    public int getPRESENT_NUM() {
        return PRESENT_NUM;
    }

    //방탈출 게임
    int NO;
    int ROOM_NUM;
    String USER_ID;
    int USER_TEAM;
    int SUCCESS;
    int FAIL;
    /**
     * CHANGE_TIME is stored as an unparsed string.
     */
    String CHANGE_TIME;

    public void setNO(int NO) {
        this.NO = NO;
    }

    public void setROOM_NUM(int ROOM_NUM) {
        this.ROOM_NUM = ROOM_NUM;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setUSER_TEAM(int USER_TEAM) {
        this.USER_TEAM = USER_TEAM;
    }

    public void setSUCCESS(int SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public void setFAIL(int FAIL) {
        this.FAIL = FAIL;
    }

    public void setCHANGE_TIME(String CHANGE_TIME) {
        this.CHANGE_TIME = CHANGE_TIME;
    }

    public int getNO() {
        return NO;
    }

    public int getROOM_NUM() {
        return ROOM_NUM;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public int getUSER_TEAM() {
        return USER_TEAM;
    }

    public int getSUCCESS() {
        return SUCCESS;
    }

    public int getFAIL() {
        return FAIL;
    }

    public String getCHANGE_TIME() {
        return CHANGE_TIME;
    }


}
