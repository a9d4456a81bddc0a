package setup;

import android.content.DialogInterface;

import ru.lorbetia.j2meloader.MainActivity;

/** Choose: opens the directory picker, after which the working directory is checked again. */
public class ChooseDirListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    /** The dialog this button belongs to, as MainActivity numbers it. */
    private final int dialog;

    public ChooseDirListener(MainActivity activity, int dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.filePickerLauncher.launch(ru.lorbetia.j2meloader.config.Config.workDir);
    }
}
