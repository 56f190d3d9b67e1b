package com.garlador.balbadak;

import android.app.Activity;
import android.widget.EditText;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MakeroomENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback,
        LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    EditText inputteam1;
    EditText inputteam2;
    EditText inputteam3;
    EditText inputteam4;

    int roomNum;
    boolean tutorial;

    ArrayList<EditText> treasurelist = new ArrayList<EditText>();

    String data_name = "";
    String data_pw = "";
    String data_people = "";
    String data_treasure1 = "";
    String data_treasure2 = "";
    String data_treasure3 = "";
    String data_treasure4 = "";
    String data_treasure5 = "";

    String data_count1 = "";
    String data_count2 = "";
    String data_count3 = "";
    String data_count4 = "";
    String data_count5 = "";
    int markercount;

    /**
     * Slots may be null. A slot index lines up with the same index in missionPoints.
     */
    Marker missionMarker[] = null;

    private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<Data_MissionPoint>();
    ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>();

    ServerConnect sc;

    String Maker;
    /**
     * Reply from the room request. It is compared as a number after the request is sent.
     */
    String re = "0";
    int teamNum;
    int playTime;
    int userType;
    int master;
    String greetings = "";
    int playType;

    /**
     * One entry per mission slot. A negative entry means the slot is unused, and 1 means the
     * mission has four choices.
     */
    int[] inputcheck = null;

    String[] temptext2;
    int ptsNUM;


    /**
     * Builds the room request for BA_MAKEROOM.php and sends it. If the reply is 100, it then sends
     * one request per mission slot, starts the file upload and, for playType 3, sends the team
     * names. playType 2 sends its treasures as one slash-separated field; every other playType
     * sends treasure1 to treasure5.
     */
    public void makeroom() {
        double min_latitude, min_longitude;
        double max_latitude, max_longitude;

        // These start values lie outside any valid latitude or longitude, so the first non-null
        // marker replaces them. If every marker is null, the center works out to (1000 + -1000) /
        // 2 = 0.0.
        min_latitude = 1000;
        max_latitude = -1000;
        min_longitude = 1000;
        max_longitude = -1000;

        if(playType != 2) {
            String encodename = "";
            // Any exception, including a null input, is swallowed, and the field is sent as the
            // empty default.
            try {
                encodename = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }

            String encodepw = "";
            try {
                encodepw = URLEncoder.encode(data_pw, "utf-8");
            } catch (Exception e) {
            }

            String encodepeople = "";
            try {
                encodepeople = URLEncoder.encode(data_people, "utf-8");
            } catch (Exception e) {
            }


            String encodetreasure1 = "";
            try {
                encodetreasure1 = URLEncoder.encode(data_treasure1, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure2 = "";
            try {
                encodetreasure2 = URLEncoder.encode(data_treasure2, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure3 = "";
            try {
                encodetreasure3 = URLEncoder.encode(data_treasure3, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure4 = "";
            try {
                encodetreasure4 = URLEncoder.encode(data_treasure4, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure5 = "";
            // Counts default to "0" and treasure5 to "" because they are filled only for playType
            // 1. For other types those defaults go into the request as they are.
            String encodecount1 = "0";
            String encodecount2 = "0";
            String encodecount3 = "0";
            String encodecount4 = "0";
            String encodecount5 = "0";
            if (playType == 1) {
                try {
                    encodetreasure5 = URLEncoder.encode(data_treasure5, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount1 = URLEncoder.encode(data_count1, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount2 = URLEncoder.encode(data_count2, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount3 = URLEncoder.encode(data_count3, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount4 = URLEncoder.encode(data_count4, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount5 = URLEncoder.encode(data_count5, "utf-8");
                } catch (Exception e) {
                }
            }

            String greeting = "";
            try {
                greeting = URLEncoder.encode(greetings, "utf-8");
            } catch (Exception e) {
            }

            // missionMarker must be set before this runs. Null slots are skipped here and in the
            // point list.
            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    if (min_latitude > missionMarker[i].getPosition().latitude)
                        min_latitude = missionMarker[i].getPosition().latitude;
                    if (max_latitude < missionMarker[i].getPosition().latitude)
                        max_latitude = missionMarker[i].getPosition().latitude;
                    if (min_longitude > missionMarker[i].getPosition().longitude)
                        min_longitude = missionMarker[i].getPosition().longitude;
                    if (max_longitude < missionMarker[i].getPosition().longitude)
                        max_longitude = missionMarker[i].getPosition().longitude;
                }
            }

            // The center is the midpoint of the box around the markers, not their average. For
            // example, markers at latitudes 37.50, 37.52 and 37.60 give (37.50 + 37.60) / 2 =
            // 37.55.
            double centergps1 = (min_latitude + max_latitude) / 2;
            double centergps2 = (min_longitude + max_longitude) / 2;


            String data = "";
            if (userType > 0) {
                data += "?select=makeroom23";    //동이로 활동하는 유저일 때 23번 보냄
            } else {
                data += "?select=makeroom21";    //동이보다 낮은 활동을 했거나 활동을 전혀 하지 않았을 때 21번 보냄
            }


            data += "&name=" + encodename;
            data += "&pw=" + encodepw;
            data += "&maker=" + Maker;
            data += "&people=" + encodepeople;
            // tutorial wins and sends type 11. Otherwise a nonzero master with roomNum 2 sends
            // type 20, and every other case sends playType.
            if (tutorial) {
                data += "&type=11";
            } else {
                if (master == 0) {
                    data += "&type=" + playType;
                } else {
                    if (roomNum == 2) {
                        data += "&type=20";
                    } else {
                        data += "&type=" + playType;
                    }
                }
            }
            data += "&teamnum=" + teamNum;
            data += "&time=" + playTime;
            data += "&GPS1=" + centergps1;
            data += "&GPS2=" + centergps2;
            data += "&ptsnum=" + ptsNUM;
            data += "&treasure1=" + encodetreasure1;
            data += "&treasure2=" + encodetreasure2;
            data += "&treasure3=" + encodetreasure3;
            data += "&treasure4=" + encodetreasure4;
            data += "&treasure5=" + encodetreasure5;
            data += "&count1=" + encodecount1;
            data += "&count2=" + encodecount2;
            data += "&count3=" + encodecount3;
            data += "&count4=" + encodecount4;
            data += "&count5=" + encodecount5;
            data += "&greetings=" + greeting;
            data += "&pointNum=" + markercount;

            // Each non-null marker adds "latitude/longitude/missionNumber/", so the field ends
            // with a slash.
            data += "&point=";
            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    data += missionMarker[i].getPosition().latitude;
                    data += "/";
                    data += missionMarker[i].getPosition().longitude;
                    data += "/";
                    if(ptsNUM == 0){
                        data += "0/";
                    }else{
                        // missionPoints is read with the marker slot index, not with a count of
                        // the markers found. So it needs an entry at every index whose marker is
                        // not null.
                        data += missionPoints.get(i).getMISSION_NUM();
                        data += "/";
                    }
                }
            }
            re = sc.sendRoomData("BA_MAKEROOM.php", data);
        }else{
            // temptext2 must have at least treasurelist.size() entries. After a failed encode the
            // loop stops, and the entries after it keep whatever they held before; the treasure
            // field below still appends them.
            for(int i = 0; i < treasurelist.size(); i++){
                try {
                    temptext2[i] = URLEncoder.encode(treasurelist.get(i).getText().toString(), "utf-8");
                } catch (Exception e) {
                    break;
                }
            }

            String encodename = "";
            try {
                encodename = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }

            String encodepw = "";
            try {
                encodepw = URLEncoder.encode(data_pw, "utf-8");
            } catch (Exception e) {
            }

            String encodepeople = "";
            try {
                encodepeople = URLEncoder.encode(data_people, "utf-8");
            } catch (Exception e) {
            }

            String encodecount1 = "0";
            String encodecount2 = "0";
            String encodecount3 = "0";
            String encodecount4 = "0";
            String encodecount5 = "0";

            try {
                encodecount1 = URLEncoder.encode(data_count1, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount2 = URLEncoder.encode(data_count2, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount3 = URLEncoder.encode(data_count3, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount4 = URLEncoder.encode(data_count4, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount5 = URLEncoder.encode(data_count5, "utf-8");
            } catch (Exception e) {
            }

            String greeting = "";
            try {
                greeting = URLEncoder.encode(greetings, "utf-8");
            } catch (Exception e) {
            }

            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    if (min_latitude > missionMarker[i].getPosition().latitude)
                        min_latitude = missionMarker[i].getPosition().latitude;
                    if (max_latitude < missionMarker[i].getPosition().latitude)
                        max_latitude = missionMarker[i].getPosition().latitude;
                    if (min_longitude > missionMarker[i].getPosition().longitude)
                        min_longitude = missionMarker[i].getPosition().longitude;
                    if (max_longitude < missionMarker[i].getPosition().longitude)
                        max_longitude = missionMarker[i].getPosition().longitude;
                }
            }

            double centergps1 = (min_latitude + max_latitude) / 2;
            double centergps2 = (min_longitude + max_longitude) / 2;


            // This request has the same layout as the other branch. The differences are the select
            // numbers, a type that is always playType, and a single treasure field in place of
            // treasure1 to treasure5.
            String data = "";
            if (userType>0) {
                data += "?select=makeroom24";    //동이로 활동하는 유저일 때 24번 보냄
            } else {
                data += "?select=makeroom22";    //동이보다 낮은 활동을 했거나 활동을 전혀 하지 않았을 때 22번 보냄
            }

            data += "&name=" + encodename;
            data += "&pw=" + encodepw;
            data += "&maker=" + Maker;
            data += "&people=" + encodepeople;
            data += "&type=" + playType;
            data += "&teamnum=" + teamNum;
            data += "&time=" + playTime;
            data += "&GPS1=" + centergps1;
            data += "&GPS2=" + centergps2;
            data += "&ptsnum=" + ptsNUM;
            // The treasure field is every encoded treasure followed by "/", for example "a/b/c/"
            // for three treasures.
            data += "&treasure=";
            for(int i = 0; i < treasurelist.size();i++){
                data += temptext2[i];
                data += "/";
            }
            data += "&count1=" + encodecount1;
            data += "&count2=" + encodecount2;
            data += "&count3=" + encodecount3;
            data += "&count4=" + encodecount4;
            data += "&count5=" + encodecount5;
            data += "&greetings=" + greeting;
            data += "&pointNum=" + markercount;

            data += "&point=";
            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    data += missionMarker[i].getPosition().latitude;
                    data += "/";
                    data += missionMarker[i].getPosition().longitude;
                    data += "/";
                    if(ptsNUM == 0){
                        // When ptsNUM is 0, every point gets mission number 0, and missionPoints
                        // is never read.
                        data += "0/";
                    }else{
                        data += missionPoints.get(i).getMISSION_NUM();
                        data += "/";
                    }
                }
            }
            re = sc.sendRoomData("BA_MAKEROOM.php",data);
        }
        // A null reply is mapped to "5" so parseInt can run. A reply that is not a number still
        // throws NumberFormatException here.
        if(re == null) re = "5";

        //////////////////////////방 생성 성공 시 미션 데이터 전송
        if(Integer.parseInt(re) == 100){
            String encodename = "";
            try {
                encodename = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }

            // inputcheck must hold at least 200 entries. A negative entry means the slot has no
            // mission and nothing is sent for it. Any other entry needs a matching missionlist
            // entry at the same index.
            for(int i =0 ; i<200; i++){
                if(inputcheck[i] >=0){
                    String data = "";
                    data += "?select=inputmission2";
                    data += "&name=" + encodename;
                    data += "&maker=" + Maker;
                    // tnum is 1-based: slot 0 is sent as 1, and slot 199 as 200.
                    data += "&tnum=" + (i+1);
                    data += "&umission=" + inputcheck[i];

                    data += "/";
                    try {
                        data += URLEncoder.encode(missionlist.get(i).getPTM_QUESTION(), "utf-8");
                    } catch (Exception e) {

                    }

                    data += "/";
                    try {
                        data += URLEncoder.encode(missionlist.get(i).getPTM_CORRECT(), "utf-8");
                    } catch (Exception e) {
                    }

                    data += "/";
                    // Only kind 1 sends its four choices. Every other kind sends the four choice
                    // fields empty.
                    if(inputcheck[i] == 1){
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_1(), "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_2(), "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_3(), "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_4(), "utf-8");
                        } catch (Exception e) {
                        }
                        data += "/";
                    }else{
                        // These four empty fields stand in for the four choices. They keep the
                        // same slash count as the choice branch, so the image names that follow
                        // stay at the same positions.
                        data += "////";
                    }

                    // Only the last path segment of the image path is sent, for example "a.jpg"
                    // from "/x/y/a.jpg". An empty name still adds its slash, so the fields after
                    // it keep their positions.
                    if(!missionlist.get(i).getImghint_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImghint_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();

                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                    }else{
                        data += "/";
                    }
                    if(!missionlist.get(i).getImgmarker1_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImgmarker1_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();
                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                    }else{
                        data += "/";
                    }
                    if(!missionlist.get(i).getImgmarker2_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImgmarker2_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();
                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                    }else{
                        data += "/";
                    }
                    if(!missionlist.get(i).getImgmarker3_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImgmarker3_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();
                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }
                        data += "/";
                    }else{
                        data += "/";
                    }
                    // The reply to each mission request is not read, so a failed mission does not
                    // stop the loop.
                    sc.sendRoomData("BA_MAKEROOM.php", data);
                }
            }
            // The upload starts only after every mission request has been sent.
            new UploadFileToServer().execute();
            /////////////////////////playType = 3일 경우 조원 이름 전송
            if(playType ==3) {

                // Team names go in a separate request and use the same encoded room name and Maker
                // as the room request.
                String team1="", team2="", team3="", team4="";

                try {
                    team1 = URLEncoder.encode(inputteam1.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    team2 = URLEncoder.encode(inputteam2.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    team3 = URLEncoder.encode(inputteam3.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    team4 = URLEncoder.encode(inputteam4.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                String data = "";
                data += "?select=inputteam";
                data += "&name=" + encodename;
                data += "&maker=" + Maker;
                data += "&team1=" + team1;
                data += "&team2=" + team2;
                data += "&team3=" + team3;
                data += "&team4=" + team4;
                sc.sendRoomData("BA_MAKEROOM.php", data);
            }
        }
    }

}
