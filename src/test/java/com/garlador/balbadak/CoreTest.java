/*
 * Checks the app's standalone pieces under Robolectric, with no room on the server: bearing and
 * distance text, colour-histogram similarity, the distance comparators for rooms and missions, the
 * local mission table, two list adapters and the crash-report setup. Each test builds its own
 * objects, so no test depends on another's state or on the order they run in.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void bearingAndDistanceText() {
        BalbadakAPI api = new BalbadakAPI();
        // Both points share a latitude and the longitude rises by 0.01, so the second point lies
        // due east and the bearing is 90 within one degree. Swapping the points gives 270, and
        // identical points give exactly 0.
        assertEquals(90, api.bearingP1toP2(37.5, 127.0, 37.5, 127.01), 1);
        assertEquals(270, api.bearingP1toP2(37.5, 127.01, 37.5, 127.0), 1);
        assertEquals(0, api.bearingP1toP2(37.5, 127.0, 37.5, 127.0));
        // Below a kilometre the distance shows as whole metres, so 523.4 gives 523m. At 1234.5 it
        // switches to kilometres with two decimals, 1.23Km.
        assertEquals("523m", api.distanceCurrentToMission(523.4));
        assertEquals("1.23Km", api.distanceCurrentToMission(1234.5));
    }

    @Test
    public void histogramSimilarityTellsPhotosApart() {
        BalbadakAPI api = new BalbadakAPI();
        // Two separate red bitmaps are converted so that equal pictures are compared as distinct
        // histogram objects, not as one object with itself.
        Data_Histogram red = api.RGB2HSVHsitogram(solid(Color.RED));
        Data_Histogram red2 = api.RGB2HSVHsitogram(solid(Color.RED));
        Data_Histogram blue = api.RGB2HSVHsitogram(solid(Color.BLUE));
        // The 4x4 bitmap has 16 pixels, all pure red, so hue bin 0 receives every one. Pure blue
        // puts all 16 in bin 240, so the hue histogram is indexed by degree and reaches at least
        // 240.
        assertEquals(16, red.getHHist()[0]);
        assertEquals(16, blue.getHHist()[240]);
        // Matching H, S and V histograms score exactly 100, the top of the scale. Red against blue
        // must score lower.
        assertEquals(100, api.computeSimilarity(red.getHHist(), red.getSHist(), red.getVHist(),
                red2.getHHist(), red2.getSHist(), red2.getVHist()));
        assertTrue(api.computeSimilarity(red.getHHist(), red.getSHist(), red.getVHist(),
                blue.getHHist(), blue.getSHist(), blue.getVHist()) < 100);
    }

    private static Bitmap solid(int color) {
        // A 4x4 ARGB_8888 bitmap filled with one colour, so every pixel lands in the same
        // histogram bins.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void roomsAndMissionsSortByDistance() {
        ArrayList<Data_Room> rooms = new ArrayList<>();
        for (float d : new float[]{300f, 10f, 120f}) {
            Data_Room r = new Data_Room();
            r.distance = d;
            rooms.add(r);
        }
        // MiniComparator orders rooms by ascending distance, and MiniComparator2 does the same for
        // missions.
        Collections.sort(rooms, new MiniComparator());
        assertEquals(Arrays.asList(10f, 120f, 300f), Arrays.asList(rooms.get(0).distance, rooms.get(1).distance, rooms.get(2).distance));
        ArrayList<Data_Mission> missions = new ArrayList<>();
        for (float d : new float[]{50f, 5f}) {
            Data_Mission m = new Data_Mission();
            m.distance = d;
            missions.add(m);
        }
        Collections.sort(missions, new MiniComparator2());
        assertEquals(5f, missions.get(0).distance, 0);
    }

    @Test
    public void missionsAtEqualDistancesSortNearestFirst() {
        ArrayList<Data_Mission> missions = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Data_Mission m = new Data_Mission();
            m.distance = i % 3;
            missions.add(m);
        }
        Collections.sort(missions, new MiniComparator2());
        // Distances i % 3 for i from 0 to 99 give 34 zeros (0, 3, ..., 99), 33 ones and 33 twos.
        // Indices 0 to 33 must therefore hold 0 and index 34 the first 1, which the stable sort
        // keeps.
        assertEquals(0f, missions.get(33).distance, 0);
        assertEquals(1f, missions.get(34).distance, 0);
    }

    @Test
    public void missionTableIsCreatedFilledAndRead() {
        // DBHelper creates the schema on the Robolectric application, so BA_MISSION exists before
        // the insert.
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("PTM_NUM", 7);
        v.put("PTM_QUESTION", "질문");
        v.put("PTM_TIME", "10");
        db.insert("BA_MISSION", null, v);
        Cursor c = db.rawQuery("SELECT PTM_QUESTION FROM BA_MISSION WHERE PTM_NUM = ?", new String[]{"7"});
        assertTrue(c.moveToFirst());
        assertEquals("질문", c.getString(0));
        c.close();
        // With PTM_TIME removed, insert returns -1, SQLite's failure code, so the table refuses a
        // mission row that lacks that column.
        v.remove("PTM_TIME");
        assertEquals(-1, db.insert("BA_MISSION", null, v));
    }

    @Test
    public void noticeAndTreasureRowsShowTheirItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeAdapter notices = new NoticeAdapter(activity, new ArrayList<>(Arrays.asList("첫 공지", "둘째 공지")));
        assertEquals(2, notices.getCount());
        // Passing a null convertView makes getView inflate a fresh row, whose notice_data shows
        // the string at that position.
        TextView text = notices.getView(1, null, new FrameLayout(activity)).findViewById(R.id.notice_data);
        assertEquals("둘째 공지", text.getText().toString());

        treasureAdapter treasures = new treasureAdapter(activity);
        treasures.addItem(1, "커피 쿠폰");
        // The holder is created and bound by hand, as a RecyclerView would do, because no list
        // lays it out here.
        RecyclerView.ViewHolder holder = treasures.onCreateViewHolder(new FrameLayout(activity), 0);
        treasures.onBindViewHolder(holder, 0);
        assertEquals(1, treasures.getItemCount());
        assertEquals("커피 쿠폰", ((TextView) holder.itemView.findViewById(R.id.gift_code)).getText().toString());
    }

    @Test
    public void crashesAreReportedThroughTheDialog() {
        // The test application must be CrashApplication, and ACRA's configuration must report in
        // DIALOG mode using crash_dialog_text.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
        assertEquals(ReportingInteractionMode.DIALOG, ACRA.getConfig().mode());
        assertEquals(R.string.crash_dialog_text, ACRA.getConfig().resDialogText());
    }
}
