package com.example.administrator.Envet_Bus;

import com.mob.imsdk.model.IMMessage;

/**
 * EventBus event: one MobIM message just received, posted by MainActivity to the open chat and
 * conversation list.
 */
public class MessageEvent {
    private final IMMessage imMessage;

    public MessageEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }
}
