/*
 * A result type that exposes an o person and an account name, and extends u and ag.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.ag;

public interface PlusAccountResult extends com.google.android.gms.common.api.u, ag {
    com.google.android.gms.plus.a.b.o getPerson();
    String getAccountName();
}
