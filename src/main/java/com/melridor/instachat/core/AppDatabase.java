/*
 * Provides one shared Room database for the process, with an inbox DAO and a history DAO.
 * getInstance builds it lazily on the first call, and every later call returns that same object.
 */
package com.melridor.instachat.core;

import android.content.Context;

import app.chat.inbox.dao.HistoryDao;
import app.chat.inbox.dao.InboxDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance;

    /**
     * This is double-checked locking. The volatile field lets the unlocked first check see a fully
     * built instance, and the second check inside the lock stops two racing threads from each
     * building one.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "instachat.db");
                    // On a schema version change with no migration, Room drops and recreates the
                    // tables, so stored rows are lost.
                    builder.fallbackToDestructiveMigration();
                    builder.allowMainThreadQueries();
                    builder.addCallback(callback);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
        }
    };

    public abstract InboxDao messageDao();

    public abstract HistoryDao historyDao();
}
