package ru.lorbetia.j2meloader.appsdb;

import B.u_2;

import I0.i_2;
import I0.k_2;

import M2.e_2;
import M2.p_2;

import N2.f_2;

import android.content.Context;
import android.database.Cursor;

import data.AppDao;
import data.AppDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Concrete database for the single "apps" table. Opening it compares the on-disk schema with the
 * expected shape.
 */
@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so the double-checked lazy init in appDao() hands a fully built DAO to other
     * threads.
     */
    public volatile AppDaoImpl _appDao;

    @Override
    public final i_2 e() {
        // No shadow tables or views. Only "apps" is tracked.
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        return new i_2(this, _shadowTablesMap, _viewTables, "apps");
    }

    @Override
    public final M0.c_2 f(I0.b_2 config) {
        k_2 _openHelper = new k_2(config, new k_2.a_2() {
            @Override
            public final k_2.b_2 a(N0.c_2 _db) {
                // Expected columns: id is INTEGER, NOT NULL and at primary-key position 1; the
                // other five are nullable TEXT with no default.
                final HashMap<String, K0.a_2.a_3> _columnsApps = new HashMap<String, K0.a_2.a_3>(6);
                _columnsApps.put("id", new K0.a_2.a_3("id", "INTEGER", true, 1, null, 1));
                _columnsApps.put("imagePath", new K0.a_2.a_3("imagePath", "TEXT", false, 0, null, 1));
                _columnsApps.put("title", new K0.a_2.a_3("title", "TEXT", false, 0, null, 1));
                _columnsApps.put("author", new K0.a_2.a_3("author", "TEXT", false, 0, null, 1));
                _columnsApps.put("version", new K0.a_2.a_3("version", "TEXT", false, 0, null, 1));
                _columnsApps.put("path", new K0.a_2.a_3("path", "TEXT", false, 0, null, 1));
                final HashSet<K0.a_2.b_2> _foreignKeysApps = new HashSet<K0.a_2.b_2>(0);
                final HashSet<K0.a_2.d_2> _indicesApps = new HashSet<K0.a_2.d_2>(1);
                // Expected: one unique index named index_apps_path on path, ascending.
                _indicesApps.add(new K0.a_2.d_2("index_apps_path", true, Arrays.asList("path"), Arrays.asList("ASC")));
                final K0.a_2 _infoApps = new K0.a_2(_columnsApps, _foreignKeysApps, _indicesApps);

                // existing columns of the table
                Map _existingColumns;
                final Cursor _columnsCursor = _db.a("PRAGMA table_info(`apps`)");
                try {
                    // When table_info returns no result columns, p_2.b is used instead of a read
                    // column set.
                    if (_columnsCursor.getColumnCount() <= 0) {
                        _existingColumns = p_2.b;
                    } else {
                        final int _nameIndex = _columnsCursor.getColumnIndex("name");
                        final int _typeIndex = _columnsCursor.getColumnIndex("type");
                        final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
                        final int _pkIndex = _columnsCursor.getColumnIndex("pk");
                        final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
                        final N2.b_2 _columns = new N2.b_2();
                        while (_columnsCursor.moveToNext()) {
                            final String _name = _columnsCursor.getString(_nameIndex);
                            final String _type = _columnsCursor.getString(_typeIndex);
                            // notnull is reported as 0 or 1, and any nonzero value counts as NOT
                            // NULL. pk is the 1-based key position, and 0 means the column is not
                            // in the key.
                            final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
                            final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
                            final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
                            _columns.put(_name, new K0.a_2.a_3(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
                        }
                        _columns.d();
                        _columns.m = true;
                        _existingColumns = _columns;
                    }
                } catch (Throwable e) {
                    // The cursor is closed with the error attached, then the error is rethrown. On
                    // success it is closed right after the try.
                    u_2.h(_columnsCursor, e);
                    throw e;
                }
                u_2.h(_columnsCursor, null);

                // existing foreign keys of the table
                f_2 _existingForeignKeys;
                // foreign_key_list gives one row per column of each key. Rows sharing an id form
                // one key, and seq numbers their columns from 0.
                final Cursor _foreignKeysCursor = _db.a("PRAGMA foreign_key_list(`apps`)");
                try {
                    final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
                    final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
                    final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
                    final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
                    final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
                    final int _mappingIdIndex = _foreignKeysCursor.getColumnIndex("id");
                    final int _mappingSeqIndex = _foreignKeysCursor.getColumnIndex("seq");
                    final int _fromIndex = _foreignKeysCursor.getColumnIndex("from");
                    final int _toIndex = _foreignKeysCursor.getColumnIndex("to");
                    final N2.a_2 _mappings = new N2.a_2();
                    while (_foreignKeysCursor.moveToNext()) {
                        final int _mappingId = _foreignKeysCursor.getInt(_mappingIdIndex);
                        final int _mappingSeq = _foreignKeysCursor.getInt(_mappingSeqIndex);
                        final String _from = _foreignKeysCursor.getString(_fromIndex);
                        final String _to = _foreignKeysCursor.getString(_toIndex);
                        _mappings.add(new K0.a_2.c_2(_from, _to, _mappingId, _mappingSeq));
                    }
                    if (_mappings.f != null) {
                        throw new IllegalStateException();
                    }
                    _mappings.d();
                    _mappings.e = true;
                    Iterable _sortedMappings;
                    // Mappings are put in their Comparable order before grouping. With at most one
                    // entry no sort is done.
                    if (_mappings.d <= 1) {
                        _sortedMappings = M2.f_2.g(_mappings);
                    } else {
                        final Object[] _mappingArray = _mappings.toArray(new Comparable[0]);
                        if (_mappingArray.length > 1) {
                            Arrays.sort(_mappingArray);
                        }
                        _sortedMappings = M2.d_2.b(_mappingArray);
                    }
                    // Rewinds for a second pass over the same rows.
                    _foreignKeysCursor.moveToPosition(-1);
                    _existingForeignKeys = new f_2();
                    while (_foreignKeysCursor.moveToNext()) {
                        // Only the seq 0 row starts a key, so each key is added once. Its columns
                        // come from all mappings with the same id.
                        if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
                            continue;
                        }
                        final int _id = _foreignKeysCursor.getInt(_idIndex);
                        final ArrayList _fromColumns = new ArrayList();
                        final ArrayList _toColumns = new ArrayList();
                        final ArrayList _matchingMappings = new ArrayList();
                        for (Object _mapping : _sortedMappings) {
                            if (((K0.a_2.c_2) _mapping).b == _id) {
                                _matchingMappings.add(_mapping);
                            }
                        }
                        for (Object _mapping : _matchingMappings) {
                            final K0.a_2.c_2 _columnMapping = (K0.a_2.c_2) _mapping;
                            _fromColumns.add(_columnMapping.d);
                            _toColumns.add(_columnMapping.e);
                        }
                        final String _table = _foreignKeysCursor.getString(_tableIndex);
                        final String _onDelete = _foreignKeysCursor.getString(_onDeleteIndex);
                        final String _onUpdate = _foreignKeysCursor.getString(_onUpdateIndex);
                        _existingForeignKeys.add(new K0.a_2.b_2(_table, _onDelete, _onUpdate, _fromColumns, _toColumns));
                    }
                    e_2.a(_existingForeignKeys);
                } catch (Throwable e) {
                    u_2.h(_foreignKeysCursor, e);
                    throw e;
                }
                u_2.h(_foreignKeysCursor, null);

                // existing indices of the table; null when they cannot be read
                f_2 _existingIndices;
                final Cursor _indexListCursor = _db.a("PRAGMA index_list(`apps`)");
                try {
                    final int _nameIndex = _indexListCursor.getColumnIndex("name");
                    final int _originIndex = _indexListCursor.getColumnIndex("origin");
                    final int _uniqueIndex = _indexListCursor.getColumnIndex("unique");
                    if (_nameIndex == -1 || _originIndex == -1 || _uniqueIndex == -1) {
                        _existingIndices = null;
                    } else {
                        _existingIndices = new f_2();
                        while (_indexListCursor.moveToNext()) {
                            // Only indexes with origin "c", made by CREATE INDEX, are compared.
                            // Indexes that SQLite creates for UNIQUE or PRIMARY KEY constraints
                            // are skipped.
                            if (!"c".equals(_indexListCursor.getString(_originIndex))) {
                                continue;
                            }
                            final String _indexName = _indexListCursor.getString(_nameIndex);
                            final boolean _unique = _indexListCursor.getInt(_uniqueIndex) == 1;
                            final Cursor _indexInfoCursor = _db.a("PRAGMA index_xinfo(`" + _indexName + "`)");
                            K0.a_2.d_2 _index;
                            try {
                                final int _seqnoIndex = _indexInfoCursor.getColumnIndex("seqno");
                                final int _cidIndex = _indexInfoCursor.getColumnIndex("cid");
                                final int _columnNameIndex = _indexInfoCursor.getColumnIndex("name");
                                final int _descIndex = _indexInfoCursor.getColumnIndex("desc");
                                if (_seqnoIndex == -1 || _cidIndex == -1 || _columnNameIndex == -1
                                        || _descIndex == -1) {
                                    _index = null;
                                } else {
                                    // Keying by seqno keeps columns and orders in index order
                                    // whatever order the rows arrive in. For example, rows (1,"b")
                                    // then (0,"a") give [a, b].
                                    final TreeMap<Integer, String> _columnsMap = new TreeMap<Integer, String>();
                                    final TreeMap<Integer, String> _ordersMap = new TreeMap<Integer, String>();
                                    while (_indexInfoCursor.moveToNext()) {
                                        // A negative cid marks the rowid (-1) or an expression
                                        // (-2). Skipping them leaves only named columns.
                                        if (_indexInfoCursor.getInt(_cidIndex) < 0) {
                                            continue;
                                        }
                                        final int _seqno = _indexInfoCursor.getInt(_seqnoIndex);
                                        final String _columnName = _indexInfoCursor.getString(_columnNameIndex);
                                        final String _order;
                                        if (_indexInfoCursor.getInt(_descIndex) > 0) {
                                            _order = "DESC";
                                        } else {
                                            _order = "ASC";
                                        }
                                        _columnsMap.put(_seqno, _columnName);
                                        _ordersMap.put(_seqno, _order);
                                    }
                                    final Collection<String> _columnValues = _columnsMap.values();
                                    final List _columnList = M2.f_2.g(_columnValues);
                                    final Collection<String> _orderValues = _ordersMap.values();
                                    final List _orderList = M2.f_2.g(_orderValues);
                                    _index = new K0.a_2.d_2(_indexName, _unique, _columnList, _orderList);
                                }
                            } catch (Throwable e) {
                                u_2.h(_indexInfoCursor, e);
                                throw e;
                            }
                            u_2.h(_indexInfoCursor, null);
                            // One unreadable index makes the whole index set null rather than
                            // partial.
                            if (_index == null) {
                                _existingIndices = null;
                                break;
                            }
                            _existingIndices.add(_index);
                        }
                        if (_existingIndices != null) {
                            e_2.a(_existingIndices);
                        }
                    }
                } catch (Throwable e) {
                    u_2.h(_indexListCursor, e);
                    throw e;
                }
                u_2.h(_indexListCursor, null);

                final K0.a_2 _existingApps = new K0.a_2(_existingColumns, _existingForeignKeys, _existingIndices);
                // A mismatch returns false with both the expected and the found shape in the
                // message. A match returns true with no message.
                if (!_infoApps.equals(_existingApps)) {
                    return new k_2.b_2("apps(ru.lorbetia.j2meloader.applist.AppItem).\n"
                            + " Expected:\n" + _infoApps + "\n"
                            + " Found:\n" + _existingApps, false);
                }
                return new k_2.b_2(null, true);
            }
        });
        final Context _context = config.a;
        final M0.c_2.b_2 _sqliteConfig = new M0.c_2.b_2(_context, config.b, _openHelper);
        final M0.c_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List<J0.a_2> g(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations are supplied.
        return Arrays.asList(new J0.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> i() {
        final HashSet<Class<Object>> _entities = new HashSet<Class<Object>>();
        return _entities;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> j() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // AppDao needs no type converters.
        _typeConvertersMap.put(AppDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final AppDao appDao() {
        // Fast path without locking. The synchronized re-check keeps two threads from each
        // creating a DAO.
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
