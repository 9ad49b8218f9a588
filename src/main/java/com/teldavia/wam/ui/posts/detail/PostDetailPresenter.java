/*
 * Contract between the post detail view and its interactor, extending the popup confirmation
 * contract. It mixes two directions: event methods the view calls (onStart, clicks, back, menu
 * requests) and result methods the interactor calls to update the view (setters, show and hide,
 * navigation).
 */
package com.teldavia.wam.ui.posts.detail;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationPresenter;

public interface PostDetailPresenter extends PopupConfirmationPresenter {

    void homeBackButtonPressed();

    void onSendMessagePressed();

    void onStart(Post post, int dpiClassification);

    void inflateMenuMyPost();

    void inflateMenuOtherPost();

    void removePost(String id);

    void goToChatRoom(String uuid);

    void notifyReportedPost(String id);

    void inflaterMenuOptions(String uuid);

    void setAvatar(String avatar);

    void setUsername(String username);

    void setPostText(String text);

    void setCreatedAt(String text);

    void setLocation(String location);

    void hideLocation();

    void showVideoSnapshot();

    void notShowVideoSnapshot();

    void setVideoSnapshotUrl(String videoUrl);

    void finishFragment();

    void loadProfileDetail(String userId);

    void onClickUserName();

    void onClickAvatar();

    void onClickVideo(String videoId);

    void playVideo(String videoId);

    void setRelatedUsers(int avatars);

    void setRelatedUsersEmpty();
}
