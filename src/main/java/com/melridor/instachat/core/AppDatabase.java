package com.melridor.instachat.core;

import android.content.Context;

import app.chat.inbox.dao.HistoryDao;
import app.chat.inbox.dao.InboxDao;

import e.u.m_2;
import e.w.l_2;

import java.util.ArrayList;

/**
 * Single database for the process, opened on the file "instachat.db". The DAO getters are supplied
 * by AppDatabase_Impl.
 */
public abstract class AppDatabase extends l_2 {

    public static AppDatabase instance;

    /**
     * The outer null test skips locking once the database exists. The inner test stops two threads
     * that both saw null from building it twice.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not hold on to the
                    // caller's activity.
                    l_2.a_2 builder = m_2.f(context.getApplicationContext(), AppDatabase.class, "instachat.db");
                    builder.i = false;
                    builder.j = true;
                    builder.g = true;
                    l_2.b databaseCallback = callback;
                    if (builder.d == null) {
                        builder.d = new ArrayList<>();
                    }
                    builder.d.add(databaseCallback);
                    instance = (AppDatabase) builder.b();
                }
            }
        }
        return instance;
    }

    public static l_2.b callback = new l_2.b() {
        @Override
        public void a(e.y.a.b db) {
        }

        @Override
        public void b(e.y.a.b db) {
        }
    };

    public abstract InboxDao messageDao();

    public abstract HistoryDao historyDao();
}
