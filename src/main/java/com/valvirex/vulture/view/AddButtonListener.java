package com.valvirex.vulture.view;

/**
 * Told when the add button of an AddFishAppButton is clicked in its normal state.
 */
public interface AddButtonListener {
    void onAddClick();
}
