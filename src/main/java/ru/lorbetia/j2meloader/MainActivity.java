/*
 * Hosts the app list screen and, on the first run of each seed version, unpacks bundled content
 * and queues its games for import. onCreate first runs the seed step, which is keyed by a version
 * string in the "bootstrap" preferences. It then either requests storage permission or checks the
 * working directory, attaches the list fragment, and writes first-run preferences. checkWorkDir is
 * the shared gate: the permission and picker results both call back into it, and it opens the app
 * repository only once the directory is usable, so viewModel must be set before any call reaches
 * it. URIs delivered to an already running activity go to the installer dialog instead.
 */
package ru.lorbetia.j2meloader;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewConfiguration;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import android.preference.PreferenceManager;

import base.BaseActivity;

import data.AppRepository;

import installer.InstallerDialog;

import java.io.File;

import setup.ChooseDirListener;
import setup.CreateDirListener;
import setup.ExitListener;

public class MainActivity extends BaseActivity {
    /**
     * Passed as the whole permission request when the storage launcher is started in onCreate.
     */
    public static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires. Whatever the result, the callback
     * rechecks the working directory.
     */
    public final ActivityResultLauncher<String[]> storagePermissionLauncher =
            registerForActivityResult(new utils.ResultContract(2),
                    result -> checkWorkDir());
    /**
     * The returned path is not used here; checkWorkDir rereads Config.workDir on its own.
     */
    public final ActivityResultLauncher<String> filePickerLauncher =
            registerForActivityResult(new utils.ResultContract(0),
            path -> checkWorkDir());
    public ui.AppListModel viewModel;
    public SharedPreferences prefs;

    /**
     * The dialog cannot be cancelled, so the user must either exit or choose another directory
     * before going on.
     */
    public final void showPathErrorDialog(String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.workdir_error_title);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.workdir_error_message, path));
        builder.setNegativeButton(R.string.exit, new ExitListener(this, 1));
        builder.setPositiveButton(R.string.choose, new ChooseDirListener(this, 1));
        builder.show();
    }

    /**
     * There are three outcomes for Config.workDir. An existing writable directory is prepared and
     * the repository opened. A missing directory whose parent is a writable directory brings a
     * dialog offering to create it. Anything else, such as a read-only directory or a plain file
     * at that path, gets the error dialog.
     */
    public final void checkWorkDir() {
        String path = ru.lorbetia.j2meloader.config.Config.workDir;
        File dir = new File(path);
        if (dir.isDirectory() && dir.canWrite()) {
            utils.StorageUtils.initWorkDir(dir);
            AppRepository repository = viewModel.appRepository;
            // The database is opened only on the first successful check, so later calls from the
            // permission and picker callbacks do not initialise it again.
            if (repository.database == null) {
                repository.init(ru.lorbetia.j2meloader.config.Config.workDir);
            }
            return;
        }
        // Example: a missing /storage/emulated/0/J2ME under a writable /storage/emulated/0 gets
        // the create dialog. If the parent is also missing, getParentFile still returns it, but
        // isDirectory fails and the error dialog is shown.
        if (!dir.exists() && dir.getParentFile() != null
                && dir.getParentFile().isDirectory() && dir.getParentFile().canWrite()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.workdir_create_message, path, getString(R.string.choose_another)));
            builder.setPositiveButton(R.string.create, new CreateDirListener(this, 0, path));
            builder.setNeutralButton(getString(R.string.choose_another), new ChooseDirListener(this, 0, path));
            builder.setNegativeButton(R.string.exit, new ExitListener(this, 2));
            builder.show();
        } else {
            showPathErrorDialog(path);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ── Seed bootstrap ──────────────────────────────────────────────────────────
        final SharedPreferences bootPrefs =
                getSharedPreferences("bootstrap", MODE_PRIVATE);
        final String SEED_VER = "v2";

        // break seed leaves this whole labelled if/else at once, skipping both the import and the
        // preference write. Once the stored seed_ver equals SEED_VER, the entire step is skipped
        // on later launches.
        seed:
        if (SEED_VER.equals(bootPrefs.getString("seed_ver", ""))) {
            android.util.Log.i("Bootstrap", "Seed đã cài rồi (ver=" + SEED_VER + "), bỏ qua.");
        } else {
            // getExternalFilesDir returns null when shared storage is not available, so the app's
            // internal files directory is the fallback root.
            File workdir = getExternalFilesDir(null);
            if (workdir == null) workdir = getFilesDir();
            android.util.Log.i("Bootstrap", "Seed root (workdir) = " + workdir.getAbsolutePath());

            long t0 = System.currentTimeMillis();
            try {
                android.util.Log.i("Bootstrap", "Bắt đầu giải mã: assets/preseed.zip.enc → " + workdir.getAbsolutePath());
                // The files are unpacked into workdir; the import below looks for the game files
                // in its seed_jars subdirectory.
                setup.SeedDecryptor.decrypt(this, workdir);
                android.util.Log.i("Bootstrap", "Giải mã xong trong " + (System.currentTimeMillis() - t0) + " ms");
            } catch (Throwable seedInitErr) {
                android.util.Log.e("Bootstrap", "LỖI giải mã preseed.zip.enc", seedInitErr);
                // giải mã lỗi: bỏ qua import, chưa ghi seed_ver (lần sau thử lại)
                break seed;
            }

            // ===== IMPORT THỦ CÔNG THEO FILE =====
            File seedJars = new File(workdir, "seed_jars");
            android.util.Log.i("Bootstrap", "Kiểm tra thư mục jars = " + seedJars.getAbsolutePath()
                    + " (exists=" + seedJars.exists() + ", isDir=" + seedJars.isDirectory() + ")");

            // listFiles returns null on an I/O error, which is treated like an empty folder. The
            // suffix check is case-sensitive, so GAME.JAR is not picked up.
            File[] toImport = seedJars.isDirectory()
                    ? seedJars.listFiles((dir, name) -> name.endsWith(".jar") || name.endsWith(".jad"))
                    : null;

            if (toImport == null || toImport.length == 0) {
                android.util.Log.w("Bootstrap", "Không tìm thấy file .jar/.jad trong " + seedJars.getAbsolutePath());
            } else {
                android.util.Log.i("Bootstrap", "Tìm thấy " + toImport.length + " file để import:");
                for (File _f : toImport)
                    android.util.Log.i("Bootstrap", " - " + _f.getName() + " (size=" + _f.length() + ")");

                int okCount = 0, failCount = 0;
                for (File jar : toImport) {
                    try {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the provider's configured paths; the outer catch then counts that file
                        // as failed.
                        Uri jarUri = androidx.core.content.FileProvider
                                .getUriForFile(this, "ru.lorbetia.Ninjalauiovn.provider",
                                        jar);
                        android.util.Log.i("Bootstrap", "Import: " + jar.getName() + " → " + jarUri);

                        // (1) thử ImportService.start(Context, Uri) bằng reflection
                        boolean launched = false;
                        try {
                            // Both import targets are looked up by name at run time, so a missing
                            // class only moves the import on to the next option.
                            Class<?> svc = Class.forName("ru.lorbetia.j2meloader.applist.ImportService");
                            java.lang.reflect.Method m = svc.getMethod("start", android.content.Context.class, Uri.class);
                            m.invoke(null, this, jarUri);
                            launched = true;
                            android.util.Log.i("Bootstrap", "→ ImportService.start() OK");
                        } catch (Throwable svcErr) {
                            android.util.Log.w("Bootstrap", "ImportService.start() không khả dụng, thử ImportActivity...", svcErr);
                            // (2) fallback mở ImportActivity bằng startActivity
                            try {
                                Class<?> impAct = Class.forName("ru.lorbetia.j2meloader.applist.ImportActivity");
                                Intent itn = new Intent(this, impAct);
                                itn.setAction(Intent.ACTION_SEND);
                                itn.setType("*/*");
                                itn.putExtra(Intent.EXTRA_STREAM, jarUri);
                                // NEW_TASK is set, and the read grant lets the started activity
                                // open the content URI.
                                itn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(itn);
                                launched = true;
                                android.util.Log.i("Bootstrap", "→ startActivity(ImportActivity) OK");
                            } catch (ClassNotFoundException nf) {
                                android.util.Log.e("Bootstrap", "Không có ImportActivity", nf);
                            }
                        }
                        // launched means a start was requested, not that the import finished.
                        // Example: with three files, one imported, one with neither class found
                        // and one with a bad URI, the run ends with OK=1, FAIL=2.
                        if (launched) okCount++; else failCount++;
                    } catch (Throwable impErr) {
                        failCount++;
                        android.util.Log.e("Bootstrap", "Import lỗi: " + jar.getName(), impErr);
                    }
                }
                android.util.Log.i("Bootstrap", "Import xong: OK=" + okCount + ", FAIL=" + failCount);
            }

            // đánh dấu đã seed (dù một phần lỗi) + bật pending_autolaunch
            bootPrefs.edit()
                    .putString("seed_ver", SEED_VER)
                    .putBoolean("pending_autolaunch", true)
                    .apply();
            // With seed_ver stored, later launches skip seeding entirely, even if no file was
            // found or every import failed. Only a different SEED_VER makes it run again.
            android.util.Log.i("Bootstrap", "Ghi seed_ver=" + SEED_VER + " (pending_autolaunch=true)");
        }
        // ── Hết seed ────────────────────────────────────────────────────────────────

        if (utils.StorageUtils.needsStoragePermission()) {
            // While permission is still needed, the directory check waits for the launcher
            // callback; otherwise it runs directly below.
            storagePermissionLauncher.launch(storagePermissions);
        }
        // This must be assigned before checkWorkDir runs, because that method reads
        // viewModel.appRepository.
        viewModel = new ViewModelProvider(this).get(ui.AppListModel.class);
        if (!utils.StorageUtils.needsStoragePermission()) checkWorkDir();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding another would duplicate it.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Uri appUri = null;
            // A launch from recents replays the old intent, so its data URI is dropped and the
            // fragment receives null.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                appUri = intent.getData();
            }
            Fragment f = new ui.AppsListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("appUri", appUri);
            f.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, f, null);
            transaction.commit();
        }
        prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
        // The default is written only once: true on devices without a hardware menu key. Later
        // launches leave it alone, so a user's change is kept.
        if (!prefs.contains("pref_actionbar_switch")) {
            boolean normalNavbar = !ViewConfiguration.get(this).hasPermanentMenuKey();
            prefs.edit().putBoolean("pref_actionbar_switch", normalNavbar).apply();
        }
        boolean storageWarningShown = prefs.getBoolean("pref_storage_warning_shown", false);
        // The notice is shown at most once, and only when no permission request is pending. The
        // flag is written right after show, not when OK is pressed, so leaving with the dialog
        // open still counts as shown.
        if (!utils.StorageUtils.needsStoragePermission() && !storageWarningShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.storage_notice_title);
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.storage_notice_text)
                    + ru.lorbetia.j2meloader.config.Config.workDir);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
            prefs.edit().putBoolean("pref_storage_warning_shown", true).apply();
        }
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying data open the installer; any other intent is ignored here.
        Uri uri = intent.getData();
        if (uri != null) {
            InstallerDialog.newInstance(uri).show(getSupportFragmentManager(), "installer");
        }
    }
}
