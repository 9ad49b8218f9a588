/*
 * View contract for the description-show screen. It only has to close itself when asked.
 */
package com.teldavia.wam.ui.main.description;

import com.teldavia.wam.ui.BasicWAMView;

public interface DescriptionShowView extends BasicWAMView {

    void onFinishFragment();
}
