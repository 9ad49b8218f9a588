/*
 * Marks the edit-profile view type and adds nothing to BasicWAMView.
 */
package com.teldavia.wam.ui.main.profileedit;

import com.teldavia.wam.ui.BasicWAMView;

public interface EditProfileView extends BasicWAMView {

}
