/*
 * Installs the file a dialog is created for and shows the outcome as its message. onCreateDialog
 * runs install only while no message is stored in the arguments. install reads the file whole,
 * takes it as a jar or a jad by its first two bytes and gathers the MIDlet attributes; for a jad
 * it then fetches the jar that the jad names. The jar is written under Config.workDir and recorded
 * through the activity's AppListModel repository.
 */
package installer;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import ru.lorbetia.j2meloader.R;
import ru.lorbetia.j2meloader.applist.AppItem;
import ru.lorbetia.j2meloader.config.Config;
import ui.AppListModel;
import utils.StorageUtils;

/**
 * Installs a .jar, or a .jad with the jar it names beside it: reads the MIDlet attributes, keeps
 * the jar under the working directory, adds or replaces its row and tells the user.
 */
public class InstallerDialog extends DialogFragment {
    public static InstallerDialog newInstance(Uri uri) {
        InstallerDialog dialog = new InstallerDialog();
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in the arguments, so that a recreated dialog shows it without installing again.
        String message = requireArguments().getString("message");
        if (message == null) {
            try {
                message = install(requireArguments().getParcelable("uri"));
            } catch (IOException | RuntimeException e) {
                // An IOException or RuntimeException, such as a missing apps folder or a jad key
                // that Attributes rejects, becomes the failure message, carrying the exception's
                // class and message.
                message = getString(R.string.install_failed, e.toString());
            }
            requireArguments().putString("message", message);
        }
        return new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** Returns what to tell the user. */
    private String install(Uri uri) throws IOException {
        byte[] jar = read(uri);
        Attributes attributes;
        // A jar is a zip, which starts with "PK"; anything else is read as a jad's text.
        boolean isJar = jar.length > 1 && jar[0] == 'P' && jar[1] == 'K';
        if (isJar) {
            Manifest manifest = new JarInputStream(new ByteArrayInputStream(jar)).getManifest();
            // A jar without a manifest gives empty attributes, so the name check below reports it
            // as no MIDlet.
            attributes = manifest == null ? new Attributes() : manifest.getMainAttributes();
        } else {
            attributes = new Attributes();
            for (String line : new String(jar, StandardCharsets.UTF_8).split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    attributes.putValue(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        String name = attributes.getValue("MIDlet-Name");
        if (name == null) {
            return getString(R.string.not_midlet);
        }
        if (!isJar) {
            String jarUrl = attributes.getValue("MIDlet-Jar-URL");
            // Resolves the jar URL against the jad's own URI, with "/" and ":" left unencoded, so
            // a jad naming "game.jar" reads game.jar from its own folder; a jad without
            // MIDlet-Jar-URL ends in an exception here.
            jar = read(Uri.parse(URI.create(uri.toString()).resolve(Uri.encode(jarUrl, "/:")).toString()));
        }
        // Slashes become underscores, so "A/B" is kept as apps/A_B.jar; installing the same name
        // again overwrites the file and, having the same path, replaces its row.
        File file = new File(Config.workDir, StorageUtils.APPS_DIR + "/" + name.replace('/', '_') + ".jar");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jar);
        }
        // For a jad the bytes written are the fetched jar, while title, vendor and version come
        // from the jad.
        AppItem item = new AppItem();
        item.title = name;
        item.author = attributes.getValue("MIDlet-Vendor");
        item.version = attributes.getValue("MIDlet-Version");
        item.path = file.getPath();
        // The activity-scoped model, so this is the repository that the list fragment observes;
        // insertOrReplace also refreshes its apps LiveData.
        new ViewModelProvider(requireActivity()).get(AppListModel.class).appRepository.insertOrReplace(item);
        return getString(R.string.installed, name);
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
