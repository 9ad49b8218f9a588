/*
 * Forwards user events from the list screen to the interactor and the interactor's results to the
 * view, keeping no list state itself. The constructor builds its own interactor with this
 * presenter, so each presenter has exactly one and the interactor's screen tracking runs at that
 * moment.
 */
package com.teldavia.wam.ui.posts.list;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.PopupConfirmationInteractor;
import com.teldavia.wam.ui.PopupConfirmationPresenterImp;
import com.teldavia.wam.ui.PopupConfirmationView;

import java.util.List;

public class SeePostsListPresenterImp extends PopupConfirmationPresenterImp implements SeePostsListPresenter {

    private SeePostsListView      view;
    private SeePostsListInteractor interactor;

    public SeePostsListPresenterImp(SeePostsListView view, Context context, SeePostsPagerFragment.Page page)
    {
        this.view   = view;
        interactor  = new SeePostsListInteractorImp(this, context, page);
    }

    @Override
    public void onStart()
    {
        // Starts the first load; the interactor reads location and token here and requests page 1.
        interactor.onStart();
    }

    @Override
    public void setPosts(List<Post> postsList)
    {
        view.setPosts(postsList);
    }

    @Override
    public void addPosts(List<Post> postsList)
    {
        view.addPosts(postsList);
    }

    @Override
    public void removePost(String uuid)
    {
        // Used after a report succeeds, while notifyDeletedPost follows a delete; the view decides
        // how each is shown.
        view.removePost(uuid);
    }

    @Override
    public void notifyDeletedPost(String uuid) {view.notifyDeletedPost(uuid);}

    @Override
    public void loadPostDetail(Post post)
    {
        view.loadPostDetail(post);
    }

    @Override
    public void goToChatRoom(String userUuid)
    {
        view.goToChatRoom(userUuid);
    }

    @Override
    public void loadProfileFragment(String uuid){
        view.loadProfileFragment(uuid);
    }

    @Override
    public void goToSendPostFragment() {
        Log.d("SeePostsList", "Go to send post presenter imp");
        view.goToSendPostFragment();
    }



    @Override
    public void onPostSelected(Post post)
    {
        interactor.onPostSelected(post);
    }



    @Override
    public void pullDown()
    {
        interactor.pullDown();
    }

    @Override
    public void onScroll()
    {
        // Asks the interactor for the page after the last one received.
        interactor.onScroll();
    }

    @Override
    public void onSendMessagePressed(Post post)
    {
        interactor.onSendMessagePressed(post);
    }

    @Override
    public void onPressAvatarImage(Post post) { interactor.onPressAvatarImage(post); }

    @Override
    public void pressNewPostButton()
    {
        Log.d("SeePostsList", "Press new post" );
        interactor.pressNewPostButton();
    }

    /**
     * Returns the same interactor and view held here, through the getters declared by the
     * popup-confirmation supertypes.
     */
    @Override
    public PopupConfirmationInteractor getInteractor()
    {
        return interactor;
    }

    @Override
    public PopupConfirmationView getView()
    {
        return view;
    }

    @Override
    public void onPostCreated()
    {
        interactor.onPostCreated();
    }
}
