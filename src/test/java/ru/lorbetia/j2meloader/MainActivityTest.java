/*
 * Robolectric tests that launch MainActivity with Config.workDir set to a fresh temporary folder,
 * then check the screen and the disk. They cover the database and apps folder, the storage notice,
 * the dialogs for a missing or unusable directory, the picker's result, a mismatched apps table,
 * installs from launch data, new intents and a jad, and the seed import. Start shares the static
 * helpers: launch builds a resumed activity, screen renders dialogs and rows as text,
 * deliverImports relays ImportActivity's intents, and jar writes a MIDlet jar.
 */
package ru.lorbetia.j2meloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.lorbetia.j2meloader.applist.ImportActivity;
import ru.lorbetia.j2meloader.config.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File dir;

    @Before
    public void setUp() throws IOException {
        dir = temp.newFolder("work");
        // Config.workDir is static and BaseActivity fills it only while it is null, so each test
        // sets it here, before launch, keeping one test's folder out of the next.
        Config.workDir = dir.getPath();
    }

    @Test
    public void startOpensTheDatabaseInTheWorkDirAndShowsTheStorageNoticeOnce() {
        MainActivity activity = launch(null).get();
        // A usable directory gets the database file and the apps folder that the installer writes
        // into.
        assertTrue(new File(dir, "apps.db").isFile());
        assertTrue(new File(dir, "apps").isDirectory());
        assertTrue(screen(activity).contains("working directory:\n" + dir.getPath()));
        assertTrue(activity.prefs.contains("pref_actionbar_switch"));
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        // Forgets the dialogs shown so far, so an empty screen on the second launch means no
        // notice and no rows.
        ShadowDialog.reset();
        assertEquals("", screen(launch(null).get()));
    }

    @Test
    public void missingWorkDirIsCreatedOnCreate() {
        File missing = new File(dir, "missing");
        Config.workDir = missing.getPath();
        MainActivity activity = launch(null).get();
        // The database is not opened while the directory is missing.
        assertNull(activity.viewModel.appRepository.database);
        // The positive button of the "does not exist" dialog makes the folder, after which the
        // database opens in it.
        click(dialogWith("does not exist"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(missing, "apps.db").isFile());
    }

    @Test
    public void plainFileOrPathBelowOneGetsTheErrorDialog() throws IOException {
        File file = temp.newFile("plain");
        // A plain file, and a path below it that cannot be made because its parent is a file.
        for (File path : new File[]{file, new File(file, "below")}) {
            Config.workDir = path.getPath();
            MainActivity activity = launch(null).get();
            String screen = screen(activity);
            assertTrue(screen, screen.contains(path + " is not a writable directory"));
            // Buttons are listed positive, neutral, negative, so Choose is the positive button and
            // Exit the negative one.
            assertTrue(screen, screen.contains("[Choose, Exit]"));
            click(dialogWith("is not a writable"), DialogInterface.BUTTON_NEGATIVE);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void chosenFolderBecomesTheWorkDirAndIsCheckedAgain() throws IOException {
        Config.workDir = temp.newFile("plain").getPath();
        MainActivity activity = launch(null).get();
        click(dialogWith("is not a writable"), DialogInterface.BUTTON_POSITIVE);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Document id "primary:Games", which ResultContract maps to Games under external storage.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Games");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Games").getPath(), Config.workDir);
        // The chosen folder does not exist yet, so its "does not exist" dialog shows that the
        // directory was checked again; dialogWith throws when that dialog is absent.
        dialogWith("does not exist");
    }

    @Test
    public void appsTableOfAnotherShapeIsRefused() {
        // Same columns, but version is INTEGER; Room's schema check rejects this table on open
        // with a message listing what it expected and what it found.
        SQLiteDatabase.openOrCreateDatabase(new File(dir, "apps.db"), null)
                .execSQL("CREATE TABLE apps (id INTEGER PRIMARY KEY NOT NULL, imagePath TEXT, title TEXT, author TEXT, version INTEGER, path TEXT)");
        Throwable error = assertThrows(RuntimeException.class, () -> launch(null));
        while (error.getCause() != null) error = error.getCause();
        assertTrue(error.getMessage(), error.getMessage().contains("Expected:"));
        assertTrue(error.getMessage(), error.getMessage().contains("Found:"));
    }

    @Test
    public void jarsFromLaunchDataAndNewIntentAreListedAndInstalledOnce() throws IOException {
        // The jar lies outside the working directory; installing copies it to apps/Snake.jar.
        ActivityController<MainActivity> controller = launch(Uri.fromFile(jar(temp.getRoot(), "one.jar", "Snake")));
        assertTrue(screen(controller.get()).contains("Installed Snake"));
        // A second file reaches the running activity as a new intent.
        controller.newIntent(new Intent().setData(Uri.fromFile(jar(temp.getRoot(), "two.jar", "Chess"))));
        shadowOf(Looper.getMainLooper()).idle();
        String screen = screen(controller.get());
        assertTrue(screen, screen.contains("row: Snake | Maker · 1.0\nrow: Chess | Maker · 1.0"));
        File chess = new File(dir, "apps/Chess.jar");
        // A known modification time: a second install would rewrite the file and change it.
        assertTrue(chess.setLastModified(1000));
        // Recreation restores the dialog with its stored message and the fragment without its
        // removed appUri, so nothing is installed again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a recreated installer dialog installs nothing again", 1000, chess.lastModified());
    }

    @Test
    public void jadInstallsTheJarItNamesOnce() throws IOException {
        jar(temp.getRoot(), "game.jar", "Tetris");
        File jad = temp.newFile("game.jad");
        // The jad names game.jar beside it and claims version 2.1.
        write(jad, "MIDlet-Name: Tetris\nMIDlet-Vendor: Maker\nMIDlet-Version: 2.1\nMIDlet-Jar-URL: game.jar\n".getBytes());
        ActivityController<MainActivity> controller = launch(Uri.fromFile(jad));
        // Opening the jar itself writes the same apps/Tetris.jar path, so its row replaces the
        // jad's row and takes the manifest's version 1.0.
        controller.newIntent(new Intent().setData(Uri.fromFile(new File(temp.getRoot(), "game.jar"))));
        shadowOf(Looper.getMainLooper()).idle();
        String screen = screen(controller.get());
        assertTrue(screen, screen.endsWith("row: Tetris | Maker · 1.0\n"));
        // Exactly one row: splitting on "row:" gives one piece more than there are rows.
        assertEquals(1, screen.split("row:").length - 1);
    }

    @Test
    public void fileWithoutMidletNameIsRefused() throws IOException {
        // A manifest without MIDlet-Name is refused before any file is written or row added.
        String screen = screen(launch(Uri.fromFile(jar(temp.getRoot(), "lib.jar", null))).get());
        assertTrue(screen, screen.contains("no MIDlet-Name"));
        assertFalse(screen, screen.contains("row:"));
    }

    @Test
    public void seedJarsAreImportedOnFirstLaunchOnly() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Two jars go where the first launch's seed import looks for them.
        File seed = new File(app.getExternalFilesDir(null), "seed_jars");
        seed.mkdirs();
        jar(seed, "a.jar", "Alpha");
        jar(seed, "b.jar", "Beta");
        ActivityController<MainActivity> controller = launch(null);
        deliverImports(controller);
        String screen = screen(controller.get());
        assertTrue(screen, screen.contains("row: Alpha") && screen.contains("row: Beta"));
        // The first launch records the seed version in the "bootstrap" preferences.
        assertEquals("v2", app.getSharedPreferences("bootstrap", 0).getString("seed_ver", null));
        launch(null);
        // With that record present, the second launch starts no activity, so nothing is imported
        // again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * setup() takes the activity through create, start and resume until visible; null data means a
     * launch with no file.
     */
    static ActivityController<MainActivity> launch(Uri data) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setData(data)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Runs each ImportActivity that the seed import started and hands on what it sends. */
    static void deliverImports(ActivityController<MainActivity> controller) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every started intent; those for other activities are dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (ImportActivity.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildActivity(ImportActivity.class, started).setup();
                // ImportActivity's onCreate started MainActivity; that intent goes to the existing
                // activity as a new intent instead of starting a second one.
                controller.newIntent(shadowOf(app).getNextStartedActivity());
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** What the screen shows: each open dialog (title, message, buttons), then the app list. */
    static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dismissed dialogs, so only those still showing are
            // rendered.
            if (dialog.isShowing()) {
                out.append("dialog: ").append(text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)))
                        .append(" | ").append(text(dialog.findViewById(android.R.id.message))).append(" | [");
                for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
                    View view = ((AlertDialog) dialog).getButton(button);
                    // A comma goes before every visible button but the first, giving for example
                    // "[Choose, Exit]"; hidden buttons are left out.
                    if (view.getVisibility() == View.VISIBLE) out.append(out.charAt(out.length() - 1) == '[' ? "" : ", ").append(text(view));
                }
                out.append("]\n");
            }
        }
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ListAdapter adapter = list.getListAdapter();
        // No adapter is set until the apps LiveData first delivers, and then no rows are printed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getListView());
            out.append("row: ").append(text(row.findViewById(android.R.id.text1))).append(" | ")
                    .append(text(row.findViewById(android.R.id.text2))).append('\n');
        }
        return out.toString();
    }

    private static String text(View view) {
        // Empty for a missing or hidden view, so a dialog without a title prints an empty title
        // field.
        return view instanceof TextView && view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    private static AlertDialog dialogWith(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && text(dialog.findViewById(android.R.id.message)).contains(message)) return (AlertDialog) dialog;
        }
        // Fails the test, naming the text, when no showing dialog's message contains it.
        throw new AssertionError("no dialog with " + message);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets the click's follow-up work on the main looper run before the test looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A jar whose manifest names the MIDlet (none when name is null), made by vendor "Maker", version 1.0. */
    static File jar(File folder, String fileName, String name) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (name != null) manifest.getMainAttributes().putValue("MIDlet-Name", name);
        // Vendor and version are always set, so each installed row reads "Maker · 1.0".
        manifest.getMainAttributes().putValue("MIDlet-Vendor", "Maker");
        manifest.getMainAttributes().putValue("MIDlet-Version", "1.0");
        File file = new File(folder, fileName);
        // The jar holds only its manifest; as a zip it starts with "PK", which the installer takes
        // as a jar.
        new JarOutputStream(new FileOutputStream(file), manifest).close();
        return file;
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
