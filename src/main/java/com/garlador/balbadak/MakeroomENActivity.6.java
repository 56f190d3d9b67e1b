package com.garlador.balbadak;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;

//방생성화면
public class MakeroomENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,OnMapReadyCallback,
        LocationListener, GoogleMap.OnMapClickListener ,GoogleMap.OnMarkerClickListener {
    boolean tutorial;
    EditText roomName, roomPW, roomPeople;
    InputFilter textFilter;
    RadioGroup playStyle, play_Time, missionDistance,team_Num,room_Num;
    Intent intentSelect;
    int userType;
    LinearLayout teamView,makeinfo01,makeinfo02;
    int playType, missionCount;
    int playTime;
    int distance;
    int teamNum;
    int roomNum;
    int ptsNUM;
    int tongcount;
    int master;
    int bookingcheck1;
    String Makerroom;
    private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<>();
    Data_Room booking_data;

    GoogleMap map;


    ServerConnect sc;


    //게임방 생성조건들을 입력받는 함수
    public void input_info1(){

        roomName = (EditText) findViewById(R.id.roomname);
        roomPW = (EditText) findViewById(R.id.roompw);
        roomPeople = (EditText) findViewById(R.id.roompeople);

        //방 이름 입력에 필터 적용
        roomName.setFilters(new InputFilter[]{textFilter});

        // The tutorial gets fixed values so the demo always starts with one player.
        if (tutorial) {
            //튜토리얼시 설정에 기본속성 설정
            roomName.setText(Makerroom+getString(R.string.makeroom_demoplay7));
            roomPW.setText("1234");
            roomPeople.setText("1");
        } else {
            // bookingcheck1 goes from 1 to 2 so booking values are copied in once; a second call
            // leaves the user's edits alone.
            if (bookingcheck1 == 1) {
                //예약된 영업방이 있다면 입력안된 경우 예약에 따라 기본속성을 설정
                bookingcheck1 = 2;
                roomName.setText(booking_data.getROOM_NAME());
                roomPW.setText(booking_data.getROOM_PW());
                roomPeople.setText(booking_data.getROOM_PEOPLE());

            }
        }
        // Runs only on an editor action from this field, so a typed value is not clamped until
        // then.
        roomPeople.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String people_str = roomPeople.getText().toString();
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number, such as "-" or a value beyond int range.
                int people_num = 0;
                boolean changecheck = true;
                if (!tutorial) {
                    //공백입력받을시 싱글은 1명, 랭킹은 2명으로 디폴트 설정
                    if (people_str.equals("")) {
                        if (playType == 1) {
                            people_str = "1";
                            roomPeople.setText(people_str);
                            people_num = Integer.parseInt(people_str);

                            viewCustomDialog(0, getString(R.string.makeroom_minsingle), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                        } else {
                            people_str = "2";
                            roomPeople.setText(people_str);
                            people_num = Integer.parseInt(people_str);

                            viewCustomDialog(0, getString(R.string.makeroom_minranking), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                        }

                    } else {
                        people_num = Integer.parseInt(people_str);
                        // Any playType other than 1, including team play (3), goes through the
                        // ranking rules below.
                        if (playType == 1) {
                            //싱글플레이 입력받는 인원이 1명미만 100명초과시 제한에 따라 경고창을 띄우고 수정
                            if (people_num < 1) {
                                people_str = "1";
                                roomPeople.setText(people_str);
                                people_num = Integer.parseInt(people_str);
                                viewCustomDialog(0, getString(R.string.makeroom_minsingle), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                            } else if (people_num > 100) {
                                // In single play a master (master != 0) skips both the 100 cap and
                                // the grade caps. In the other modes both caps apply to everyone.
                                if (master == 0) {
                                    people_str = "100";
                                    roomPeople.setText(people_str);
                                    people_num = Integer.parseInt(people_str);
                                    viewCustomDialog(0, getString(R.string.makeroom_maxpeople), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                }
                            }

                            if (master == 0) {
                                // Grade caps: userType 0 has none, 1 and 10 cap at 4, 2 at 8, 3 at
                                // 16, 4 at 30, and any other value has none. The floor and the 100
                                // cap run first.
                                switch (userType) {
                                    //등급에 따른 인원제한
                                    case 0:
                                        break;
                                    case 1:
                                    case 10:
                                        if (people_num > 4) {
                                            people_str = "4";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    case 2:
                                        if (people_num > 8) {
                                            people_str = "8";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    case 3:
                                        if (people_num > 16) {
                                            people_str = "16";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople3), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    case 4:
                                        if (people_num > 30) {
                                            people_str = "30";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople4), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            //랭킹플레이 입력받는 인원이 2명미만 100명초과시 제한에 따라 경고창을 띄우고 수정
                            if (people_num < 2) {
                                people_str = "2";
                                roomPeople.setText(people_str);
                                people_num = Integer.parseInt(people_str);
                                viewCustomDialog(0, getString(R.string.makeroom_minranking), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                            } else if (people_num > 100) {
                                people_str = "100";
                                roomPeople.setText(people_str);
                                people_num = Integer.parseInt(people_str);
                                viewCustomDialog(0, getString(R.string.makeroom_maxpeople), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                            }
                            switch (userType) {
                                //등급에 따른 인원제한
                                case 0:
                                    break;
                                case 1:
                                case 10:
                                    if (people_num > 4) {
                                        people_str = "4";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                case 2:
                                    if (people_num > 8) {
                                        people_str = "8";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                case 3:
                                    if (people_num > 16) {
                                        people_str = "16";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople3), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                case 4:
                                    if (people_num > 30) {
                                        people_str = "30";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople4), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    }

                    //인원수에 따라 미션포인트 개수를 정하고, 바뀌면 미션포인트를 다시 받아옴
                    int pointCount = people_num*2;

                    // tongcount holds the count last applied. Counts of 10 or less are raised to
                    // 10, so moving between values at or under 10 fetches nothing. For example,
                    // going from 8 players (16) to 4 players (8) fetches 10 points; going from 3
                    // to 4 players fetches nothing.
                    if (pointCount!=tongcount) {
                        if (pointCount > 10) {
                            missionCount = pointCount;
                        } else if (tongcount > 10) {
                            missionCount = 10;
                        } else {
                            changecheck = false;
                        }

                        // Over 200 the count is held at 200, or at 100 when ptsNUM is 44. This is
                        // only reached when a master in single play enters more than 100 players.
                        // For example, 101 players give 202, which becomes 200.
                        if (missionCount > 200) {
                            missionCount = 200;
                            if (ptsNUM == 44)
                                missionCount = 100;
                        }
                        if (changecheck  && !tutorial){
                            // The map is cleared even when ptsNUM is 0 and nothing is fetched. In
                            // that case missionPoints keeps its old list.
                            map.clear();
                            if (ptsNUM>0) {
                                // For example, ptsNUM 5 with 16 points sends
                                // "?select=servicezone_gps&ptsnum=5&pointnum=16".
                                String para = "?select=servicezone_gps&ptsnum=" + ptsNUM + "&pointnum=" + missionCount;

                                missionPoints = sc.getMissionPoint("BA_MAKEROOM.php", para);
                            }
                            // Points are only put back on the map for non-masters.
                            if (master == 0)
                                setmissionpoint();
                        }
                        // Saved even when changecheck is false, so the next comparison uses this
                        // value.
                        tongcount = missionCount;
                    }
                }else {
                    // In the tutorial any entry is reset to 1 player.
                    roomPeople.setText("1");
                    viewCustomDialog(0, getString(R.string.makeroom_demoplay8), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });

        playStyle = (RadioGroup) findViewById(R.id.playstyle);
        playStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (!tutorial){
                    switch (checkedId) {
                        case R.id.oneplay:
                            playType= 1;
                            teamView.setVisibility(View.INVISIBLE);
                            // Leaving team play resets teamNum to 0, so coming back to team play
                            // picks 2 teams again.
                            teamNum=0;
                            makeinfo01.setVisibility(View.VISIBLE);
                            makeinfo02.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rankplay:
                            playType= 2;
                            teamView.setVisibility(View.INVISIBLE);
                            teamNum=0;
                            makeinfo01.setVisibility(View.VISIBLE);
                            makeinfo02.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.teamplay:
                            playType= 3;
                            teamView.setVisibility(View.VISIBLE);
                            // Only an unset team count is defaulted, so a count already chosen is
                            // kept. Checking team2 also fires the team_Num listener, which sets
                            // the same value.
                            if (teamNum==0) {
                                teamNum=2;
                                team_Num.check(R.id.team2);
                            }

                            makeinfo01.setVisibility(View.INVISIBLE);
                            makeinfo02.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                }else {
                    // Calling check with oneplay fires this listener again, and that second call
                    // does nothing. This is why the revert does not loop.
                    if (checkedId!=R.id.oneplay) {
                        playStyle.check(R.id.oneplay);
                        String mesage = getString(R.string.makeroom_demoplay9);
                        viewCustomDialog(0, mesage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 16);

                    }
                }
            }
        });

        play_Time = (RadioGroup) findViewById(R.id.playtime);
        play_Time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (!tutorial){
                    // Ids not listed, such as -1 after the group is cleared, leave the previous
                    // playTime.
                    switch (checkedId) {
                        case R.id.time30:
                            playTime = 30;
                            break;
                        case R.id.time60:
                            playTime = 60;
                            break;
                        case R.id.time90:
                            playTime = 90;
                            break;
                        default:
                            break;
                    }
                }else {
                    // Same revert as the play style: the tutorial allows only 30 minutes, and the
                    // nested call with time30 does nothing.
                    if (checkedId!=R.id.time30) {
                        play_Time.check(R.id.time30);
                        String mesage = getString(R.string.makeroom_demoplay10);
                        viewCustomDialog(0, mesage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 16);

                    }
                }
            }
        });


        missionDistance = (RadioGroup) findViewById(R.id.distance);
        missionDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (!tutorial) {
                    // distance stays unchanged for unlisted ids.
                    switch (checkedId) {
                        case R.id.distance1:
                            distance = 100;
                            break;
                        case R.id.distance2:
                            distance = 200;
                            break;
                        case R.id.distance3:
                            distance = 300;
                            break;
                        default:
                            break;
                    }
                }else {
                    // The tutorial allows only the first distance. The check call re-enters this
                    // listener with an allowed id.
                    if (checkedId!=R.id.distance1) {
                        missionDistance.check(R.id.distance1);
                        String mesage = getString(R.string.makeroom_demoplay11);
                        viewCustomDialog(0, mesage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 16);

                    }
                }
            }
        });
        //팀플레이 팀 수 선택
        team_Num= (RadioGroup) findViewById(R.id.teamNum);
        // Unlike the other groups, this one has no tutorial guard.
        team_Num.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.team2:
                        teamNum = 2;
                        break;
                    case R.id.team3:
                        teamNum = 3;
                        break;
                    case R.id.team4:
                        teamNum = 4;
                        break;
                    default:
                        break;
                }

            }
        });

        //게임방 종류 선택
        room_Num= (RadioGroup) findViewById(R.id.roomtype);
        // roomNum is only ever set to 1 or 2. Other ids keep the previous value.
        room_Num.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.room1:
                        roomNum = 1;
                        break;
                    case R.id.room2:
                        roomNum = 2;
                        break;
                    default:
                        break;
                }

            }
        });

    }


    @Override
    public void onBackPressed() {
        // finish() removes this screen from the back stack, so going back from region selection
        // does not come back here.
        intentSelect = new Intent(MakeroomENActivity.this, SelectRegionENActivity.class);
        startActivity(intentSelect);
        finish();
    }

}
