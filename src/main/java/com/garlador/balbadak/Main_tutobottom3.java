/*
 * Builds the main tab of a tutorial-mode screen as a Fragment hosted by Tourplay_Tuto, which it
 * keeps in ma from onAttach to onDetach and reads for nearly all state and actions. onCreateView
 * inflates the layout and fills in the user id, a horizontal slot list, a scrolling notice and an
 * auto-rotating image banner, then wires the menu, play, map and banner-link buttons. The six
 * menu, play and map buttons play a press animation from their touch listener and act from their
 * click listener. While ma.newtutorial is set, most clicks show the same blocking dialog instead
 * of acting, and only the map button can advance certain tutorial steps. The banner starts
 * scrolling in onCreateView and is stopped and restarted by onPause and onResume.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;

public class Main_tutobottom3 extends Fragment {

    /**
     * Host activity, cast in onAttach and set to null in onDetach; every listener below reads it,
     * so they depend on the fragment being attached when they fire.
     */
    Tourplay_Tuto ma;
    ImageView myicon, myicontl; Button mainuserid;
    Button mainmenu1, mainmenu2, mainmenu3, mainmenu4;
    RecyclerView mainslotlist;
    
    /**
     * Four fixed entries built in onCreateView and handed to MaintutoslotAdapter together with the
     * host.
     */
    ArrayList<MainslotItem> slot;
    RecyclerView.Adapter slotAdapter;
    RecyclerView.LayoutManager slotLayoutManager;
    
    Button mainplay, mainopenmap;
    TextView scrollnotice;
    AutoScrollViewPager banner;
    /**
     * bannerdata is created once with the fragment, not with each view, so onCreateView clears it
     * before refilling; otherwise a rebuilt view would stack a second set of three images onto the
     * list.
     */
    BannerAdapter autoadapter; ArrayList<Integer> bannerdata=new ArrayList<>();
    Button bannerlink;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // it must only be hosted by Tourplay_Tuto.
        ma = (Tourplay_Tuto) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ma = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner is assigned in onCreateView, which the fragment lifecycle runs before onResume,
        // so it is set here; this resumes the rotation stopped in onPause.
        banner.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation while the fragment is not in the foreground.
        banner.stopAutoScroll();
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        ViewGroup vg= (ViewGroup)inflater.inflate(R.layout.bottom3,container,false);

        myicon=(ImageView)vg.findViewById(R.id.myicon);
        myicontl=(ImageView)vg.findViewById(R.id.myicontl);
        mainuserid=(Button)vg.findViewById(R.id.mainuserid);
        // Requires ma.shortid to be set before this view is created; the host is already attached
        // at this point, so ma is usable.
        mainuserid.setText(ma.shortid);
        // Called only after the two icon views have been looked up.
        ma.setuserimage();

        mainmenu1=(Button)vg.findViewById(R.id.mmenu1);
        mainmenu2=(Button)vg.findViewById(R.id.mmenu2);
        mainmenu3=(Button)vg.findViewById(R.id.mmenu3);
        mainmenu4=(Button)vg.findViewById(R.id.mmenu4);
        // Plays the shared press animation on ACTION_DOWN only; its AnimationListener callbacks
        // are empty. Returning false leaves the event unconsumed, so the click listener below
        // still fires on release. mainmenu2, mainmenu3, mainmenu4 and mainopenmap repeat this
        // pattern.
        mainmenu1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    final Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mainmenu1.startAnimation(ani);
                }
                return false;
            }
        });
        mainmenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the tutorial this switches the host pager to page 5; during it the
                // blocking dialog is shown instead.
                if (!ma.newtutorial) ma.mainpager.setCurrentItem(5);
                else ma.viewCustomDialog(0,getString(R.string.main_new_tutotblocking),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
            }
        });
        mainmenu2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    final Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mainmenu2.startAnimation(ani);
                }
                return false;
            }
        });
        mainmenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of changing pages, this makes three host views visible at once.
                if (!ma.newtutorial) {
                    ma.webpage.setVisibility(View.VISIBLE);
                    ma.webmanual.setVisibility(View.VISIBLE);
                    ma.webback.setVisibility(View.VISIBLE);
                }
                else ma.viewCustomDialog(0,getString(R.string.main_new_tutotblocking),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
            }
        });
        mainmenu3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    final Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mainmenu3.startAnimation(ani);
                }
                return false;
            }
        });
        mainmenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gating as mainmenu1, but it switches the host pager to page 6.
                if (!ma.newtutorial) ma.mainpager.setCurrentItem(6);
                else ma.viewCustomDialog(0,getString(R.string.main_new_tutotblocking),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
            }
        });
        mainmenu4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    final Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mainmenu4.startAnimation(ani);
                }
                return false;
            }
        });
        mainmenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only has an effect during the tutorial, where it shows the blocking dialog;
                // otherwise the click does nothing.
                if (ma.newtutorial) {
                    ma.viewCustomDialog(0,getString(R.string.main_new_tutotblocking),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        
        slot=new ArrayList<>();
        // Each of the four items gets the same second argument, 1.
        slot.add(new MainslotItem("사진찍기",1));
        slot.add(new MainslotItem("미션위치",1));
        slot.add(new MainslotItem("미션입력",1));
        slot.add(new MainslotItem("보상입력",1));
        
        mainslotlist=(RecyclerView)vg.findViewById(R.id.mainlist);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        mainslotlist.setHasFixedSize(true);
        // Horizontal and not reversed, so the four slots run left to right in the order added.
        slotLayoutManager=new LinearLayoutManager(ma,LinearLayoutManager.HORIZONTAL,false);
        mainslotlist.setLayoutManager(slotLayoutManager);
        slotAdapter=new MaintutoslotAdapter(slot,ma);
        mainslotlist.setAdapter(slotAdapter);
        
        mainplay=(Button)vg.findViewById(R.id.mainbplay);
        mainopenmap=(Button)vg.findViewById(R.id.openmap);
        // Unlike the other touch listeners, this one also handles UP and CANCEL; it still returns
        // false so the click listener runs.
        mainplay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        final Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The pressed image is set on DOWN and restored on UP or CANCEL. This is
                        // layered on top of the same press animation the other buttons use.
                        mainplay.setBackground(getResources().getDrawable(R.drawable.mainplay2));
                        mainplay.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mainplay.setBackground(getResources().getDrawable(R.drawable.mainplay1));
                        break;
                }
                return false;
            }
        });
        mainplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like mainmenu4, this does nothing outside the tutorial.
                if (ma.newtutorial) {
                    ma.viewCustomDialog(0,getString(R.string.main_new_tutotblocking),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        mainopenmap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {
                    final Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mainopenmap.startAnimation(ani);
                }
                return false;
            }
        });
        mainopenmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the tutorial, this recenters the chosen map on ma.mygps1/mygps2 and
                // opens the right-hand map drawer. choicedmap 0 uses mhmg and 1 uses mhmd. Any
                // other value, or a null handler, skips the recentering but still opens the
                // drawer.
                if (!ma.newtutorial) {
                    switch (ma.choicedmap) {
                        case 0:
                            if (ma.mhmg != null) {
                                ma.mhmg.myspot(ma.mygps1, ma.mygps2);
                            }
                            break;
                        case 1:
                            if (ma.mhmd != null) {
                               ma.mhmd.myspot(ma.mygps1, ma.mygps2);
                            }
                            break;
                    }
                    // The drawer is unlocked, opened, then set to LOCK_MODE_LOCKED_OPEN, which
                    // keeps it open against user swipes until the lock mode is changed again.
                    ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    ma.drawermapLayout.openDrawer(Gravity.RIGHT);
                    ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }
                else {
                    // During the tutorial only two sub-steps let this button work. At step 2,
                    // sub-step 4, it does the normal recenter and open and advances subindex to 5
                    // without calling tutorialplay. At step 3, sub-step 3, it opens the drawer
                    // without recentering, advances subindex to 4 and calls tutorialplay. Any
                    // other step shows the blocking dialog.
                    if (ma.newtutoindex==2&&ma.subindex==4) {
                        switch (ma.choicedmap) {
                            case 0:
                                if (ma.mhmg != null) {
                                    ma.mhmg.myspot(ma.mygps1, ma.mygps2);
                                }
                                break;
                            case 1:
                                if (ma.mhmd != null) {
                                    ma.mhmd.myspot(ma.mygps1, ma.mygps2);
                                }
                                break;
                        }
                        ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        ma.drawermapLayout.openDrawer(Gravity.RIGHT);
                        ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                        // goarrowani is reset to 0 at each of the two accepted steps.
                        ma.goarrowani=0; ma.subindex=5;
                    }
                    else if (ma.newtutoindex==3&&ma.subindex==3) {
                        ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        ma.drawermapLayout.openDrawer(Gravity.RIGHT);
                        ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                        ma.goarrowani=0; ma.subindex=4;
                        // subindex is set before tutorialplay runs, so that call already finds
                        // sub-step 4.
                        ma.tutorialplay();
                    }
                    else ma.viewCustomDialog(0,getString(R.string.main_new_tutotblocking),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        
        scrollnotice=(TextView)vg.findViewById(R.id.mainnotice);
        // A TextView marquee only scrolls while the view is selected or focused, so selecting it
        // starts the scroll; a repeat limit of -1 makes it repeat indefinitely.
        scrollnotice.setSelected(true);
        scrollnotice.setMarqueeRepeatLimit(-1);
        // Only the first host notice is shown; with an empty list the default notice string is
        // used.
        if (ma.noticetext.size()>0) scrollnotice.setText(ma.noticetext.get(0));
        else scrollnotice.setText(getString(R.string.main_notice));
        
        // ---> 자동롤링배너
        bannerdata.clear();
        // language_kor picks the Korean banner images, otherwise the en set. Both sets hold three
        // images in the same order, so a given index means the same banner in either language.
        if (ma.language_kor) {
            bannerdata.add(R.drawable.banner1);
            bannerdata.add(R.drawable.banner2);
            bannerdata.add(R.drawable.banner3);
        }
        else {
            bannerdata.add(R.drawable.banner1en);
            bannerdata.add(R.drawable.banner2en);
            bannerdata.add(R.drawable.banner3en);
        }

        banner=(AutoScrollViewPager)vg.findViewById(R.id.banner);
        // The adapter receives the application context and the shared bannerdata list.
        autoadapter=new BannerAdapter(ma.getApplicationContext(),bannerdata);
        banner.setAdapter(autoadapter);
        // Waits 3000 ms between pages; setCycle(true) wraps from the last image back to the first.
        banner.setInterval(3000);
        banner.setCycle(true);
        // Started here as well as in onResume, so it also runs on the first display.
        banner.startAutoScroll();
        bannerlink=(Button)vg.findViewById(R.id.link);
        bannerlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ma.newtutorial) {
                    // Only the first banner (index 0) has a link, opened in an external viewer
                    // through ACTION_VIEW; on index 1 or 2 the click does nothing.
                    switch (banner.getCurrentItem()) {
                        case 0:
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tourapp.example")));
                            break;
                    }
                }
                else ma.viewCustomDialog(0,getString(R.string.main_new_tutotblocking),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
            }
        });
        
        return vg;
    }
}
