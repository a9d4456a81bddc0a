package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;

import ru.lorbetia.j2meloader.config.Config;

/**
 * The main screen's two requests. Mode 2 asks for the permissions given (String[] in). Mode 0
 * opens the system's directory picker (String in: the current path) and makes the picked folder on
 * primary storage Config.workDir (its path out), before the caller checks the directory again.
 */
@SuppressWarnings("unchecked")
public class ResultContract<I, O> extends ActivityResultContract<I, O> {
    private final int mode;

    public ResultContract(int mode) {
        this.mode = mode;
    }

    @Override
    public Intent createIntent(Context context, I input) {
        if (mode == 2) {
            return new ActivityResultContracts.RequestMultiplePermissions().createIntent(context, (String[]) input);
        }
        return new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
    }

    @Override
    public O parseResult(int resultCode, Intent intent) {
        if (mode == 2 || resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        // A tree on primary storage has the document id "primary:<path below its root>".
        String id = DocumentsContract.getTreeDocumentId(intent.getData());
        if (!id.startsWith("primary:")) {
            return null;
        }
        Config.workDir = new File(Environment.getExternalStorageDirectory(), id.substring(8)).getPath();
        return (O) Config.workDir;
    }
}
