package com.teldavia.wam.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries the result of GCMGetRegId back to whoever started it. The service sends it through the
 * "receiverTag" extra, and the result is handed to the Receiver set here.
 */
public class ResultReceiverGCM extends ResultReceiver {

    private Receiver mReceiver;

    /**
     * Results are delivered on the thread of handler.
     */
    public ResultReceiverGCM(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    /**
     * Gets the service's result code and data.
     */
    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    /**
     * A result that arrives while no Receiver is set is dropped.
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
