/*
 * Obtains a GCM registration ID on the IntentService worker thread, using the sender id from
 * R.string.registerGCM. The ID is returned to the caller through the ResultReceiver passed in the
 * intent under "receiverTag", as a Bundle with the key "regId" and result code 0. On IOException
 * or an empty ID nothing is sent back, so the caller must not wait on a reply.
 */
package com.teldavia.wam.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.DeviceParamsDAO;

import java.io.IOException;

/**
 * IntentService para obtener RegisterID de google GCMService
 */
public class GCMGetRegId extends IntentService {
    private DeviceParamsDAO deviceParamsDAO;
    private Context context;
    private GoogleCloudMessaging gcm = null;
    private String regid = "";
    private String msg = "";
    private ResultReceiverGCM.Receiver mReceiver;
    private static final String REG_ID = "regId";

    public GCMGetRegId() {
        super(".service.GCMGetRegId");

    }

    /**
     * Implementación de cliente de GCMService
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // Variable de servicio GCM
        if (gcm == null){
            // Created on the first intent and reused for later intents handled by the same service
            // instance.
            gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
        }

        try {
            // Obtener Id de registro
            regid = gcm.register(getResources().getString(R.string.registerGCM));

            msg = "Movil registrado, registration ID=" + regid;

            // Only a non-empty ID is sent.
            if(!regid.isEmpty()) {
                Log.d("MainActivity","RegId received");
                // The caller must put a ResultReceiver under "receiverTag" in the starting intent.
                ResultReceiver rec = intent.getParcelableExtra("receiverTag");
                Bundle b = new Bundle();
                b.putString(REG_ID, regid);
                rec.send(0, b);

            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }
}
