/*
 * Declares the media interactor contract: two numeric source constants and an onStart taking
 * account, type and channel.
 */
package com.teldavia.wam.ui.main.media;

import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.ui.BasicWAMInteractor;

public interface MediaInteractor extends BasicWAMInteractor {

    public static final int TYPE_YOUTUBE = 0;
    public static final int TYPE_SOUNDCLOUD = 1;

    public void onStart(final String account, final MediaType type, final String channel);

}
