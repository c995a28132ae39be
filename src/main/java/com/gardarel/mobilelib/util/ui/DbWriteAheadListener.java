/*
 * Database-open callback for xUtils' DbManager that turns on SQLite write-ahead logging, so reads
 * can run alongside a write.
 */
package com.gardarel.mobilelib.util.ui;

import org.xutils.DbManager;

class DbWriteAheadListener implements DbManager.DbOpenListener {
        final DbCusUtils utils;

        DbWriteAheadListener(DbCusUtils utils) {
            this.utils =  utils;
        }

        @Override
        public void onDbOpened(DbManager db) {
                db.getDatabase().enableWriteAheadLogging(); //开启预写日志，提高数据库并发
        }
}
