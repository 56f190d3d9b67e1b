/*
 * Draws fixed overlays onto a supplied GoogleMap, all from inside the constructor. The constructor
 * picks an overlay set by the integer id and adds polylines and icon markers. drawLineOnMap turns
 * paired latitude and longitude arrays into one polyline. Ids 31 and 32 get outlines, connecting
 * paths and markers; id 33 gets markers only; any other id draws nothing. The map must be
 * non-null, since the constructor calls it directly.
 */
package com.garlador.balbadak;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public class DrawMap {

    /**
     * The map that every marker and line is added to; it is set once in the constructor before any
     * drawing.
     */
    GoogleMap map;
    /**
     * rangLine and range hold only the most recent polyline and its options, because each
     * drawLineOnMap call replaces both; earlier polylines stay on the map but are no longer
     * referenced here.
     */
    Polyline rangLine; //폴리 라인
    PolylineOptions range;


    public DrawMap(GoogleMap inmap, int ser_id){



        // This is assigned first because drawLineOnMap and every addMarker call below read this
        // field.
        map = inmap;

        // Ids 31 and 32 share the same overlay; nothing below tells them apart.
        if(ser_id == 31 || ser_id == 32){

            //중앙 밭
           double lat_field[] = {35.322471, 35.322465, 35.322290, 35.322147, 35.321926, 35.321811, 35.321538,
                    35.321157, 35.321035, 35.321329, 35.321615, 35.321874, 35.322337, 35.322471};
            // Index i of the latitude array pairs with index i of the longitude array. The last
            // pair repeats the first (35.322471, 127.002364), so the polyline closes into a ring
            // of 13 distinct points.
            double lng_field[] = {127.002364, 127.001911, 127.001648, 127.001488, 127.001157, 127.000722, 127.000922,
                    127.002181, 127.002617, 127.002707, 127.002619, 127.002430, 127.002354, 127.002364};

            //실내 밭
            double lat_house[] = {35.321035, 35.320889, 35.320079, 35.320306, 35.320584, 35.320794, 35.321035};
            // The second ring starts and ends at the field ring's ninth point (35.321035,
            // 127.002617), so the two outlines meet there.
            double lng_house[] = {127.002617, 127.002575, 127.003190, 127.003252, 127.003013, 127.002903, 127.002617};

            //이어지는 부분
            //a
            double lat_cont1[] = {35.321157, 35.321467, 35.321891, 35.322147};
            // Path a runs from the field ring's eighth point (35.321157, 127.002181) to its fourth
            // point (35.322147, 127.001488). On the way it passes (35.321891, 127.001934), where
            // paths b and c also meet.
            double lng_cont1[] = {127.002181, 127.002243, 127.001934, 127.001488};
            //b
            double lat_cont2[] = {35.321538, 35.321571, 35.321753, 35.321891};
            // Path b starts at the field ring's seventh point (35.321538, 127.000922) and ends on
            // that shared point.
            double lng_cont2[] = {127.000922, 127.001279, 127.001730, 127.001934};
            //c
            double lat_cont3[] = {35.321891, 35.322190, 35.322269, 35.322337};
            // Path c leaves the shared point and ends at the field ring's thirteenth point
            // (35.322337, 127.002354).
            double lng_cont3[] = {127.001934, 127.002023, 127.002140, 127.002354};

            // All five lines use one grey; the two rings are drawn at width 4 and the three
            // connecting paths at width 2, so the rings come out thicker.
            drawLineOnMap(lat_field, lng_field, Color.parseColor("#aaaaaa"), 4);
            drawLineOnMap(lat_house, lng_house, Color.parseColor("#aaaaaa"), 4);
            drawLineOnMap(lat_cont1, lng_cont1, Color.parseColor("#aaaaaa"), 2); //a
            drawLineOnMap(lat_cont2, lng_cont2, Color.parseColor("#aaaaaa"), 2); //b
            drawLineOnMap(lat_cont3, lng_cont3, Color.parseColor("#aaaaaa"), 2); //c


            //명가정
            map.addMarker(new MarkerOptions().position(new LatLng(35.322063, 127.003810))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.food_31_06))
                    .title("명가정"));


            //소아르
            map.addMarker(new MarkerOptions().position(new LatLng(35.321513, 127.004162))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.coffee_31_01))
                    .title("소아르"));
            map.addMarker(new MarkerOptions().position(new LatLng(35.321412, 127.003589))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_31_01))
                    .title("메타펜션"));
            map.addMarker(new MarkerOptions().position(new LatLng(35.320231, 127.002992))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_31_02))
                    .title("씨엘펜션"));
            map.addMarker(new MarkerOptions().position(new LatLng(35.320775, 127.002837))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.food_31_08))
                    .title("빼빼로꽈배기"));
            //프로방
            map.addMarker(new MarkerOptions().position(new LatLng(35.321395, 127.002441))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_31_03))
                    .title("메몽드프로방스"));
            map.addMarker(new MarkerOptions().position(new LatLng(35.321734, 127.001006))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.food_31_07))
                    .title("담양갈비창고"));
            //카페 태권
            map.addMarker(new MarkerOptions().position(new LatLng(35.322057, 127.002108))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.coffee_31_04))
                    .title("Cafe 태권V"));
            //게이트1
            map.addMarker(new MarkerOptions().position(new LatLng(35.322469, 127.002265))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.gate_31_01))
                    .title("Meta Gate 1"));
            //롯데리아
            map.addMarker(new MarkerOptions().position(new LatLng(35.322223, 127.002256))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.food_lotteria))
                    .title("롯데리아"));


            //오페라
            map.addMarker(new MarkerOptions().position(new LatLng(35.322356, 127.001565))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.food_31_01))
                    .title("오페라돈까스"));
            //게이트2
            map.addMarker(new MarkerOptions().position(new LatLng(35.322130, 127.001542))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.gate_31_02))
                    .title("메타프로방스 입구"));
            //커피드림
            map.addMarker(new MarkerOptions().position(new LatLng(35.322368, 127.002172))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.coffee_31_03))
                    .title("카페 드림"));
            //모두가
            map.addMarker(new MarkerOptions().position(new LatLng(35.321837, 127.001687))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.food_31_04))
                    .title("모두가"));
            //성수타면
            map.addMarker(new MarkerOptions().position(new LatLng(35.322196, 127.001678))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.food_31_05))
                    .title("길림성수타면"));

            //주차장
            map.addMarker(new MarkerOptions().position(new LatLng(35.322646, 127.003205))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking))
                    .title("주차장"));
            // This marker uses the same icon and title as the previous one at a different
            // position; nothing here deduplicates markers by title.
            map.addMarker(new MarkerOptions().position(new LatLng(35.322164, 127.000910))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking))
                    .title("주차장"));

        }else if(ser_id == 33){
            // Id 33 only places markers and draws no lines, so rangLine and range stay null for
            // it.
            map.addMarker(new MarkerOptions().position(new LatLng(37.525346, 127.558546))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_vending))
                    .title("보물찾기 체험기"));
            //숙소 그룹
            map.addMarker(new MarkerOptions().position(new LatLng(37.524714, 127.558407))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_33_02))
                    .title("머물고싶은펜션"));

            map.addMarker(new MarkerOptions().position(new LatLng(37.525636, 127.557302))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.store_33_01))
                    .title("연안마트"));
            map.addMarker(new MarkerOptions().position(new LatLng(37.525691, 127.558035))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.position_33_01))
                    .title("레일썰매장"));
            map.addMarker(new MarkerOptions().position(new LatLng(37.526296, 127.557804))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.position_33_02))
                    .title("운동장"));
            //청개구리동
            map.addMarker(new MarkerOptions().position(new LatLng(37.526161, 127.559153))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_33_04))
                    .title("청개구리동"));
            map.addMarker(new MarkerOptions().position(new LatLng(37.525225, 127.557454))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.store_33_02))
                    .title("연수부동산"));
            map.addMarker(new MarkerOptions().position(new LatLng(37.525940, 127.557802))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.position_33_03))
                    .title("족구장"));
            map.addMarker(new MarkerOptions().position(new LatLng(37.525967, 127.558547))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_33_07))
                    .title("용문봉"));
            map.addMarker(new MarkerOptions().position(new LatLng(37.525807, 127.558933))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_33_06))
                    .title("백운봉"));
            map.addMarker(new MarkerOptions().position(new LatLng(37.525475, 127.558971))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_33_09))
                    .title("하늘지기펜션"));

            map.addMarker(new MarkerOptions().position(new LatLng(37.526004, 127.559124))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.fansion_33_08))
                    .title("장군봉"));

        }
    }

    /**
     * Builds a PolylineOptions from the inlat[i], inlng[i] pairs in array order, adds it to the
     * map, then sets color and width on the returned Polyline. The loop runs to inlat.length, so
     * inlng must be at least that long or an ArrayIndexOutOfBoundsException is thrown; extra
     * longitudes are ignored. Empty arrays add a polyline with no points.
     */
    public void drawLineOnMap(double[] inlat, double[] inlng, int rang, int wid) {
        range = new PolylineOptions();
        for (int i = 0; i < inlat.length; i++) {
            range.add(new LatLng(inlat[i], inlng[i]));
        }

        rangLine = map.addPolyline(range);
        // rang is an ARGB color int of the kind Color.parseColor returns, and wid is the stroke
        // width passed straight to setWidth.
        rangLine.setColor(rang);
        rangLine.setWidth(wid);

    }
}
