/*
 * Declares account calls that take an l client. Only revokeAccess yields a g_2 of Status; the
 * deprecated clearing call returns nothing.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.Status;

public interface PlusAccountOperations {
    g_2<Status> revokeAccess(l mApiClient);
    @Deprecated
    void clearDefaultAccount(l mApiClient);
    String getAccountName(l mApiClient);
}
