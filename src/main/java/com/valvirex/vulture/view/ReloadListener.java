package com.valvirex.vulture.view;

/**
 * Told by AppManagerRelativeLayout when the reload button of its failure view is clicked.
 */
public interface ReloadListener {
    void onReload();
}
