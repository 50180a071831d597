/*
 * Checks that settings written through one AppDaoImpl are read back by a second, fresh instance,
 * so the values must come from stored state and not from the writer's fields. It also checks that,
 * with the net proxy switch on, the school search and the update check return the fixture server's
 * data. Both tests run on the ServerTest fixture.
 */
package com.weldemex.kuozhi.core.module.app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.core.ServerTest;
import com.weldemex.kuozhi.core.module.app.service.AppServiceImpl;

import org.junit.Test;

import java.util.Collections;

public class AppDaoImplTest extends ServerTest {

    private final IAppDao dao = new AppDaoImpl();

    @Test
    public void settingsReadBackWhatWasWritten() {
        dao.setSplashValue(true);
        dao.setLocaleLanguage("en");
        dao.setMsgVibrateValue(2);
        dao.setMsgSoundValue(3);
        dao.setMediaSpeedPlaybackValue(150);
        dao.setDeviceRegisterValue(true);
        dao.saveNetProxySwitch(true);
        dao.setOfflineTypeValue(1);

        // A separate instance, so each getter below has to read what the setters stored.
        IAppDao reread = new AppDaoImpl();
        assertTrue(reread.getSplashValue() && reread.getDeviceRegisterValue() && reread.getNetProxySwitch());
        assertEquals("en", reread.getLocaleLanguage());
        assertEquals(2, reread.getMsgVibrateValue());
        assertEquals(3, reread.getMsgSoundValue());
        assertEquals(150, reread.getMediaSpeedPlaybackValue());
        // Asserted after setOfflineTypeValue(1) and the other writes, through the service rather
        // than the DAO.
        assertTrue(new AppServiceImpl().isWatchVideoByGPRSEnabled());
    }

    @Test
    public void vendorCallsGoThroughTheSchoolHostProxy() {
        // Set again here because each test may run on its own, without the other one's writes.
        dao.saveNetProxySwitch(true);
        // toBlocking().first() blocks until the observable emits its first item and takes only
        // that item.
        assertEquals("Riverside College", dao.searchSchools("river").toBlocking().first().data.name);
        assertEquals("4.14.0", dao.checkUpdate("northfield", Collections.singletonMap("version", "4.13.6")).toBlocking().first().version);
    }
}
