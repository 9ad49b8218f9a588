/*
 * Business-layer contract behind each presenter: a start-up ban check, ban handling and cleanup on
 * detach.
 */
package com.teldavia.wam.ui;

import android.content.Context;

public interface BasicWAMInteractor {


	public BasicWAMPresenter getPresenter();

	//called from presenter
	public void onBannedUser();

	public void onDetach();

	public void onBasicStart(Context context);

}
