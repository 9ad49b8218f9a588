/*
 * Contract for starting push registration from a Context; GCMInteractorImp implements it.
 */
package com.teldavia.wam.ui.main.gcm;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface GCMInteractor extends BasicWAMInteractor{

    void registerGCM(Context context);

}
