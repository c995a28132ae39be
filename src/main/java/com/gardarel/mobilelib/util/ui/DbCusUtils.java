/*
 * Wraps an xUtils DbManager over a SQLite file in the app cache directory, seeded by copying a
 * bundled asset when the file is absent. The constructor stores the manager in a static field, so
 * every instance and the static findById share the one opened last. getInstance builds a new
 * instance when either the instance or the manager is null. Each data method forwards to the
 * manager, prints and logs any exception, and returns null or false instead of throwing, so a
 * caller sees no exception when a write fails.
 */
package com.gardarel.mobilelib.util.ui;

import android.content.Context;
import android.database.Cursor;

import com.gardarel.mobilelib.util.file.FileUtil;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

/**
 * 数据库工具类.
 */
public class DbCusUtils {

	/**
	 * 数据库名称.
	 */
	public static final String DB_NAME = "FCloud-Module.db";

	public int dbVersion; // 数据库版本

	/**
	 * DbManager.
	 */
	public static DbManager dbManager;

	/**
	 * Assigned only by getInstance; constructing directly does not set it.
	 */
	public static DbCusUtils instance;

	public DbCusUtils(Context context) {
		try {
			String dbpath = context.getCacheDir().getAbsolutePath();
			LogUtils.info("dbPath----- ------------------------------->" + dbpath);
			// The copy runs only when no file exists at the target path, so an existing database
			// is not overwritten here. If the file is gone when the constructor next runs, the
			// asset is copied again.
			if (!new File(dbpath + File.separator + DB_NAME).exists()) {// copy FCloud.db to cache dir
				boolean cpy = FileUtil
						.copyAsset(context, "FCloud.db", dbpath + File.separator + DB_NAME);
				// The copy result is only logged, and opening goes ahead either way.
				LogUtils.info("isCppy---  ------------------------------->" + cpy);
			}
			DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
			daoConfig.setDbDir(new File(dbpath));
			daoConfig.setDbName(DB_NAME);
			daoConfig.setDbOpenListener(new DbWriteAheadListener(this));
			// If anything above throws, dbManager keeps its previous value, which is null if
			// nothing has opened yet, and getInstance then tries again on its next call.
			dbManager = x.getDb(daoConfig);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据库初始化失败DbCusUtils(Context context): " + e);
		}
	}

	/**
	 * 单例模式创建DB工具类.
	 */
	public static DbCusUtils getInstance(Context context) {
		// Once both fields are set, later calls reuse the instance, and the Context they pass is
		// ignored.
		if (instance == null || dbManager == null) {
			instance = new DbCusUtils(context);
		}
		return instance;
	}

	/** 获取数据库版本. */
	public int getDbVersion() {
		return dbVersion;
	}

	/** 设置数据库版本. */
	public void setDbVersion(int dbVersion) {
		this.dbVersion = dbVersion;
	}

	/**
	 * 保存或更新.
	 */
	public void saveOrUpdate(Object entity) {
		try {
			dbManager.saveOrUpdate(entity);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.warn("数据操作失败saveOrUpdate(Object entity)");
		}
	}

	/**
	 * 批量保存或更新.
	 */
	public void saveOrUpdateAll(List<?> entities) {
		try {
			// The whole list goes in one call, so any failure is logged once for the batch.
			dbManager.saveOrUpdate(entities);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.warn("数据操作失败saveOrUpdateAll(List<?> entities)");
		}
	}

	/**
	 * 删除表.
	 */
	public void dropTable(Class<?> entityType) {
		try {
			dbManager.dropTable(entityType);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败replace(Object entity)");
		}
	}

	/**
	 * 替换入库.
	 * 
	 * @param entity
	 */
	public void replace(Object entity) {
		try {
			dbManager.replace(entity);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败replace(Object entity)");
		}
	}

	/**
	 * 执行SQL
	 * 
	 * @param sql
	 */
	public Cursor execQuery(String sql) {
		Cursor cursor = null;
		try {
			// Null when the query fails. A returned Cursor belongs to the caller, who must close
			// it.
			cursor = dbManager.execQuery(sql);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败execQuery(String sql)");
		}
		return cursor;
	}

	public void replaceAll(List<?> entities) {
		try {
			dbManager.replace(entities);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败replaceAll(List<?> entities)");
		}
	}

	/**
	 * 增加实体.
	 */
	public void save(Object entity) {
		try {
			dbManager.save(entity);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败save(Object entity)");
		}
	}

	public void saveAll(List<?> entities) {
		try {
			dbManager.save(entities);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败saveAll(List<?> entities)");
		}
	}

	public boolean saveBindingId(Object entity) {
		// Stays false when the call throws, so false alone does not show what happened.
		boolean result = false;
		try {
			result = dbManager.saveBindingId(entity);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败saveBindingId(Object entity)");
		}
		return result;
	}

	public void saveBindingIdAll(List<?> entities) {
		try {
			dbManager.saveBindingId(entities);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败saveBindingIdAll(List<?> entities)");
		}
	}

	/**
	 * 删除.
	 * 
	 * @param entityType
	 * @param idValue
	 */
	public void deleteById(Class<?> entityType, Object idValue) {
		try {
			dbManager.deleteById(entityType, idValue);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败deleteById(Class<?> entityType, Object idValue)");
		}
	}

	public void delete(Object entity) {
		try {
			dbManager.delete(entity);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败delete(Object entity)");
		}
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) {
		try {
			dbManager.delete(entityType, whereBuilder);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败delete(Class<?> entityType, WhereBuilder whereBuilder)");
		}
	}

	public void deleteAll(List<?> entities) {
		try {
			dbManager.delete(entities);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败deleteAll(List<?> entities)");
		}
	}

	public void deleteAllOfClass(Class<?> entityType) {
		try {
			dbManager.delete(entityType);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败deleteAll(Class<?> entityType)");
		}
	}

	/**
	 * 更新.
	 */
	public void update(Object entity, String... updateColumnNames) {
		try {
			dbManager.update(entity, updateColumnNames);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败update(Object entity, String... updateColumnNames)");
		}
	}

	public void update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) {
		try {
			// Makes the same call as updateAll(Class, WhereBuilder, KeyValue...); the two differ
			// only in the logged message.
			dbManager.update(entityType, whereBuilder, nameValuePairs);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)");
		}
	}

	public void updateAll(List<?> entities, String... updateColumnNames) {
		try {
			dbManager.update(entities, updateColumnNames);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败updateAll(List<?> entities, String... updateColumnNames)");
		}
	}

	public void updateAll(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) {
		try {
			dbManager.update(entityType, whereBuilder, nameValuePairs);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败updateAll(List<?> entities, WhereBuilder whereBuilder, String... updateColumnNames)");
		}
	}

	/**
	 * find.
	 */
	public static <T> T findById(Class<T> entityType, Object idValue) {
		T t = null;
		try {
			// Static, so it reads the shared dbManager directly. Before any database has opened,
			// dbManager is null, and the exception is caught and logged, returning null.
			t = dbManager.findById(entityType, idValue);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败findById(Class<T> entityType, Object idValue)");
		}
		return t;
	}

	public <T> T findFirst(Class<T> entityType) {
		T t = null;
		try {
			t = dbManager.findFirst(entityType);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败findFirst(Class<T> entityType)");
		}
		return t;
	}

	public <T> Selector<T> selector(Class<T> entityType) {
		// Null when the selector cannot be built, so callers must check it before chaining
		// conditions.
		Selector<T> t = null;
		try {
			t = dbManager.selector(entityType);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败selector(Class<T> entityType)");
		}
		return t;
	}

	public <T> List<T> findAll(Class<T> entityType) {
		List<T> list = null;
		try {
			// The list stays null when the query throws.
			list = dbManager.findAll(entityType);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败findAll(Class<T> entityType)");
		}
		return list;
	}

	/**
	 * 执行无返回SQL
	 * 
	 * @param sql
	 */
	public void execNonQuery(String sql) {
		try {
			// Runs a statement with no result set; a failure is logged and not rethrown.
			dbManager.execNonQuery(sql);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("数据操作失败execNonQuery");
		}
	}
}
