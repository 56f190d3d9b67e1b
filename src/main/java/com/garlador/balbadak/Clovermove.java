/*
 * A SurfaceView built on a Tourplay_Main context that implements the surface callbacks and
 * Runnable, but every one of those methods has an empty body.
 */
package com.garlador.balbadak;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Clovermove extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    public Clovermove(Tourplay_Main tm) {
        super(tm);
        this.tm = tm;
    }

    /**
     * Keeps the Tourplay_Main passed to the constructor.
     */
    Tourplay_Main tm;

    public void run(){
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
