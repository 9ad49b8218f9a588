/*
 * Presenter contract for the description screen. It covers calls from the fragment (done, start,
 * home) and callbacks from the interactor (loaded text, success, finish).
 */
package com.teldavia.wam.ui.main.description;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMPresenter;

public interface DescriptionPresenter extends BasicWAMPresenter {

    void pressDescriptionDone(String description, Context context);

    void onStartDescriptionUser();

    void setDescriptionUser(String description);

    void onSuccess(String description);

    void pressButtonHome();

    void finishDescriptionFragment();
}
