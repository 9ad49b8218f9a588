/*
 * Mediates between an information-input view and its interactor, which it creates itself and
 * passes itself to. User events arrive here and are handed straight to the interactor. The
 * interactor answers by calling the setter-style methods, and each is relayed one to one to the
 * view, in a few cases under a different name. No state is kept beyond the two references.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public class InformationInputPresenterImp extends BasicWAMPresenterImp implements InformationInputPresenter {

    private final InformationInputView view;
    private final InformationInputInteractor interactor;

    /**
     * The interactor is built here with this presenter as its callback, so it exists before
     * onStart is forwarded and lives exactly as long as this presenter.
     */
    public InformationInputPresenterImp(InformationInputView view, Context context, List<String> tags, int mode, int behavior) {
        this.view = view;
        this.interactor = new InformationInputInteractorImp(this, context, tags, mode, behavior);
    }

    @Override
    public void onStart() {
        interactor.onStart();
    }

    /**
     * state is forwarded unchanged as the cursor position the interactor filters hashtags by.
     */
    @Override
    public void writing(String text, int state) {
        interactor.writing(text, state);
    }


    @Override
    public void tagPressed(String tag, int indexCursor, String textString) {
        interactor.tagPressed(tag, indexCursor, textString);
    }

    @Override
    public void pressNextButton(String resultEditText) {

        interactor.pressNextButton(resultEditText);
    }

    @Override
    public void editTextChanged(FragmentActivity activity, String s) {
        interactor.editTextChanged(activity, s);
    }

    @Override
    public void homeButtonPressed() {
        // The interactor answers by calling finishFragment below, which reaches the view's
        // finishFragment.
        interactor.pressHomeButton();
    }


    @Override
    public void setListTags(List<String> listTags) {
        view.setListTags(listTags);
    }

    @Override
    public void setTag(String newString) {
        view.setTag(newString);
    }

    @Override
    public void setFilteredText(String filterString) {
        view.setFilteredText(filterString);
    }

    @Override
    public void setCursorAtPosition(int cursorEndingTextStringPosition) {
        view.setCursorAtPosition(cursorEndingTextStringPosition);
    }

    @Override
    public void finishInputWhoIAm(String resultEditText, List<String> listTagsFromString, List<String> tags) {
        view.finishInputWhoIAm(resultEditText, listTagsFromString, tags);
    }

    @Override
    public void finishInputWhatIWant(String resultEditText, List<String> listTagsFromString, List<String> tags) {
        view.finishInputWhatIWant(resultEditText, listTagsFromString, tags);
    }

    @Override
    public void disableNextButton() {
        view.disableNextButton();
    }

    @Override
    public void enableNextButton() {
        view.enableNextButton();
    }

    @Override
    public void updateCharactersCount(String countS) {
        // countS is the remaining character count already formatted as text; it reads 0 once the
        // limit is reached.
        view.characterCountUpdate(countS);
    }

    @Override
    public void setText(String text) {
        view.setText(text);
    }

    @Override
    public void showHelpMessage() {
        view.showHelpMessage();
    }

    @Override
    public void clickAnyWhere(String text) {
        // Routed back to the interactor, which decides from the flag whether help is hidden.
        interactor.clickAnyWhere(text);
    }

    @Override
    public void hideHelp() {
        // Maps to hideHelpView, which is a separate view call from hideHelpMessage further down.
        view.hideHelpView();
    }

    @Override
    public void setHintText(String text) {
        view.setHintText(text);
    }

    @Override
    public void setToolbarTitle(String text) {
        view.setToolbarTitle(text);
    }

    @Override
    public void setMainText(String text) {
        view.setMainText(text);
    }

    @Override
    public void setHelpText(String text) {
        view.setHelpText(text);
    }

    @Override
    public void changeButtonDoneWhatIwant() {
        view.changeButtonDoneWhatIwant();
    }

    @Override
    public void hideHelpMessage() {
        view.hideHelpMessage();
    }

    @Override
    public void changeToolbarBackgroundWhoIam() {
        view.changeToolbarBackgroundWhoIam();
    }

    @Override
    public void changeToolbarTitleWhoIam(String text) {
        view.changeToolbarTitleWhoIam(text);
    }

    @Override
    public void changeButtonWhoIam() {
        view.changeButtonWhoIam();
    }

    @Override
    public void setWhoIamEditText(String inputText) {
        // Maps to setInputText; the interactor uses it in edition mode for both the who-I-am and
        // the what-I-want text.
        view.setInputText(inputText);
    }

    @Override
    public void enableDoneButton() {
        view.enableDoneButton();
    }

    @Override
    public void disableDoneButton() {
        view.disableDoneButton();
    }

    @Override
    public void finishFragment() {
        view.finishFragment();
    }


    /**
     * These accessors expose the view and interactor pair through the BasicWAMPresenter type.
     */
    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

}
