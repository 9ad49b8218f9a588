/*
 * Declares the calls the profile text screen's logic takes: start, button presses, typing with
 * cursor position, text changes, taps and tag selection.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.support.v4.app.FragmentActivity;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface InformationInputInteractor extends BasicWAMInteractor {
    void onStart();
    void pressNextButton(String text);
    void pressHomeButton();
    void writing(final String text, final int userCursorPosition);
    void editTextChanged(FragmentActivity activity,String text);
    void clickAnyWhere(String visibility);

    void tagPressed(String tagText,int cursorPosition,String fullText);
}
