/*
 * Stores Regulation rows keyed by a type string in a greenDAO table through a lazily created
 * singleton whose static DAO every method shares. getInstance must run before any other method,
 * since only it sets that DAO. saveData calls findByType to choose between inserting a new row and
 * replacing the found one.
 */
package com.obbelio.qdzr.dao;

import android.content.Context;
import android.util.Log;

import com.obbelio.qdzr.application.AppContext;
import com.obbelio.qdzr.bean.Regulation;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/*
 * 数据辅助类
 */
public class RegulationCache {
	/**
	 * volatile so that threads skipping the synchronized block in getInstance see a fully built
	 * instance.
	 */
	private static volatile RegulationCache mInstance;
	protected static DaoSession mDaoSession;
	private static RegulationDao mRegulationDao;

	private RegulationCache() {

	}

	/**
	 * 单例
	 */
	public static RegulationCache getInstance(Context context) {
		if (mInstance == null) {
			synchronized (RegulationCache.class) {
				if (mInstance == null) {
					// The session and DAO are fetched only on the call that creates the instance.
					// Later calls ignore their context.
					mDaoSession = AppContext.getDaoSession(context);
					mRegulationDao = mDaoSession.getRegulationDao();
					mInstance = new RegulationCache();
				}
			}
		}

		return mInstance;
	}

	/**
	 * 添加缓存
	 */
	public void saveData(String type, String data) {
		// A null result means no row has this type yet, so a new row is inserted. Otherwise the
		// found row keeps its key and insertOrReplace overwrites it.
		Regulation cache = findByType(type);
		if (cache == null) {
			Regulation mRegulation = new Regulation();
			mRegulation.setType(type);
			mRegulation.setData(data);

			long results = mRegulationDao.insert(mRegulation);
			Log.e("TAG", "addCache返回的数据是：" + results + "insert");

		} else {
			cache.setType(type);
			cache.setData(data);
			mRegulationDao.insertOrReplace(cache);
		}

	}

	/**
	 * 获取缓存
	 * 
	 * 查询数据表中是否有指定的数据,
	 * 如果有的话就返回数据,没有就返回空
	 * 
	 * @param type
	 *            缓存类型
	 */
	public Regulation findByType(String type) {
		// 查询指定的数据
		QueryBuilder<Regulation> qb = mRegulationDao.queryBuilder().where(
				RegulationDao.Properties.Type.eq(type));
		// When several rows share the type, only the first one listed is returned.
		return qb.list().size() > 0 ? qb.list().get(0) : null;
	}

	/**
	 * 获取指定缓存集
	 */
	public List<Regulation> getDataCacheList(String type) {
		QueryBuilder<Regulation> qb = mRegulationDao.queryBuilder().where(
				RegulationDao.Properties.Type.eq(type));
		// An empty result comes back as null, not an empty list, so callers must check for null.
		return qb.list().size() > 0 ? qb.list() : null;
	}

	/**
	 * 查询缓存集
	 */
	public List<Regulation> getCacheList() {
		QueryBuilder<Regulation> qb = mRegulationDao.queryBuilder();
		return qb.list().size() > 0 ? qb.list() : null;
	}

	public void deleteCace(Regulation cache) {
		mRegulationDao.delete(cache);
	}

	public void clearAllCaceh() {
		mRegulationDao.deleteAll();
	}

	/**
	 * 删除数据
	 */
	public void deleteDataCache(String urlType) {
		QueryBuilder<Regulation> qb = mRegulationDao.queryBuilder();
		DeleteQuery<Regulation> bd = qb.where(
				RegulationDao.Properties.Type.eq(urlType)).buildDelete();
		// Removes the rows from the table but leaves Regulation objects already loaded in the
		// session's identity scope.
		bd.executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 修改数据
	 */
	public void updateCache(Regulation cache) {
		mRegulationDao.update(cache);
	}

}
