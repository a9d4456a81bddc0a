package setup;

import android.content.DialogInterface;

import ru.lorbetia.j2meloader.MainActivity;

/** Exit: closes the main screen. */
public class ExitListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    /** dialog: the dialog this button belongs to, as MainActivity numbers it; not needed here. */
    public ExitListener(MainActivity activity, int dialog) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
