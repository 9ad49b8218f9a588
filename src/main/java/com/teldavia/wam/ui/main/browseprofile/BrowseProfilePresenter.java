/*
 * Contract of the presenter between the fragment and the interactor. It carries the user's
 * actions, such as onStart, onScroll, onSearch, writing and onResume. It also carries the results
 * coming back, such as addToUserList, clearList, setAutocompleteTags and showNoResultUsersMessage.
 */
package com.teldavia.wam.ui.main.browseprofile;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;
import java.util.List;

public interface BrowseProfilePresenter extends BasicWAMPresenter {
    void onStart();

    void onScroll();

    void addToUserList(String total, List<User> users);

    void stepBack();

    void goToProfileView(String uuid, int from);

    void onSearch(String query);

    void clearList();

    void showNoResultUsersMessage();

    void setAutocompleteTags(ArrayList<String> tagList);

    void setAutocompletedText(String s);

    void homeButtonPressed();

    void onProfileSelected(String uuid, int from);

    void setFilteredText(String textResult);

    void onResume(String s);

    void onEnterText(String s);

    void writing(String text, int cursorPosition);
}
