/*
 * Declares the Room database whose one DAO accessor returns AppDao.
 */
package ru.lorbetia.j2meloader.appsdb;

import androidx.room.RoomDatabase;

import data.AppDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao appDao();
}
