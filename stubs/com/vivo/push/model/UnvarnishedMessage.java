// Stand-in for the Vivo push SDK's UnvarnishedMessage (com.vivo.push.model): a pass-through message.
package com.vivo.push.model;

public class UnvarnishedMessage {
    private String message = "";

    public String getMessage() {
        return message;
    }
}
