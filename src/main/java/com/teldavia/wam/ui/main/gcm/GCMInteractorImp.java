/*
 * Gets this device's push registration id to the backend. registerGCM keeps the Context for later
 * callbacks. Only when DeviceParamsDAO holds no registration id yet, it builds a ResultReceiverGCM
 * that reports back to this object and hands it to a new GCMCall. onReceiveResult packs the id
 * from the result bundle, the device's ANDROID_ID and the type "android" into a Devices payload.
 * It posts that payload with the user's token through GCMListener, which stores the id after the
 * server answers. registerGCM must run before any result arrives, because the callbacks read the
 * Context it saves.
 */
package com.teldavia.wam.ui.main.gcm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.teldavia.wam.networking.GCMCall;
import com.teldavia.wam.networking.GCMSendIdApiCall;
import com.teldavia.wam.networking.model.Devices;
import com.teldavia.wam.service.GCMGetRegId;
import com.teldavia.wam.service.ResultReceiverGCM;
import com.teldavia.wam.storage.DeviceParamsDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;

public class GCMInteractorImp extends BasicWAMInteractorImp implements GCMInteractor,
        ResultReceiverGCM.Receiver{

    private GCMCall gcmCall;
    private GCMGetRegId gcmGetRegId;
    private GCMPresenter presenter;
    private ResultReceiverGCM mReceiver;
    private Context context;
    private OnGCMCallFinish listener;

    GCMInteractorImp(GCMPresenter presenter){
        this.presenter = presenter;
        this.callTag = "GCM_INTERACTOR_IMP";
    }

    @Override
    public void registerGCM(Context context) {
         this.context = context;
        listener = listener;
        this.context = context;
        String registrationId = DeviceParamsDAO.getInstance(context).getRegistrationId(context);
        if(registrationId.isEmpty()){
            // new Handler() binds to the calling thread's Looper, so registerGCM must run on a
            // thread that has one, and results are delivered back on that thread.
            mReceiver = new ResultReceiverGCM(new Handler());
            mReceiver.setReceiver(this);
            gcmGetRegId = new GCMGetRegId();
            gcmCall = new GCMCall(context, listener, mReceiver);
        }
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Only result code 0 with a bundle counts as success; any other code, or a null bundle, is
        // dropped and nothing is sent.
        if(resultData != null && resultCode == 0){
            Log.d("MainActivity", "No es nulo el bundle");
            String gcmId = resultData.getString("regId");
            Log.d("MainActivity", "GcmId " + gcmId);
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String type = "android";
            String header = UserParamsDAO.getInstance(context).getToken();
            Devices params = new Devices(deviceId,type,gcmId);
            Log.d("MainActivity", "deviceId " + params.getDeviceId());
            Log.d("MainActivity", "type "+params.getDeviceType());
            Log.d("MainActivity", "token "+params.getToken());
            new GCMListener(header, params);
        }
    }

    /**
     * Building an instance starts the send at once; the id it captures from the payload is what
     * gets stored after the server replies.
     */
    private class GCMListener extends BasicAPICallListenerImp

            implements GCMSendIdApiCall.OnFinishGCMSendIdCall{

        private final String gcmId;

        GCMListener(String header, Devices params) {
            super(presenter);
            gcmId = params.getToken();
            new GCMSendIdApiCall(callTag)
                    .setParams(header,params, GCMListener.this)
                    .call();
        }

        @Override
        public void onFinishSendIdCall(String response) {
            Log.d("MainActivity", "GCM onFinish: "+response);
            // The id is stored only once the server has it, so a failed send is tried again on
            // the next registerGCM.
            DeviceParamsDAO.getInstance(context).storeRegistrationId(context,gcmId);
        }

        @Override
        public void onFailSendIdCall(int errorCode) {

        }
    }
}
