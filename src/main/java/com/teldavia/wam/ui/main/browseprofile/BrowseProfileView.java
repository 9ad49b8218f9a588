/*
 * Operations the profile-browsing presenter calls on its screen: navigating back or to a profile,
 * appending or clearing users, filling autocomplete tags and search text, and showing an
 * empty-result message.
 */
package com.teldavia.wam.ui.main.browseprofile;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMView;

import java.util.ArrayList;
import java.util.List;

public interface BrowseProfileView extends BasicWAMView {

    void stepBack();

    void addUsersToList(String totalUsers, List<User> users);

    void clearUserList();

    void goToProfileView(String userId, int selectedFrom);

    void setAutocompleteTags(ArrayList<String> tags);

    void setAutocompletedText(String lastTotalTag);
    void setFilteredText(String lastSearch);

    void showNoResultUsersMessage();
}
