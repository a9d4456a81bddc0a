package base;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import ru.lorbetia.j2meloader.config.Config;

/**
 * Base of the app's screens. Sets the default working directory before a screen reads it: from
 * API 30 the app's own external files dir, which needs no permission; below it, a folder of the
 * app's own on external storage.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Config.workDir == null) {
            Config.workDir = Build.VERSION.SDK_INT >= 30 ? getExternalFilesDir(null).getPath()
                    : new File(Environment.getExternalStorageDirectory(), getPackageName()).getPath();
        }
    }
}
