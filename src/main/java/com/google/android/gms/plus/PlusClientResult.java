/*
 * A result type that carries an e_2 person, an account name and an account id, and extends u and
 * ag.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.ag;

public interface PlusClientResult extends com.google.android.gms.common.api.u, ag {
    com.google.android.gms.plus.a.a.e_2 getPerson();
    String getAccountName();
    String getAccountId();
}
