/*
 * What the description presenter calls on its screen: show the loaded text, report the saved text,
 * or finish from the home button.
 */
package com.teldavia.wam.ui.main.description;

import com.teldavia.wam.ui.BasicWAMView;

public interface DescriptionView extends BasicWAMView {

    void updateFieldDescription(String description);

    void onFinishDescription();

    void showDescriptionUser(String description);

}
