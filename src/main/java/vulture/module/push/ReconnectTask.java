/*
 * Runnable whose run only calls owner.tryConnect(), so posting it schedules a connection attempt.
 */
package vulture.module.push;

/**
 * Task for retry WebSocket connection.
 */
class ReconnectTask implements Runnable {
    final PushModule owner;

    ReconnectTask(PushModule owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tryConnect();
    }
}
