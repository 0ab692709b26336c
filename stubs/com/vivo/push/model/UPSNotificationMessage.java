// Stand-in for the Vivo push SDK's UPSNotificationMessage (com.vivo.push.model): a notification.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private long msgId;

    public long getMsgId() {
        return msgId;
    }
}
