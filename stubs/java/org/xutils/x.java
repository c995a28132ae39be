/*
 * Stand-in for xUtils3 (org.xutils, not served): its entry points. view(): annotation injection; http(): requests over
 * HttpURLConnection with callbacks on the main looper; getDb(): an SQLite database with a small object mapping.
 */
package org.xutils;

import android.app.Application;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class x {
    private static final ViewInjector VIEW = new ViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static final Map<String, DbManager> DBS = new HashMap<>();
    private static boolean debug;

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        String path = new File(config.dbDir, config.dbName).getAbsolutePath();
        DbManager db = DBS.get(path);
        if (db == null || !db.getDatabase().isOpen()) {
            db = new DbManager(path);
            DBS.put(path, db);
            if (config.dbOpenListener != null) {
                config.dbOpenListener.onDbOpened(db);
            }
        }
        return db;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static class Ext {
        static Application app;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            x.debug = debug;
        }
    }
}
