/*
 * Keeps a single Room database for the whole process, built on the first getInstance call and
 * reused after. Building it from the application context means the shared instance holds on to no
 * activity.
 */
package com.jalderel.audio.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalderel.audio.entitys.RecordEntity;

/**
 * The app's one database. Deletes run on the main thread, so it allows main-thread queries.
 */
@Database(entities = {RecordEntity.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {

    private static DatabaseManager instance;

    // Marked synchronized so that two threads making the first call cannot each build a separate
    // database.
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseManager.class, "audio.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract RecordDao getRecordDao();
}
