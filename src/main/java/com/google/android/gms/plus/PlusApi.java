package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Every call returns a PendingResult instead of a value. removeAccount and insertMoment yield only
 * a Status.
 */
public interface PlusApi {
    PendingResult<Status> removeAccount(GoogleApiClient mApiClient, String accountName);
    PendingResult<PlusClientResult> loadPerson(GoogleApiClient mGoogleAPIClient);
    PendingResult<Status> insertMoment(GoogleApiClient mGoogleAPIClient, com.google.android.gms.plus.a.a.b_2 moment);
    PendingResult<PlusClientResult> loadPeople(GoogleApiClient mGoogleAPIClient, int orderBy, String collection, Uri startPageToken, String requestName, String momentId);
}
