package setup;

import android.content.DialogInterface;

import ru.lorbetia.j2meloader.MainActivity;

/** Create: makes the missing working directory, then checks it again. */
public class CreateDirListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String path;

    /** dialog: the dialog this button belongs to, as MainActivity numbers it; not needed here. */
    public CreateDirListener(MainActivity activity, int dialog, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        new java.io.File(path).mkdirs();
        activity.checkWorkDir();
    }
}
