package com.weldemex.kuozhi.core.bean.event;

/**
 * EventBus event type named by ESEventBusIndex.
 */
public class ErrorBookFilterChooseEvent {
}
