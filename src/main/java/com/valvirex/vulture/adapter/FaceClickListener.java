/*
 * Callback that receives the face whose item was clicked.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.rest.model.FaceMetaData;

public interface FaceClickListener {
    void onFaceClick(FaceMetaData face);
}
