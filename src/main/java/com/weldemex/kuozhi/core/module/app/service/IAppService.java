/* PLACEHOLDER (discard at merge): smallest compiling form for branch favorites, from its callers. */
package com.weldemex.kuozhi.core.module.app.service;

public interface IAppService {
    boolean isWatchVideoByGPRSEnabled();
}
