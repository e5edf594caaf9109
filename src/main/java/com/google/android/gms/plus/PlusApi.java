/*
 * Declares four calls on an l client. Removing an account and inserting a moment each yield a g_2
 * of Status. Loading one person or many each yield a g_2 of PlusClientResult.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.Status;

public interface PlusApi {
    g_2<Status> removeAccount(l mApiClient, String accountName);
    g_2<PlusClientResult> loadPerson(l mGoogleAPIClient);
    g_2<Status> insertMoment(l mGoogleAPIClient, com.google.android.gms.plus.a.a.b_2 moment);
    g_2<PlusClientResult> loadPeople(l mGoogleAPIClient, int orderBy, String collection, Uri startPageToken, String requestName, String momentId);
}
