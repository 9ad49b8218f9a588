/*
 * Passes events between the post detail view and its interactor without logic of its own. UI
 * events such as onStart, clicks and menu requests go to the interactor, and the interactor's
 * results come back here and are forwarded one-to-one to the view. Both objects are wired in the
 * constructor, so each presenter owns exactly one interactor.
 */
package com.teldavia.wam.ui.posts.detail;

import android.content.Context;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationPresenterImp;

public class PostDetailPresenterImp extends PopupConfirmationPresenterImp implements PostDetailPresenter {

    private PostDetailInteractor interactor;
    private PostDetailView view;

    /**
     * Building the interactor with its two-argument constructor sends the screen-view analytics
     * event and stores the screen name, so constructing this presenter has those side effects.
     */
    public PostDetailPresenterImp(PostDetailView view, Context context) {
        this.view = view;
        this.interactor = new PostDetailInteractorImp(this, context);
    }

    @Override
    public PostDetailView getView() {
        return view;
    }

    @Override
    public PostDetailInteractor getInteractor() {
        return interactor;
    }

    @Override
    public void homeBackButtonPressed() {
        interactor.homeBackButtonPressed();
    }

    @Override
    public void onSendMessagePressed() {
        interactor.onSendMessagePressed();
    }

    @Override
    public void onStart(Post post, int dpiClassification) {
        interactor.onStart(post, dpiClassification);
    }

    @Override
    public void inflaterMenuOptions(String uuid) {
        interactor.inflaterMenuOptions(uuid);
    }

    @Override
    public void inflateMenuMyPost() {
        view.inflateMenuMyPost();
    }

    @Override
    public void inflateMenuOtherPost() {
        view.inflateMenuOtherPost();
    }

    @Override
    public void removePost(String id) {
        view.removePost(id);
    }

    @Override
    public void goToChatRoom(String uuid) {
        view.goToChatRoom(uuid);
    }

    @Override
    public void notifyReportedPost(String id) {
        view.notifyReportedPost(id);
    }

    @Override
    public void setUsername(String username) {
        view.setUsername(username);
    }

    @Override
    public void setAvatar(String avatar) {
        view.setAvatar(avatar);
    }

    @Override
    public void setPostText(String text) {
        view.setPostText(text);
    }

    @Override
    public void setCreatedAt(String text) {
        view.setCreatedAt(text);
    }

    @Override
    public void setLocation(String location) {
        view.setLocation(location);
    }

    @Override
    public void hideLocation() {
        view.hideLocation();
    }

    @Override
    public void showVideoSnapshot() {
        view.showVideoSnapshot();
    }

    @Override
    public void notShowVideoSnapshot() {
        view.notShowVideoSnapshot();
    }

    /**
     * The only forward whose name changes: the snapshot URL reaches the view as setVideoUrl.
     */
    @Override
    public void setVideoSnapshotUrl(String videoUrl) {
        view.setVideoUrl(videoUrl);
    }

    @Override
    public void finishFragment() {
        view.finishFragment();
    }

    @Override
    public void loadProfileDetail(String userId) {
        view.loadProfileDetail(userId);
    }

    @Override
    public void onClickVideo(String videoId) {
        interactor.onClickVideo(videoId);
    }

    @Override
    public void playVideo(String videoId) {
        view.playVideo(videoId);
    }

    @Override
    public void setRelatedUsers(int avatars) {
        view.setRelatedUsers(avatars);
    }

    @Override
    public void setRelatedUsersEmpty() {
        view.setRelatedUsersEmpty();
    }

    /**
     * Name and avatar taps both end in the interactor's shared profile-opening path, which calls
     * back into loadProfileDetail above.
     */
    @Override
    public void onClickUserName() {
        interactor.onClickUserName();
    }

    @Override
    public void onClickAvatar() {
        interactor.onClickAvatar();
    }

}
