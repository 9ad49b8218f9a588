/*
 * Declares the screen's business actions: loading tags and pages of users, searching, navigating
 * back or to a profile, and handling typed text.
 */
package com.teldavia.wam.ui.main.browseprofile;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface BrowseProfileInteractor
        extends BasicWAMInteractor {
    public void onStart();

    public void onScroll();

    public void onSearch(String query);

    public void homeButtonPressed();

    public void onProfileSelected(String uuid, int from);

    public void onResume(String query);

    public void onEnterText(String s);

    public void writing(String text, int cursorPosition);
}
