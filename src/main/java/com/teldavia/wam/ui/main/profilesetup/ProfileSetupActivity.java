/*
 * Hosts the profile setup flow. On creation it builds a ProfileSetupPresenterImp whose onStart
 * either loads the welcome screen or finishes setup at once. Screens replace each other in
 * containerFrame: welcome first, then who-I-am, then what-I-want, with the latter two added to the
 * back stack. Each input fragment reports its result back here, and the activity forwards it to
 * the presenter. finishProfileSetup replaces this activity with MainActivity.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMActivity;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.main.MainActivity;
import com.teldavia.wam.ui.main.welcomescreen.WelcomeScreen;

import java.util.List;

public class ProfileSetupActivity extends BasicWAMActivity implements ProfileSetupView, InformationInputFragment.InformationInputFragmentInteraction,
        WelcomeScreen.WelcomeScreenInteraction {

    private ProfileSetupPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setup);
        // Immersive mode applies on older devices; on Lollipop and later the next block calls
        // setSystemUiVisibility again, which replaces these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Layout-fullscreen and layout-stable let content draw under the status bar, which the
            // next line makes transparent.
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.setStatusBarColor(Color.TRANSPARENT);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }



        // Created after setContentView so containerFrame exists if onStart commits a fragment
        // right away.
        presenter = new ProfileSetupPresenterImp(this);
        presenter.onStart();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadWhatIWantFragment(List<String> tags) {
        Log.d("ProfileSetupActivity", "WhatIWantFragment");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // MODE_DEFAULT is 0, the same as MODE_INIT, so the fragment opens in first-setup mode;
        // tags go in as null, and the screen's interactor requests its own list in onStart.
        InformationInputFragment informationInputFragment = InformationInputFragment.newInstance(null, InformationInputPresenter.MODE_DEFAULT, InformationInputPresenter.BEHAVIOR_WHATIWANT);
        // On the back stack, so back returns to the previous screen in the container.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.containerFrame, informationInputFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void loadWelcomeScreen() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        WelcomeScreen welcomeScreen = WelcomeScreen.newInstance();
        // Not added to the back stack, so back from the welcome screen leaves the activity instead
        // of emptying the container.
        fragmentTransaction.replace(R.id.containerFrame, welcomeScreen);
        fragmentTransaction.commit();
    }

    @Override
    public void onLoadWhoIamFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        InformationInputFragment informationInputFragment = InformationInputFragment.newInstance(null, InformationInputPresenter.MODE_DEFAULT, InformationInputPresenter.BEHAVIOR_WHOIAM);
        fragmentTransaction.replace(R.id.containerFrame, informationInputFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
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
    public void onFinishInputWhoIAm(String text, List<String> selectedTags, List<String> tags) {
        presenter.onFinisWhoIAmData(text, selectedTags, tags);
    }

    @Override
    public void finishProfileSetup() {
        // Finishing removes this activity from the task, so back from MainActivity does not return
        // to setup.
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onFinishInputWhatIWant(String text, List<String> selectedTags, List<String> tags) {

        // Only the text and the chosen tags are passed on; the interactor merges them with the
        // who-I-am tags it stored earlier.
        presenter.onFinishWhatIWhantData(text, selectedTags);
    }
}
