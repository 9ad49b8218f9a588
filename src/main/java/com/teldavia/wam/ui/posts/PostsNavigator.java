/*
 * Navigation actions the posts screen exposes: post lists, post detail, creating a post, the
 * Facebook page popup, chat, profile and the YouTube video picker.
 */
package com.teldavia.wam.ui.posts;

import android.support.v4.app.Fragment;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment;

public interface PostsNavigator {


    void goToSeeAllPosts();

    void goToSeeMyPosts();

    void goToSeePosts(SeePostsPagerFragment.Page page);

    void goToPostDetail(Post postModelView);

    void goToCreatePost();

    void onLoadPopupFragment(int typePopup, String account);

    void goToChatRoom( String userUuid);

    void goToProfileDetail(String uuid);

    void goToYoutubeVideoPicker(Fragment targetFragment);
}
