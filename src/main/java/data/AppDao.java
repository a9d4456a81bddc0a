package data;

import java.util.List;

import ru.lorbetia.j2meloader.applist.AppItem;

/** Reads and writes the "apps" table. */
public interface AppDao {
    List<AppItem> getAll();

    /** Adds the app, or replaces the one installed at the same path. */
    void insertOrReplace(AppItem item);
}
