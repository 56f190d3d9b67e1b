/*
 * Fetches data from a PHP backend over HTTP POST and turns the JSON array responses into model
 * objects, plain strings or SQL statement strings for a table named BA_MISSION. Every public
 * method creates a new GetDataJSON task and runs it with the caller's path and query. It then
 * blocks on get() until the background request finishes, so each call returns synchronously to its
 * caller. The parsers walk the array, read each object's fields by key with getString, and convert
 * numeric fields with Integer.parseInt or Double.parseDouble. Each catches every exception, so a
 * failure returns whatever was built before it. Three fields keep lists that persist across calls
 * on the same instance.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the base server address and the cross-call result lists, and serves as the outer instance
 * of GetDataJSON, which reads serverURL through it; getServiceZonList also uses it to resolve
 * string resources with getString.
 */
public class ServerConnect extends Activity {

    /**
     * Base prefix for every request: doInBackground appends the caller's path and query directly
     * to it, so paths passed in must not start with a separator the base already ends with.
     */
    String serverURL = "http://api.server.example/BA_APP_PHP/test/";
    /**
     * Shared by getData and getData2, and nothing shown clears it, so on a reused instance a
     * second call returns the statements of the first call followed by the new ones.
     */
    ArrayList<String> query = new ArrayList<String>();
    /**
     * Filled only by getServiceZonList, and never cleared in this class, so repeated calls on one
     * instance append duplicate zones to the same returned list.
     */
    ArrayList<Data_ServiceZone> serviceZonList = new ArrayList<Data_ServiceZone>();
    /**
     * Filled only by getRoomList and kept across calls like serviceZonList; getSmartzoneList
     * builds its own local list instead.
     */
    ArrayList<Data_Room> ROOMList = new ArrayList<Data_Room>();

    /**
     * Doubles every single quote so the value stays one SQL string literal once it is wrapped in
     * quotes, e.g. O'Neil becomes O''Neil; it is applied only to the quoted text columns, not to
     * the numeric ones.
     */
    private String esc(String s){
        return s.replace("'", "''");
    }

    /**
     * Returns the raw trimmed response text without parsing it; both a failed request
     * (doInBackground returns null) and an exception from execute or get give null.
     */
    public String getGiftCodeData(String url,String param){
        try {
            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();
            return result;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Same as getGiftCodeData except the task runs on AsyncTask.THREAD_POOL_EXECUTOR instead of
     * the default serial executor, so it does not wait in line behind other tasks started with
     * execute().
     */
    public String getCouponData(String url,String param){
        try {
            GetDataJSON gdj = new GetDataJSON();
            // get() still blocks this caller until the parallel task finishes, so the method stays
            // synchronous.
            String result = gdj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url,param).get();
            return result;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Turns each mission object in the response into one INSERT statement string and appends it to
     * the shared query field, which is also what it returns.
     */
    public ArrayList<String> getData(String url,String param){

        try{
            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();
            // A null response (network failure) or a body that is not a JSON array makes this
            // throw; the catch then returns query unchanged.
            JSONArray jsonArray=new JSONArray(result);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);

                // The VALUES list has no column names, so values bind by position and their order
                // must match BA_MISSION's column order; numeric columns go in unquoted and
                // unescaped, text columns are quoted and passed through esc. If any key is
                // missing, getString throws, this row is skipped and later rows are not read.
                query.add("insert into BA_MISSION values("+jsonObj.getString("PTM_NUM")+
                        ","+jsonObj.getString("PTM_TYPE")+
                        ","+jsonObj.getString("PTS_NUM")+
                        ",'"+esc(jsonObj.getString("PTM_NATION"))+
                        "',"+jsonObj.getString("PTM_SCORE")+
                        ",'"+esc(jsonObj.getString("PTM_AUTO"))+
                        "','"+esc(jsonObj.getString("PTM_WHERE"))+
                        "','"+esc(jsonObj.getString("PTM_HINT1"))+
                        "','"+esc(jsonObj.getString("PTM_HINT1_TYPE"))+
                        "','"+esc(jsonObj.getString("PTM_QUESTION"))+
                        "','"+esc(jsonObj.getString("PTM_CORRECT"))+
                        "','"+esc(jsonObj.getString("PTM_CHO_1"))+
                        "','"+esc(jsonObj.getString("PTM_CHO_2"))+
                        "','"+esc(jsonObj.getString("PTM_CHO_3"))+
                        "','"+esc(jsonObj.getString("PTM_CHO_4"))+
                        "',"+jsonObj.getString("PTM_PREVIOUS")+
                        ",'"+esc(jsonObj.getString("PTM_LEVEL"))+
                        "',"+jsonObj.getString("PTM_STATUS")+
                        ",'"+esc(jsonObj.getString("PTM_RDATE"))+
                        "','"+esc(jsonObj.getString("PTM_GPS1"))+
                        "','"+esc(jsonObj.getString("PTM_GPS2"))+
                        "','"+esc(jsonObj.getString("PTM_MARKER1"))+
                        "','"+esc(jsonObj.getString("PTM_MARKER2"))+
                        "','"+esc(jsonObj.getString("PTM_MARKER3"))+
                        "','"+esc(jsonObj.getString("PTM_TIME"))+
                        "');");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the field itself, not a copy, so later appends by getData2 show up in a list a
        // caller already holds.
        return query;
    }


    /**
     * Builds an UPDATE statement that sets every BA_MISSION column from the response; result is
     * reassigned on each pass, so only the last array element's statement is returned.
     */
    public String updateData(String url,String param){
        String result="";
        try{
            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            // An empty array leaves result as "", and a parse failure also returns "" because the
            // catch does not change it.
            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);

                // Same column order and quoting rules as the INSERT in getData: numbers unquoted,
                // text quoted and escaped through esc.
                result="update BA_MISSION set PTM_NUM="+jsonObj.getString("PTM_NUM")+ //번호
                        ",PTM_TYPE="+jsonObj.getString("PTM_TYPE")+  //유형값
                        ",PTS_NUM="+jsonObj.getString("PTS_NUM")+  //그룹 S 의  pk 값
                        ",PTM_NATION='"+esc(jsonObj.getString("PTM_NATION"))+"'"+  //언어
                        ",PTM_SCORE="+jsonObj.getString("PTM_SCORE")+  //스코어
                        ",PTM_AUTO='"+esc(jsonObj.getString("PTM_AUTO"))+"'"+  //자동재생,수동재생
                        ",PTM_WHERE='"+esc(jsonObj.getString("PTM_WHERE"))+"'"+  //위치정보
                        ",PTM_HINT1='"+esc(jsonObj.getString("PTM_HINT1"))+"'"+  //힌트
                        ",PTM_HINT1_TYPE='"+esc(jsonObj.getString("PTM_HINT1_TYPE"))+"'"+  //타입
                        ",PTM_QUESTION='"+esc(jsonObj.getString("PTM_QUESTION"))+"'"+  //질문
                        ",PTM_CORRECT='"+esc(jsonObj.getString("PTM_CORRECT"))+"'"+  //정답
                        ",PTM_CHO_1='"+esc(jsonObj.getString("PTM_CHO_1"))+"'"+  //문제1번
                        ",PTM_CHO_2='"+esc(jsonObj.getString("PTM_CHO_2"))+"'"+   //문제2번
                        ",PTM_CHO_3='"+esc(jsonObj.getString("PTM_CHO_3"))+"'"+  //문제3번
                        ",PTM_CHO_4='"+esc(jsonObj.getString("PTM_CHO_4"))+"'"+  //문제4번
                        ",PTM_PREVIOUS="+jsonObj.getString("PTM_PREVIOUS")+  //이전 미션
                        ",PTM_LEVEL='"+esc(jsonObj.getString("PTM_LEVEL"))+"'"+  //미션 레벨
                        ",PTM_STATUS="+jsonObj.getString("PTM_STATUS")+  //상태값
                        ",PTM_RDATE='"+esc(jsonObj.getString("PTM_RDATE"))+"'"+  //날짜
                        ",PTM_GPS1='"+esc(jsonObj.getString("PTM_GPS1"))+"'"+  //위도
                        ",PTM_GPS2='"+esc(jsonObj.getString("PTM_GPS2"))+"'"+  //경도
                        ",PTM_MARKER1='"+esc(jsonObj.getString("PTM_MARKER1"))+"'"+  //마커디비
                        ",PTM_MARKER2='"+esc(jsonObj.getString("PTM_MARKER2"))+"'"+   //어드레스
                        ",PTM_MARKER3='"+esc(jsonObj.getString("PTM_MARKER3"))+"'"+  //커버이미지 링크주소
                        ",PTM_TIME='"+esc(jsonObj.getString("PTM_TIME"))+"'";
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same UPDATE as updateData, but the server sends the twenty-five values under the
     * single-letter keys "a" through "y", mapped in order to the columns from PTM_NUM to PTM_TIME.
     */
    public String updateData2(String url,String param){
        String result="";
        try{
            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url, param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            // As in updateData, each iteration overwrites result, so with a three-element array
            // only the third element's statement is returned.
            for(int i=0;i<jsonArray.length();i++){

                JSONObject jsonObj=jsonArray.getJSONObject(i);

                // Keys "a", "b", "c", "e", "p" and "r" feed unquoted numeric columns; all other
                // keys are quoted and escaped.
                result="update BA_MISSION set PTM_NUM="+jsonObj.getString("a")+ //번호
                        ",PTM_TYPE="+jsonObj.getString("b")+  //유형값
                        ",PTS_NUM="+jsonObj.getString("c")+  //그룹 S 의  pk 값
                        ",PTM_NATION='"+esc(jsonObj.getString("d"))+"'"+  //언어
                        ",PTM_SCORE="+jsonObj.getString("e")+   //스코어
                        ",PTM_AUTO='"+esc(jsonObj.getString("f"))+"'"+   //자동재생,수동재생
                        ",PTM_WHERE='"+esc(jsonObj.getString("g"))+"'"+  //위치정보
                        ",PTM_HINT1='"+esc(jsonObj.getString("h"))+"'"+  //힌트
                        ",PTM_HINT1_TYPE='"+esc(jsonObj.getString("i"))+"'"+  //타입
                        ",PTM_QUESTION='"+esc(jsonObj.getString("j"))+"'"+   //질문
                        ",PTM_CORRECT='"+esc(jsonObj.getString("k"))+"'"+   //정답
                        ",PTM_CHO_1='"+esc(jsonObj.getString("l"))+"'"+  //문제1번
                        ",PTM_CHO_2='"+esc(jsonObj.getString("m"))+"'"+   //문제2번
                        ",PTM_CHO_3='"+esc(jsonObj.getString("n"))+"'"+  //문제3번
                        ",PTM_CHO_4='"+esc(jsonObj.getString("o"))+"'"+  //문제4번
                        ",PTM_PREVIOUS="+jsonObj.getString("p")+  //이전 미션
                        ",PTM_LEVEL='"+esc(jsonObj.getString("q"))+"'"+   //미션 레벨
                        ",PTM_STATUS="+jsonObj.getString("r")+  //상태값
                        ",PTM_RDATE='"+esc(jsonObj.getString("s"))+"'"+   //날짜
                        ",PTM_GPS1='"+esc(jsonObj.getString("t"))+"'"+  //위도
                        ",PTM_GPS2='"+esc(jsonObj.getString("u"))+"'"+  //경도
                        ",PTM_MARKER1='"+esc(jsonObj.getString("v"))+"'"+  //마커디비
                        ",PTM_MARKER2='"+esc(jsonObj.getString("w"))+"'"+    //어드레스
                        ",PTM_MARKER3='"+esc(jsonObj.getString("x"))+"'"+  //커버이미지 링크주소
                        ",PTM_TIME='"+esc(jsonObj.getString("y"))+"'";

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses service zones into Data_ServiceZone objects, chooses an image, a type label and a
     * state from the zone number, and appends each zone to the shared serviceZonList.
     */
    public ArrayList<Data_ServiceZone> getServiceZonList(String url,String param){

        try{
            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(result);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_ServiceZone data_serviceZone = new Data_ServiceZone();

                // The number is parsed from the string here, but the branches below compare the
                // raw string, so a value like "034" parses to 34 yet matches no branch and falls
                // to the default.
                data_serviceZone.setBSZ_NUM(Integer.parseInt(jsonObj.getString("BSZ_NUM"))); //polyline ID
                data_serviceZone.setBMS_SERIAL_NUM(jsonObj.getString("BMS_SERIAL_NUM")); //고객의 시리얼 번호
                data_serviceZone.setBSZ_NAME(jsonObj.getString("BSZ_NAME")); //서비스 이름
                // Parsed as an int, so a price sent as "1.5" or "" throws NumberFormatException
                // and ends the loop before this zone is added.
                data_serviceZone.setBC_C_PRICE(Integer.parseInt(jsonObj.getString("BC_C_PRICE"))); //서비스 쿠폰CASH , 가격 0 은 0원
                data_serviceZone.setBSZ_SYNOPSIS(jsonObj.getString("BSZ_SYNOPSIS")); // 서비스 존 설명
                data_serviceZone.setBSZ_GPS1(Double.parseDouble(jsonObj.getString("BSZ_GPS1"))); // LatLng
                data_serviceZone.setBSZ_GPS2(Double.parseDouble(jsonObj.getString("BSZ_GPS2"))); // LatLng

                // Worked mapping: "34" gives team type with state 2; "32" gives single with state
                // 2; "31" and "33" give single with state 1; "39" and "41" to "44" reuse the
                // cn0001_033 image with team2 and state 1; anything else gets the launcher icon,
                // notype and state 3.
                if(jsonObj.getString("BSZ_NUM").equals("34")){
                    data_serviceZone.setImg(R.drawable.cn0001_034);
                    // getString resolves the label through this Activity's resources, so the text
                    // follows the device locale.
                    data_serviceZone.setType(getString(R.string.team));
                    data_serviceZone.setState(2);
                }else if(jsonObj.getString("BSZ_NUM").equals("32")){
                    data_serviceZone.setImg(R.drawable.cn0001_032);
                    data_serviceZone.setType(getString(R.string.single));
                    data_serviceZone.setState(2);
                }else if(jsonObj.getString("BSZ_NUM").equals("31")){
                    data_serviceZone.setImg(R.drawable.cn0001_031);
                    data_serviceZone.setType(getString(R.string.single));
                    data_serviceZone.setState(1);
                }else if(jsonObj.getString("BSZ_NUM").equals("33")){
                    data_serviceZone.setImg(R.drawable.cn0001_033);
                    data_serviceZone.setType(getString(R.string.single));
                    data_serviceZone.setState(1);
                }else if(jsonObj.getString("BSZ_NUM").equals("39")){
                    data_serviceZone.setImg(R.drawable.cn0001_033);
                    data_serviceZone.setType(getString(R.string.team2));
                    data_serviceZone.setState(1);
                }else if(jsonObj.getString("BSZ_NUM").equals("41")){
                    data_serviceZone.setImg(R.drawable.cn0001_033);
                    data_serviceZone.setType(getString(R.string.team2));
                    data_serviceZone.setState(1);
                }else if(jsonObj.getString("BSZ_NUM").equals("42")){
                    data_serviceZone.setImg(R.drawable.cn0001_033);
                    data_serviceZone.setType(getString(R.string.team2));
                    data_serviceZone.setState(1);
                }else if(jsonObj.getString("BSZ_NUM").equals("43")){
                    data_serviceZone.setImg(R.drawable.cn0001_033);
                    data_serviceZone.setType(getString(R.string.team2));
                    data_serviceZone.setState(1);
                }else if(jsonObj.getString("BSZ_NUM").equals("44")){
                    data_serviceZone.setImg(R.drawable.cn0001_033);
                    data_serviceZone.setType(getString(R.string.team2));
                    data_serviceZone.setState(1);
                }else{
                    data_serviceZone.setImg(R.mipmap.ic_launcher);
                    data_serviceZone.setType(getString(R.string.notype));
                    data_serviceZone.setState(3);
                }
                // A zone is appended only after every field above parsed, so a bad row and every
                // row after it are left out, while earlier rows stay.
                serviceZonList.add(data_serviceZone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return serviceZonList;
    }


    /**
     * Parses flag records whose keys use BMI_, BAG_ and M_ names; getFlagList parses a different
     * key set into the same Data_Flag type.
     */
    public ArrayList<Data_Flag> getFlaginfoList(String url,String param){
        ArrayList<Data_Flag> flagList = new ArrayList<Data_Flag>();
        try{
            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(result);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_Flag data_Flag = new Data_Flag();

                // BMI_NUM, PTM_NUM, BAG_NUM and M_NUM must be integer strings; an empty string
                // here throws, unlike getFlagList, which maps an empty PTM_NUM to 0.
                data_Flag.setBMI_NUM(Integer.parseInt(jsonObj.getString("BMI_NUM")));
                data_Flag.setPTM_NUM(Integer.parseInt(jsonObj.getString("PTM_NUM")));
                data_Flag.setBAG_NUM(Integer.parseInt(jsonObj.getString("BAG_NUM")));
                data_Flag.setBMI_ING(jsonObj.getString("BMI_ING"));
                data_Flag.setBMI_TIME(jsonObj.getString("BMI_TIME"));
                data_Flag.setBMI_USER_PHONE(jsonObj.getString("BMI_USER_PHONE"));
                data_Flag.setM_NUM(Integer.parseInt(jsonObj.getString("M_NUM")));
                data_Flag.setBMI_ING_USER(jsonObj.getString("BMI_ING_USER"));
                data_Flag.setING_USER_TEAM(jsonObj.getString("ING_USER_TEAM"));
                data_Flag.setSTART_TIME(jsonObj.getString("START_TIME"));
                data_Flag.setPLAY_TIME(jsonObj.getString("PLAY_TIME"));

                flagList.add(data_Flag);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flagList;
    }

    /**
     * Parses rank rows keyed by BAG_NUM and PHONENUM into a new list per call; getranking fills
     * the same Data_rankitem type from a different key set.
     */
    public ArrayList<Data_rankitem> getrankData(String url, String param){
        ArrayList<Data_rankitem> rankList = new ArrayList<Data_rankitem>();
        try{
            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url, param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0; i<jsonArray.length(); i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_rankitem data_rankitem = new Data_rankitem();

                // BAG_NUM, GROUP_TEAM, FLAGVALUE, RANK and PRESENT_NUM are all parsed as ints, so
                // any non-numeric value stops parsing at this row.
                data_rankitem.setBAG_NUM(Integer.parseInt(jsonObj.getString("BAG_NUM"))); //서비스 ID
                data_rankitem.setPHONENUM(jsonObj.getString("PHONENUM"));
                data_rankitem.setGROUP_TEAM(Integer.parseInt(jsonObj.getString("GROUP_TEAM")));
                data_rankitem.setFLAGVALUE(Integer.parseInt(jsonObj.getString("FLAGVALUE")));
                data_rankitem.setRANK(Integer.parseInt(jsonObj.getString("RANK")));
                data_rankitem.setPRESENT_NUM(Integer.parseInt(jsonObj.getString("PRESENT_NUM")));

                rankList.add(data_rankitem);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return rankList;
    }

    /**
     * Parses treasure rows keyed by BT_NUM and BAG_NUM into a fresh list; RANK is kept as a string
     * here, while the two ids are parsed as ints.
     */
    public ArrayList<Data_treasure> gettreasureData(String url,String param){

        ArrayList<Data_treasure> trearureList = new ArrayList<Data_treasure>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url, param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0; i<jsonArray.length(); i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_treasure data_treasure = new Data_treasure();

                data_treasure.setBt_num(Integer.parseInt(jsonObj.getString("BT_NUM"))); //보물의 고유번호
                data_treasure.setBag_num(Integer.parseInt(jsonObj.getString("BAG_NUM"))); //서비스 존 고유번호
                data_treasure.setRank(jsonObj.getString("RANK")); //보물의 등급
                data_treasure.setTreasure(jsonObj.getString("TREASURE"));
                data_treasure.setW_treasure(jsonObj.getString("W_TREASURE"));
                data_treasure.setL_treasure(jsonObj.getString("L_TREASURE"));
                trearureList.add(data_treasure);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return trearureList;
    }

    /**
     * Parses member location rows into a fresh list of Data_Membergps.
     */
    public ArrayList<Data_Membergps> getMemberGps(String url,String param){

        ArrayList<Data_Membergps> membergpsList = new ArrayList<Data_Membergps>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_Membergps data_membergps = new Data_Membergps();
                // BAG_NUM and BC_TEAM are parsed as ints; the coordinates stay strings, unlike the
                // room parsers, which convert GPS values to doubles.
                data_membergps.setBAG_NUM(Integer.parseInt(jsonObj.getString("BAG_NUM"))); // 서비스 존 고유ID
                data_membergps.setBC_TEAM(Integer.parseInt(jsonObj.getString("BC_TEAM"))); // 팀
                data_membergps.setUSER_PHONE(jsonObj.getString("USER_PHONE")); //고객의 폰넘버
                // The response keys USER_GPS1 and USER_GPS2 are stored through the PTM_GPS1 and
                // PTM_GPS2 setters.
                data_membergps.setPTM_GPS1(jsonObj.getString("USER_GPS1")); //위도
                data_membergps.setPTM_GPS2(jsonObj.getString("USER_GPS2")); //경도

                membergpsList.add(data_membergps);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return membergpsList;
    }

    /**
     * Sends a request and waits for it to finish, then discards the response; every exception is
     * swallowed, so the caller cannot tell whether the request succeeded.
     */
    public void sendData(String url,String param){
        try{
            String serverURL=this.serverURL;
            GetDataJSON gdj = new GetDataJSON();
            // get() is still needed here so the method returns only after the server has answered
            // or the request has failed.
            String jsonresult = gdj.execute(url,param).get();
        }catch (Exception e){
        }
    }

    /**
     * Returns the raw trimmed response; it returns null when doInBackground fails (get passes the
     * null through) and "" when execute or get itself throws, so callers must handle both.
     */
    public String sendData2(String url, String param){
        String serverURL=this.serverURL;
        GetDataJSON gdj = new GetDataJSON();
        String result="";
        try{
            result = gdj.execute(url,param).get();
        }catch (Exception e){
        }
        return result;
    }

    /**
     * Returns the raw response text as-is, null on any failure, the same way getGiftCodeData does.
     */
    public String sendRoomData(String url,String param){ //방 코드 가져오기
        try{
            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();
            return result;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Parses room rows into Data_Room objects and appends them to the shared ROOMList field, so
     * results from earlier calls stay at the front of the returned list.
     */
    public ArrayList<Data_Room> getRoomList(String url,String param){ //전체방리스트
        try {

            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url, param).get();

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Data_Room data_room = new Data_Room();

                // ROOM_NO, ROOM_TYPE, ROOM_TEAM, ROOM_PLAYTIME and ROOM_STATE are parsed as ints
                // and the two GPS values as doubles; a failure on any of them drops this room and
                // all later ones.
                data_room.setROOM_NO(Integer.parseInt(jsonObj.getString("ROOM_NO")));//방num
                data_room.setROOM_NAME(jsonObj.getString("ROOM_NAME"));//방이름
                data_room.setROOM_PW(jsonObj.getString("ROOM_PW"));//방비번
                data_room.setROOM_MAKER(jsonObj.getString("ROOM_MAKER"));//방장
                data_room.setROOM_PEOPLE(jsonObj.getString("ROOM_PEOPLE"));//인원
                data_room.setROOM_TYPE(Integer.parseInt(jsonObj.getString("ROOM_TYPE")));//타입
                data_room.setROOM_TEAM(Integer.parseInt(jsonObj.getString("ROOM_TEAM")));//방만들때인팀
                data_room.setROOM_PLAYTIME(Integer.parseInt(jsonObj.getString("ROOM_PLAYTIME")));//플레이시간
                data_room.setROOM_MAKETIME(jsonObj.getString("ROOM_MAKETIME")); //방 만든시간
                data_room.setROOM_STATE(Integer.parseInt(jsonObj.getString("ROOM_STATE")));//상태
                data_room.setROOM_STARTTIME(jsonObj.getString("ROOM_STARTTIME"));//배틀시작시간
                data_room.setROOM_GPS1(Double.parseDouble(jsonObj.getString("ROOM_GPS1")));//위치1
                data_room.setROOM_GPS2(Double.parseDouble(jsonObj.getString("ROOM_GPS2")));//위치2
                // PTS_NUM is kept as a string here, while getMission parses it to an int.
                data_room.setPTS_NUM(jsonObj.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(jsonObj.getString("ROOM_TREASURE1"));//보물1
                data_room.setROOM_TREASURE2(jsonObj.getString("ROOM_TREASURE2"));//보물2
                data_room.setROOM_TREASURE3(jsonObj.getString("ROOM_TREASURE3"));//보물3
                data_room.setROOM_TREASURE4(jsonObj.getString("ROOM_TREASURE4"));//보물4
                data_room.setROOM_TREASURE5(jsonObj.getString("ROOM_TREASURE5"));//보물5
                data_room.setROOM_TREASURE6(jsonObj.getString("ROOM_TREASURE6"));//보물6
                data_room.setROOM_TREASURE7(jsonObj.getString("ROOM_TREASURE7"));//보물7

                ROOMList.add(data_room);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ROOMList;
    }

    /**
     * Parses the same room fields as getRoomList plus an end time, a treasure count and an image
     * address, into a list created fresh on every call.
     */
    public ArrayList<Data_Room> getSmartzoneList(String url,String param){ //전체방리스트
        ArrayList<Data_Room> SmartzoneList = new ArrayList<Data_Room>();
        try {

            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url, param).get();

            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Data_Room data_room = new Data_Room();

                data_room.setROOM_NO(Integer.parseInt(jsonObj.getString("ROOM_NO")));//방num
                data_room.setROOM_NAME(jsonObj.getString("ROOM_NAME"));//방이름
                data_room.setROOM_PW(jsonObj.getString("ROOM_PW"));//방비번
                data_room.setROOM_MAKER(jsonObj.getString("ROOM_MAKER"));//방장
                data_room.setROOM_PEOPLE(jsonObj.getString("ROOM_PEOPLE"));//인원
                data_room.setROOM_TYPE(Integer.parseInt(jsonObj.getString("ROOM_TYPE")));//타입
                data_room.setROOM_TEAM(Integer.parseInt(jsonObj.getString("ROOM_TEAM")));//방만들때인팀
                data_room.setROOM_PLAYTIME(Integer.parseInt(jsonObj.getString("ROOM_PLAYTIME")));//플레이시간
                data_room.setROOM_MAKETIME(jsonObj.getString("ROOM_MAKETIME")); //방 만든시간
                data_room.setROOM_STATE(Integer.parseInt(jsonObj.getString("ROOM_STATE")));//상태
                data_room.setROOM_STARTTIME(jsonObj.getString("ROOM_STARTTIME"));//배틀시작시간
                data_room.setROOM_GPS1(Double.parseDouble(jsonObj.getString("ROOM_GPS1")));//위치1
                data_room.setROOM_GPS2(Double.parseDouble(jsonObj.getString("ROOM_GPS2")));//위치2
                data_room.setPTS_NUM(jsonObj.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(jsonObj.getString("ROOM_TREASURE1"));//보물1
                data_room.setROOM_TREASURE2(jsonObj.getString("ROOM_TREASURE2"));//보물2
                data_room.setROOM_TREASURE3(jsonObj.getString("ROOM_TREASURE3"));//보물3
                data_room.setROOM_TREASURE4(jsonObj.getString("ROOM_TREASURE4"));//보물4
                data_room.setROOM_TREASURE5(jsonObj.getString("ROOM_TREASURE5"));//보물5
                data_room.setROOM_TREASURE6(jsonObj.getString("ROOM_TREASURE6"));//보물6
                data_room.setROOM_TREASURE7(jsonObj.getString("ROOM_TREASURE7"));//보물7
                // ROOM_ENDTIME, TREASURE_NUM and ROOM_IMG are required keys; if one is missing,
                // getString throws and this room and every later one are left out.
                data_room.setROOM_ENDTIME(jsonObj.getString("ROOM_ENDTIME")); //방 끝난 시간
                data_room.setTREASURE_NUM(Integer.parseInt(jsonObj.getString("TREASURE_NUM")));//획득한 보물 수
                data_room.setROOM_IMG(jsonObj.getString("ROOM_IMG"));//방이미지 주소
                SmartzoneList.add(data_room);
            }
        } catch (Exception e) {
            // Logs the exception under a fixed tag before the stack trace, so failures here show
            // up in logcat filtered by that tag.
            Log.e("에러", "e = " + e);
            e.printStackTrace();
        }
        return SmartzoneList;
    }

    /**
     * Returns one Data_Room instead of a list; if the array holds several rows, each one
     * overwrites the same object and the last row wins.
     */
    public Data_Room getRoomBooking(String url,String param){ //내 방 정보
        // Created before the request, so an empty array returns this object with only its default
        // field values rather than null.
        Data_Room data_room = new Data_Room();
        try{

            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);

                // The booking response uses the keys NO and USER_ID, stored as the room number and
                // the room maker.
                data_room.setROOM_NO(Integer.parseInt(jsonObj.getString("NO")));//방num
                data_room.setROOM_MAKER(jsonObj.getString("USER_ID"));//방장
                data_room.setROOM_STATE(Integer.parseInt(jsonObj.getString("ROOM_STATE")));//상태
                data_room.setROOM_NAME(jsonObj.getString("ROOM_NAME"));//방이름
                data_room.setROOM_PW(jsonObj.getString("ROOM_PW"));//방비번
                data_room.setROOM_PEOPLE(jsonObj.getString("ROOM_PEOPLE"));//인원
                data_room.setROOM_TYPE(Integer.parseInt(jsonObj.getString("ROOM_TYPE")));//타입
                data_room.setROOM_TEAM(Integer.parseInt(jsonObj.getString("ROOM_TEAM")));//방만들때인팀
                data_room.setROOM_PLAYTIME(Integer.parseInt(jsonObj.getString("ROOM_PLAYTIME")));//플레이시간
                data_room.setROOM_GPS1(Double.parseDouble(jsonObj.getString("ROOM_GPS1")));//위치1
                data_room.setROOM_GPS2(Double.parseDouble(jsonObj.getString("ROOM_GPS2")));//위치2
                data_room.setPTS_NUM(jsonObj.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(jsonObj.getString("ROOM_TREASURE1"));//보물1
                data_room.setROOM_TREASURE2(jsonObj.getString("ROOM_TREASURE2"));//보물2
                data_room.setROOM_TREASURE3(jsonObj.getString("ROOM_TREASURE3"));//보물3
                data_room.setROOM_TREASURE4(jsonObj.getString("ROOM_TREASURE4"));//보물4
                data_room.setROOM_TREASURE5(jsonObj.getString("ROOM_TREASURE5"));//보물5
                // Treasure counts one to five are kept as strings; only five treasures are read
                // here, against seven in the room list parsers.
                data_room.setROOM_TCOUNT1(jsonObj.getString("ROOM_TCOUNT1"));//보물1 수량
                data_room.setROOM_TCOUNT2(jsonObj.getString("ROOM_TCOUNT2"));//보물2 수량
                data_room.setROOM_TCOUNT3(jsonObj.getString("ROOM_TCOUNT3"));//보물3 수량
                data_room.setROOM_TCOUNT4(jsonObj.getString("ROOM_TCOUNT4"));//보물4 수량
                data_room.setROOM_TCOUNT5(jsonObj.getString("ROOM_TCOUNT5"));//보물5 수량
            }

        }catch (Exception e){
            // Unlike the list parsers, any failure (network, JSON or number format) returns null
            // instead of a partial result, so callers must null-check.
            data_room = null;
            e.printStackTrace();
        }
        return data_room;
    }

    /**
     * Collects each row's play time and start time as strings, with no numeric parsing, so only a
     * missing key or a bad response can cut the list short.
     */
    public ArrayList<Data_RoomTime> getRoomTime(String url,String param){ //시작 시간, 플레이 시간
        ArrayList<Data_RoomTime> roomTimeList = new ArrayList<Data_RoomTime>();
        try{
            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url, param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Data_RoomTime data_roomTime = new Data_RoomTime();
                data_roomTime.setPLAY_TIME(jsonObj.getString("ROOM_PLAYTIME"));//플레이시간
                data_roomTime.setSTART_TIME(jsonObj.getString("ROOM_STARTTIME"));//배틀방 시작시간

                roomTimeList.add(data_roomTime);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return roomTimeList;
    }

    /**
     * Parses mission point rows; only NO is parsed as an int, while the room number, mission
     * number and coordinates stay strings.
     */
    public ArrayList<Data_MissionPoint> getMissionPoint(String url,String param){ //미션 포인터 받기
        ArrayList<Data_MissionPoint> missionPointList = new ArrayList<Data_MissionPoint>();

        try{
            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_MissionPoint data_missionPoint = new Data_MissionPoint();

                data_missionPoint.setNO(Integer.parseInt(jsonObj.getString("NO")));
                data_missionPoint.setROOM_NUM(jsonObj.getString("ROOM_NUM"));
                data_missionPoint.setMISSION_NUM(jsonObj.getString("MISSION_NUM"));
                data_missionPoint.setGPS1(jsonObj.getString("GPS1"));
                data_missionPoint.setGPS2(jsonObj.getString("GPS2"));

                missionPointList.add(data_missionPoint);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return missionPointList;
    }

    /**
     * Parses full mission rows into Data_Mission objects, using the same keys that getData writes
     * into INSERT statements.
     */
    public ArrayList<Data_Mission> getMission(String url,String param){
        ArrayList<Data_Mission> missionList = new ArrayList<Data_Mission>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(result);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);

                Data_Mission data_mission = new Data_Mission();

                // PTM_NUM, PTM_TYPE, PTS_NUM, PTM_PREVIOUS and PTM_STATUS are parsed as ints here,
                // but PTM_SCORE stays a string even though getData writes it unquoted.
                data_mission.setPTM_NUM(Integer.parseInt(jsonObj.getString("PTM_NUM"))); //번호
                data_mission.setPTM_TYPE(Integer.parseInt(jsonObj.getString("PTM_TYPE"))); //유형값
                data_mission.setPTS_NUM(Integer.parseInt(jsonObj.getString("PTS_NUM"))); //그룹 S 의  pk 값
                data_mission.setPTM_NATION(jsonObj.getString("PTM_NATION")); //언어
                data_mission.setPTM_SCORE(jsonObj.getString("PTM_SCORE")); //스코어
                data_mission.setPTM_AUTO(jsonObj.getString("PTM_AUTO")); //자동재생,수동재생
                data_mission.setPTM_WHERE(jsonObj.getString("PTM_WHERE")); //위치정보
                data_mission.setPTM_HINT1(jsonObj.getString("PTM_HINT1")); //힌트
                data_mission.setPTM_HINT1_TYPE(jsonObj.getString("PTM_HINT1_TYPE")); //타입
                data_mission.setPTM_QUESTION(jsonObj.getString("PTM_QUESTION")); //질문
                data_mission.setPTM_CORRECT(jsonObj.getString("PTM_CORRECT")); //정답
                data_mission.setPTM_CHO_1(jsonObj.getString("PTM_CHO_1")); //문제1번
                data_mission.setPTM_CHO_2(jsonObj.getString("PTM_CHO_2")); //문제2번
                data_mission.setPTM_CHO_3(jsonObj.getString("PTM_CHO_3")); //문제3번
                data_mission.setPTM_CHO_4(jsonObj.getString("PTM_CHO_4")); //문제4번
                data_mission.setPTM_PREVIOUS(Integer.parseInt(jsonObj.getString("PTM_PREVIOUS"))); //이전 미션
                data_mission.setPTM_LEVEL(jsonObj.getString("PTM_LEVEL")); //미션 레벨
                data_mission.setPTM_STATUS(Integer.parseInt(jsonObj.getString("PTM_STATUS"))); //상태값
                data_mission.setPTM_RDATE(jsonObj.getString("PTM_RDATE")); //날짜
                data_mission.setPTM_GPS1(jsonObj.getString("PTM_GPS1")); //위도
                data_mission.setPTM_GPS2(jsonObj.getString("PTM_GPS2")); //경도
                data_mission.setPTM_MARKER1(jsonObj.getString("PTM_MARKER1")); //마커디비
                data_mission.setPTM_MARKER2(jsonObj.getString("PTM_MARKER2")); //어드레스
                data_mission.setPTM_MARKER3(jsonObj.getString("PTM_MARKER3")); //커버이미지 링크주소
                data_mission.setPTM_TIME(jsonObj.getString("PTM_TIME"));

                missionList.add(data_mission);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return missionList;
    }

    /**
     * Parses missions made by users, reusing Data_Mission but filling NO, USER_ID, USE_COUNT and
     * MPUBLIC instead of the full PTM_ field set.
     */
    public ArrayList<Data_Mission> getusermission(String url,String param){
        ArrayList<Data_Mission> usermissionList = new ArrayList<Data_Mission>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(result);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);

                Data_Mission data_mission = new Data_Mission();

                data_mission.setNo(Integer.parseInt(jsonObj.getString("NO"))); //번호
                data_mission.setUserid(jsonObj.getString("USER_ID")); //유저 아이디
                data_mission.setPTM_TYPE(Integer.parseInt(jsonObj.getString("PTM_TYPE")));
                data_mission.setPTM_HINT1(jsonObj.getString("PTM_HINT1")); //힌트
                data_mission.setPTM_QUESTION(jsonObj.getString("PTM_QUESTION")); //질문입니다
                data_mission.setPTM_CORRECT(jsonObj.getString("PTM_CORRECT")); //정답
                // This response names the choices PTM_CHO1 to PTM_CHO4 without the underscore
                // before the digit that getMission's keys use.
                data_mission.setPTM_CHO_1(jsonObj.getString("PTM_CHO1")); //1번
                data_mission.setPTM_CHO_2(jsonObj.getString("PTM_CHO2")); //2번
                data_mission.setPTM_CHO_3(jsonObj.getString("PTM_CHO3")); //3번
                data_mission.setPTM_CHO_4(jsonObj.getString("PTM_CHO4")); //4번
                data_mission.setPTM_GPS1(jsonObj.getString("PTM_GPS1")); //위도
                data_mission.setPTM_GPS2(jsonObj.getString("PTM_GPS2")); //경도
                data_mission.setPTM_MARKER1(jsonObj.getString("PTM_MARKER1")); //마커디비
                data_mission.setPTM_MARKER2(jsonObj.getString("PTM_MARKER2")); //어드레스
                data_mission.setPTM_MARKER3(jsonObj.getString("PTM_MARKER3")); //커버이미지 링크주소
                data_mission.setUse_count(Integer.parseInt(jsonObj.getString("USE_COUNT")));
                data_mission.setMpublic(Integer.parseInt(jsonObj.getString("MPUBLIC")));

                usermissionList.add(data_mission);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return usermissionList;
    }

    /**
     * Parses flag rows keyed by NO, ROOM_NUM and POINT_NUM into a list created on each call.
     */
    public ArrayList<Data_Flag> getFlagList(String url,String param){ //깃발 리스트
        ArrayList<Data_Flag> flayList = new ArrayList<Data_Flag>();
        try {

            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url, param).get();

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Data_Flag data_flag = new Data_Flag();
                data_flag.setNO(Integer.parseInt(jsonObj.getString("NO")));
                // An empty PTM_NUM is stored as 0 instead of going to Integer.parseInt, which
                // would throw on "" and drop this and all later flags.
                if(jsonObj.getString("PTM_NUM").equals("")){
                    data_flag.setPTM_NUM(0);
                }else{
                    data_flag.setPTM_NUM(Integer.parseInt(jsonObj.getString("PTM_NUM")));
                }
                // ROOM_NUM and POINT_NUM get no such guard, so an empty value for either still
                // ends the loop at this row.
                data_flag.setROOM_NUM(Integer.parseInt(jsonObj.getString("ROOM_NUM")));
                data_flag.setBMI_ING(jsonObj.getString("BMI_ING"));
                data_flag.setBMI_USER_ID(jsonObj.getString("BMI_USER_ID"));
                data_flag.setPOINT_NUM(Integer.parseInt(jsonObj.getString("POINT_NUM")));
                data_flag.setBMI_ING_USER(jsonObj.getString("BMI_ING_USER"));
                data_flag.setING_USER_TEAM(jsonObj.getString("ING_USER_TEAM"));
                data_flag.setSTART_TIME(jsonObj.getString("START_TIME"));
                data_flag.setPLAY_TIME(jsonObj.getString("PLAY_TIME"));

                flayList.add(data_flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flayList;
    }

    /**
     * Parses treasure rows keyed by NO and ROOM_NUM, with the treasure's rank and the count
     * obtained; COUNT must be an integer string.
     */
    public ArrayList<Data_treasure> gettreasure(String url, String param){

        ArrayList<Data_treasure> treasurelist = new ArrayList<Data_treasure>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_treasure data_treasure = new Data_treasure();
                data_treasure.setNO(Integer.parseInt(jsonObj.getString("NO")));
                data_treasure.setROOM_NUM(Integer.parseInt(jsonObj.getString("ROOM_NUM"))); //방아이디
                data_treasure.setRank(jsonObj.getString("RANK")); //랭크
                data_treasure.setTreasure(jsonObj.getString("TREASURE")); //보물창고
                data_treasure.setCOUNT(Integer.parseInt(jsonObj.getString("COUNT"))); //획득한 보물수

                treasurelist.add(data_treasure);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return treasurelist;
    }

    /**
     * Another treasure shape: INDEX, EXIST and USER_ID are read as strings, and only NO and
     * ROOM_NUM are parsed as ints.
     */
    public ArrayList<Data_treasure> gettreasure2(String url, String param){

        ArrayList<Data_treasure> treasurelist = new ArrayList<Data_treasure>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_treasure data_treasure = new Data_treasure();
                data_treasure.setNO(Integer.parseInt(jsonObj.getString("NO")));
                data_treasure.setROOM_NUM(Integer.parseInt(jsonObj.getString("ROOM_NUM"))); //방아이디
                data_treasure.setINDEX(jsonObj.getString("INDEX"));
                data_treasure.setTreasure(jsonObj.getString("TREASURE")); //보물창고
                data_treasure.setEXIST(jsonObj.getString("EXIST"));
                data_treasure.setUSER_ID(jsonObj.getString("USER_ID"));

                treasurelist.add(data_treasure);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return treasurelist;
    }


    /**
     * Parses per-user ranking rows with success and failure counts into a list created on each
     * call.
     */
    public ArrayList<Data_rankitem> getranking(String url,String param){ //개인 랭킹 본인 정보 가져오기

        ArrayList<Data_rankitem> rankinglist = new ArrayList<Data_rankitem>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_rankitem data_rankitem = new Data_rankitem();
                data_rankitem.setNO(Integer.parseInt(jsonObj.getString("NO")));
                data_rankitem.setROOM_NUM(Integer.parseInt(jsonObj.getString("ROOM_NUM"))); //방아이디
                data_rankitem.setUSER_ID(jsonObj.getString("USER_ID"));
                String team = jsonObj.getString("USER_TEAM");
                // An empty team is replaced by "0" so the parseInt below yields 0 instead of
                // throwing; e.g. USER_TEAM "" stores team 0, and "2" stores 2.
                if(team.equals("")){
                    team = "0";
                }
                data_rankitem.setUSER_TEAM(Integer.parseInt(team));
                // SUCCESS and FAIL have no empty-string guard, so a blank value ends parsing at
                // this row.
                data_rankitem.setSUCCESS(Integer.parseInt(jsonObj.getString("SUCCESS")));
                data_rankitem.setFAIL(Integer.parseInt(jsonObj.getString("FAIL")));
                data_rankitem.setCHANGE_TIME(jsonObj.getString("CHANGE_TIME"));

                rankinglist.add(data_rankitem);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return rankinglist;
    }

    /**
     * Produces the same INSERT strings as getData and appends them to the same shared query field,
     * so mixing calls to both methods interleaves their statements in one list.
     */
    public ArrayList<String> getData2(String url,String param){

        try{
            GetDataJSON gdj = new GetDataJSON();
            String result = gdj.execute(url,param).get();
            JSONArray jsonArray=new JSONArray(result);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);

                // Positional VALUES again: the order of these twenty-five values must match
                // BA_MISSION's column order, with text wrapped in quotes and escaped, and numbers
                // left bare.
                query.add("insert into BA_MISSION values("+jsonObj.getString("PTM_NUM")+ //번호
                        ","+jsonObj.getString("PTM_TYPE")+  //유형값
                        ","+jsonObj.getString("PTS_NUM")+  //그룹 S 의  pk 값
                        ",'"+esc(jsonObj.getString("PTM_NATION"))+  //언어
                        "',"+jsonObj.getString("PTM_SCORE")+  //스코어
                        ",'"+esc(jsonObj.getString("PTM_AUTO"))+  //자동재생,수동재생
                        "','"+esc(jsonObj.getString("PTM_WHERE"))+  //위치정보
                        "','"+esc(jsonObj.getString("PTM_HINT1"))+  //힌트
                        "','"+esc(jsonObj.getString("PTM_HINT1_TYPE"))+  //타입
                        "','"+esc(jsonObj.getString("PTM_QUESTION"))+  //질문
                        "','"+esc(jsonObj.getString("PTM_CORRECT"))+  //정답
                        "','"+esc(jsonObj.getString("PTM_CHO_1"))+  //문제1번
                        "','"+esc(jsonObj.getString("PTM_CHO_2"))+   //문제2번
                        "','"+esc(jsonObj.getString("PTM_CHO_3"))+  //문제3번
                        "','"+esc(jsonObj.getString("PTM_CHO_4"))+  //문제4번
                        "',"+jsonObj.getString("PTM_PREVIOUS")+  //이전 미션
                        ",'"+esc(jsonObj.getString("PTM_LEVEL"))+  //미션 레벨
                        "',"+jsonObj.getString("PTM_STATUS")+  //상태값
                        ",'"+esc(jsonObj.getString("PTM_RDATE"))+  //날짜
                        "','"+esc(jsonObj.getString("PTM_GPS1"))+  //위도
                        "','"+esc(jsonObj.getString("PTM_GPS2"))+  //경도
                        "','"+esc(jsonObj.getString("PTM_MARKER1"))+  //마커디비
                        "','"+esc(jsonObj.getString("PTM_MARKER2"))+   //어드레스
                        "','"+esc(jsonObj.getString("PTM_MARKER3"))+  //커버이미지 링크주소
                        "','"+esc(jsonObj.getString("PTM_TIME"))+
                        "');");

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return query;
    }

    /**
     * Parses user info rows into Data_userinfo, keeping every field as a string, so only a missing
     * key or a bad response can stop the loop.
     */
    public ArrayList<Data_userinfo> getUserinfo(String url, String param){

        ArrayList<Data_userinfo> userinfoList = new ArrayList<Data_userinfo>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_userinfo data_userinfo = new Data_userinfo();

                data_userinfo.setUSER_BAL(jsonObj.getString("USER_BAL"));
                data_userinfo.setUSER_KEY(jsonObj.getString("USER_KEY")); //본인의 아이디값
                data_userinfo.setUSER_TYPE(jsonObj.getString("USER_TYPE")); //본인의 타입값
                data_userinfo.setUSER_TICKET(jsonObj.getString("USER_TICKET")); //본인의 개인 티켓
                data_userinfo.setUSER_DEMO(jsonObj.getString("USER_DEMO"));
                userinfoList.add(data_userinfo);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return userinfoList;
    }

    /**
     * Parses survey questions; NUMBER, COUNTRY, ASKSHOW, LOCATION and TYPE must be integer
     * strings, while the question and the four answer cases stay text.
     */
    public ArrayList<Data_survery> getSurvey(String url, String param){

        ArrayList<Data_survery> surverylist = new ArrayList<Data_survery>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url, param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0; i<jsonArray.length(); i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);
                Data_survery data_survery = new Data_survery();

                data_survery.setNumber(Integer.parseInt(jsonObj.getString("NUMBER"))); //순번
                data_survery.setCountry(Integer.parseInt(jsonObj.getString("COUNTRY"))); //국가
                data_survery.setAskshow(Integer.parseInt(jsonObj.getString("ASKSHOW"))); //질문노출 Multi/Single
                data_survery.setLocation(Integer.parseInt(jsonObj.getString("LOCATION"))); //서베이 노출구간
                data_survery.setType(Integer.parseInt(jsonObj.getString("TYPE"))); //그룹
                data_survery.setAsk(jsonObj.getString("ASK")); //질문
                data_survery.setCase1(jsonObj.getString("CASE1")); //1번
                data_survery.setCase2(jsonObj.getString("CASE2")); //2번
                data_survery.setCase3(jsonObj.getString("CASE3")); //3번
                data_survery.setCase4(jsonObj.getString("CASE4")); //4번
                surverylist.add(data_survery);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return surverylist;
    }

    /**
     * Returns just the TEXT value of each object in order, e.g. [{"TEXT":"a"},{"TEXT":"b"}] gives
     * ["a","b"].
     */
    public ArrayList<String> getnoticedata(String url,String param){

        ArrayList<String> nocelist = new ArrayList<String>();

        try{
            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url,param).get();

            JSONArray jsonArray=new JSONArray(jsonresult);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObj=jsonArray.getJSONObject(i);

                nocelist.add(jsonObj.getString("TEXT"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return nocelist;
    }

    /**
     * Parses message rows into Data_Message; NO, ITEM_COUNT, MESSAGE_CHECK, TAKE_CHECK and
     * LIMIT_TIME are parsed as ints, and the two times stay strings.
     */
    public ArrayList<Data_Message> getMessage(String url, String param){
        ArrayList<Data_Message> messageList = new ArrayList<Data_Message>();

        try{

            GetDataJSON gdj = new GetDataJSON();
            String jsonresult = gdj.execute(url, param).get();

            JSONArray jsonArray = new JSONArray(jsonresult);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Data_Message data_message = new Data_Message();

                data_message.setNO(Integer.parseInt(jsonObj.getString("NO")));// 고유번호
                data_message.setUSER_ID(jsonObj.getString("USER_ID"));//유저 아이디
                data_message.setMESSAGE_TITLE(jsonObj.getString("MESSAGE_TITLE"));//메세지 이름
                data_message.setMESSAGE(jsonObj.getString("MESSAGE"));//메세지 내용
                data_message.setITEM_CODE(jsonObj.getString("ITEM_CODE"));//아이템 코드
                data_message.setITEM_COUNT(Integer.parseInt(jsonObj.getString("ITEM_COUNT")));//아이템 수량
                data_message.setIMAGE(jsonObj.getString("IMAGE"));//이미지
                data_message.setMESSAGE_CHECK(Integer.parseInt(jsonObj.getString("MESSAGE_CHECK")));//메세지 확인 여부
                data_message.setTAKE_CHECK(Integer.parseInt(jsonObj.getString("TAKE_CHECK")));//아이템 수령 여부
                data_message.setLIMIT_TIME(Integer.parseInt(jsonObj.getString("LIMIT_TIME")));// 제한 시간
                data_message.setMESSAGE_TIME(jsonObj.getString("MESSAGE_TIME"));// 발송된 시간
                data_message.setTAKE_TIME(jsonObj.getString("TAKE_TIME"));// 아이템을 USER 가 가져간 시간

                messageList.add(data_message);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return messageList;
    }

    public void onCreate(){
    }


    /**
     * Background task that performs one HTTP POST and hands back the response body as a string;
     * callers read the result with get(), and since an AsyncTask instance can run only once, each
     * request uses a new instance.
     */
    class GetDataJSON extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the calling thread. The query part in params[1] is appended to the URL without
         * encoding, so the caller must pass it already encoded.
         */
        @Override
        protected String doInBackground(String... params) {

            // params[0] is the path below serverURL and also the request body, params[1] the query part
            String urlStr = serverURL+params[0]+params[1];
            // Stays null unless the whole exchange succeeds; null is also what get() returns to
            // callers on failure.
            String result = null;
            HttpURLConnection conn = null;
            BufferedReader br = null;

            try{
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 5000 ms, so an unreachable or silent server ends in an
                // exception here, and then a null result, after about five seconds per phase.
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                // The request is always a POST, even for methods that only read; setDoOutput(true)
                // is needed so a body can be written.
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The declared type is JSON, but the body written is the path string from
                // params[0], not a JSON document.
                conn.setRequestProperty("Content-Type","application/json");

                // The body is the same string that was appended to the URL as the path, encoded as
                // UTF-8 bytes.
                byte[] outputInBytes = params[0].getBytes("UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(outputInBytes);
                // The output stream is closed before the input stream is read, so the request is
                // fully sent before the response is read.
                os.close();

                StringBuilder sb = new StringBuilder();
                // The response is decoded with the platform default charset, which is UTF-8 on
                // Android.
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line=null;

                while((line=br.readLine())!= null){
                    // readLine strips line endings, so one "\n" is added back after each line; the
                    // trim below then removes the last one.
                    sb.append(line+"\n");
                }

                // trim also removes leading and trailing whitespace, so a body of "  [..]\n"
                // becomes "[..]" before JSON parsing.
                result = sb.toString().trim();

                return result;

            }catch(Exception e){
                // Every failure becomes a null result, including a non-2xx status, because
                // getInputStream throws an IOException for those; callers then fail when parsing
                // null and fall into their own catch.
                return null;
            }finally{
                // Runs on both the success and the failure path; the return value already computed
                // is kept, and an error while closing the reader is ignored.
                if(br != null){
                    try{
                        br.close();
                    }catch(Exception e){
                    }
                }
                // Releases the connection after every request, whether it succeeded or failed.
                if(conn != null){
                    conn.disconnect();
                }
            }
        }

        /**
         * Never triggered, since doInBackground does not call publishProgress.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Only calls the superclass, so the result reaches callers solely through get(), not
         * through this callback.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
