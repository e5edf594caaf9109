/*
 * Immutable result that pairs a Status with a boolean. equals() and hashCode() both use the two
 * fields, so two results with equal statuses but different flags are unequal and usually hash
 * differently.
 */
package com.google.android.gms.common.api;

/**
 * A result giving a boolean return value.
 */
public class t implements ag {

	private final Status b;
	private final boolean a;

	public t(final Status status, final boolean success) {
		this.b = com.google.android.gms.common.internal.o.b(status, "Status must not be null");
		this.a = success;
	}

	@Override
	public Status a() {
		return this.b;
	}

	public boolean b() {
		return this.a;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof t) {
			final t booleanResult = (t) obj;

			return this.b.equals(booleanResult.b) && (this.a == booleanResult.a);
		}

		return false;

	}

	@Override
	public final int hashCode() {
		// Worked example: with a status hash of 0 and the flag true, the value is (0 + 527) * 31 +
		// 1 = 16338.
		return (this.b.hashCode() + 17 * 31) * 31 + (this.a ? 1 : 0);
	}
}
