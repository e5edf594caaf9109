/*
 * Delegate for the set-mobile dialog raised when Duer registration returned no phone. Finishing
 * the account center runs requestDuerRegister again with the original finishOnFailure. Both
 * buttons do nothing.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.utils.DialogUtils;

final class RegisterMobileNumberDelegate implements DialogUtils.SetMoberNumberDialogDelegate {

    final DuerRegisterCallback parent;
    final boolean finishOnFailure;

    RegisterMobileNumberDelegate(DuerRegisterCallback parent, boolean finishOnFailure) {
        this.parent = parent;
        this.finishOnFailure = finishOnFailure;
    }

    @Override
    public void finishUserAccountCenter() {
        parent.activity.requestDuerRegister(finishOnFailure);
    }

    @Override
    public void onClickLeftButton() {
    }

    @Override
    public void onClickRightButton() {

    }
}
