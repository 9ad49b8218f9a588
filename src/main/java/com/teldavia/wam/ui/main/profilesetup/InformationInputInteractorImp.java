/*
 * Drives one free-text profile screen, who-I-am or what-I-want, in first setup or in edition.
 * onStart requests tag suggestions, which SkillsListener stores in the shared tags field, then
 * sets texts, buttons and analytics screens by mode and behavior. While the user types, writing
 * keeps the text within 70 characters and filterText narrows suggestions to the hashtag before the
 * cursor. tagPressed splices a chosen tag into the text. pressNextButton returns the text and the
 * hashtags extracted from it through the presenter.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ListTagsApiCall;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;
import com.teldavia.wam.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationInputInteractorImp extends BasicWAMInteractorImp implements InformationInputInteractor {

    private static final int CHARS_LIMIT = 70;

    private final int mode;
    private final int behavior;

    private InformationInputPresenter presenter;
    /**
     * Suggestion list; it may be null until the server list arrives, so filterText and tagPressed
     * check it first.
     */
    private List<String> tags;
    private AnalyticsHelper analytics;

    public InformationInputInteractorImp(InformationInputPresenter presenter, Context context, List<String> tags, int mode, int behavior, AnalyticsHelper analytics) {
        this.presenter = presenter;
        this.context = context;
        this.callTag = "INFORMATION_INPUT_INTERACTOR_IMP";
        this.tags = tags;
        this.mode = mode;
        this.behavior = behavior;
        this.analytics = analytics;
    }

    public InformationInputInteractorImp(InformationInputPresenter presenter, Context context, List<String> tags, int mode, int behavior) {
        this(presenter, context, tags, mode, behavior, AnalyticsHelper.getInstance(context));
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStart() {

        presenter.showProgress();
        ListTagsApiCall listTagsApiCall = new ListTagsApiCall(callTag);
        listTagsApiCall.setParams(new SkillsListener(presenter)).call();

        // MODE_INIT and MODE_DEFAULT are both 0, so screens opened with MODE_DEFAULT take this
        // branch.
        if (mode == InformationInputPresenter.MODE_INIT) {

            presenter.showHelpMessage();
            if (behavior == InformationInputPresenter.BEHAVIOR_WHATIWANT) {
                presenter.changeButtonWhoIam();
                presenter.changeButtonDoneWhatIwant();
                analytics.sendScreen(context.getResources().getString(R.string.register_goal_screen));
            } else {
                analytics.sendScreen(context.getResources().getString(R.string.register_about_screen));
            }

        } else {
            // Edition prefills the field from the stored user; the length call below needs this
            // behavior's stored text to be non-null.
            LocalUserDAO localUserDAO = LocalUserDAO.getInstance(context);
            User user = localUserDAO.getUser();

            if (behavior == InformationInputPresenter.BEHAVIOR_WHOIAM) {
                presenter.setWhoIamEditText(user.getWhoIam());
                analytics.sendScreen(context.getResources().getString(R.string.edit_about_screen));
            } else {
                presenter.setWhoIamEditText(user.getWhatIwant());
                analytics.sendScreen(context.getResources().getString(R.string.edit_goal_screen));
            }

            presenter.hideHelpMessage();
            presenter.changeToolbarBackgroundWhoIam();
            presenter.changeToolbarTitleWhoIam((behavior == InformationInputPresenter.BEHAVIOR_WHATIWANT) ? context.getString(R.string.what_i_want_title) : context.getString(R.string.who_i_am_title));
            presenter.changeButtonWhoIam();
            // Example: a stored text of 25 characters shows 70 - 25 = 45 remaining before any
            // typing.
            int startCharactersCount = CHARS_LIMIT - ((behavior == InformationInputPresenter.BEHAVIOR_WHOIAM) ? user.getWhoIam() : user.getWhatIwant()).length();
            presenter.updateCharactersCount(startCharactersCount + "");
        }

        if (behavior == InformationInputPresenter.BEHAVIOR_WHATIWANT) {
            presenter.setToolbarTitle(context.getString(R.string.what_i_want_title));
            presenter.setMainText(context.getString(R.string.section_what_i_want));
            presenter.setHintText(context.getString(R.string.what_i_want_hint));
            presenter.setHelpText(context.getString(R.string.what_i_want_bubble));
        }
    }

    @Override
    public void writing(String textStringCursorEndingInHashtag, int cursorPosition) {
        filterText(textStringCursorEndingInHashtag, cursorPosition);

        // Example: 75 characters gives -5, so the field is cut to its first 70 characters and 0 is
        // shown; 40 characters shows 30.
        int countS = CHARS_LIMIT - textStringCursorEndingInHashtag.length();
        if (countS < 0) {
            presenter.setText(textStringCursorEndingInHashtag.substring(0, CHARS_LIMIT));
            countS = 0;
        }
        if (StringUtils.getCountWithoutSpaces(textStringCursorEndingInHashtag) > 0) {
            presenter.enableNextButton();
        } else {
            presenter.disableNextButton();
        }
        presenter.updateCharactersCount(String.valueOf(countS));
    }

    private void filterText(String textStringCursorEndingInHashtag, int cursorPosition) {

        if (cursorPosition == 0) {
            return;
        }
        if (tags == null) {
            return;
        }

        String textStringCursorEndingWithoutHashtag = textStringCursorEndingInHashtag.substring(0, cursorPosition);

        // A '#' that is the last non-blank character leaves nothing to filter by yet, so the full
        // list is shown, as it is for text with no '#'.
        if (textStringCursorEndingWithoutHashtag.contains("#") && textStringCursorEndingWithoutHashtag.trim().lastIndexOf("#") != textStringCursorEndingWithoutHashtag.trim().length() - 1) {
            String[] textSplittedByHashtag = textStringCursorEndingWithoutHashtag.split("#+");
            String filterString = textSplittedByHashtag[textSplittedByHashtag.length - 1];


            // Whitespace after the last '#' ends that hashtag, as in "#java rocks", so the full
            // list comes back.
            if (filterString.contains(" ") || filterString.contains("\t") || filterString.contains("\n") || filterString.contains("\r")) {
                presenter.setListTags(tags);
            } else {
                presenter.setFilteredText(filterString);
            }

        } else {
            presenter.setListTags(tags);
        }
    }

    @Override
    public void tagPressed(String tag, int indexCursor, String textString) {
        int countS = CHARS_LIMIT - textString.length();

        // With 60 characters written (10 left) a 4-letter tag fits, since 5 < 10, while a 9-letter
        // one does not and the press is ignored.
        if (tag.length() + 1 < countS) { //Can't select a tag if my text exceeds the limit of characters
            String textStringStartingAtHashtag = prepareStringForNewTag(textString.substring(0, indexCursor));
            String textStringCursorEnding = textString.substring(indexCursor);
            // The inserted tag already ends in a space, so one leading space of the rest is
            // dropped to avoid doubling it.
            if (textStringCursorEnding.startsWith(" ")) {
                textStringCursorEnding = textStringCursorEnding.substring(1);
            }
            String newString = textStringStartingAtHashtag + "#" + tag + " " + textStringCursorEnding;
            presenter.setTag(newString);
            presenter.setCursorAtPosition(textStringStartingAtHashtag.length() + tag.length() + 2);
            if (tags != null) {
                presenter.setListTags(tags);
            }
        }
    }

    @Override
    public void pressNextButton(String resultEditText) {

        if (behavior == InformationInputPresenter.BEHAVIOR_WHOIAM) {

            presenter.finishInputWhoIAm(resultEditText, StringUtils.extractTagsFromString(resultEditText), tags);
        } else {
            presenter.finishInputWhatIWant(resultEditText, StringUtils.extractTagsFromString(resultEditText), tags);
        }

    }

    @Override
    public void editTextChanged(FragmentActivity activity, String s) {

        String whiteSpacesResult = s.trim();

        // Blank or whitespace-only text disables both Done and Next.
        if (s.equals("") || whiteSpacesResult.equals("")) {
            presenter.disableDoneButton();
            presenter.disableNextButton();
        } else {
            presenter.enableDoneButton();
            presenter.enableNextButton();
        }
    }

    @Override
    public void pressHomeButton() {
        presenter.finishFragment();
    }


    /**
     * Any flag other than "0" leaves the help as it is.
     */
    @Override
    public void clickAnyWhere(String visibilityFlag) {
        if (visibilityFlag.equals("0")) {
            presenter.hideHelp();
        }
    }

    /**
     * Returns the new list size; tags must be non-null or size() throws NullPointerException.
     */
    public int setTags(ArrayList<String> tags) {
        this.tags = tags;
        return this.tags.size();
    }

    private String prepareStringForNewTag(String textStringStartingAtHashtag) {
        String result = textStringStartingAtHashtag;
        int lastIndexOfHashtag = textStringStartingAtHashtag.lastIndexOf("#");

        if (lastIndexOfHashtag >= 0) {
            String substringEvaluation = textStringStartingAtHashtag.substring(lastIndexOfHashtag);
            if (!substringEvaluation.contains(" ")) {
                result = textStringStartingAtHashtag.substring(0, lastIndexOfHashtag);
            }
        }
        return result;
    }


    /**
     * Stores the received list in the outer tags field for later filtering, shows it and ends the
     * progress begun in onStart.
     */
    private class SkillsListener extends BasicAPICallListenerImp implements ListTagsApiCall.OnFinishListTagsCallListener {


        SkillsListener(BasicWAMPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onFinishListTagsCall(ArrayList<String> skills) {

            InformationInputInteractorImp.this.tags = skills;
            InformationInputInteractorImp.this.presenter.setListTags(skills);
            InformationInputInteractorImp.this.presenter.hideProgress();
        }
    }

}
