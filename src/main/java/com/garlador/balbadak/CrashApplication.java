/*
 * Application subclass that turns on ACRA crash reporting at startup. The annotation selects
 * dialog mode, which uses the app's icon, title and text resources so the user sees a dialog about
 * the crash before a report is sent.
 */
package com.garlador.balbadak;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

// Application 에러를 캐치하기 위해 추가
@ReportsCrashes(
        mailTo = "crash.reports@app.example>",
        mode = ReportingInteractionMode.DIALOG,
        resDialogIcon= R.drawable.logo24,
        resDialogText = R.string.crash_dialog_text,
        resDialogTitle = R.string.crash_dialog_title,
        formKey="")
public class CrashApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // ACRA.init reads the @ReportsCrashes settings on this class, so crashes from this point
        // on are handled.
        ACRA.init(this);
    }
}
