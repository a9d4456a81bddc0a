package data;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import java.io.File;
import java.util.List;

import ru.lorbetia.j2meloader.applist.AppItem;
import ru.lorbetia.j2meloader.appsdb.AppDatabase;

/** The apps database in the working directory, and the list of apps that it holds. */
public class AppRepository {
    private final Context context;
    /** Null until init opens it. */
    public AppDatabase database;
    public final MutableLiveData<List<AppItem>> apps = new MutableLiveData<>();

    public AppRepository(Context context) {
        this.context = context;
    }

    /** Opens (and on first use creates) the database in workDir, then reads the apps. */
    public void init(String workDir) {
        database = Room.databaseBuilder(context, AppDatabase.class, new File(workDir, "apps.db").getPath())
                .allowMainThreadQueries()
                .build();
        apps.setValue(database.appDao().getAll());
    }

    public void insertOrReplace(AppItem item) {
        database.appDao().insertOrReplace(item);
        apps.setValue(database.appDao().getAll());
    }
}
