package com.teldavia.wam.networking;

import android.content.Context;
import android.content.Intent;

import com.teldavia.wam.service.GCMGetRegId;
import com.teldavia.wam.service.ResultReceiverGCM;
import com.teldavia.wam.ui.main.gcm.OnGCMCallFinish;

public class GCMCall {

	private OnGCMCallFinish listener;
	private Context context;
	private ResultReceiverGCM mReceiver;

	public GCMCall(Context c, OnGCMCallFinish listener, ResultReceiverGCM intentGCM) {
		this.context = c;
		this.listener = listener;
		mReceiver = intentGCM;
		// Starts GCMGetRegId from the constructor itself, passing the receiver under the extra key
		// "receiverTag".
		Intent intent = new Intent(context, GCMGetRegId.class);
		intent.putExtra("receiverTag", mReceiver);
		context.startService(intent);
	}
}
