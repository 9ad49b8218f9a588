/*
 * Fills each row of a posts list for one page of the posts pager, on top of what PostsListAdapter
 * binds. It adds an options menu, a banned-post overlay, a related-users counter and a video
 * thumbnail. onBindViewHolder lets the parent bind first, then installs click handlers that hand
 * the row's Post to the Listener, which is how the adapter reports every user action. The menu
 * shown depends on the page fixed at construction and on whether the post's author is the locally
 * stored user. The video thumbnail is loaded only after layout, once the image view has a width.
 */
package com.teldavia.wam.ui.posts.list;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.utils.Constants;
import com.squareup.picasso.Picasso;

public class SeePostsListAdapter extends PostsListAdapter {
    /**
     * Each callback receives the Post bound to the row that was touched.
     */
    public interface Listener extends BasicViewAdapter.Listener {
        void onSendMessageSelected(Post post);
        void onReportPostSelected(Post post);
        void onDeletePostSelected(Post post);
        void onAvatarClicked(Post post);
        void onRelatedUsersClicked(Post post);
    }
    /**
     * Read by getMenuLayout to pick the row menu; it is set once in the constructor.
     */
    private SeePostsPagerFragment.Page seePostsPage;
    private SeePostsListAdapter.Listener listener;

    public SeePostsListAdapter(Context context, SeePostsPagerFragment.Page seePostsPage, Listener listener) {
        // Every row is inflated from posts_list_item and wrapped in an ItemViewHolder, which is
        // what lets onBindViewHolder cast the holder.
        super(context, R.layout.posts_list_item, SeePostsListAdapter.ItemViewHolder.class, listener);
        this.seePostsPage = seePostsPage;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SeePostsListAdapter.ItemViewHolder itemViewHolder = (SeePostsListAdapter.ItemViewHolder)holder;
        // The post is final so the listeners created below capture it; since every listener is
        // replaced on each bind, a recycled row reports the post it now shows.
        final Post post = getItem(position);

        itemViewHolder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                // A post without a user is treated as the local user's own, so the stored user's
                // uuid is used; on SEE_ALL_POSTS this always yields menu_my_posts.
                if (post.getUser() == null) {
                    LocalUserDAO localUserDAO = LocalUserDAO.getInstance(context);
                    popup.inflate(getMenuLayout(localUserDAO.getUser().getUuid()));
                }else {
                    popup.inflate(getMenuLayout(post.getUser().getUuid()));
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items with other ids do nothing but still return true, so the click
                        // counts as handled.
                        switch (item.getItemId()) {
                            case R.id.send_message:
                                listener.onSendMessageSelected(post);
                                break;
                            case R.id.delete_post:
                                listener.onDeletePostSelected(post);
                                break;
                            case R.id.report_ad:
                               listener.onReportPostSelected(post);
                                break;
                        }

                        return true;
                    }
                });

                popup.show();
            }
        });

        // Banned posts lose the menu, leaving the overlay below as the row's reaction to taps.
        if (post.getBanned()) {
            itemViewHolder.menuIcon.setVisibility(View.GONE);
        } else {
            itemViewHolder.menuIcon.setVisibility(View.VISIBLE);
        }

        itemViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClicked(post);
            }
        });

        // On a banned post, tapping the overlay shows an explanation dialog whose single button
        // only cancels it.
        itemViewHolder.disabledLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(context.getResources().getString(R.string.text_title_post_banned))
                        .setMessage(context.getResources().getString(R.string.text_post_banned))
                        .setPositiveButton(context.getResources().getString(R.string.ok_btn_popup), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();
                alertDialog.show();
            }
        });

        // The row is measured with UNSPECIFIED specs, giving its natural size without parent
        // limits, so the overlay's minimum size can cover the whole row.
        itemViewHolder.view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        itemViewHolder.disabledLayer.setMinimumWidth(itemViewHolder.view.getMeasuredWidth());
        itemViewHolder.disabledLayer.setMinimumHeight(itemViewHolder.view.getMeasuredHeight());

        if (post.getBanned()) {
            itemViewHolder.disabledLayer.setVisibility(View.VISIBLE);
        } else  {
            itemViewHolder.disabledLayer.setVisibility(View.GONE);
        }

        // null hides both counter and icon, 0 shows a faded icon with the count invisible, and a
        // positive count shows both at full opacity.
        Integer relatedUsers = post.getRelatedUsers();

        if (relatedUsers != null) {
            itemViewHolder.relatedUsersContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRelatedUsersClicked(post);
                }
            });

            // Counts from 1000 up are shown in thousands, cut down by integer division: 999 shows
            // "999", 1000 shows "1K", and 2599 shows "2K".
            itemViewHolder.relatedUsersCount.setText((relatedUsers >= 1000)? relatedUsers/1000 + "K" : relatedUsers.toString());
            // The icon is made visible again because a recycled row may have had it hidden by the
            // null branch.
            itemViewHolder.relatedUsersIcon.setVisibility(View.VISIBLE);

            if (relatedUsers > 0) {
                itemViewHolder.relatedUsersCount.setVisibility(View.VISIBLE);
                itemViewHolder.relatedUsersIcon.setAlpha(1f);
            } else {
                itemViewHolder.relatedUsersCount.setVisibility(View.INVISIBLE);
                itemViewHolder.relatedUsersIcon.setAlpha(0.3f);
            }
        } else {
                itemViewHolder.relatedUsersCount.setVisibility(View.INVISIBLE);
                itemViewHolder.relatedUsersIcon.setVisibility(View.INVISIBLE);
        }

        if (post.getYoutubeId() != null) {
            itemViewHolder.videoFrame.setVisibility(View.VISIBLE);

            // The width is unknown before layout, so the image load waits for a pre-draw pass in
            // which the snapshot has been measured.
            itemViewHolder.videoSnapshot.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Remove once measured so it doesn't fire forever
                            int width = itemViewHolder.videoSnapshot.getMeasuredWidth();

                            // While the width is still 0 the listener stays registered and tries
                            // again on the next pre-draw; returning true never cancels a draw.
                            if (width > 0) {
                                itemViewHolder.videoSnapshot.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                // The URL is the thumbnail base, then the video id, then
                                // "/hqdefault.jpg"; a resize height of 0 keeps the aspect ratio at
                                // the view's width, and the default drawable shows if loading
                                // fails.
                                String snapshotUrl = Constants.YOUTUBE_THUMBNAIL_URL + post.getYoutubeId()+"/hqdefault.jpg";
                                Picasso.with(context)
                                        .load(snapshotUrl)
                                        .resize(itemViewHolder.videoSnapshot.getMeasuredWidth(), 0)
                                        .error(R.drawable.android_waminar_default)
                                        .into(itemViewHolder.videoSnapshot);
                            }
                            return true;
                            }
                    });
        } else {
            itemViewHolder.videoFrame.setVisibility(View.GONE);
        }
    }

    /**
     * All seven fields are set by the matching view injector's inject and set back to null by its
     * reset.
     */
    public class ItemViewHolder extends PostsListAdapter.ItemViewHolder {

        @InjectView(R.id.posts_list_item_menu_icon)
        public ImageView menuIcon;
        @InjectView(R.id.disabled_post_layer)
        public View disabledLayer;
        @InjectView(R.id.posts_list_item_related_users_count)
        public TextView relatedUsersCount;
        @InjectView(R.id.posts_list_item_related_users_icon)
        public ImageView relatedUsersIcon;
        @InjectView(R.id.posts_list_item_related_users_container)
        public View relatedUsersContainer;
        @InjectView(R.id.posts_list_item_video_frame)
        public View videoFrame;
        @InjectView(R.id.posts_list_item_video_snapshot)
        public ImageView videoSnapshot;


        public ItemViewHolder(View layout) {
            super(layout);
        }
    }

    /**
     * Page rules: on SEE_ALL_POSTS the author uuid is compared with the stored user's, giving
     * menu_my_posts on a match and menu_not_my_posts otherwise. On SEE_MY_POSTS the result is
     * always menu_my_posts. Any other page returns 0.
     */
    private int getMenuLayout(String userUuidPost){
        int menuLayout = 0;
        switch (seePostsPage){
            case SEE_ALL_POSTS:
                if (userUuidPost.equals(LocalUserDAO.getInstance(context).getUser().getUuid()))
                    menuLayout = R.menu.menu_my_posts;
                else
                    menuLayout = R.menu.menu_not_my_posts;
                break;
            case SEE_MY_POSTS:
                menuLayout = R.menu.menu_my_posts;
                break;
            default:
                break;
        }
        return menuLayout;
    }
}
