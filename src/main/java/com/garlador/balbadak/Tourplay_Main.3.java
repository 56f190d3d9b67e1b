package com.garlador.balbadak;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that loads messages, rooms and missions from the server as JSON arrays and maps each
 * array element onto a data object.
 */
public class Tourplay_Main extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SurfaceHolder.Callback{


    /**
     * Read by getMessage together with newtutorial to decide whether the first message gets
     * anicount set.
     */
    int subindex;
    //for tutorial
    boolean newtutorial;


    /**
     * Set by setCertification; until that runs it is null.
     */
    private SSLContext sslContext;
    /**
     * readStream reads from this connection, so it must be opened before readStream is called.
     */
    HttpsURLConnection urlConnection;

    /**
     * Returns one Data_Message per array element, in server order. On any failure the list holds
     * only the rows parsed before it, possibly none; null is never returned.
     */
    public ArrayList<Data_Message> getMessage(String html, String strUrl) {

        ArrayList<Data_Message> message_arrayList = new ArrayList<Data_Message>();

        try {
            Connect connect = new Connect();
            // get() blocks the calling thread until the task finishes, so this method only returns
            // after the server has answered or failed.
            String message = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();
            JSONArray root = new JSONArray(message);

            for (int i = 0; i < root.length(); i++) {
                JSONObject object = root.getJSONObject(i);
                Data_Message data_message = new Data_Message();

                // Numeric fields arrive as JSON strings. An empty or non-numeric value throws
                // NumberFormatException, which stops the loop and drops this row and all later
                // ones.
                data_message.setNO(Integer.parseInt(object.getString("NO")));
                data_message.setUSER_ID(object.getString("USER_ID"));
                data_message.setMESSAGE_TITLE(object.getString("MESSAGE_TITLE"));
                data_message.setMESSAGE(object.getString("MESSAGE"));
                data_message.setITEM_CODE(object.getString("ITEM_CODE"));
                data_message.setITEM_COUNT(Integer.parseInt(object.getString("ITEM_COUNT")));
                data_message.setIMAGE(object.getString("IMAGE"));
                data_message.setMESSAGE_CHECK(Integer.parseInt(object.getString("MESSAGE_CHECK")));
                data_message.setTAKE_CHECK(Integer.parseInt(object.getString("TAKE_CHECK")));
                data_message.setLIMIT_TIME(Integer.parseInt(object.getString("LIMIT_TIME")));
                data_message.setMESSAGE_TIME(object.getString("MESSAGE_TIME"));
                data_message.setTAKE_TIME(object.getString("TAKE_TIME"));

                message_arrayList.add(data_message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only in tutorial step 2, and only with at least one message, is the first message marked
        // with anicount = 1; the size check keeps get(0) from throwing on an empty list.
        if (newtutorial == true && subindex == 2 && message_arrayList.size() > 0) {
            Data_Message data_message = message_arrayList.get(0);
            data_message.anicount = 1;

        }

        return message_arrayList;
    }

    /**
     * Same mapping as getplayzoneList, plus ROOM_ENDTIME, TREASURE_NUM and ROOM_IMG. A missing key
     * in any element ends parsing at that element.
     */
    public ArrayList<Data_Room> geteventzoneList(String html, String strUrl) {

        ArrayList<Data_Room> myrooms = new ArrayList<Data_Room>();
        try {

            Connect connect = new Connect();
            String mapsearch = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();
            JSONArray root1 = new JSONArray(mapsearch);

            for (int j = 0; j < root1.length(); j++) {

                JSONObject element = root1.getJSONObject(j);
                Data_Room data_room = new Data_Room();
                data_room.setROOM_NO(Integer.parseInt(element.getString("ROOM_NO")));
                data_room.setROOM_NAME(element.getString("ROOM_NAME"));
                data_room.setROOM_PW(element.getString("ROOM_PW"));
                data_room.setROOM_MAKER(element.getString("ROOM_MAKER"));
                data_room.setROOM_PEOPLE(element.getString("ROOM_PEOPLE"));
                data_room.setROOM_TYPE(Integer.parseInt(element.getString("ROOM_TYPE")));
                data_room.setROOM_TEAM(Integer.parseInt(element.getString("ROOM_TEAM")));
                data_room.setROOM_PLAYTIME(Integer.parseInt(element.getString("ROOM_PLAYTIME")));
                data_room.setROOM_MAKETIME(element.getString("ROOM_MAKETIME"));
                data_room.setROOM_STATE(Integer.parseInt(element.getString("ROOM_STATE")));
                data_room.setROOM_STARTTIME(element.getString("ROOM_STARTTIME"));
                // The coordinates are parsed to doubles here. Mission coordinates in
                // getslotmission are kept as strings.
                data_room.setROOM_GPS1(Double.parseDouble(element.getString("ROOM_GPS1")));
                data_room.setROOM_GPS2(Double.parseDouble(element.getString("ROOM_GPS2")));
                data_room.setPTS_NUM(element.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(element.getString("ROOM_TREASURE1"));
                data_room.setROOM_TREASURE2(element.getString("ROOM_TREASURE2"));
                data_room.setROOM_TREASURE3(element.getString("ROOM_TREASURE3"));
                data_room.setROOM_TREASURE4(element.getString("ROOM_TREASURE4"));
                data_room.setROOM_TREASURE5(element.getString("ROOM_TREASURE5"));
                data_room.setROOM_TREASURE6(element.getString("ROOM_TREASURE6"));
                data_room.setROOM_TREASURE7(element.getString("ROOM_TREASURE7"));
                data_room.setROOM_ENDTIME(element.getString("ROOM_ENDTIME"));
                data_room.setTREASURE_NUM(Integer.parseInt(element.getString("TREASURE_NUM")));
                data_room.setROOM_IMG(element.getString("ROOM_IMG"));
                myrooms.add(data_room);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return myrooms;
    }

    /**
     * Unlike geteventzoneList, this does not read ROOM_ENDTIME, TREASURE_NUM or ROOM_IMG, so those
     * fields keep whatever Data_Room starts them with.
     */
    public ArrayList<Data_Room> getplayzoneList(String html, String strUrl) {

        ArrayList<Data_Room> myrooms = new ArrayList<Data_Room>();
        try {

            Connect connect = new Connect();
            String mapsearch = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();
            JSONArray root1 = new JSONArray(mapsearch);

            for (int j = 0; j < root1.length(); j++) {

                JSONObject element = root1.getJSONObject(j);
                Data_Room data_room = new Data_Room();
                data_room.setROOM_NO(Integer.parseInt(element.getString("ROOM_NO")));
                data_room.setROOM_NAME(element.getString("ROOM_NAME"));
                data_room.setROOM_PW(element.getString("ROOM_PW"));
                data_room.setROOM_MAKER(element.getString("ROOM_MAKER"));
                data_room.setROOM_PEOPLE(element.getString("ROOM_PEOPLE"));
                data_room.setROOM_TYPE(Integer.parseInt(element.getString("ROOM_TYPE")));
                data_room.setROOM_TEAM(Integer.parseInt(element.getString("ROOM_TEAM")));
                data_room.setROOM_PLAYTIME(Integer.parseInt(element.getString("ROOM_PLAYTIME")));
                data_room.setROOM_MAKETIME(element.getString("ROOM_MAKETIME"));
                data_room.setROOM_STATE(Integer.parseInt(element.getString("ROOM_STATE")));
                data_room.setROOM_STARTTIME(element.getString("ROOM_STARTTIME"));
                data_room.setROOM_GPS1(Double.parseDouble(element.getString("ROOM_GPS1")));
                data_room.setROOM_GPS2(Double.parseDouble(element.getString("ROOM_GPS2")));
                data_room.setPTS_NUM(element.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(element.getString("ROOM_TREASURE1"));
                data_room.setROOM_TREASURE2(element.getString("ROOM_TREASURE2"));
                data_room.setROOM_TREASURE3(element.getString("ROOM_TREASURE3"));
                data_room.setROOM_TREASURE4(element.getString("ROOM_TREASURE4"));
                data_room.setROOM_TREASURE5(element.getString("ROOM_TREASURE5"));
                data_room.setROOM_TREASURE6(element.getString("ROOM_TREASURE6"));
                data_room.setROOM_TREASURE7(element.getString("ROOM_TREASURE7"));
                myrooms.add(data_room);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return myrooms;

    }

    /**
     * Returns one Data_Mission per element. As with the other loaders, an error keeps only the
     * rows parsed before it.
     */
    public ArrayList<Data_Mission> getslotmission(String html, String strUrl) {

        ArrayList<Data_Mission> mymission1 = new ArrayList<Data_Mission>();

        try {

            Connect connect = new Connect();
            String mission = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();

            JSONArray r1 = new JSONArray(mission);

            for (int k = 0; k < r1.length(); k++) {
                JSONObject mission_a = r1.getJSONObject(k);


                Data_Mission data_mission = new Data_Mission();
                data_mission.setNo(Integer.parseInt(mission_a.getString("NO")));
                data_mission.setPTM_TYPE(Integer.parseInt(mission_a.getString("PTM_TYPE")));
                // The JSON key here is NATION, without the PTM_ prefix the neighbouring keys use.
                data_mission.setPTM_NATION(mission_a.getString("NATION"));
                data_mission.setPTM_HINT1(mission_a.getString("PTM_HINT1"));
                data_mission.setPTM_QUESTION(mission_a.getString("PTM_QUESTION"));
                data_mission.setPTM_CORRECT(mission_a.getString("PTM_CORRECT"));
                data_mission.setPTM_CHO_1(mission_a.getString("PTM_CHO1"));
                data_mission.setPTM_CHO_2(mission_a.getString("PTM_CHO2"));
                data_mission.setPTM_CHO_3(mission_a.getString("PTM_CHO3"));
                data_mission.setPTM_CHO_4(mission_a.getString("PTM_CHO4"));
                data_mission.setPTM_GPS1(mission_a.getString("PTM_GPS1"));
                data_mission.setPTM_GPS2(mission_a.getString("PTM_GPS2"));
                data_mission.setPTM_GPS3(mission_a.getString("PTM_GPS3"));
                data_mission.setPTM_GPS4(mission_a.getString("PTM_GPS4"));
                data_mission.setPTM_MARKER1(mission_a.getString("PTM_MARKER1"));
                data_mission.setPTM_MARKER2(mission_a.getString("PTM_MARKER2"));
                data_mission.setPTM_MARKER3(mission_a.getString("PTM_MARKER3"));
                data_mission.setTREASURE(mission_a.getString("TREASURE"));
                data_mission.setTREASURE_CODE(mission_a.getString("TREASURE_CODE"));
                data_mission.setTREASURE_NUM(Integer.parseInt(mission_a.getString("TREASURE_NUM")));
                data_mission.setMAKERID(mission_a.getString("MAKERID"));
                mymission1.add(data_mission);

            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return mymission1;
    }

    /**
     * Builds an SSLContext whose only trust anchor is the certificate in R.raw.server, so
     * connections using it accept only server chains that end at that certificate.
     */
    private void setCertification(Context context) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        InputStream caInput = context.getResources().openRawResource(R.raw.server);

        Certificate ca;
        try {
            ca = certificateFactory.generateCertificate(caInput);

            // The cast holds because the factory was created for X.509.
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            // Closed in finally so the raw resource is released even when the certificate fails to
            // parse.
            caInput.close();
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null initialises an empty keystore; without this, setCertificateEntry
        // throws because the store is not initialised.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        sslContext = SSLContext.getInstance("TLS");
        // A null key manager array means no client certificate is sent, and a null SecureRandom
        // uses the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    /**
     * Returns the whole response body, or an empty string if the body is empty.
     */
    private String readStream() throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(
                new InputStreamReader(
                        urlConnection.getInputStream()));
        String line = null;

        while ((line = br.readLine()) != null) {
            // Each line gets a trailing newline whatever its original terminator, so \r\n becomes
            // \n and a non-empty result always ends in a newline. The JSON parsers ignore that
            // trailing whitespace.
            sb.append(line + "\n");
        }
        br.close();
        return sb.toString();
    }


}
