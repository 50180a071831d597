/*
 * Single query: whether video may play over the mobile network.
 */
package com.weldemex.kuozhi.core.module.app.service;

public interface IAppService {

    boolean isWatchVideoByGPRSEnabled();
}
