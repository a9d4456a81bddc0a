package setup;

import android.content.DialogInterface;

import ru.lorbetia.j2meloader.MainActivity;

/** Exit: closes the main screen. */
public class ExitListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    /** The dialog this button belongs to, as MainActivity numbers it. */
    private final int dialog;

    public ExitListener(MainActivity activity, int dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
