package ru.lorbetia.j2meloader.applist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ru.lorbetia.j2meloader.MainActivity;

/**
 * Takes a file sent to the app (ACTION_SEND, EXTRA_STREAM) and hands it to the main screen, which
 * gets it as a new intent and installs it.
 */
public class ImportActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        startActivity(new Intent(this, MainActivity.class).setData(uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        finish();
    }
}
