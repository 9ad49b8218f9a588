/*
 * Work behind the description screen: saving and uploading a new description, leaving through the
 * home button, and loading the stored description.
 */
package com.teldavia.wam.ui.main.description;

import android.content.Context;

import com.teldavia.wam.ui.BasicWAMInteractor;

public interface DescriptionInteractor extends BasicWAMInteractor {

    void updateDescription(String description, Context context);

    void pressButtonHome();

    void onStartDescriptionUser();

}
