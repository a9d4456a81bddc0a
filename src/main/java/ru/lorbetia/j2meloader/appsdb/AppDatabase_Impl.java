package ru.lorbetia.j2meloader.appsdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.database.Cursor;

import data.AppDao;
import data.AppDaoImpl;

import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The field is volatile so that the unlocked read in appDao sees a fully built instance once
     * another thread has published it.
     */
    public volatile AppDaoImpl _appDao;

    /** Identifies the schema that createAllTables makes: the MD5 of its apps table statement. */
    private static final String IDENTITY_HASH = "f90cea1c02622aea25f73f655a02ea8c";

    @Override
    public final void clearAllTables() {
        // This removes rows only; the table and its index stay. Because id is AUTOINCREMENT,
        // SQLite keeps its sequence, so new rows continue numbering after the old highest id.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `apps`");
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // Change notifications are tracked for the apps table only, with no shadow tables or
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apps");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version. The same hash is passed as both the identity and the legacy
        // hash, which RoomOpenHelper compares with the value stored in the master table.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imagePath` TEXT, `title` TEXT, `author` TEXT, `version` TEXT, `path` TEXT)");
                // No two rows may share a path. Because path is nullable and SQLite unique indexes
                // allow repeated NULLs, several rows can still have a null path.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_apps_path` ON `apps` (`path`)");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // The hash is stored so that later opens can tell whether the on-disk schema
                // matches this code.
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // Dropping the table also removes index_apps_path with it.
                _db.execSQL("DROP TABLE IF EXISTS `apps`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The open handle is kept, and the invalidation tracker is bound to it on every
                // open, not only on creation.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsApps = new HashMap<String, TableInfo.Column>(6);
                // id is the only non-null column and is primary key position 1; every other column
                // has position 0.
                _columnsApps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsApps.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1));
                _columnsApps.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsApps.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsApps.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                _columnsApps.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApps = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApps = new HashSet<TableInfo.Index>(1);
                // The expected index covers the single path column in ascending order and is
                // unique.
                _indicesApps.add(new TableInfo.Index("index_apps_path", true, Arrays.asList("path"), Arrays.asList("ASC")));
                final TableInfo _infoApps = new TableInfo("apps", _columnsApps, _foreignKeysApps, _indicesApps);

                // existing columns of the table
                Map _existingColumns;
                // Each row of table_info describes one column, giving its name, type, not-null
                // flag, primary key position and default.
                final Cursor _columnsCursor = _db.query("PRAGMA table_info(`apps`)");
                try {
                    // When table_info returns no result columns, an empty map is used instead of a
                    // read column set.
                    if (_columnsCursor.getColumnCount() <= 0) {
                        _existingColumns = Collections.emptyMap();
                    } else {
                        final int _nameIndex = _columnsCursor.getColumnIndex("name");
                        final int _typeIndex = _columnsCursor.getColumnIndex("type");
                        final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
                        final int _pkIndex = _columnsCursor.getColumnIndex("pk");
                        final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
                        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
                        while (_columnsCursor.moveToNext()) {
                            final String _name = _columnsCursor.getString(_nameIndex);
                            final String _type = _columnsCursor.getString(_typeIndex);
                            // SQLite reports the not-null flag as an integer, so any non-zero
                            // value counts as set.
                            final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
                            final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
                            final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
                            _columns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
                        }
                        _existingColumns = _columns;
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(_columnsCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(_columnsCursor, null);

                // existing foreign keys of the table
                Set<TableInfo.ForeignKey> _existingForeignKeys;
                // Each row of foreign_key_list is one column pair of a key. The rows are grouped
                // by id, with seq giving the column order within a key.
                final Cursor _foreignKeysCursor = _db.query("PRAGMA foreign_key_list(`apps`)");
                try {
                    final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
                    final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
                    final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
                    final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
                    final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
                    // Mapping id and seq use the same cursor columns as id and seq above; they are
                    // read again in the first pass to build the column pairs.
                    final int _mappingIdIndex = _foreignKeysCursor.getColumnIndex("id");
                    final int _mappingSeqIndex = _foreignKeysCursor.getColumnIndex("seq");
                    final int _fromIndex = _foreignKeysCursor.getColumnIndex("from");
                    final int _toIndex = _foreignKeysCursor.getColumnIndex("to");
                    final List<TableInfo.ForeignKeyWithSequence> _mappings = new ArrayList<TableInfo.ForeignKeyWithSequence>();
                    while (_foreignKeysCursor.moveToNext()) {
                        final int _mappingId = _foreignKeysCursor.getInt(_mappingIdIndex);
                        final int _mappingSeq = _foreignKeysCursor.getInt(_mappingSeqIndex);
                        final String _from = _foreignKeysCursor.getString(_fromIndex);
                        final String _to = _foreignKeysCursor.getString(_toIndex);
                        _mappings.add(new TableInfo.ForeignKeyWithSequence(_mappingId, _mappingSeq, _from, _to));
                    }
                    List<TableInfo.ForeignKeyWithSequence> _sortedMappings;
                    // Room orders these pairs by id and then seq, so each key's columns come out
                    // in their declared order; a list of zero or one needs no sorting.
                    if (_mappings.size() <= 1) {
                        _sortedMappings = new ArrayList<TableInfo.ForeignKeyWithSequence>(_mappings);
                    } else {
                        final TableInfo.ForeignKeyWithSequence[] _mappingArray = _mappings.toArray(new TableInfo.ForeignKeyWithSequence[0]);
                        Arrays.sort(_mappingArray);
                        _sortedMappings = Arrays.asList(_mappingArray);
                    }
                    // The cursor is rewound so a second pass can build one ForeignKey per key from
                    // the same rows.
                    _foreignKeysCursor.moveToPosition(-1);
                    _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
                    while (_foreignKeysCursor.moveToNext()) {
                        // Only the seq 0 row starts a key. Example: a two-column key with id 0 has
                        // rows (0,0) and (0,1); just (0,0) creates a ForeignKey, and both of its
                        // column pairs are collected from the sorted mappings.
                        if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
                            continue;
                        }
                        final int _id = _foreignKeysCursor.getInt(_idIndex);
                        final ArrayList<String> _fromColumns = new ArrayList<String>();
                        final ArrayList<String> _toColumns = new ArrayList<String>();
                        final ArrayList<TableInfo.ForeignKeyWithSequence> _matchingMappings = new ArrayList<TableInfo.ForeignKeyWithSequence>();
                        for (TableInfo.ForeignKeyWithSequence _mapping : _sortedMappings) {
                            if (_mapping.getId() == _id) {
                                _matchingMappings.add(_mapping);
                            }
                        }
                        for (TableInfo.ForeignKeyWithSequence _mapping : _matchingMappings) {
                            _fromColumns.add(_mapping.getFrom());
                            _toColumns.add(_mapping.getTo());
                        }
                        // Table and actions are read from the seq 0 row, since every row of one
                        // key repeats them.
                        final String _table = _foreignKeysCursor.getString(_tableIndex);
                        final String _onDelete = _foreignKeysCursor.getString(_onDeleteIndex);
                        final String _onUpdate = _foreignKeysCursor.getString(_onUpdateIndex);
                        _existingForeignKeys.add(new TableInfo.ForeignKey(_table, _onDelete, _onUpdate, _fromColumns, _toColumns));
                    }
                    // The expected set is empty, so any foreign key found on apps makes the
                    // comparison fail.
                    _existingForeignKeys = Collections.unmodifiableSet(_existingForeignKeys);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(_foreignKeysCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(_foreignKeysCursor, null);

                // existing indices of the table; null when they cannot be read
                Set<TableInfo.Index> _existingIndices;
                // Each row of index_list names one index of the table, along with its origin and
                // uniqueness.
                final Cursor _indexListCursor = _db.query("PRAGMA index_list(`apps`)");
                try {
                    final int _nameIndex = _indexListCursor.getColumnIndex("name");
                    final int _originIndex = _indexListCursor.getColumnIndex("origin");
                    final int _uniqueIndex = _indexListCursor.getColumnIndex("unique");
                    if (_nameIndex == -1 || _originIndex == -1 || _uniqueIndex == -1) {
                        _existingIndices = null;
                    } else {
                        _existingIndices = new HashSet<TableInfo.Index>();
                        while (_indexListCursor.moveToNext()) {
                            // Only indexes made by CREATE INDEX have origin "c". Those SQLite
                            // builds for UNIQUE or PRIMARY KEY constraints are skipped, so only
                            // index_apps_path takes part in the comparison.
                            if (!"c".equals(_indexListCursor.getString(_originIndex))) {
                                continue;
                            }
                            final String _indexName = _indexListCursor.getString(_nameIndex);
                            // Only 1 is treated as unique.
                            final boolean _unique = _indexListCursor.getInt(_uniqueIndex) == 1;
                            // index_xinfo lists the key columns of one index plus auxiliary
                            // entries such as the rowid.
                            final Cursor _indexInfoCursor = _db.query("PRAGMA index_xinfo(`" + _indexName + "`)");
                            TableInfo.Index _index;
                            try {
                                final int _seqnoIndex = _indexInfoCursor.getColumnIndex("seqno");
                                final int _cidIndex = _indexInfoCursor.getColumnIndex("cid");
                                final int _columnNameIndex = _indexInfoCursor.getColumnIndex("name");
                                final int _descIndex = _indexInfoCursor.getColumnIndex("desc");
                                if (_seqnoIndex == -1 || _cidIndex == -1 || _columnNameIndex == -1
                                        || _descIndex == -1) {
                                    _index = null;
                                } else {
                                    // The TreeMaps are keyed by seqno, so columns and orders come
                                    // out in index order whatever order the rows arrive in.
                                    // Example: index_apps_path yields ["path"] and ["ASC"].
                                    final TreeMap<Integer, String> _columnsMap = new TreeMap<Integer, String>();
                                    final TreeMap<Integer, String> _ordersMap = new TreeMap<Integer, String>();
                                    while (_indexInfoCursor.moveToNext()) {
                                        // A negative cid marks the rowid or an expression rather
                                        // than a table column, so such entries are left out.
                                        if (_indexInfoCursor.getInt(_cidIndex) < 0) {
                                            continue;
                                        }
                                        final int _seqno = _indexInfoCursor.getInt(_seqnoIndex);
                                        final String _columnName = _indexInfoCursor.getString(_columnNameIndex);
                                        final String _order;
                                        // A positive desc flag means the column is sorted
                                        // descending; otherwise ascending.
                                        if (_indexInfoCursor.getInt(_descIndex) > 0) {
                                            _order = "DESC";
                                        } else {
                                            _order = "ASC";
                                        }
                                        _columnsMap.put(_seqno, _columnName);
                                        _ordersMap.put(_seqno, _order);
                                    }
                                    final List<String> _columnList = new ArrayList<String>(_columnsMap.values());
                                    final List<String> _orderList = new ArrayList<String>(_ordersMap.values());
                                    _index = new TableInfo.Index(_indexName, _unique, _columnList, _orderList);
                                }
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(_indexInfoCursor, e);
                                throw e;
                            }
                            CloseableKt.closeFinally(_indexInfoCursor, null);
                            // If any one index cannot be described, the whole found set becomes
                            // null and the scan stops.
                            if (_index == null) {
                                _existingIndices = null;
                                break;
                            }
                            _existingIndices.add(_index);
                        }
                        if (_existingIndices != null) {
                            _existingIndices = Collections.unmodifiableSet(_existingIndices);
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(_indexListCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(_indexListCursor, null);

                final TableInfo _existingApps = new TableInfo("apps", _existingColumns, _existingForeignKeys, _existingIndices);
                // On a mismatch, the result carries both descriptions so the reported error shows
                // expected and found side by side.
                if (!_infoApps.equals(_existingApps)) {
                    return new RoomOpenHelper.ValidationResult(false, "apps(ru.lorbetia.j2meloader.applist.AppItem).\n"
                            + " Expected:\n" + _infoApps + "\n"
                            + " Found:\n" + _existingApps);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openHelper, false, false);
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so only migrations given to the builder apply.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec classes are required, because there are no auto-migrations.
        final HashSet<Class<? extends AutoMigrationSpec>> _entities = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _entities;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // AppDao is listed with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(AppDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final AppDao appDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists. The second
        // null check inside the lock stops two threads that both saw null from each creating their
        // own AppDaoImpl.
        if (_appDao != null) {
            return _appDao;
        } else {
            synchronized(this) {
                if(_appDao == null) {
                    _appDao = new AppDaoImpl(this);
                }
                return _appDao;
            }
        }
    }
}
