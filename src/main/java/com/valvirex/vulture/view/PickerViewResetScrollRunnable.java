/*
 * Posted step that jumps the picker to vertical scroll offset 1 at once, using scrollTo rather
 * than smooth scrolling.
 */
package com.valvirex.vulture.view;

final class PickerViewResetScrollRunnable implements Runnable
{
    final PickerView picker;

    PickerViewResetScrollRunnable( PickerView picker )
    {
        this.picker = picker;
    }

    @Override
    public void run()
    {
        picker.scrollTo( 0 , 1 );
    }
}
