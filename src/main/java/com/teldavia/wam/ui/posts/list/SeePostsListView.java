/*
 * What the list presenter asks of the screen: replace or append the shown posts, drop one after a
 * report or delete, and open detail, chat, profile or post creation.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationView;

import java.util.List;

public interface SeePostsListView extends PopupConfirmationView {

        void setPosts(List<Post> postsList);

        void addPosts(List<Post> postsList);

        void removePost(String uuid);

        void notifyDeletedPost(String uuid);

        void removePost(int position);

        void loadPostDetail(Post post);

        void goToChatRoom(String userUuid);

        void loadProfileFragment(String uuid);

        void goToSendPostFragment();

}
