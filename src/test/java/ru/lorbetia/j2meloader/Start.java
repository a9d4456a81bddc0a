package ru.lorbetia.j2meloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: runs MainActivity as the launcher does, opens each file
 * of -Dfiles (comma-separated) with the app, the first as the launch intent's data and each further
 * one as a new intent, and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        // After each print the user answers the open dialogs with OK (a tap on the button dismisses).
        String[] files = System.getProperty("files", "").isEmpty() ? new String[0] : System.getProperty("files").split(",");
        ActivityController<MainActivity> controller =
                MainActivityTest.launch(files.length == 0 ? null : Uri.fromFile(new File(files[0]).getAbsoluteFile()));
        MainActivityTest.deliverImports(controller);
        print("started" + (files.length == 0 ? "" : " with " + files[0]), controller.get());
        for (int i = 1; i < files.length; i++) {
            ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(files[i]).getAbsoluteFile())));
            shadowOf(Looper.getMainLooper()).idle();
            print("opened " + files[i], controller.get());
        }
    }

    private static void print(String step, MainActivity activity) {
        String screen = MainActivityTest.screen(activity);
        System.out.println("== " + step + "\n" + screen + (screen.contains("row:") ? "" : "(no apps)\n"));
    }
}
