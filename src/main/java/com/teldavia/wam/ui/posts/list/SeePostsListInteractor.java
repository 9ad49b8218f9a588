/*
 * Declares the events a posts list hands on: the first load, paging on scroll, message, avatar and
 * row taps, a created post, the new post button and pull-down refresh, plus the inherited
 * confirmation calls.
 */
package com.teldavia.wam.ui.posts.list;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationInteractor;

public interface SeePostsListInteractor extends PopupConfirmationInteractor {
    public void onStart();
    public void onScroll();
    public void onSendMessagePressed(Post post);
    public void onPressAvatarImage(Post post);
    public void onPostSelected(Post post);
    public void onPostCreated();
    public void pressNewPostButton();
    public void pullDown();
}
