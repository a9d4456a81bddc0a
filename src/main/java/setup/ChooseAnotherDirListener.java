package setup;

import android.content.DialogInterface;

import ru.lorbetia.j2meloader.MainActivity;

/** Choose another: opens the directory picker instead of creating the missing directory. */
public class ChooseAnotherDirListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    /** The dialog this button belongs to, as MainActivity numbers it. */
    private final int dialog;
    private final String path;

    public ChooseAnotherDirListener(MainActivity activity, int dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.filePickerLauncher.launch(path);
    }
}
