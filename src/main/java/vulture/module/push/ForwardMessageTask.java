/*
 * When run, passes the stored message through the owner's pushModule to BUSINESS_MODULE.
 */
package vulture.module.push;

import android.os.Message;

import vulture.module.api.ModuleTag;

/**
 * Forwards a message to the business module.
 */
class ForwardMessageTask implements Runnable {
    final SocketMessageHandler owner;
    final Message message;

    ForwardMessageTask(SocketMessageHandler owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.pushModule.sendToModule(ModuleTag.BUSINESS_MODULE, message);
    }
}
