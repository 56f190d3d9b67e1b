package com.garlador.balbadak;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.daum.mf.map.api.MapView;

public class SelectRegionActivity extends Activity implements
		MapView.MapViewEventListener, MapView.CurrentLocationEventListener {

	ServerConnect sc;
	String phone = "";

	Intent intentGroup;
	String data = "";
	String password2 = "";

	int tempType;
	int ticket, roomnum, peoplenum;
	boolean savereset;

	GoogleMap map;
	int markerFlag = 0;

	private RListAdapter adapter;

	String findtext = "";

	public void listUpdate() {
		adapter.notifyDataSetChanged();
	}

	// 카카오링크 커스텀 템플릿 전송, 성공 시 서버에 전송 기록
	public void sendkakao() {
		Map<String, String> templateParams = new HashMap<String, String>();
		templateParams.put("template_arg1", "value1");
		templateParams.put("template_arg2", "value2");

		Map<String, String> serverCallbackArgs = new HashMap<String, String>();
		serverCallbackArgs.put("user_id", "${current_user_id}");
		serverCallbackArgs.put("product_id", "${shared_product_id}");

		KakaoLinkService.getInstance().sendCustom(this, /* custom template */
		"13098", /* template id */
		templateParams,
				serverCallbackArgs,
				new ResponseCallback<KakaoLinkResponse>() {
					@Override
					public void onFailure(ErrorResult errorResult) {
						Logger.e(errorResult.toString());
					}

					@Override
					public void onSuccess(KakaoLinkResponse result) {
						// The send is reported to the server only on success; a failure is only
						// logged.
						data = "?select=kakaoticketsend" + "&phone="
								+ phone;
						sc.getCouponData("BA_USERINFO.php", data);

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.e("페이스북", "콜백 결과  requestCode = " + requestCode);
		Log.e("페이스북", "콜백 결과  resultCode = " + resultCode);
		Log.e("페이스북", "콜백 결과  data = " + data);

	}

	// 상세보기, 입장시 티켓 존재 여부 확인 함수
	public void couponLoad() {

		// Type 10 opens the group screen directly, without any server or ticket check.
		if (tempType == 10) {
			startActivity(intentGroup);
		} else if (tempType == 20) {

			if (ticket > 0) {

				data = "?select=enterzone" + "&bag_num=" + roomnum + "&phone="
						+ phone;

				String result = sc.getCouponData("BA_PLAYDATA.php", data);
				if (result != null) {

					// A negative count means there is no earlier entry, so a ticket will be used.
					// Otherwise the count is shown as 3 minus the count missions left, for example
					// 1 gives 2.
					int ticketCount = Integer.parseInt(result);
					if (ticketCount < 0) {

						intentGroup.putExtra("mcount", 0);
						intentGroup.putExtra("isStarted", 0);
						viewCustomDialog(
								0,
								"이벤트존에 입장하려면 티켓 1장이 사용됩니다.\n티켓을 사용하고 입장하시겠습니까?",
								getString(R.string.ok),
								getString(R.string.cancel), R.layout.dialog_custom,
								R.drawable.style_button2, 14);
					} else {
						intentGroup.putExtra("mcount", ticketCount);

						viewCustomDialog(0, "이전 이벤트존 입장 정보가 있습니다.\n"
								+ "티켓 사용없이 입장이 가능합니다.\n" + "이벤트존에 입장하시겠습니까?\n"
								+ "단. 미션이 " + (3 - ticketCount) + "개 남았습니다.",
								getString(R.string.ok),
								getString(R.string.cancel), R.layout.dialog_custom,
								R.drawable.style_button2, 15);

					}

				} else {
					viewCustomDialog(0, getString(R.string.main_no_network),
							getString(R.string.ok), "", R.layout.dialog_custom2,
							R.drawable.style_button2, 10);
				}

			} else {

				viewCustomDialog(0, getString(R.string.main_buyticket2),
						getString(R.string.ok),
						getString(R.string.main_buyticket),
						R.layout.dialog_custom, R.drawable.style_button2, 9);
			}

		} else {
			data = "?select=joinroom" + "&bag_num=" + roomnum + "&phone="
					+ phone + "&people=" + peoplenum;

			String result = sc.getCouponData("BA_PLAYDATA.php", data);

			if (result != null) {
				int checkjoin = Integer.parseInt(result);
				// Only a positive reply means the join succeeded. Zero or below shows the
				// full-room dialog.
				if (checkjoin > 0) {
					// When savereset is set, the saved "processInfo" progress is wiped before
					// entering the room.
					if (savereset) {
						SharedPreferences processIsStart = getSharedPreferences(
								"processInfo",
								MODE_PRIVATE);
						SharedPreferences.Editor editorMap = processIsStart
								.edit();
						editorMap.clear();
						editorMap.apply();
					}
					startActivity(intentGroup);

					finish();
				} else {
					viewCustomDialog(0, getString(R.string.main_fullroom),
							getString(R.string.ok), "",
							R.layout.dialog_custom2, R.drawable.style_button2, 10);
				}
			} else {
				viewCustomDialog(0, getString(R.string.main_no_network),
						getString(R.string.ok), "", R.layout.dialog_custom2,
						R.drawable.style_button2, 10);
			}
		}

	}

	@Override
	public void onBackPressed() {
		findtext = "";
		password2 = "";
		exitApp();
	}

	public void exitApp() {
		viewCustomDialog(0, getString(R.string.main_end),
				getString(R.string.start_goout),
				getString(R.string.start_cancel), R.layout.dialog_custom,
				R.drawable.style_button2, 1);
	}

	// 50m 간격 원 그리기
	public void drawMapCircle(LatLng point) {
		/* 원 그리기 */
		if (markerFlag == 0) {
			// The map is cleared only when markerFlag is 0; otherwise the new rings are added on
			// top of what is already drawn.
			map.clear();
		}
		CircleOptions circle = new CircleOptions();
		circle.center(point);

		int strokeColor = 0xffAAAAFF;
		circle.strokeColor(strokeColor);

		// Draws ten rings at 50 m steps, from 50 m up to 500 m. Rings 4 and 8 (200 m and 400 m)
		// get width 4, the rest width 1.
		for (int i = 1; i <= 10; i++) {
			circle.radius(50 * i);
			if (i % 4 == 0) {
				circle.strokeWidth(4);
			} else {
				circle.strokeWidth(1);
			}

			map.addCircle(circle);

		}

	}

	/**
	 * Each zone's distance in metres from mylocation is stored on the zone, and the list is sorted
	 * in place and also returned. Type 11 is forced to -1 and type 20 to 0, so their order
	 * relative to real distances depends on MiniComparator.
	 */
	public ArrayList<Data_Room> sortZoneInfo(ArrayList<Data_Room> zone,
			LatLng mylocation) {
		float[] result = new float[1];
		// The one-element result array is reused; distanceBetween overwrites result[0] on every
		// pass.
		for (int i = 0; i < zone.size(); i++) {
			Location.distanceBetween(mylocation.latitude,
					mylocation.longitude, zone.get(i).getROOM_GPS1(), zone
							.get(i).getROOM_GPS2(), result);

			if (zone.get(i).getROOM_TYPE() == 11) {
				result[0] = -1;
			}
			if (zone.get(i).getROOM_TYPE() == 20) {
				result[0] = 0;
			}

			zone.get(i).distance = result[0];
		}
		Collections.sort(zone, new MiniComparator());

		return zone;
	}
}
