/*
 * Callback for a tag-list request, reporting either the list or a connection or server error.
 */
package com.teldavia.wam.ui.main.browseprofile;

import com.teldavia.wam.networking.model.TagsList;

public interface OnListTagsFinishedListener {

    void onSuccess(TagsList list);

    void onConnectionError();

    void onServerError();

}
