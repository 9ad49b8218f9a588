package com.teldavia.wam.ui.main.notifications;

import com.teldavia.wam.ui.BasicWAMView;

public interface NumberNotificationView extends BasicWAMView {
	/**
	 * Shows a notification carrying the given number.
	 */
	public void showNumberNotification(int number);
}
