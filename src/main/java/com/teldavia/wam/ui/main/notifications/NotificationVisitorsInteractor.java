/*
 * Declares the visitors interactor: fetching one page of visitors by page size and page number,
 * and handling a tap on a visitor by uuid and origin value.
 */
package com.teldavia.wam.ui.main.notifications;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface NotificationVisitorsInteractor extends BasicWAMInteractor{
    void requestVisitorsList(Context context, int LIMIT, int currentPage);
    void onVisitorsUserSelected(String uuid, int notiFromVisitors);
}
