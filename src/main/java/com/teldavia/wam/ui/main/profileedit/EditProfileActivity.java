/*
 * Hosts the profile-editing screens in one container frame. On creation it shows the main edit
 * fragment. On request it swaps in the personal info, description and two tag-input fragments,
 * each pushed on the back stack. Results from those fragments go to EditProfilePresenterImp,
 * except social media updates, which go straight to the main fragment found by its tag. The tag
 * set in loadMainFragment therefore has to match the lookups in onConfirmSocialMedia and
 * onChangeSocialMediaSwitch.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMActivity;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.description.DescriptionFragment;
import com.teldavia.wam.ui.main.popup.PopupFragment;
import com.teldavia.wam.ui.main.profilesetup.InformationInputFragment;
import com.teldavia.wam.ui.main.profilesetup.InformationInputPresenter;

import java.util.List;

public class EditProfileActivity extends BasicWAMActivity implements EditProfileView,
        EditProfileMainFragment.MainEditProfileInterface,
        DescriptionFragment.OnFinishDescriptionListener,
        PopupFragment.onPopupFragmentInteraction,
        InformationInputFragment.InformationInputFragmentInteraction,
        EditPersonalInfoFragment.OnPersonalInfoInteractionListener {

    private EditProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // On Lollipop and later the layout draws under a black status bar. Older versions only
        // clear the translucent flag, since setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.setStatusBarColor(Color.BLACK);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The presenter is created before the first fragment transaction is committed.
        presenter = new EditProfilePresenterImp(this);
        loadMainFragment();
    }

    private void loadMainFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = EditProfileMainFragment.newInstance();
        // Replaced without a back stack entry, so pressing back on this screen leaves the
        // activity.
        ft.replace(R.id.containerFrame, fragment, "EditProfileMainFragment");
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu has nothing to show.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void loadPersonalInfoFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        Fragment fragment = EditPersonalInfoFragment.newInstance();
        ft.replace(R.id.containerFrame, fragment, "EditPersonalInfoFragment");
        // The back stack entry lets back return to the main fragment, using the pop animations set
        // above.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void loadWhoIAmFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        // Opened with null initial data, in edition mode, with the who-I-am behaviour. Its result
        // arrives in onFinishInputWhoIAm.
        Fragment fragment = InformationInputFragment.newInstance(null, InformationInputPresenter.MODE_EDITION, InformationInputPresenter.BEHAVIOR_WHOIAM);
        ft.replace(R.id.containerFrame, fragment, "WhoIAmFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void loadWhatIWhantFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        // The same fragment as in loadWhoIAmFragment, but with the what-I-want behaviour. Its
        // result arrives in onFinishInputWhatIWant.
        Fragment fragment = InformationInputFragment.newInstance(null, InformationInputPresenter.MODE_EDITION, InformationInputPresenter.BEHAVIOR_WHATIWANT);
        ft.replace(R.id.containerFrame, fragment, "WhatIWantFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onFinishEditSocialNetWork(int type, String username, String channel) {
        presenter.onFinishEditSocialNetWork(type, username, channel);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    @Override
    public void updateEditProfileDescription(String description) {
        Log.d("EditProfile", "updateEditProfileDescription");
        // Calls the superclass back handling directly, which pops the description fragment pushed
        // by loadDescriptionFragment.
        super.onBackPressed();
    }

    @Override
    public void onConfirmSocialMedia(String account, int type, String channelId) {
        // The main fragment must still be registered under the tag from loadMainFragment for this
        // lookup to find it.
        EditProfileMainFragment fragment = (EditProfileMainFragment) getSupportFragmentManager().findFragmentByTag("EditProfileMainFragment");
        fragment.updateSocialMedia(type, account, channelId);
    }

    @Override
    public void onChangeSocialMediaSwitch(int typeSocialMedia, boolean value) {
        EditProfileMainFragment fragment = (EditProfileMainFragment) getSupportFragmentManager().findFragmentByTag("EditProfileMainFragment");
        // 0 Facebook, 1 Twitter, 2 Instagram, 3 YouTube, 4 SoundCloud
        switch (typeSocialMedia) {
            case EditProfileMainInteractor.TYPE_FACEBOOK:
                fragment.changeFacebookSwitch(value);
                break;
            case EditProfileMainInteractor.TYPE_TWITTER:
                fragment.changeTwitterSwitch(value);
                break;
            case EditProfileMainInteractor.TYPE_INSTAGRAM:
                fragment.changeInstagramSwitch(value);
                break;
            case EditProfileMainInteractor.TYPE_YOUTUBE:
                fragment.changeYoutubeSwitch(value);
                break;
            case EditProfileMainInteractor.TYPE_SOUNDCLOUD:
                fragment.changeSoundcloudSwitch(value);
                break;
        }
    }

    @Override
    public void onFinishInputWhoIAm(String text, List<String> selectedTags, List<String> tags) {
        // Only the text and the selected tags are passed on. The full tag list is dropped.
        presenter.onDefineYourselfFinished(text, selectedTags);
    }

    @Override
    public void onFinishInputWhatIWant(String text, List<String> selectedTags, List<String> tags) {
        presenter.onWhatYouWantFinished(text, selectedTags);
    }

    @Override
    public void onUpdatedDataUser(User data) {
        // Hands the updated user to the presenter, which decides what follows the personal info
        // edit.
        presenter.onEditPersonalInfoFinished(data);
    }

    @Override
    public void loadDescriptionFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        Fragment fragment = DescriptionFragment.newInstance();
        ft.replace(R.id.containerFrame, fragment, "DescriptionFragment");
        ft.addToBackStack(null);
        ft.commit();
    }
}
