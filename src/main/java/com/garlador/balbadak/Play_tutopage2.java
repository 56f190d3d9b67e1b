/*
 * Lets the user take a photo with the system camera, crops it to an upright 200 px square and
 * shows it. On OK it writes the photo as the icon file before handing back to the tutorial.
 * gotakepicture creates an empty JPEG file and passes its location to the camera, and
 * onActivityResult decodes that same path, so currentphotopath is the state that links the two
 * calls. Without a photo, OK only shows a dialog with the tuto_photo text.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Photo step of Tourplay_Tuto. The camera is called as in Play_page2's photo mission; the photo
 * becomes the user's icon, Pictures/tourplay/Tourplay_myicon, which the home page and the map
 * markers show, and OK hands back to the tutorial (mainhomeback). Play_page2 itself can't serve
 * here: it takes its host as a Tourplay_play.
 */
public class Play_tutopage2 extends Fragment {

    /**
     * Set on attach and cleared on detach. The click handlers and gotakepicture use it, so they
     * assume the fragment is attached.
     */
    Tourplay_Tuto tuto;                             // 튜토리얼 액티비티

    ImageView photo;
    Button okbutton;
    /**
     * Stays null until a photo has been decoded; the OK button checks it to choose between saving
     * and showing the dialog.
     */
    Bitmap img = null;                              // 찍은 사진
    /**
     * Empty until gotakepicture has made a file; onActivityResult decodes the picture from this
     * path.
     */
    String currentphotopath = "";                   // 촬영한 이미지 파일의 경로

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tuto = (Tourplay_Tuto) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tuto = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.play_tutopage2, container, false);

        photo = (ImageView) layout.findViewById(R.id.missionphoto);
        okbutton = (Button) layout.findViewById(R.id.okbutton);

        photo.setOnClickListener(new View.OnClickListener() {                    // 사진 클릭
            @Override
            public void onClick(View view) {
                gotakepicture();
            }
        });
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (img != null) {
                    // saveicon runs first, so the icon file is written before control returns to
                    // the tutorial.
                    saveicon();
                    tuto.mainhomeback();
                } else {
                    tuto.viewCustomDialog(0, getString(R.string.tuto_photo), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                }
            }
        });

        return layout;
    }

    public void gotakepicture() {                                   // 카메라뷰 호출
        Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only continues if some app can handle the capture intent; otherwise the tap does
        // nothing.
        if (callCameraIntent.resolveActivity(tuto.getPackageManager()) != null) {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
            if (!storageDir.exists()) storageDir.mkdirs();
            File imagePath = null;
            try {
                // createTempFile adds a unique part between the prefix and the suffix, so each
                // shot gets a new file in the folder.
                imagePath = File.createTempFile("Tourplay_", ".jpg", storageDir);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(tuto, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
            }
            if (imagePath != null) {
                currentphotopath = imagePath.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {       // 누가 이상으로
                    callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(tuto, "com.garlador.balbadak.provider", imagePath));
                } else {
                    callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagePath));
                }
                // Request code 100 is what onActivityResult checks to recognise this capture.
                startActivityForResult(callCameraIntent, 100);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            try {
                // decodeFile returns null when the file holds no decodable image, and then the
                // photo and img stay unchanged.
                Bitmap source = BitmapFactory.decodeFile(currentphotopath);
                if (source != null) {
                    // Camera apps may store the picture unturned and record the turn in EXIF, and
                    // the matrix applies that turn. Any other orientation value, including the
                    // mirrored ones, leaves the matrix as the identity.
                    int orientation = new ExifInterface(currentphotopath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    Matrix matrix = new Matrix();
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                    }
                    // The icon is the upright centre square, scaled to 200 px.
                    int side = Math.min(source.getWidth(), source.getHeight());
                    // Example: for a 4000x3000 picture, side is 3000 and the crop starts at (500,
                    // 0). The 3000x3000 square is turned by the matrix and then scaled to 200x200.
                    Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side, matrix, true);
                    img = Bitmap.createScaledBitmap(square, 200, 200, true);
                    photo.setImageBitmap(img);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes the photo as Pictures/tourplay/Tourplay_myicon, where setuserimage reads it.
     */
    public void saveicon() {
        // Same folder that gotakepicture uses, created here too in case it is missing.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
        if (!storageDir.exists()) storageDir.mkdirs();
        OutputStream outputStream = null;
        try {
            // The name is fixed and has no extension, so each save replaces the previous icon.
            outputStream = new FileOutputStream(new File(storageDir, "Tourplay_myicon"));
            // PNG is lossless, so the quality argument of 100 has no effect.
            img.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs on success and on failure alike; any error while closing is
            // ignored.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
