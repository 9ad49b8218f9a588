/*
 * Adapter for the profile-browsing user list. It adds nothing to UsersListAdapter and only passes
 * the context and listener up.
 */
package com.teldavia.wam.ui.main.browseprofile;

import android.content.Context;

import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.UsersListAdapter;

public class BrowseProfileRvAdapter extends UsersListAdapter {

    public BrowseProfileRvAdapter(Context context, BasicViewAdapter.Listener listener) {
        super(context, listener);
    }
}
