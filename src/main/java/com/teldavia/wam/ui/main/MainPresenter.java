/*
 * Contract between the main screen and its logic. Menu and edit events come in, and results such
 * as URLs, email addresses, fragment loads and view refreshes go back out to the view.
 * onSocialMediaChanged uses the socMediaType codes handled by MainInteractorImp. refreshSoundCloud
 * or refreshYoutube follow successful edits of those accounts.
 */
package com.teldavia.wam.ui.main;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface MainPresenter extends BasicWAMPresenter {

    void pressAboutMenu();

    void pressImprintMenu();

    void pressLegalMenu();

    void pressSupportMenu();

    void pressWaminarMenu();

    void pressLogOutMenu(Context context);

    void hideKeyboard();

    void returnUrl(String URL, String title);

    void returnEmail(String email);

    void loadWaminarListFragment(String titleWaminarList);

    void startFromNotification(int typeNotification);

    void loadNotificationsFragment();

    void loadChatList();

    void onStart();

    void loadProfileFragment();

    void loadHomeFragment();

    void onSocialMediaChanged(String account, int socMediaType, String channelId);

    void refreshProfileView();

    void refreshHomeView();

    void onFinishChangeWhoIAM(String text);

    void onFinishChangeWhatIWant(String text);

    void refreshSoundCloud();

    void refreshYoutube();
}
