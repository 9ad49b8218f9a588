/*
 * View callbacks for a registration outcome: a server response, or a connection error.
 */
package com.teldavia.wam.ui.main.gcm;

import com.teldavia.wam.ui.BasicWAMView;

public interface GCMRegisterView extends BasicWAMView{

    void onSuccess(String response);
    void setConnectionError();
}
