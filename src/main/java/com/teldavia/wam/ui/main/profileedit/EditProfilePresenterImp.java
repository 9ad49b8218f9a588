/*
 * Passes each finished sub-edit unchanged to an EditProfileInteractorImp, which it creates in its
 * constructor and hands a reference to itself. It keeps the view only to return it from getView;
 * no method here calls the view.
 */
package com.teldavia.wam.ui.main.profileedit;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMInteractor;
import com.teldavia.wam.ui.BasicWAMPresenterImp;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.List;

public class EditProfilePresenterImp extends BasicWAMPresenterImp implements EditProfilePresenter{

    private final EditProfileView view;
    private final EditProfileInteractor interactor;

    public EditProfilePresenterImp(EditProfileView view) {
        this.view = view;
        this.interactor = new EditProfileInteractorImp(this);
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
    public void onEditPersonalInfoFinished(User user) {
        interactor.onEditPersonalInfoFinished(user);
    }

    @Override
    public void onDefineYourselfFinished(String aboutYouText, List<String> youTags) {
        interactor.onDefineYourselfFinished(aboutYouText, youTags);
    }

    @Override
    public void onWhatYouWantFinished(String whatYouWantText, List<String> whatYouWantTags) {
        interactor.onWhatYouWantFinished(whatYouWantText, whatYouWantTags);
    }

    @Override
    public void onFinishEditSocialNetWork(int action, String username, String channel) {
        // username and channel keep the same order that onSocialNetworkInfoChanged uses for
        // account and channel.
        interactor.onFinishEditSocialNetWork(action, username, channel);
    }
}
