package com.weldemex.kuozhi.core.module.app.service;

import com.weldemex.kuozhi.core.module.app.dao.AppDaoImpl;
import com.weldemex.kuozhi.core.module.app.dao.IAppDao;

public class AppServiceImpl implements IAppService {

    private final IAppDao mAppDao = new AppDaoImpl();

    /**
     * Offline type 1 allows media over the mobile network; 0, the default, is Wi-Fi only.
     */
    @Override
    public boolean isWatchVideoByGPRSEnabled() {
        return mAppDao.getOfflineTypeValue() == 1;
    }
}
