/*
 * Declares the steps that apply results from the edit-profile sub-screens: social network edits,
 * the texts of the two tag inputs with their selected tags, and edited personal info.
 */
package com.teldavia.wam.ui.main.profileedit;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMInteractor;

import java.util.List;

public interface EditProfileInteractor extends BasicWAMInteractor{
    void onFinishEditSocialNetWork(int type, String username, String channel);

    void onDefineYourselfFinished(String text, List<String> selectedTags);

    void onWhatYouWantFinished(String text, List<String> selectedTags);

    void onEditPersonalInfoFinished(User data);
}
