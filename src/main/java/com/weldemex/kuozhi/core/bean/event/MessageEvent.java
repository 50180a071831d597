package com.weldemex.kuozhi.core.bean.event;

/**
 * EventBus message: an int type that subscribers switch on, and an optional body.
 */
public class MessageEvent<T> {

    private final int type;
    private T messageBody;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(T messageBody, int type) {
        this.messageBody = messageBody;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public T getMessageBody() {
        return messageBody;
    }
}
