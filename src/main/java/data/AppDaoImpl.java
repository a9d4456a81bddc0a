/*
 * Maps the "apps" table to AppItem objects over the one AppDatabase given at construction. getAll
 * reads every row through the database's query and copies its six columns into a new item.
 * insertOrReplace writes one row through the open helper's writable database.
 */
package data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.lorbetia.j2meloader.applist.AppItem;
import ru.lorbetia.j2meloader.appsdb.AppDatabase;

/** AppDao over the apps database. */
@SuppressWarnings("all")
public final class AppDaoImpl implements AppDao {
    private final AppDatabase __db;

    public AppDaoImpl(AppDatabase __db) {
        this.__db = __db;
    }

    @Override
    public final List<AppItem> getAll() {
        final Cursor _cursor = __db.query("SELECT * FROM `apps`", null);
        try {
            // Sized from the row count, so the list does not grow while rows are added.
            final List<AppItem> _result = new ArrayList<AppItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppItem _item = new AppItem();
                // getColumnIndexOrThrow throws IllegalArgumentException when the table lacks a
                // column, rather than reading index -1.
                _item.id = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
                _item.imagePath = _cursor.getString(_cursor.getColumnIndexOrThrow("imagePath"));
                _item.title = _cursor.getString(_cursor.getColumnIndexOrThrow("title"));
                _item.author = _cursor.getString(_cursor.getColumnIndexOrThrow("author"));
                _item.version = _cursor.getString(_cursor.getColumnIndexOrThrow("version"));
                _item.path = _cursor.getString(_cursor.getColumnIndexOrThrow("path"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is not left open.
            _cursor.close();
        }
    }

    /**
     * On a unique-constraint conflict, SQLite's REPLACE deletes the old row and inserts a new one,
     * so a reinstalled app gets a new id.
     */
    @Override
    public final void insertOrReplace(AppItem item) {
        // The id is left out, so SQLite gives a new row its next one.
        __db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `apps` (`imagePath`,`title`,`author`,`version`,`path`) VALUES (?,?,?,?,?)",
                new Object[]{item.imagePath, item.title, item.author, item.version, item.path});
    }
}
