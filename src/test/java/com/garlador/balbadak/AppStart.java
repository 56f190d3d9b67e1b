package com.garlador.balbadak;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a device would run it (README): the server stand-in, then a launcher activity
 * (-Dlaunch, MainActivity or Tourplay_title) in the device language (-Dlang, ko or en), the main looper in device
 * time for -Dseconds, each activity the app starts followed; each screen's class and visible texts are printed and
 * a PNG of it saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        String launch = System.getProperty("launch", "MainActivity");
        String lang = System.getProperty("lang", "ko");
        long seconds = Long.parseLong(System.getProperty("seconds", "10"));
        gameserver.GameServer.ensureStarted();
        Locale.setDefault(new Locale(lang));
        RuntimeEnvironment.setQualifiers(lang);
        // The host's part: media info for every sound the app plays, longer than the run (a looping sound doesn't repeat).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) (seconds + 1) * 1000, 0));
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Activity current = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + launch)
                .asSubclass(Activity.class)).setup().get();
        show(current);
        Dialog dialog = null;
        for (long t = 0; t < seconds * 10; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                show(current);
            } else if (next != null) {
                System.out.println("== leaves the app: " + next);
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                print("dialog on " + current.getClass().getSimpleName(), latest.getWindow().getDecorView());
            }
        }
        show(current);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        print(activity.getClass().getSimpleName(), root);
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        File png = new File(screens, String.format("%02d_%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
    }

    // A view that slides out (a page change) is drawn until its animation ends, which takes frames that only a
    // device's own drawing gives: end them, as they end on a device once the slide is over.
    private static void endAnimations(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.clearDisappearingChildren();
            for (int i = 0; i < group.getChildCount(); i++) endAnimations(group.getChildAt(i));
        }
    }

    private static void print(String title, View root) {
        ArrayList<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title + ": " + texts);
    }

    private static void collect(View view, ArrayList<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
