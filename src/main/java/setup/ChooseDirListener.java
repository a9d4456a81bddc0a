package setup;

import android.content.DialogInterface;

import ru.lorbetia.j2meloader.MainActivity;

/**
 * Choose, and Choose another: opens the directory picker at the path (by default the working
 * directory), after which the working directory is checked again.
 */
public class ChooseDirListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String path;

    /** dialog: the dialog this button belongs to, as MainActivity numbers it; not needed here. */
    public ChooseDirListener(MainActivity activity, int dialog) {
        this(activity, dialog, ru.lorbetia.j2meloader.config.Config.workDir);
    }

    public ChooseDirListener(MainActivity activity, int dialog, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.filePickerLauncher.launch(path);
    }
}
