/*
 * Extends ButtonClickedPayload with one package-private string that holds the selected value.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class RadioButtonClickedPayload extends ButtonClickedPayload {

    String selectedValue;

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
