package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Only revokeAccess returns a PendingResult; the other two calls return directly.
 */
public interface PlusAccountOperations {
    PendingResult<Status> revokeAccess(GoogleApiClient mApiClient);
    /**
     * Deprecated and returns nothing, so callers get no result to wait on.
     */
    @Deprecated
    void clearDefaultAccount(GoogleApiClient mApiClient);
    String getAccountName(GoogleApiClient mApiClient);
}
