/*
 * Defines the detail interactor contract on top of PopupConfirmationInteractor: starting with a
 * post and screen density, deciding menu options from a user uuid, and handling back, message and
 * click events.
 */
package com.teldavia.wam.ui.posts.detail;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationInteractor;

public interface PostDetailInteractor extends PopupConfirmationInteractor{

    void onStart(Post postDetail, int densityDpi);

    void onSendMessagePressed();

    void inflaterMenuOptions(String uuid);

    void homeBackButtonPressed();

    void onClickUserName();

    void onClickAvatar();

    void onClickVideo(String youtubeId);
}
