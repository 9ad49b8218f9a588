/*
 * Shows one page of posts, either all posts or the user's own, as a list with swipe-to-refresh and
 * more loading on scroll. It also serves as the view for its presenter. onCreateView reads the
 * page from the arguments, registers with the host's notificator, then builds the presenter and
 * the adapter and starts loading. Row actions go from the adapter listener to the presenter, which
 * calls back setPosts, addPosts, removePost and the navigation methods. Posts reported or deleted
 * elsewhere arrive by uuid through the notificator and are removed from the list.
 */
package com.teldavia.wam.ui.posts.list;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.PopupConfirmationPresenter;
import com.teldavia.wam.ui.PopupConfirmationViewImp;
import com.teldavia.wam.ui.main.browseprofile.RecyclerOnScrollListener;
import com.teldavia.wam.ui.posts.PostsNavigator;
import com.teldavia.wam.ui.posts.PostsNotificator;
import com.teldavia.wam.ui.posts.PostsView;
import com.teldavia.wam.utils.BadWayException;

import java.util.List;

public class SeePostsListFragment extends PopupConfirmationViewImp implements SeePostsListView, PostsNotificator.NewReportedPostsListener, PostsNotificator.NewDeletedPostsListener, PostsNotificator.CreatedPostListener {

    @InjectView(R.id.relative_posts_list)
    RelativeLayout relativePostList;
    @InjectView(R.id.txt_message)
    TextView text_message;
    @InjectView(R.id.see_all_posts_list)
    RecyclerView postsList;
    @InjectView(R.id.progressBar)
    View progressBar;
    @InjectView(R.id.swipeContainer)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.btn_new_post)
    Button newPostButton;

    public static final int SEND_MESSAGE = 1;
    public static final int REPORT_AD = 2;
    /**
     * Root layout inflated in onCreateView.
     */
    private View view;

    private SeePostsListAdapter adapter;
    private SeePostsListPresenter presenter;
    private PostsView mListener;
    private PostsNavigator navigator;
    private PostsNotificator notificator;
    private SeePostsPagerFragment.Page seePostsPage;

    public SeePostsListFragment() {
        // Required empty public constructor
    }


    /**
     * The page travels in the arguments under "page"; onCreateView throws if it is missing.
     */
    public static SeePostsListFragment newInstance(SeePostsPagerFragment.Page page) {
        SeePostsListFragment fragment = new SeePostsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement PostsView, or this rethrows ClassCastException naming the
            // host. The navigator and notificator fetched here are needed by onCreateView, which
            // runs after attach.
            mListener = (PostsView) context;
            navigator = mListener.getNavigator();
            notificator = mListener.getNotificator();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PostsNavigator and PostsView");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.see_posts_list_layout, container, false);
        ButterKnife.inject(this, view);
        Typeface tf_first = Typeface.createFromAsset(getActivity().getAssets(),"HANSKENDRICK-REGULAR.OTF");
        text_message.setTypeface(tf_first);
        // The handler reads presenter only when tapped, by which time it has been assigned below.
        newPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pressNewPostButton();
            }
        });
        try {
         // getArguments() is null when no arguments were set, and the catch turns that
         // NullPointerException into the same BadWayException as a missing page.
         seePostsPage = (SeePostsPagerFragment.Page) getArguments().getSerializable("page");
         if (seePostsPage == null)
             throw BadWayException.newInstanceException();
        } catch (NullPointerException e) {
            throw BadWayException.newInstanceException();
        }
        // Only the all-posts page listens for reported posts; each page listens for deletions and
        // created posts.
        if (seePostsPage == SeePostsPagerFragment.Page.SEE_ALL_POSTS)
            notificator.registerNewReportedPostsListener(this);
        notificator.registerNewDeletedPostsListener(this);
        notificator.registerCreatedPostListener(this);
        presenter = new SeePostsListPresenterImp(this, getContext(), seePostsPage);
        postsList.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        postsList.setLayoutManager(linearLayoutManager);
        RecyclerOnScrollListener listenerRecyclerScroll = new RecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each load-more signal from the scroll listener asks the presenter for the next
                // posts, which come back through addPosts.
                presenter.onScroll();
            }
        };
        postsList.addOnScrollListener(listenerRecyclerScroll);
        postsList.setItemAnimator(new DefaultItemAnimator());
        adapter = new SeePostsListAdapter(getContext(), seePostsPage, new SeePostsListAdapter.Listener() {
            @Override
            public void onSendMessageSelected(Post post) {
                presenter.onSendMessagePressed(post);
            }

            @Override
            public void onReportPostSelected(Post post) {
                presenter.onPressReportPost(post);
            }

            @Override
            public void onDeletePostSelected(Post post) {
                presenter.onPressDeletePost(post);
            }

            @Override
            public void onAvatarClicked(Post post) {
                presenter.onPressAvatarImage(post);
            }

            @Override
            public void onRelatedUsersClicked(Post post) {

            }

            @Override
            public void onItemSelected(int position) {
                // The position is turned into its Post before it reaches the presenter.
                presenter.onPostSelected(adapter.getItem(position));
            }
        });
        postsList.setAdapter(adapter);
        presenter.onStart();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.pullDown();
            }
        });
        // The refresh spinner shows during the first load started by presenter.onStart, and
        // setPosts turns it off.
        refreshLayout.setRefreshing(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports collected by the notificator while this fragment was paused are applied on
        // return, one uuid at a time.
        List<String> reportedPostsUuids = notificator.getNewReportedPosts();
        for (String  reportedPostsUuid : reportedPostsUuids) {
            removePost(reportedPostsUuid);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is destroyed stops the notificator from calling removePost
        // on views that are gone.
        notificator.unregisterNewReportedPostsListener(this);
        notificator.unregisterNewDeletedPostsListener(this);
        notificator.unregisterCreatedPostListener(this);
        super.onDestroyView();
    }



    @Override
    public View getProgressBar() {
        return progressBar;
    }

    @Override
    public PopupConfirmationPresenter getPresenter() {
        return presenter;
    }

    /**
     * Replaces the whole list, stops the spinner, and switches between the list and the empty
     * message before the adapter is notified.
     */
    @Override
    public void setPosts(List<Post> posts) {
        refreshLayout.setRefreshing(false);
        adapter.clear();
        adapter.addItems(posts);
        checkPostsListSize(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends a further page; unlike setPosts it neither stops the spinner nor checks for an empty
     * list.
     */
    @Override
    public void addPosts(List<Post> posts) {
        adapter.addItems(posts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removePost(int position) {
        // removeItem reports whether anything was removed, and only then is the removal animated
        // at that position.
        boolean postRemoved = adapter.removeItem(position);
        if (postRemoved)
            adapter.notifyItemRemoved(position);
    }

    @Override
    public void removePost(String uuid) {
        // A Post carrying only the uuid serves as a probe; the comparator treats a post as
        // matching when its uuid compares equal, and a negative position is taken as no match.
        Post post = new Post();
        post.setUuid(uuid);
        int position = adapter.removeItem(post, new BasicViewAdapter.ItemsComparator<Post>() {
            @Override
            public int compareItems(Post item1, Post item2) {
                return item1.getUuid().compareTo(item2.getUuid());
            }
        });
        if (position >= 0)
            adapter.notifyItemRemoved(position);
        checkPostsListSize(adapter);
    }

    /**
     * An empty adapter hides the RecyclerView and shows relativePostList instead; one or more
     * items do the reverse.
     */
    public void checkPostsListSize(SeePostsListAdapter adapter) {
        if (adapter.getItemCount() != 0){
            postsList.setVisibility(View.VISIBLE);
            relativePostList.setVisibility(View.GONE);
        } else {
            postsList.setVisibility(View.GONE);
            relativePostList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyDeletedPost(String uuid) {
        notificator.notifyDeletedPost(uuid);
    }

    @Override
    public void goToChatRoom(String userUuid) {
        navigator.goToChatRoom(userUuid);
    }

    @Override
    public void goToSendPostFragment() {
        mListener.goToCreatePost();
    }

    @Override
    public void loadPostDetail(Post post) {
        navigator.goToPostDetail(post);
    }

    @Override
    public void loadProfileFragment(String userUUID) {
        mListener.goToProfileDetail(userUUID);
    }

    @Override
    public boolean onNewReportedPost(String newReportedPost) {
        // A reported post is removed from this list by its uuid, and the empty-list check runs
        // afterwards.
        removePost(newReportedPost);
        return true;
    }

    @Override
    public boolean onNewDeletedPost(String newDeletedPost) {
        removePost(newDeletedPost);
        return true;
    }


    @Override
    public void onPostCreated() {
        // A post created elsewhere is passed to the presenter, which decides how the list is
        // updated.
        presenter.onPostCreated();
    }
}
