/*
 * Starts the GCMGetRegId service as soon as it is constructed. The given ResultReceiverGCM travels
 * in the intent so the service can send its result back.
 */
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

	public GCMCall(Context context, OnGCMCallFinish listener, ResultReceiverGCM receiver) {
		this.context = context;
		this.listener = listener;
		mReceiver = receiver;
		Intent intent = new Intent(context, GCMGetRegId.class);
		// The service has to read the receiver under this same "receiverTag" key.
		intent.putExtra("receiverTag", mReceiver);
		context.startService(intent);
	}
}
