/*
 * Setup-flow logic: decide on start, keep the who-I-am step's data, then submit it together with
 * what-I-want.
 */
package com.teldavia.wam.ui.main.profilesetup;

import com.teldavia.wam.ui.BasicWAMInteractor;

import java.util.List;

public interface ProfileSetupInteractor extends BasicWAMInteractor {
    void onStart();

    void onFinisWhoIAmData(String text, List<String> selectedTags, List<String> tags);

    void onFinisWhatIWantData(String text, List<String> selectedTags);
}
