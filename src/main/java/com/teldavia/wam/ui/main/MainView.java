/*
 * Screen operations the main presenter drives: logout, loading profile, home, notification and
 * chat screens, web pages, email by address, the waminar list, keyboard hiding and view refreshes.
 */
package com.teldavia.wam.ui.main;

import com.teldavia.wam.ui.BasicWAMView;

public interface MainView extends BasicWAMView {

    void logout();

    void loadProfileFragment();

    void loadHomeFragment();

    void loadWebViewUrl(String URL, String title);

    void showWindowSendEmail(String email);

    void showWaminarList(String titleWaminarList);

    void loadNotificationsFragment();

    void loadChatActivity();

    void hideKeyboard();

    void refreshProfileView();

    void refreshHomeView();

    void refreshSoundCloud();

    void refreshYoutube();
}
