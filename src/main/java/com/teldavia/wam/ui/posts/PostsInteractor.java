/*
 * Interactor for the posts screen: starts from an optional post and applies a confirmed social
 * media choice.
 */
package com.teldavia.wam.ui.posts;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicWAMInteractor;

public interface PostsInteractor extends BasicWAMInteractor {


    void onStart(Post post);

    void onSocialMediaChanged(String account, int typeSocialMedia, String channelId);
}
