/*
 * Relays the profile setup flow between the activity's view and a ProfileSetupInteractorImp that
 * it creates with itself as callback. Calls from the view go to the interactor, and the
 * interactor's results become view navigation calls such as loading the welcome screen, loading
 * the what-I-want step or finishing.
 */
package com.teldavia.wam.ui.main.profilesetup;

import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public class ProfileSetupPresenterImp extends BasicWAMPresenterImp implements ProfileSetupPresenter {

    private ProfileSetupView view;
    private ProfileSetupInteractorImp interactor;

    public ProfileSetupPresenterImp(ProfileSetupView view) {
        this.view = view;
        // Passing this lets the interactor call back for navigation; the activity calls onStart
        // after construction.
        this.interactor = new ProfileSetupInteractorImp(this);
    }

    @Override
    public BasicWAMView getView() {
        return view;
    }

    @Override
    public BasicWAMInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void onStart() {
        interactor.onStart();
    }

    @Override
    public void startWelcomeScreen() {
        view.loadWelcomeScreen();
    }

    @Override
    public void onFinisWhoIAmData(String whoIam, List<String> selectedTags, List<String> tags) {
        interactor.onFinisWhoIAmData(whoIam, selectedTags, tags);
    }

    @Override
    public void gotoWhatIWantView(List<String> tags) {

        view.loadWhatIWantFragment(tags);
    }

    @Override
    public void onFinishWhatIWhantData(String text, List<String> selectedTags) {

        // Maps to the interactor's onFinisWhatIWantData, which sends the profile update.
        interactor.onFinisWhatIWantData(text, selectedTags);
    }

    @Override
    public void finishProfileSetUp() {
        view.finishProfileSetup();

    }


}
