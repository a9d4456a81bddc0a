package setup;

import android.content.DialogInterface;

import ru.lorbetia.j2meloader.MainActivity;

/** Create: makes the missing working directory, then checks it again. */
public class CreateDirListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    /** The dialog this button belongs to, as MainActivity numbers it. */
    private final int dialog;
    private final String path;

    public CreateDirListener(MainActivity activity, int dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        new java.io.File(path).mkdirs();
        activity.checkWorkDir();
    }
}
