/*
 * Business actions behind the main screen: menu buttons, logout, opening from a notification, the
 * start screen, and profile edits to social accounts and the two text fields.
 */
package com.teldavia.wam.ui.main;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface MainInteractor extends BasicWAMInteractor{

    void pressAboutButton();

    void pressImprintButton();

    void pressLegalButton();

    void pressSupportButton();

    void pressWaminarButton();

    void pressLogoutButton(Context context);

    void startFromNotification(int notificationType);

    void onStart();

    void onSocialMediaChanged(String account, int socMediaType, String channelId);

    void onFinishChangeWhoIAm(String text);

    void onFinishChangeWhatIWant(String text);
}
