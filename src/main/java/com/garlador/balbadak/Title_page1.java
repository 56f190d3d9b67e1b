/*
 * First title page: it shows the logo, using the English logo when the title activity's
 * language_kor flag is false. After three seconds it moves the activity on. It reads four
 * permission flags from the activity, sets pageIndex to 300 when all are true and to 200
 * otherwise, then calls changePage.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Title_page1 extends Fragment {

    Tourplay_title titleActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here and cleared in onDetach; the delayed thread checks for null so it skips the
        // page change after detach.
        this.titleActivity = (Tourplay_title) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.titleActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.titlepage1, container, false);
        ImageView logo = viewGroup.findViewById(R.id.logoimg);


        // Relies on onAttach having set titleActivity, which holds because onCreateView runs after
        // attach.
        if(!titleActivity.language_kor) {
            logo.setImageResource(R.drawable.newlogoen);
        }
        return viewGroup;
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

       // show the logo for three seconds, then go to the permission page or straight on
       new Thread(new Runnable() {
           @Override
           public void run() {
               // An interrupted sleep is ignored and the page change simply comes early. Each
               // onResume starts a new thread, so resuming twice within three seconds calls
               // changePage twice.
               try {Thread.sleep(3000);
               } catch (Exception e) {
               }

               // Copied to a local so a detach between the null check and the calls below cannot
               // null the reference in the middle of use.
               Tourplay_title activity = titleActivity;
               if (activity == null) {
                   return;
               }

               if(activity.mapPermission&&activity.phonePermission&&activity.memoryPermission&&activity.cameraPermission){
                   activity.pageIndex = 300;
                   activity.changePage();
               } else {
                   activity.pageIndex = 200;
                   activity.changePage();
               }
           }
       }).start();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
