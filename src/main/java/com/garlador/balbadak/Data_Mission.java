/*
 * Holds one mission record as a mutable bean: ten int fields, thirty String fields, four Bitmap
 * fields and a float. Setters store their argument unchanged and getters return it. No field is
 * validated, parsed or derived from another, so the GPS-named fields stay as text and callers must
 * parse them. Each image slot is carried twice, once as a name String and once as a Bitmap, and
 * the two are set independently.
 */
package com.garlador.balbadak;

import android.graphics.Bitmap;

public class Data_Mission {
    /**
     * Ints default to 0 and none is range-checked, so whatever a caller passes is kept, including
     * a negative number.
     */
    int PTM_NUM, PTS_NUM, PTM_TYPE, PTM_PREVIOUS, PTM_STATUS,no, use_count, mpublic, TREASURE_NUM, MAKESTEP;
    /**
     * Strings stay null until set. PTM_CORRECT and PTM_CHO_1 to PTM_CHO_4 are separate fields, and
     * nothing here checks that PTM_CORRECT matches one of the four.
     */
    String PTM_NATION, PTM_SCORE, PTM_WHERE, PTM_LEVEL, PTM_RDATE, PTM_AUTO, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION,
    PTM_CORRECT, PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_GPS1, PTM_GPS2, PTM_GPS3,
            PTM_GPS4, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3, PTM_TIME, imgmarker1_name, imgmarker2_name, imgmarker3_name, imghint_name, userid,
            TREASURE,TREASURE_CODE, MAKERID;
    /**
     * Each Bitmap is held by reference, so this object keeps its pixel memory reachable until the
     * field is replaced or the object is dropped. The matching name field is not updated along
     * with it.
     */
    Bitmap imgmarker1, imgmarker2, imgmarker3, imghint;
    /**
     * This field has no setter or getter, so only code in this package can write or read it. It
     * starts at 0.0f.
     */
    float distance;


    /**
     * Setters and getters do not pair one for one. PTM_GPS3, PTM_GPS4, TREASURE, TREASURE_CODE,
     * TREASURE_NUM, MAKESTEP and MAKERID can be set but have no getter, so reading them needs
     * direct field access from this package.
     */
    public void setPTM_NUM(int PTM_NUM) { this.PTM_NUM = PTM_NUM; }
    public void setPTM_TYPE(int PTM_TYPE) { this.PTM_TYPE = PTM_TYPE; }
    public void setPTS_NUM(int PTS_NUM) { this.PTS_NUM = PTS_NUM; }
    public void setPTM_NATION(String PTM_NATION) { this.PTM_NATION = PTM_NATION; }
    public void setPTM_SCORE(String PTM_SCORE) { this.PTM_SCORE = PTM_SCORE; }
    public void setPTM_AUTO(String PTM_AUTO) { this.PTM_AUTO = PTM_AUTO; }
    public void setPTM_WHERE(String PTM_WHERE) { this.PTM_WHERE = PTM_WHERE; }
    public void setPTM_HINT1(String PTM_HINT1) { this.PTM_HINT1 = PTM_HINT1; }
    public void setPTM_HINT1_TYPE(String PTM_HINT1_TYPE) { this.PTM_HINT1_TYPE = PTM_HINT1_TYPE; }
    public void setPTM_QUESTION(String PTM_QUESTION) { this.PTM_QUESTION = PTM_QUESTION; }
    public void setPTM_CORRECT(String PTM_CORRECT) { this.PTM_CORRECT = PTM_CORRECT; }
    public void setPTM_CHO_1(String PTM_CHO_1) { this.PTM_CHO_1 = PTM_CHO_1; }
    public void setPTM_CHO_2(String PTM_CHO_2) { this.PTM_CHO_2 = PTM_CHO_2; }
    public void setPTM_CHO_3(String PTM_CHO_3) { this.PTM_CHO_3 = PTM_CHO_3; }
    public void setPTM_CHO_4(String PTM_CHO_4) { this.PTM_CHO_4 = PTM_CHO_4; }
    public void setPTM_PREVIOUS(int PTM_PREVIOUS) { this.PTM_PREVIOUS = PTM_PREVIOUS; }
    public void setPTM_LEVEL(String PTM_LEVEL) { this.PTM_LEVEL = PTM_LEVEL; }
    public void setPTM_STATUS(int PTM_STATUS) { this.PTM_STATUS = PTM_STATUS; }
    public void setPTM_RDATE(String PTM_RDATE) { this.PTM_RDATE = PTM_RDATE; }
    /**
     * GPS-named values are kept as raw text with no parsing here, unlike Data_Membergps, which
     * parses them into Double.
     */
    public void setPTM_GPS1(String PTM_GPS1) { this.PTM_GPS1 = PTM_GPS1; }
    public void setPTM_GPS2(String PTM_GPS2) { this.PTM_GPS2 = PTM_GPS2; }
    public void setPTM_GPS3(String PTM_GPS3) { this.PTM_GPS3 = PTM_GPS3; }
    public void setPTM_GPS4(String PTM_GPS4) { this.PTM_GPS4 = PTM_GPS4; }
    /**
     * setPTM_MARKER2 begins on the same line as this method's closing brace and is an ordinary
     * setter of its own.
     */
    public void setPTM_MARKER1(String PTM_MARKER1) { this.PTM_MARKER1 = PTM_MARKER1;
    }public void setPTM_MARKER2(String PTM_MARKER2) { this.PTM_MARKER2 = PTM_MARKER2; }
    public void setPTM_MARKER3(String PTM_MARKER3) { this.PTM_MARKER3 = PTM_MARKER3; }
    public void setPTM_TIME(String PTM_TIME) { this.PTM_TIME = PTM_TIME; }
    /**
     * The name setter and the Bitmap setter for a slot are separate calls. Setting one leaves the
     * other as it was, so a new name can sit beside the old Bitmap.
     */
    public void setImgmarker1_name(String imgmarker1_name) { this.imgmarker1_name = imgmarker1_name; }
    public void setImgmarker1(Bitmap imgmarker1) { this.imgmarker1 = imgmarker1; }
    public void setImgmarker2_name(String imgmarker2_name) { this.imgmarker2_name = imgmarker2_name; }
    public void setImgmarker2(Bitmap imgmarker2) { this.imgmarker2 = imgmarker2; }
    public void setImgmarker3_name(String imgmarker3_name) { this.imgmarker3_name = imgmarker3_name; }
    public void setImgmarker3(Bitmap imgmarker3) {
        this.imgmarker3 = imgmarker3;
    }
    public void setImghint_name(String imghint_name) { this.imghint_name = imghint_name; }
    public void setImghint(Bitmap imghint) {
        this.imghint = imghint;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }
    public void setMpublic(int mpublic) {
        this.mpublic = mpublic;
    }
    public void setNo(int no) {
        this.no = no;
    }
    public void setTREASURE(String TREASURE){this.TREASURE = TREASURE;}
    public void setTREASURE_CODE(String TREASURE_CODE) {this.TREASURE_CODE = TREASURE_CODE;}
    public void setTREASURE_NUM(int TREASURE_NUM){this.TREASURE_NUM = TREASURE_NUM;}
    public void setMAKESTEP(int MAKESTEP){this.MAKESTEP = MAKESTEP;}
    public void setMAKERID(String MAKERID){this.MAKERID = MAKERID;}

    /**
     * Getters return stored values as they are: null for a String or Bitmap, or 0 for an int, when
     * the matching setter was never called.
     */
    public int getPTM_NUM() {
        return PTM_NUM;
    }
    public int getPTM_TYPE() {
        return PTM_TYPE;
    }
    public int getPTS_NUM() { return PTS_NUM; }
    public String getPTM_NATION() { return PTM_NATION; }
    public String getPTM_SCORE() { return PTM_SCORE; }
    public String getPTM_AUTO() { return PTM_AUTO; }
    public String getPTM_WHERE() { return PTM_WHERE; }
    public String getPTM_HINT1() { return PTM_HINT1; }
    public String getPTM_HINT1_TYPE() { return PTM_HINT1_TYPE; }
    public String getPTM_QUESTION() { return PTM_QUESTION; }
    public String getPTM_CORRECT() { return PTM_CORRECT; }
    public String getPTM_CHO_1() { return PTM_CHO_1; }
    public String getPTM_CHO_2() { return PTM_CHO_2; }
    public String getPTM_CHO_3() { return PTM_CHO_3; }
    public String getPTM_CHO_4() { return PTM_CHO_4; }
    public int getPTM_PREVIOUS() { return PTM_PREVIOUS; }
    public String getPTM_LEVEL() { return PTM_LEVEL; }
    public int getPTM_STATUS() { return PTM_STATUS; }
    public String getPTM_RDATE() { return PTM_RDATE; }
    public String getPTM_GPS1() { return PTM_GPS1; }
    public String getPTM_GPS2() { return PTM_GPS2; }
    public String getPTM_MARKER1() { return PTM_MARKER1; }
    public String getPTM_MARKER2() { return PTM_MARKER2; }
    public String getPTM_MARKER3() { return PTM_MARKER3; }
    public String getPTM_TIME() { return PTM_TIME; }
    public String getImgmarker1_name() { return imgmarker1_name; }
    /**
     * Returns the same Bitmap instance that was set, so recycling or changing it through this
     * reference affects every holder.
     */
    public Bitmap getImgmarker1() { return imgmarker1; }
    public String getImgmarker2_name() { return imgmarker2_name; }
    public Bitmap getImgmarker2() { return imgmarker2; }
    public String getImgmarker3_name() { return imgmarker3_name; }
    public Bitmap getImgmarker3() { return imgmarker3; }
    public String getImghint_name() { return imghint_name; }
    public Bitmap getImghint() { return imghint; }
    public String getUserid() { return userid; }
    public int getUse_count() { return use_count; }
    public int getMpublic() { return mpublic; }
    public int getNo() { return no; }

}
