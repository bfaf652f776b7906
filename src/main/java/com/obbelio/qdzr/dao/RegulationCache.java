package com.obbelio.qdzr.dao;

import android.content.Context;

import com.obbelio.qdzr.bean.Regulation;

/**
 * 接口数据缓存：按类型保存原始 JSON，读写都交给 RegulationDaoUtil
 */
public class RegulationCache {
    private static RegulationCache mInstance;
    private final RegulationDaoUtil daoUtil;

    private RegulationCache(RegulationDaoUtil daoUtil) {
        this.daoUtil = daoUtil;
    }

    public static synchronized RegulationCache getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RegulationCache(RegulationDaoUtil.getInstance(context));
        }
        return mInstance;
    }

    /**
     * 保存缓存，已有该类型的行时覆盖
     */
    public void saveData(String type, String data) {
        daoUtil.addCache(type, data);
    }

    /**
     * 取缓存，没有时返回 null
     */
    public Regulation findByType(String type) {
        return daoUtil.getDataCache(type);
    }
}
