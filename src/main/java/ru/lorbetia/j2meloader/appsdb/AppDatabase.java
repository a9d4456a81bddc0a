package ru.lorbetia.j2meloader.appsdb;

import I0.j_2;

import data.AppDao;

/**
 * Base database type that exposes the apps DAO. AppDatabase_Impl supplies it.
 */
public abstract class AppDatabase extends j_2 {
    public abstract AppDao appDao();
}
