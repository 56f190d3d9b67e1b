/*
 * Shows a camera's preview on this view's surface. The surface callbacks attach the preview when
 * the surface appears and reattach it after a change, and takePhoto asks the same camera for a
 * picture.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The live camera picture of a photo mission. It shows the camera's preview while its surface exists and takes the
 * photo through takePhoto.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Registering itself as the holder's callback is what makes the surface methods below run.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no surface yet there is nothing to draw on, so the preview is left as it is.
        if (holder.getSurface() == null) return;
        try {
            // The preview is stopped before the display is set again and then restarted, so it
            // follows the new size or format.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void takePhoto(Camera.PictureCallback callback) {
        // The shutter and raw callbacks are null, so only the JPEG data reaches callback.
        mCamera.takePicture(null, null, callback);
    }
}
