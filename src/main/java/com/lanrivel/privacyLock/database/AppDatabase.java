/*
 * Room database whose only entity is AppInfo, at schema version 1 with no exported schema. lockDao
 * hands out its DAO, and buildDatabase opens privacy_lock.db on the application context rather
 * than the given one.
 */
package com.lanrivel.privacyLock.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import data.AppInfo;
import data.LockDao;

@Database(entities = {AppInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public static final Object LOCK = new Object();

    public abstract LockDao lockDao();

    public static AppDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "privacy_lock.db").build();
    }
}
