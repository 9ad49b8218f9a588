/*
 * Declares the popup's back-end operations: opening for one of five numbered social-media types,
 * confirming a typed account, and handling key presses.
 */
package com.teldavia.wam.ui.main.popup;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface PopupInteractor extends BasicWAMInteractor{

    public static final int TYPE_FACEBOOK = 0, TYPE_TWITTER = 1, TYPE_INSTAGRAM = 2,
            TYPE_YOUTUBE = 3, TYPE_SOUNDCLOUD = 4;

    void confirm(String inputEditText);

    void onStart(int typePopup, String account);

    void pressKey(int keyCode);
}
