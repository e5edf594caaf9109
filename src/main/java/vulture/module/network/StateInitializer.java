/*
 * Delayed task that supplies NetworkModule's first state if no broadcast has set one yet.
 */
package vulture.module.network;

class StateInitializer implements Runnable {

	final NetworkModule owner;

	StateInitializer(NetworkModule owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.state == null) {
			synchronized (owner.lock) {
				if (owner.state == null) {
					// State is set before the callback, so an initial MOBILE state never counts as
					// a switch.
					owner.state = NetworkUtils.getActiveNetworkState(owner.context, null);
					owner.onNetworkStateChanged(owner.state);
				}
			}
		}
	}
}
