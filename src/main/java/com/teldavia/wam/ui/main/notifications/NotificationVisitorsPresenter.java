/*
 * Presenter contract for the visitors list, with request methods that go toward the interactor and
 * result methods (addVistorsToList, goToProfileFragment) that go toward the view.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;

import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.List;

public interface NotificationVisitorsPresenter extends BasicWAMPresenter {
    void requestVisitorsList(Context context, int limit, int page);
    void addVistorsToList(String total, List<User> users);
    void onVisitorsUserSelected(String uuid, int from);
    void goToProfileFragment(String uuid, int from);
}
