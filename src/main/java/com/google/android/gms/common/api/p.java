/*
 * v registers one of these on each member of its batch. Every call updates the batch's shared
 * flags and counter while holding the batch's lock object, and the call that brings the counter to
 * zero finishes the batch.
 */
package com.google.android.gms.common.api;

class p implements aq {

	final v a;

	p(v batch) {
		this.a = batch;
	}

	@Override
	public void a(Status status) {
		synchronized (a.a) {
			if (a.b()) {
				return;
			}
			// Once d is set it stays set. c is set only by statuses for which e() is false and h()
			// is also false.
			if (status.e()) {
				a.d = true;
			} else if (!status.h()) {
				a.c = true;
			}
			a.b--;
			// Only the final outstanding member gets here. If d was set, the batch runs just its
			// base o() through access$2600, without v's override, so the members' o() is not
			// called again. Otherwise the batch gets a w over its shared array.
			if (a.b == 0) {
				Status replaceStatus;
				if (a.d) {
					v.access$2600(a);
				} else {
					if (a.c) {
						replaceStatus = new Status(13);
					} else {
						replaceStatus = Status.b;
					}
					a.j(new w(replaceStatus, a.e));
				}
			}
		}
	}

}
