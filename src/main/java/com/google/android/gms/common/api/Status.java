package com.google.android.gms.common.api;

/**
 * The outcome code of an API call: 0 and below is success, 16 is cancelled, others are failures
 * (p uses 13 for a batch with a failed member).
 */
public final class Status implements ag {
	public static final Status b = new Status(0);
	private final int a;

	public Status(final int code) {
		this.a = code;
	}

	@Override
	public Status a() {
		return this;
	}

	public boolean e() {
		return this.a == 16;
	}

	public boolean h() {
		return this.a <= 0;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof Status && ((Status) obj).a == this.a;
	}

	@Override
	public int hashCode() {
		return this.a;
	}
}
