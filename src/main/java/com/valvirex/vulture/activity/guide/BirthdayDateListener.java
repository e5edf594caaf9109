/*
 * Copies each date the user picks in the birthday DatePicker into the owning SecondGuideActivity's
 * birth fields, which submitBirthday later formats and sends.
 */
package com.valvirex.vulture.activity.guide;

import android.widget.DatePicker;

final class BirthdayDateListener implements DatePicker.OnDateChangedListener {
    final SecondGuideActivity activity;

    BirthdayDateListener(SecondGuideActivity secondGuideActivity) {
        this.activity = secondGuideActivity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.birthYear = year;
        // monthOfYear is zero-based, as DatePicker reports it.
        activity.birthMonth = monthOfYear;
        activity.birthDay = dayOfMonth;
    }
}
