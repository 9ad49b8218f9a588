/*
 * Presenter contract for profile setup: start, show the welcome screen, pass each step's data to
 * the interactor, open the what-I-want step and finish.
 */
package com.teldavia.wam.ui.main.profilesetup;

import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.List;

public interface ProfileSetupPresenter extends BasicWAMPresenter {

    void onStart();

    void startWelcomeScreen();

    void onFinisWhoIAmData(String whoIam, List<String> selectedTags, List<String> tags);

    void gotoWhatIWantView(List<String> tags);

    void onFinishWhatIWhantData(String text, List<String> selectedTags);

    void finishProfileSetUp();
}
