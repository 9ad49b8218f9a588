/*
 * Screen-side operations the post detail presenter can invoke: filling in post fields, toggling
 * the location and video thumbnail, inflating one of two menus, and navigating to chat, profile,
 * video playback or back.
 */
package com.teldavia.wam.ui.posts.detail;

import com.teldavia.wam.ui.PopupConfirmationView;

public interface PostDetailView extends PopupConfirmationView {

    void inflateMenuMyPost();

    void inflateMenuOtherPost();

    void removePost(String id);

    void goToChatRoom(String uuid);

    void notifyReportedPost(String id);

    void setUsername(String username);

    void setAvatar(String avatar);

    void setPostText(String text);

    void setCreatedAt(String text);

    void setLocation(String text);

    void hideLocation();

    void showVideoSnapshot();

    void notShowVideoSnapshot();

    void setVideoUrl(String url);

    void finishFragment();

    void loadProfileDetail(String userId);

    void playVideo(String videoId);

    void setRelatedUsers(int avatars);

    void setRelatedUsersEmpty();

}
