package com.weldemex.kuozhi.core;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ESEventBusIndexTest {

    /** Every entry names a handler that exists with its event type, as EventBus resolves it. */
    @Test
    public void everyIndexedHandlerExists() throws Exception {
        Field field = ESEventBusIndex.class.getDeclaredField("SUBSCRIBER_INDEX");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Class<?>, SubscriberInfo> index = (Map<Class<?>, SubscriberInfo>) field.get(null);
        assertEquals(31, index.size());
        int handlers = 0;
        for (SubscriberInfo info : index.values()) {
            // resolving throws when the class has no such method for the event type
            handlers += info.getSubscriberMethods().length;
        }
        assertEquals(40, handlers);
    }
}
