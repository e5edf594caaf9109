/*
 * Runnable that, when run, hands its stored message to the owner's pushModule addressed to
 * BUSINESS_MODULE.
 */
package vulture.module.push;

import android.os.Message;

import vulture.module.api.ModuleTag;

/**
 * Sends a message to the business module.
 */
class BusinessMessageTask implements Runnable {
    final SocketMessageHandler owner;
    final Message message;

    BusinessMessageTask(SocketMessageHandler owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.pushModule.sendToModule(ModuleTag.BUSINESS_MODULE, message);
    }
}
