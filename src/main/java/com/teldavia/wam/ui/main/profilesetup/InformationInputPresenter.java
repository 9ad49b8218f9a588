/*
 * Contract between an information-input screen and its interactor. User events such as onStart,
 * writing, tagPressed, pressNextButton and clickAnyWhere are handed to the interactor, and the
 * remaining methods let the interactor update the view. The constants choose first setup or
 * edition, and who-I-am or what-I-want.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.support.v4.app.FragmentActivity;

import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.List;

public interface InformationInputPresenter extends BasicWAMPresenter {

    /**
     * Values overlap: BEHAVIOR_DEFAULT equals BEHAVIOR_WHOIAM and MODE_DEFAULT equals MODE_INIT,
     * all 0, so the defaults select the first-setup who-I-am screen.
     */
    int BEHAVIOR_DEFAULT = 0;
    int MODE_DEFAULT = 0;
    int MODE_INIT = 0;
    int MODE_EDITION = 1;
    int BEHAVIOR_WHATIWANT = 1;
    int BEHAVIOR_WHOIAM = 0;

    void onStart();

    /**
     * state carries the cursor position, which the interactor uses to find the hashtag being
     * typed.
     */
    void writing(String text, int state);

    void tagPressed(String tag, int indexCursor, String textString);

    void pressNextButton(String resultEditText);

    void editTextChanged(FragmentActivity activity, String s);

    void homeButtonPressed();

    void setListTags(List<String> listTags);

    void setTag(String newString);

    void setFilteredText(String filterString);

    void setCursorAtPosition(int cursorEndingTextStringPosition);

    void finishInputWhoIAm(String resultEditText, List<String> listTagsFromString, List<String> tags);

    void finishInputWhatIWant(String resultEditText, List<String> listTagsFromString, List<String> tags);

    void disableNextButton();

    void enableNextButton();

    void updateCharactersCount(String countS);

    void setText(String text);

    void showHelpMessage();

    void clickAnyWhere(String text);

    void hideHelp();

    void setHintText(String text);

    void setToolbarTitle(String text);

    void setMainText(String text);

    void setHelpText(String text);

    void changeButtonDoneWhatIwant();

    void hideHelpMessage();

    void changeToolbarBackgroundWhoIam();

    void changeToolbarTitleWhoIam(String text);

    void changeButtonWhoIam();

    void setWhoIamEditText(String inputText);

    void enableDoneButton();

    void disableDoneButton();

    void finishFragment();
}
