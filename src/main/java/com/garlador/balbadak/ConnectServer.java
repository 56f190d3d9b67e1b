/*
 * Fetches data from one HTTPS server, pinned to a certificate stored as a raw resource, and turns
 * the JSON array replies into app model objects or SQLite statement strings. Each request method
 * passes its path and parameter strings to a new GetDataJSON AsyncTask. It then blocks on get()
 * until the background request finishes, so every call behaves synchronously for its caller. The
 * background task rebuilds the SSLContext through setCertification and opens the connection into
 * the shared urlConnection field, and readStream reads the reply from that same field before it is
 * disconnected. The request methods catch every exception, so a failed request yields null, an
 * empty string, an empty list or a partly filled list, depending on the method. Three lists are
 * instance fields that keep growing across calls on the same object.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As an Activity subclass it supplies getString, used here for zone type labels, and
 * getApplicationContext, used to load the certificate resource before each request. All parsing
 * methods expect the reply to be a JSON array of objects whose values are read with getString, so
 * numeric fields arrive as text and are converted here.
 */
public class ConnectServer extends Activity {
    /**
     * setCertification replaces this context at the start of every background request, and
     * setSSLSocketFactory reads it right after. Tasks running at the same time write and read this
     * one field.
     */
    private SSLContext sslContext;
    /**
     * Holds the connection of the request in progress. doInBackground assigns it and readStream
     * reads from it, so readStream gives a meaningful result only between those two steps and
     * before disconnect. Tasks running on the thread pool share this single field.
     */
    HttpsURLConnection urlConnection;
    /**
     * Base prefix of every request URL; doInBackground appends the path and parameter strings to
     * it. The request methods declare their own local serverURL variables, which shadow this field
     * and only hold the path part passed as the first task argument.
     */
    String serverURL = "https://www.api-host.example/APP_PHP/";
    /**
     * Collects the INSERT statements built by getData and getData2. Nothing in this class clears
     * it, so each call appends to whatever earlier calls left and returns this same list object.
     */
    ArrayList<String> query = new ArrayList<>();
    /**
     * getServiceZonList appends to this list and returns the same object, so repeated calls on one
     * instance accumulate zones from every earlier reply.
     */
    ArrayList<Data_ServiceZone> serviceZonList = new ArrayList<>();
    /**
     * getRoomList appends to this list and returns it in the same way. getSmartzoneList and
     * getRoomBooking build their results in locals instead and leave this list untouched.
     */
    ArrayList<Data_Room> ROOMList = new ArrayList<>();

    /**
     * Builds a TLS context whose only trust anchor is the X.509 certificate in the raw resource
     * named server, so the server's chain must lead to that certificate. It throws on a missing or
     * unparsable resource or on any provider failure, and the catch in doInBackground turns that
     * into a null result.
     */
    private void setCertification(Context contextFromActivity) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The resource stream is closed in the finally below, even when certificate parsing
        // throws.
        InputStream caInput = contextFromActivity.getResources().openRawResource(R.raw.server);
        Certificate ca;
        try {
            ca = cf.generateCertificate(caInput);
            // Prints the certificate subject to standard output; the cast holds because an X.509
            // factory produces X509Certificate instances.
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            caInput.close();
        }
// Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // A new keystore must be loaded before entries can be set, here with no stream and no
        // password to create it empty; without this call setCertificateEntry throws
        // KeyStoreException.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
// Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The factory takes its trusted certificates from the keystore above, which holds just the
        // one entry, so no system CA is trusted through this context.
        tmf.init(keyStore);
// Create an SSLContext that uses our TrustManager
        sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider use its default source.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    public void onCreate() {
    }

    /**
     * Returns the raw reply body. A non-200 reply makes the task return null, which get() passes
     * through unchanged; an exception while waiting, for example from an interrupted thread or one
     * thrown inside the task, also gives null.
     */
    public String getGiftCodeData(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            // execute runs on AsyncTask's default serial executor, so this request waits behind
            // any earlier task started the same way.
            g.execute(serverURL, serverpram);
            // get() blocks the calling thread until doInBackground has returned, which makes this
            // method synchronous despite the background task.
            result = g.get(); //Result
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Same as getGiftCodeData, except that the task runs on the shared thread pool and so does not
     * queue behind serially executed tasks; it may run at the same time as another request that
     * uses the same urlConnection and sslContext fields.
     */
    public String getCouponData(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverURL, serverpram);
            result = g.get(); //Result
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Turns each element of the reply array into an INSERT statement for BA_MISSION with 25 values
     * and appends it to the query field. The statement has no column list, so SQL matches the
     * values to the table's columns by position, and their order here must follow the table
     * definition.
     */
    public ArrayList<String> getData(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출
                // sqlNumber leaves numeric strings bare and quotes anything else, while sqlText
                // always quotes; for example PTM_NUM "7" is written as 7 and PTM_NATION "abc" as
                // 'abc'. A missing key makes getString throw, which stops the loop.
                query.add("insert into BA_MISSION values(" + sqlNumber(jObject.getString("PTM_NUM")) + "," + sqlNumber(jObject.getString("PTM_TYPE")) + "," + sqlNumber(jObject.getString("PTS_NUM")) +
                        "," + sqlText(jObject.getString("PTM_NATION")) + "," + sqlNumber(jObject.getString("PTM_SCORE")) + "," + sqlText(jObject.getString("PTM_AUTO")) +
                        "," + sqlText(jObject.getString("PTM_WHERE")) + "," + sqlText(jObject.getString("PTM_HINT1")) + "," + sqlText(jObject.getString("PTM_HINT1_TYPE")) +
                        "," + sqlText(jObject.getString("PTM_QUESTION")) + "," + sqlText(jObject.getString("PTM_CORRECT")) + "," + sqlText(jObject.getString("PTM_CHO_1")) +
                        "," + sqlText(jObject.getString("PTM_CHO_2")) + "," + sqlText(jObject.getString("PTM_CHO_3")) + "," + sqlText(jObject.getString("PTM_CHO_4")) +
                        "," + sqlNumber(jObject.getString("PTM_PREVIOUS")) + "," + sqlText(jObject.getString("PTM_LEVEL")) + "," + sqlNumber(jObject.getString("PTM_STATUS")) +
                        "," + sqlText(jObject.getString("PTM_RDATE")) + "," + sqlText(jObject.getString("PTM_GPS1")) + "," + sqlText(jObject.getString("PTM_GPS2")) +
                        "," + sqlText(jObject.getString("PTM_MARKER1")) + "," + sqlText(jObject.getString("PTM_MARKER2")) + "," + sqlText(jObject.getString("PTM_MARKER3")) +
                        "," + sqlText(jObject.getString("PTM_TIME")) + ");");
            }
        } catch (Exception e) {
            // Errors are only printed. Statements added before the failing element stay in query
            // and are returned with the rest.
            e.printStackTrace();
        }
        return query;
    }

    /**
     * Builds one UPDATE for BA_MISSION that sets the same 25 columns as getData's INSERT. The
     * local string is replaced on each pass, so with several elements only the last one decides
     * the result. An empty array, or a failure before the first statement is built, returns the
     * empty string.
     */
    public String updateData(String Uri, String parms) {
        String result = "";
        // This local String shadows the list field of the same name, so this method never touches
        // that list.
        String query = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출
                query = "update BA_MISSION set PTM_NUM=" + sqlNumber(jObject.getString("PTM_NUM")) + ",PTM_TYPE=" + sqlNumber(jObject.getString("PTM_TYPE")) +
                        ",PTS_NUM=" + sqlNumber(jObject.getString("PTS_NUM")) + ",PTM_NATION=" + sqlText(jObject.getString("PTM_NATION")) + ",PTM_SCORE=" + sqlNumber(jObject.getString("PTM_SCORE")) +
                        ",PTM_AUTO=" + sqlText(jObject.getString("PTM_AUTO")) +
                        ",PTM_WHERE=" + sqlText(jObject.getString("PTM_WHERE")) + ",PTM_HINT1=" + sqlText(jObject.getString("PTM_HINT1")) + ",PTM_HINT1_TYPE=" + sqlText(jObject.getString("PTM_HINT1_TYPE")) +
                        ",PTM_QUESTION=" + sqlText(jObject.getString("PTM_QUESTION")) + ",PTM_CORRECT=" + sqlText(jObject.getString("PTM_CORRECT")) + ",PTM_CHO_1=" + sqlText(jObject.getString("PTM_CHO_1")) +
                        ",PTM_CHO_2=" + sqlText(jObject.getString("PTM_CHO_2")) + ",PTM_CHO_3=" + sqlText(jObject.getString("PTM_CHO_3")) + ",PTM_CHO_4=" + sqlText(jObject.getString("PTM_CHO_4")) +
                        ",PTM_PREVIOUS=" + sqlNumber(jObject.getString("PTM_PREVIOUS")) + ",PTM_LEVEL=" + sqlText(jObject.getString("PTM_LEVEL")) + ",PTM_STATUS=" + sqlNumber(jObject.getString("PTM_STATUS")) +
                        ",PTM_RDATE=" + sqlText(jObject.getString("PTM_RDATE")) + ",PTM_GPS1=" + sqlText(jObject.getString("PTM_GPS1")) + ",PTM_GPS2=" + sqlText(jObject.getString("PTM_GPS2")) +
                        ",PTM_MARKER1=" + sqlText(jObject.getString("PTM_MARKER1")) + ",PTM_MARKER2=" + sqlText(jObject.getString("PTM_MARKER2")) + ",PTM_MARKER3=" + sqlText(jObject.getString("PTM_MARKER3")) +
                        ",PTM_TIME=" + sqlText(jObject.getString("PTM_TIME"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }

    /**
     * Builds the same UPDATE as updateData, but reads the values from the single-letter keys a
     * through y, taken in the same column order as the named keys there. The same rules apply: the
     * last element wins, and an empty reply gives the empty string.
     */
    public String updateData2(String Uri, String parms) {
        String result = "";
        String query = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출
                query = "update BA_MISSION set PTM_NUM=" + sqlNumber(jObject.getString("a")) + ",PTM_TYPE=" + sqlNumber(jObject.getString("b")) +
                        ",PTS_NUM=" + sqlNumber(jObject.getString("c")) + ",PTM_NATION=" + sqlText(jObject.getString("d")) + ",PTM_SCORE=" + sqlNumber(jObject.getString("e")) +
                        ",PTM_AUTO=" + sqlText(jObject.getString("f")) +
                        ",PTM_WHERE=" + sqlText(jObject.getString("g")) + ",PTM_HINT1=" + sqlText(jObject.getString("h")) + ",PTM_HINT1_TYPE=" + sqlText(jObject.getString("i")) +
                        ",PTM_QUESTION=" + sqlText(jObject.getString("j")) + ",PTM_CORRECT=" + sqlText(jObject.getString("k")) + ",PTM_CHO_1=" + sqlText(jObject.getString("l")) +
                        ",PTM_CHO_2=" + sqlText(jObject.getString("m")) + ",PTM_CHO_3=" + sqlText(jObject.getString("n")) + ",PTM_CHO_4=" + sqlText(jObject.getString("o")) +
                        ",PTM_PREVIOUS=" + sqlNumber(jObject.getString("p")) + ",PTM_LEVEL=" + sqlText(jObject.getString("q")) + ",PTM_STATUS=" + sqlNumber(jObject.getString("r")) +
                        ",PTM_RDATE=" + sqlText(jObject.getString("s")) + ",PTM_GPS1=" + sqlText(jObject.getString("t")) + ",PTM_GPS2=" + sqlText(jObject.getString("u")) +
                        ",PTM_MARKER1=" + sqlText(jObject.getString("v")) + ",PTM_MARKER2=" + sqlText(jObject.getString("w")) + ",PTM_MARKER3=" + sqlText(jObject.getString("x")) +
                        ",PTM_TIME=" + sqlText(jObject.getString("y"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }

    /**
     * Maps each reply element to a Data_ServiceZone and appends it to the serviceZonList field.
     * BSZ_NUM, BC_C_PRICE and both GPS values are parsed as numbers, so a non-numeric value throws
     * and ends the loop, leaving the earlier zones in the list.
     */
    public ArrayList<Data_ServiceZone> getServiceZonList(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_ServiceZone data_zone = new Data_ServiceZone();
                data_zone.setBSZ_NUM(Integer.parseInt(jObject.getString("BSZ_NUM")));
                data_zone.setBMS_SERIAL_NUM(jObject.getString("BMS_SERIAL_NUM"));
                data_zone.setBSZ_NAME(jObject.getString("BSZ_NAME"));
                data_zone.setBC_C_PRICE(Integer.parseInt(jObject.getString("BC_C_PRICE")));
                data_zone.setBSZ_SYNOPSIS(jObject.getString("BSZ_SYNOPSIS"));
                data_zone.setBSZ_GPS1(Double.parseDouble(jObject.getString("BSZ_GPS1")));
                data_zone.setBSZ_GPS2(Double.parseDouble(jObject.getString("BSZ_GPS2")));

                // The branches compare the raw BSZ_NUM text, not the parsed int, so "034" is
                // stored as 34 above but still falls through to the final else. Numbers 34 and 32
                // get state 2, while 31, 33, 39 and 41 through 44 get state 1. Any other number
                // gets the launcher icon, the notype label and state 3.
                if (jObject.getString("BSZ_NUM").equals("34")) {
                    data_zone.setImg(R.drawable.cn0001_034);
                    // getString resolves the label through this Activity's resources, so the type
                    // text follows the device locale.
                    data_zone.setType(getString(R.string.team));
                    data_zone.setState(2);
                } else if (jObject.getString("BSZ_NUM").equals("32")) {
                    data_zone.setImg(R.drawable.cn0001_032);
                    data_zone.setType(getString(R.string.single));
                    data_zone.setState(2);
                } else if (jObject.getString("BSZ_NUM").equals("31")) {
                    data_zone.setImg(R.drawable.cn0001_031);
                    data_zone.setType(getString(R.string.single));
                    data_zone.setState(1);
                } else if (jObject.getString("BSZ_NUM").equals("33")) {
                    data_zone.setImg(R.drawable.cn0001_033);
                    data_zone.setType(getString(R.string.single));
                    data_zone.setState(1);
                } else if (jObject.getString("BSZ_NUM").equals("39")) {
                    // Numbers 39 and 41 through 44 all reuse the drawable of 33 together with the
                    // team2 label and state 1.
                    data_zone.setImg(R.drawable.cn0001_033);
                    data_zone.setType(getString(R.string.team2));
                    data_zone.setState(1);
                } else if (jObject.getString("BSZ_NUM").equals("41")) {
                    data_zone.setImg(R.drawable.cn0001_033);
                    data_zone.setType(getString(R.string.team2));
                    data_zone.setState(1);

                } else if (jObject.getString("BSZ_NUM").equals("42")) {
                    data_zone.setImg(R.drawable.cn0001_033);
                    data_zone.setType(getString(R.string.team2));
                    data_zone.setState(1);
                } else if (jObject.getString("BSZ_NUM").equals("43")) {
                    data_zone.setImg(R.drawable.cn0001_033);
                    data_zone.setType(getString(R.string.team2));
                    data_zone.setState(1);
                } else if (jObject.getString("BSZ_NUM").equals("44")) {
                    data_zone.setImg(R.drawable.cn0001_033);
                    data_zone.setType(getString(R.string.team2));
                    data_zone.setState(1);
                } else {
                    data_zone.setImg(R.mipmap.ic_launcher);
                    data_zone.setType(getString(R.string.notype));
                    data_zone.setState(3);
                }
                // Each zone is added after its image, type and state are set, so an element that
                // throws during parsing is never added half-built.
                serviceZonList.add(data_zone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceZonList;
    }

    /**
     * Creates a fresh list on every call, unlike getServiceZonList, so repeated calls do not
     * accumulate. The four id fields go through Integer.parseInt, and a blank or non-integer value
     * throws and leaves only the elements before it.
     */
    public ArrayList<Data_Flag> getFlaginfoList(String Uri, String parms) {
        ArrayList<Data_Flag> flagList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Flag data_flag = new Data_Flag();
                data_flag.setBMI_NUM(Integer.parseInt(jObject.getString("BMI_NUM")));
                data_flag.setPTM_NUM(Integer.parseInt(jObject.getString("PTM_NUM")));
                data_flag.setBAG_NUM(Integer.parseInt(jObject.getString("BAG_NUM")));
                data_flag.setBMI_ING(jObject.getString("BMI_ING"));
                data_flag.setBMI_TIME(jObject.getString("BMI_TIME"));
                data_flag.setBMI_USER_PHONE(jObject.getString("BMI_USER_PHONE"));
                data_flag.setM_NUM(Integer.parseInt(jObject.getString("M_NUM")));
                data_flag.setBMI_ING_USER(jObject.getString("BMI_ING_USER"));
                data_flag.setING_USER_TEAM(jObject.getString("ING_USER_TEAM"));
                data_flag.setSTART_TIME(jObject.getString("START_TIME"));
                data_flag.setPLAY_TIME(jObject.getString("PLAY_TIME"));
                // All eleven fields are set before the add, so a parse failure in the current
                // element drops that element entirely.
                flagList.add(data_flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flagList;
    }

    /**
     * BAG_NUM, GROUP_TEAM, FLAGVALUE, RANK and PRESENT_NUM must be integer strings; the first
     * value that is not one ends the loop and keeps the items parsed so far.
     */
    public ArrayList<Data_rankitem> getrankData(String Uri, String parms) {
        ArrayList<Data_rankitem> rankList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);
            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_rankitem data_rank = new Data_rankitem();
                data_rank.setBAG_NUM(Integer.parseInt(jObject.getString("BAG_NUM")));
                data_rank.setPHONENUM(jObject.getString("PHONENUM"));
                data_rank.setGROUP_TEAM(Integer.parseInt(jObject.getString("GROUP_TEAM")));
                data_rank.setFLAGVALUE(Integer.parseInt(jObject.getString("FLAGVALUE")));
                data_rank.setRANK(Integer.parseInt(jObject.getString("RANK")));

                data_rank.setPRESENT_NUM(Integer.parseInt(jObject.getString("PRESENT_NUM")));
                rankList.add(data_rank);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankList;
    }

    /**
     * Reads treasure rows keyed by BT_NUM and BAG_NUM. gettreasure and gettreasure2 fill the same
     * Data_treasure type from differently shaped replies, so each setter group here matches only
     * this reply form.
     */
    public ArrayList<Data_treasure> gettreasureData(String Uri, String parms) {
        ArrayList<Data_treasure> treasureList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);
            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_treasure data_treasure = new Data_treasure();

                // BT_NUM and BAG_NUM are the only parsed values here; RANK and the three treasure
                // texts are stored as strings.
                data_treasure.setBt_num(Integer.parseInt(jObject.getString("BT_NUM")));
                data_treasure.setBag_num(Integer.parseInt(jObject.getString("BAG_NUM")));
                data_treasure.setRank(jObject.getString("RANK"));
                data_treasure.setTreasure(jObject.getString("TREASURE"));
                data_treasure.setW_treasure(jObject.getString("W_TREASURE"));
                data_treasure.setL_treasure(jObject.getString("L_TREASURE"));
                treasureList.add(data_treasure);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treasureList;
    }

    /**
     * Coordinates stay strings here, not doubles. The reply's USER_GPS1 and USER_GPS2 keys are
     * stored through the PTM_GPS setters.
     */
    public ArrayList<Data_Membergps> getMemberGps(String Uri, String parms) {
        ArrayList<Data_Membergps> GpsList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Membergps data_gps = new Data_Membergps();
                data_gps.setBAG_NUM(Integer.parseInt(jObject.getString("BAG_NUM")));
                data_gps.setBC_TEAM(Integer.parseInt(jObject.getString("BC_TEAM")));
                data_gps.setUSER_PHONE(jObject.getString("USER_PHONE"));
                data_gps.setPTM_GPS1(jObject.getString("USER_GPS1"));
                data_gps.setPTM_GPS2(jObject.getString("USER_GPS2"));
                GpsList.add(data_gps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GpsList;
    }

    /**
     * Sends a request and waits for it to finish, then discards the reply and any failure, so
     * callers cannot tell success from failure.
     */
    public void sendData(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);
            result = g.get(); //Result
        } catch (Exception e) {
        }
    }

    /**
     * Returns the reply body, or null when the server answers with a code other than 200; if
     * waiting throws, it returns the initial empty string instead of null.
     */
    public String sendData2(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);
            result = g.get(); //Result
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same behaviour as getGiftCodeData: null on any exception or non-200 reply, otherwise the
     * body text exactly as readStream built it.
     */
    public String sendRoomData(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);
            result = g.get(); //Result
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Uses the same room field mapping as getSmartzoneList, without the end time, treasure count
     * and image keys. The rooms are appended to the ROOMList field, and that same list is returned
     * each time.
     */
    public ArrayList<Data_Room> getRoomList(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Room data_room = new Data_Room();

                data_room.setROOM_NO(Integer.parseInt(jObject.getString("ROOM_NO")));
                data_room.setROOM_NAME(jObject.getString("ROOM_NAME"));
                data_room.setROOM_PW(jObject.getString("ROOM_PW"));
                data_room.setROOM_MAKER(jObject.getString("ROOM_MAKER"));
                data_room.setROOM_PEOPLE(jObject.getString("ROOM_PEOPLE"));
                data_room.setROOM_TYPE(Integer.parseInt(jObject.getString("ROOM_TYPE")));
                data_room.setROOM_TEAM(Integer.parseInt(jObject.getString("ROOM_TEAM")));
                data_room.setROOM_PLAYTIME(Integer.parseInt(jObject.getString("ROOM_PLAYTIME")));
                data_room.setROOM_MAKETIME(jObject.getString("ROOM_MAKETIME"));
                data_room.setROOM_STATE(Integer.parseInt(jObject.getString("ROOM_STATE")));
                data_room.setROOM_STARTTIME(jObject.getString("ROOM_STARTTIME"));
                // Both coordinates are parsed as doubles, so a value such as an empty string
                // throws NumberFormatException here and ends the loop with the earlier rooms kept.
                data_room.setROOM_GPS1(Double.parseDouble(jObject.getString("ROOM_GPS1")));
                data_room.setROOM_GPS2(Double.parseDouble(jObject.getString("ROOM_GPS2")));
                data_room.setPTS_NUM(jObject.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(jObject.getString("ROOM_TREASURE1"));
                data_room.setROOM_TREASURE2(jObject.getString("ROOM_TREASURE2"));
                data_room.setROOM_TREASURE3(jObject.getString("ROOM_TREASURE3"));
                data_room.setROOM_TREASURE4(jObject.getString("ROOM_TREASURE4"));
                data_room.setROOM_TREASURE5(jObject.getString("ROOM_TREASURE5"));
                data_room.setROOM_TREASURE6(jObject.getString("ROOM_TREASURE6"));
                data_room.setROOM_TREASURE7(jObject.getString("ROOM_TREASURE7"));
                ROOMList.add(data_room);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ROOMList;
    }

    /**
     * Builds a new list on each call. Besides the room fields, it reads ROOM_ENDTIME, TREASURE_NUM
     * and ROOM_IMG, so a reply without any of them throws at getString and returns only the rooms
     * before that element.
     */
    public ArrayList<Data_Room> getSmartzoneList(String Uri, String parms) {
        ArrayList<Data_Room> smartzonelist = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Room data_smartzone = new Data_Room();
                data_smartzone.setROOM_NO(Integer.parseInt(jObject.getString("ROOM_NO")));
                data_smartzone.setROOM_NAME(jObject.getString("ROOM_NAME"));
                data_smartzone.setROOM_PW(jObject.getString("ROOM_PW"));
                data_smartzone.setROOM_MAKER(jObject.getString("ROOM_MAKER"));
                data_smartzone.setROOM_PEOPLE(jObject.getString("ROOM_PEOPLE"));
                data_smartzone.setROOM_TYPE(Integer.parseInt(jObject.getString("ROOM_TYPE")));
                data_smartzone.setROOM_TEAM(Integer.parseInt(jObject.getString("ROOM_TEAM")));
                data_smartzone.setROOM_PLAYTIME(Integer.parseInt(jObject.getString("ROOM_PLAYTIME")));
                data_smartzone.setROOM_MAKETIME(jObject.getString("ROOM_MAKETIME"));
                data_smartzone.setROOM_STATE(Integer.parseInt(jObject.getString("ROOM_STATE")));
                data_smartzone.setROOM_STARTTIME(jObject.getString("ROOM_STARTTIME"));
                data_smartzone.setROOM_GPS1(Double.parseDouble(jObject.getString("ROOM_GPS1")));
                data_smartzone.setROOM_GPS2(Double.parseDouble(jObject.getString("ROOM_GPS2")));
                data_smartzone.setPTS_NUM(jObject.getString("PTS_NUM"));
                data_smartzone.setROOM_TREASURE1(jObject.getString("ROOM_TREASURE1"));
                data_smartzone.setROOM_TREASURE2(jObject.getString("ROOM_TREASURE2"));
                data_smartzone.setROOM_TREASURE3(jObject.getString("ROOM_TREASURE3"));
                data_smartzone.setROOM_TREASURE4(jObject.getString("ROOM_TREASURE4"));
                data_smartzone.setROOM_TREASURE5(jObject.getString("ROOM_TREASURE5"));
                data_smartzone.setROOM_TREASURE6(jObject.getString("ROOM_TREASURE6"));
                data_smartzone.setROOM_TREASURE7(jObject.getString("ROOM_TREASURE7"));
                data_smartzone.setROOM_ENDTIME(jObject.getString("ROOM_ENDTIME"));
                data_smartzone.setTREASURE_NUM(Integer.parseInt(jObject.getString("TREASURE_NUM")));
                data_smartzone.setROOM_IMG(jObject.getString("ROOM_IMG"));
                smartzonelist.add(data_smartzone);
            }
        } catch (Exception e) {
            // Logs the exception before printing its stack trace; the returned list still holds
            // the rooms parsed before the failure.
            Log.e("에러", "e = " + e );
            e.printStackTrace();
        }
        return smartzonelist;
    }

    /**
     * Fills one Data_Room from the reply. Every element overwrites the same object, so with
     * several elements the last one wins, and an empty array returns the default-constructed room.
     * Any exception returns null rather than a partly filled room.
     */
    public Data_Room getRoomBooking(String Uri, String parms) {
        Data_Room BookingInfo = new Data_Room();

        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                // The booking reply uses different key names: NO goes to ROOM_NO and USER_ID to
                // ROOM_MAKER, while the treasure and count keys stop at five.
                BookingInfo.setROOM_NO(Integer.parseInt(jObject.getString("NO")));
                BookingInfo.setROOM_MAKER(jObject.getString("USER_ID"));
                BookingInfo.setROOM_STATE(Integer.parseInt(jObject.getString("ROOM_STATE")));
                BookingInfo.setROOM_NAME(jObject.getString("ROOM_NAME"));
                BookingInfo.setROOM_PW(jObject.getString("ROOM_PW"));
                BookingInfo.setROOM_PEOPLE(jObject.getString("ROOM_PEOPLE"));
                BookingInfo.setROOM_TYPE(Integer.parseInt(jObject.getString("ROOM_TYPE")));

                BookingInfo.setROOM_TEAM(Integer.parseInt(jObject.getString("ROOM_TEAM")));
                BookingInfo.setROOM_PLAYTIME(Integer.parseInt(jObject.getString("ROOM_PLAYTIME")));
                BookingInfo.setROOM_GPS1(Double.parseDouble(jObject.getString("ROOM_GPS1")));
                BookingInfo.setROOM_GPS2(Double.parseDouble(jObject.getString("ROOM_GPS2")));
                BookingInfo.setPTS_NUM(jObject.getString("PTS_NUM"));
                BookingInfo.setROOM_TREASURE1(jObject.getString("ROOM_TREASURE1"));
                BookingInfo.setROOM_TREASURE2(jObject.getString("ROOM_TREASURE2"));
                BookingInfo.setROOM_TREASURE3(jObject.getString("ROOM_TREASURE3"));
                BookingInfo.setROOM_TREASURE4(jObject.getString("ROOM_TREASURE4"));
                BookingInfo.setROOM_TREASURE5(jObject.getString("ROOM_TREASURE5"));
                BookingInfo.setROOM_TCOUNT1(jObject.getString("ROOM_TCOUNT1"));
                BookingInfo.setROOM_TCOUNT2(jObject.getString("ROOM_TCOUNT2"));
                BookingInfo.setROOM_TCOUNT3(jObject.getString("ROOM_TCOUNT3"));
                BookingInfo.setROOM_TCOUNT4(jObject.getString("ROOM_TCOUNT4"));
                BookingInfo.setROOM_TCOUNT5(jObject.getString("ROOM_TCOUNT5"));
            }
        } catch (Exception e) {
            // Callers must check for null here, unlike the list methods, which return an empty or
            // partial list on failure.
            BookingInfo = null;
            e.printStackTrace();
        }
        return BookingInfo;
    }

    /**
     * Reads only ROOM_PLAYTIME and ROOM_STARTTIME, both kept as strings, so this loop throws only
     * on a missing key or a malformed reply.
     */
    public ArrayList<Data_RoomTime> getRoomTime(String Uri, String parms) {
        ArrayList<Data_RoomTime> RoomTimeList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_RoomTime data_roomTime = new Data_RoomTime();
                data_roomTime.setPLAY_TIME(jObject.getString("ROOM_PLAYTIME"));
                data_roomTime.setSTART_TIME(jObject.getString("ROOM_STARTTIME"));

                RoomTimeList.add(data_roomTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RoomTimeList;
    }

    /**
     * Only NO must be an integer string; ROOM_NUM, MISSION_NUM and both coordinates are stored as
     * text without parsing.
     */
    public ArrayList<Data_MissionPoint> getMissionPoint(String Uri, String parms) {
        ArrayList<Data_MissionPoint> dataMissionPointList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_MissionPoint dataMissionPoint = new Data_MissionPoint();
                dataMissionPoint.setNO(Integer.parseInt(jObject.getString("NO")));
                dataMissionPoint.setROOM_NUM(jObject.getString("ROOM_NUM"));
                dataMissionPoint.setMISSION_NUM(jObject.getString("MISSION_NUM"));
                dataMissionPoint.setGPS1(jObject.getString("GPS1"));
                dataMissionPoint.setGPS2(jObject.getString("GPS2"));
                dataMissionPointList.add(dataMissionPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMissionPointList;
    }

    /**
     * PTM_NUM, PTM_TYPE, PTS_NUM, PTM_PREVIOUS and PTM_STATUS are parsed as ints. PTM_SCORE stays
     * a string here, although getData writes it through sqlNumber.
     */
    public ArrayList<Data_Mission> getMission(String Uri, String parms) {
        ArrayList<Data_Mission> dataMissionList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Mission dataMission = new Data_Mission();
                dataMission.setPTM_NUM(Integer.parseInt(jObject.getString("PTM_NUM")));
                dataMission.setPTM_TYPE(Integer.parseInt(jObject.getString("PTM_TYPE")));
                dataMission.setPTS_NUM(Integer.parseInt(jObject.getString("PTS_NUM")));
                dataMission.setPTM_NATION(jObject.getString("PTM_NATION"));
                dataMission.setPTM_SCORE(jObject.getString("PTM_SCORE"));
                dataMission.setPTM_AUTO(jObject.getString("PTM_AUTO"));
                dataMission.setPTM_WHERE(jObject.getString("PTM_WHERE"));
                dataMission.setPTM_HINT1(jObject.getString("PTM_HINT1"));
                dataMission.setPTM_HINT1_TYPE(jObject.getString("PTM_HINT1_TYPE"));
                dataMission.setPTM_QUESTION(jObject.getString("PTM_QUESTION"));
                dataMission.setPTM_CORRECT(jObject.getString("PTM_CORRECT"));
                dataMission.setPTM_CHO_1(jObject.getString("PTM_CHO_1"));
                dataMission.setPTM_CHO_2(jObject.getString("PTM_CHO_2"));
                dataMission.setPTM_CHO_3(jObject.getString("PTM_CHO_3"));
                dataMission.setPTM_CHO_4(jObject.getString("PTM_CHO_4"));
                dataMission.setPTM_PREVIOUS(Integer.parseInt(jObject.getString("PTM_PREVIOUS")));
                dataMission.setPTM_LEVEL(jObject.getString("PTM_LEVEL"));
                dataMission.setPTM_STATUS(Integer.parseInt(jObject.getString("PTM_STATUS")));
                dataMission.setPTM_RDATE(jObject.getString("PTM_RDATE"));
                dataMission.setPTM_GPS1(jObject.getString("PTM_GPS1"));
                dataMission.setPTM_GPS2(jObject.getString("PTM_GPS2"));
                dataMission.setPTM_MARKER1(jObject.getString("PTM_MARKER1"));
                dataMission.setPTM_MARKER2(jObject.getString("PTM_MARKER2"));
                dataMission.setPTM_MARKER3(jObject.getString("PTM_MARKER3"));
                dataMission.setPTM_TIME(jObject.getString("PTM_TIME"));

                dataMissionList.add(dataMission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMissionList;
    }

    /**
     * Reads a differently keyed mission reply. The choices come from PTM_CHO1 to PTM_CHO4 without
     * the underscore, and NO, USER_ID, USE_COUNT and MPUBLIC fill fields that getMission leaves
     * unset.
     */
    public ArrayList<Data_Mission> getusermission(String Uri, String parms) {
        ArrayList<Data_Mission> dataUserMissionList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Mission dataMission = new Data_Mission();
                dataMission.setNo(Integer.parseInt(jObject.getString("NO")));
                dataMission.setUserid(jObject.getString("USER_ID"));
                dataMission.setPTM_TYPE(Integer.parseInt(jObject.getString("PTM_TYPE")));
                dataMission.setPTM_HINT1(jObject.getString("PTM_HINT1"));
                dataMission.setPTM_QUESTION(jObject.getString("PTM_QUESTION"));
                dataMission.setPTM_CORRECT(jObject.getString("PTM_CORRECT"));
                dataMission.setPTM_CHO_1(jObject.getString("PTM_CHO1"));
                dataMission.setPTM_CHO_2(jObject.getString("PTM_CHO2"));
                dataMission.setPTM_CHO_3(jObject.getString("PTM_CHO3"));
                dataMission.setPTM_CHO_4(jObject.getString("PTM_CHO4"));
                dataMission.setPTM_GPS1(jObject.getString("PTM_GPS1"));
                dataMission.setPTM_GPS2(jObject.getString("PTM_GPS2"));
                dataMission.setPTM_MARKER1(jObject.getString("PTM_MARKER1"));
                dataMission.setPTM_MARKER2(jObject.getString("PTM_MARKER2"));
                dataMission.setPTM_MARKER3(jObject.getString("PTM_MARKER3"));
                dataMission.setUse_count(Integer.parseInt(jObject.getString("USE_COUNT")));
                dataMission.setMpublic(Integer.parseInt(jObject.getString("MPUBLIC")));
                dataUserMissionList.add(dataMission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataUserMissionList;
    }


    /**
     * NO, ROOM_NUM and POINT_NUM must be integer strings, while PTM_NUM may also be blank.
     */
    public ArrayList<Data_Flag> getFlagList(String Uri, String parms) {
        ArrayList<Data_Flag> dataFlagList = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;

        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Flag dataFlag = new Data_Flag();
                dataFlag.setNO(Integer.parseInt(jObject.getString("NO")));

                // An empty PTM_NUM becomes 0, so parseInt never receives "" and the row is kept;
                // any other non-integer text still throws.
                if (jObject.getString("PTM_NUM").equals("")) {
                    dataFlag.setPTM_NUM(0);
                } else {
                    dataFlag.setPTM_NUM(Integer.parseInt(jObject.getString("PTM_NUM")));
                }
                dataFlag.setROOM_NUM(Integer.parseInt(jObject.getString("ROOM_NUM")));
                dataFlag.setBMI_ING(jObject.getString("BMI_ING"));
                dataFlag.setBMI_USER_ID(jObject.getString("BMI_USER_ID"));
                dataFlag.setPOINT_NUM(Integer.parseInt(jObject.getString("POINT_NUM")));
                dataFlag.setBMI_ING_USER(jObject.getString("BMI_ING_USER"));
                dataFlag.setING_USER_TEAM(jObject.getString("ING_USER_TEAM"));
                dataFlag.setSTART_TIME(jObject.getString("START_TIME"));
                dataFlag.setPLAY_TIME(jObject.getString("PLAY_TIME"));

                dataFlagList.add(dataFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataFlagList;
    }

    /**
     * Reads treasure rows that carry RANK and COUNT. Compare gettreasure2, which reads INDEX,
     * EXIST and USER_ID for the same type instead.
     */
    public ArrayList<Data_treasure> gettreasure(String Uri, String parms) {
        ArrayList<Data_treasure> treasureList = new ArrayList<>();

        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_treasure dataTreasure = new Data_treasure();

                dataTreasure.setNO(Integer.parseInt(jObject.getString("NO")));
                dataTreasure.setROOM_NUM(Integer.parseInt(jObject.getString("ROOM_NUM")));
                dataTreasure.setRank(jObject.getString("RANK"));
                dataTreasure.setTreasure(jObject.getString("TREASURE"));
                dataTreasure.setCOUNT(Integer.parseInt(jObject.getString("COUNT")));
                treasureList.add(dataTreasure);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treasureList;
    }

    /**
     * Only NO and ROOM_NUM are parsed; INDEX, EXIST and USER_ID are stored as text, so only those
     * two keys can fail on their content.
     */
    public ArrayList<Data_treasure> gettreasure2(String Uri, String parms) {
        ArrayList<Data_treasure> treasureList = new ArrayList<>();

        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_treasure dataTreasure = new Data_treasure();

                dataTreasure.setNO(Integer.parseInt(jObject.getString("NO")));
                dataTreasure.setROOM_NUM(Integer.parseInt(jObject.getString("ROOM_NUM")));
                dataTreasure.setINDEX(jObject.getString("INDEX"));
                dataTreasure.setTreasure(jObject.getString("TREASURE"));
                dataTreasure.setEXIST(jObject.getString("EXIST"));
                dataTreasure.setUSER_ID(jObject.getString("USER_ID"));

                treasureList.add(dataTreasure);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treasureList;
    }


    /**
     * Each element becomes one Data_rankitem holding a user's success and fail counts and the
     * change time, in reply order.
     */
    public ArrayList<Data_rankitem> getranking(String Uri, String parms) {
        ArrayList<Data_rankitem> rankingList = new ArrayList<>();

        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_rankitem dataRanking = new Data_rankitem();

                dataRanking.setNO(Integer.parseInt(jObject.getString("NO")));
                dataRanking.setROOM_NUM(Integer.parseInt(jObject.getString("ROOM_NUM")));
                dataRanking.setUSER_ID(jObject.getString("USER_ID"));
                String userTeam = jObject.getString("USER_TEAM");
                // A blank USER_TEAM is treated as team 0, so "" yields 0 instead of throwing.
                // SUCCESS and FAIL have no such default and must be integer strings.
                if (userTeam.equals("")) userTeam = "0";
                dataRanking.setUSER_TEAM(Integer.parseInt(userTeam));
                dataRanking.setSUCCESS(Integer.parseInt(jObject.getString("SUCCESS")));
                dataRanking.setFAIL(Integer.parseInt(jObject.getString("FAIL")));
                dataRanking.setCHANGE_TIME(jObject.getString("CHANGE_TIME"));
                rankingList.add(dataRanking);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankingList;
    }

    /**
     * Builds the same INSERT statements as getData and appends them to the same shared query list,
     * so calling both on one object returns their statements together.
     */
    public ArrayList<String> getData2(String Uri, String parms) {
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);
            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출
                query.add("insert into BA_MISSION values(" + sqlNumber(jObject.getString("PTM_NUM")) + "," + sqlNumber(jObject.getString("PTM_TYPE")) + "," + sqlNumber(jObject.getString("PTS_NUM")) +
                        "," + sqlText(jObject.getString("PTM_NATION")) + "," + sqlNumber(jObject.getString("PTM_SCORE")) + "," + sqlText(jObject.getString("PTM_AUTO")) +
                        "," + sqlText(jObject.getString("PTM_WHERE")) + "," + sqlText(jObject.getString("PTM_HINT1")) + "," + sqlText(jObject.getString("PTM_HINT1_TYPE")) +
                        "," + sqlText(jObject.getString("PTM_QUESTION")) + "," + sqlText(jObject.getString("PTM_CORRECT")) + "," + sqlText(jObject.getString("PTM_CHO_1")) +
                        "," + sqlText(jObject.getString("PTM_CHO_2")) + "," + sqlText(jObject.getString("PTM_CHO_3")) + "," + sqlText(jObject.getString("PTM_CHO_4")) +
                        "," + sqlNumber(jObject.getString("PTM_PREVIOUS")) + "," + sqlText(jObject.getString("PTM_LEVEL")) + "," + sqlNumber(jObject.getString("PTM_STATUS")) +
                        "," + sqlText(jObject.getString("PTM_RDATE")) + "," + sqlText(jObject.getString("PTM_GPS1")) + "," + sqlText(jObject.getString("PTM_GPS2")) +
                        "," + sqlText(jObject.getString("PTM_MARKER1")) + "," + sqlText(jObject.getString("PTM_MARKER2")) + "," + sqlText(jObject.getString("PTM_MARKER3")) +
                        "," + sqlText(jObject.getString("PTM_TIME")) + ");");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }

    /**
     * All five user fields stay strings, so this loop fails only on a missing key or a reply that
     * is not a JSON array of objects.
     */
    public ArrayList<Data_userinfo> getUserinfo(String Uri, String parms) {
        ArrayList<Data_userinfo> userInfolist = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_userinfo userInfo = new Data_userinfo();

                userInfo.setUSER_BAL(jObject.getString("USER_BAL"));
                userInfo.setUSER_KEY(jObject.getString("USER_KEY"));
                userInfo.setUSER_TYPE(jObject.getString("USER_TYPE"));
                userInfo.setUSER_TICKET(jObject.getString("USER_TICKET"));
                userInfo.setUSER_DEMO(jObject.getString("USER_DEMO"));

                userInfolist.add(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfolist;
    }

    /**
     * The five numeric survey fields must be integer strings; the question and the four answer
     * texts are kept as strings.
     */
    public ArrayList<Data_survery> getSurvey(String Uri, String parms) {
        ArrayList<Data_survery> dataSurverylist = new ArrayList<>();
        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);
            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_survery dataSurvery = new Data_survery();

                dataSurvery.setNumber(Integer.parseInt(jObject.getString("NUMBER")));
                dataSurvery.setCountry(Integer.parseInt(jObject.getString("COUNTRY")));
                dataSurvery.setAskshow(Integer.parseInt(jObject.getString("ASKSHOW")));
                dataSurvery.setLocation(Integer.parseInt(jObject.getString("LOCATION")));
                dataSurvery.setType(Integer.parseInt(jObject.getString("TYPE")));
                dataSurvery.setAsk(jObject.getString("ASK"));
                dataSurvery.setCase1(jObject.getString("CASE1"));
                dataSurvery.setCase2(jObject.getString("CASE2"));
                dataSurvery.setCase3(jObject.getString("CASE3"));
                dataSurvery.setCase4(jObject.getString("CASE4"));

                dataSurverylist.add(dataSurvery);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataSurverylist;
    }


    /**
     * Collects only the TEXT value of each element, in reply order, in a list created fresh for
     * this call.
     */
    public ArrayList<String> getnoticedata(String Uri, String parms) {
        ArrayList<String> noticedata = new ArrayList<>();

        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                noticedata.add(jObject.getString("TEXT"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noticedata;
    }

    /**
     * Parses six fields as ints, including ITEM_COUNT, LIMIT_TIME and the two check flags; the
     * message and take times stay strings.
     */
    public ArrayList<Data_Message> getMessage(String Uri, String parms) {
        ArrayList<Data_Message> dataMessagelist = new ArrayList<>();

        String result = "";
        String serverURL = Uri;
        String serverpram = parms;
        try {
            GetDataJSON g = new GetDataJSON();
            g.execute(serverURL, serverpram);

            result = g.get(); //Result
            JSONArray jarray = new JSONArray(result);   // JSONArray 생성
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jObject = jarray.getJSONObject(i);  // JSONObject 추출

                Data_Message dataMessage = new Data_Message();

                dataMessage.setNO(Integer.parseInt(jObject.getString("NO")));
                dataMessage.setUSER_ID(jObject.getString("USER_ID"));
                dataMessage.setMESSAGE_TITLE(jObject.getString("MESSAGE_TITLE"));
                dataMessage.setMESSAGE(jObject.getString("MESSAGE"));
                dataMessage.setITEM_CODE(jObject.getString("ITEM_CODE"));
                dataMessage.setITEM_COUNT(Integer.parseInt(jObject.getString("ITEM_COUNT")));
                dataMessage.setIMAGE(jObject.getString("IMAGE"));
                dataMessage.setMESSAGE_CHECK(Integer.parseInt(jObject.getString("MESSAGE_CHECK")));
                dataMessage.setTAKE_CHECK(Integer.parseInt(jObject.getString("TAKE_CHECK")));
                dataMessage.setLIMIT_TIME(Integer.parseInt(jObject.getString("LIMIT_TIME")));
                dataMessage.setMESSAGE_TIME(jObject.getString("MESSAGE_TIME"));
                dataMessage.setTAKE_TIME(jObject.getString("TAKE_TIME"));

                dataMessagelist.add(dataMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMessagelist;
    }

    /**
     * Performs one HTTPS POST per execute call and returns the body, or null on a non-200 reply or
     * any exception. As an inner class it reads serverURL, sslContext, urlConnection and the
     * application context from the enclosing object. An AsyncTask instance can be executed only
     * once, so each request needs a new instance.
     */
    class GetDataJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The parts are joined without a separator, so params[0] must supply the path and
            // params[1] whatever follows it, such as a query string beginning with '?'. For
            // example, "a.php" and "?n=1" give the base plus "a.php?n=1". This line sits outside
            // the try, so a missing second argument surfaces through get() instead.
            String uri = serverURL + params[0] + params[1];
            String data = null;

            try {
                // Rebuilds the trust store and SSLContext on every request, before the connection
                // is configured, because setSSLSocketFactory below reads the sslContext field.
                setCertification(getApplicationContext());

                URL url = new URL(uri);

                // The cast holds only for https URLs; any other scheme yields a different
                // connection class, and the ClassCastException is caught and ends with null.
                urlConnection = (HttpsURLConnection) url.openConnection();

                int resCode=0;

                //set timeouts
                urlConnection.setReadTimeout(5000 /* milliseconds */);
                // Connecting and reading each give up after 5000 ms; a timeout throws and ends as
                // a null result.
                urlConnection.setConnectTimeout(5000 /* milliseconds */);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                //set request properties
                if ("POST".equals("GET")) {
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("X-Environment","android");
                } else {
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("X-Environment","android");
                }

                // Accepts the session only when the host name matches the configured server host,
                // ignoring case. For any other host the check fails, the connection throws, and
                // the request ends with null.
                urlConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if (hostname.equalsIgnoreCase("www.api-host.example")) {
                            return true;
                        }
                        return false;
                    }
                });

                // This must come after setCertification, so the connection uses the pinned trust,
                // and before getOutputStream, which opens the connection.
                urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                String requestMethod = "POST";

                //post 데이터 전송
                if(requestMethod.equals("POST")) {
                    // Opening the output stream starts the connection and the TLS handshake.
                    // Closing the writer finishes the request body before getResponseCode is
                    // called below.
                    OutputStream outputStream = urlConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(outputStream, "UTF-8"));
                    writer.write("test");
                    writer.flush();
                    writer.close();
                    outputStream.close();
                }

                // 응답 값
                resCode = urlConnection.getResponseCode();
                // Only an HTTP 200 body is read; any other code leaves data null. disconnect runs
                // in the finally whether or not reading succeeds, after readStream has finished
                // with the shared connection.
                try {
                    if (resCode == HttpsURLConnection.HTTP_OK) {
                        data = readStream();
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, from loading the certificate through reading the body, reaches the
                // caller only as null.
                data = null;
            }
            return data;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote, so it's becomes 'it''s' and
     * the text cannot end the SQL literal early.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Returns the value unchanged when Double.parseDouble accepts it, so "12" and "3.5" go into
     * the statement as bare numbers. Otherwise it falls back to the same quoting as sqlText, so
     * "12a" becomes '12a'.
     */
    private static String sqlNumber(String value) {
        try {
            // The parsed result is discarded; parsing only tests whether the text is numeric.
            Double.parseDouble(value);
            return value;
        } catch (NumberFormatException e) {
            return DatabaseUtils.sqlEscapeString(value);
        }
    }

    /**
     * Reads the body from the urlConnection field, so it must run inside doInBackground after a
     * 200 response code and before disconnect. Lines are decoded with the platform default
     * charset, UTF-8 on Android, and each gets a trailing newline. A one-line body "[]" therefore
     * returns as "[]\n", which the JSONArray parsing in the callers still accepts.
     */
    private String readStream() throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips the original line endings, so CRLF replies come back with "\n"
                // only, and an empty body returns the empty string.
                sb.append(line + "\n");
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
