/*
 * Declares the callbacks through which finished sub-edits reach the edit-profile presenter:
 * personal info as a whole User, the two free-text sections each with its tag list, and one
 * social-network change.
 */
package com.teldavia.wam.ui.main.profileedit;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.List;

public interface EditProfilePresenter extends BasicWAMPresenter {

    void onEditPersonalInfoFinished(User user);

    void onDefineYourselfFinished(String aboutYouText, List<String> youTags);

    void onWhatYouWantFinished(String whatYouWantText, List<String> whatYouWantTags);

    void onFinishEditSocialNetWork(int action, String username, String channel);

}
