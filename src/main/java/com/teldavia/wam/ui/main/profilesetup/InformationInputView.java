/*
 * Operations the information-input presenter calls on the screen: showing and filtering tag
 * suggestions, replacing text and cursor, enabling buttons, switching texts and toolbar between
 * who-I-am and what-I-want, and delivering the final text with its tags.
 */
package com.teldavia.wam.ui.main.profilesetup;

import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public interface InformationInputView extends BasicWAMView {

    void setCursorAtPosition(int cursorEndingTextStringPosition);

    void finishInputWhoIAm(String resultEditText, List<String> listTagsFromString, List<String> tags);

    void finishInputWhatIWant(String resultEditText, List<String> listTagsFromString, List<String> tags);

    void setListTags(List<String> listTags);

    void setTag(String newString);

    void setFilteredText(String filterString);

    void disableNextButton();

    void enableNextButton();

    void showHelpMessage();

    void setText(String text);

    /**
     * Receives the remaining character count, already formatted as a string.
     */
    void characterCountUpdate(String countS);

    void hideHelpView();

    void setHintText(String text);

    void setToolbarTitle(String text);

    void setMainText(String text);

    void setHelpText(String text);

    void changeButtonDoneWhatIwant();

    void hideHelpMessage();

    void changeToolbarBackgroundWhoIam();

    void changeToolbarTitleWhoIam(String text);

    void changeButtonWhoIam();

    void setInputText(String inputText);

    void enableDoneButton();

    void disableDoneButton();

    void finishFragment();
}
