/*
 * Home screen showing suggested user profiles, a pager of recommended posts and a pager of latest
 * waminars, with a toolbar that carries search, notification and message badges. A
 * HomePresenterImp created in onCreate drives it. The fragment forwards clicks, location results
 * and broadcasts to the presenter, and the presenter calls back through the HomeView and
 * NumberNotificationView methods to fill lists, update badge counts or navigate. Navigation goes
 * to the host activity, which onAttach casts to HomeInteraction and
 * OnFragmentInteractionListenerMusicPlayer. The inflated root is kept and reused unless the
 * UserParamsDAO refresh flag is set, and the two broadcast receivers exist only between onResume
 * and onPause.
 */
package com.teldavia.wam.ui.main.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.MusicPlayer.OnFragmentInteractionListenerMusicPlayer;
import com.teldavia.wam.ui.WAMApplication;
import com.teldavia.wam.ui.main.notifications.NumberNotificationView;
import com.teldavia.wam.ui.main.profilesetup.InformationInputPresenter;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.teldavia.wam.utils.Constants;
import com.teldavia.wam.utils.KeyboardCheck;
import com.teldavia.wam.utils.MyLocation;
import com.teldavia.wam.utils.StringUtils;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeFragment extends BasicWAMFragment implements HomeView, NumberNotificationView {

    @InjectView(R.id.title_more_waminars)
    TextView more_title_waminars;

    @InjectView(R.id.title_more_profiles)
    TextView viewAllProfiles;

    @InjectView(R.id.toolbar_fragment_home)
    Toolbar toolbar;

    @InjectView(R.id.progressBar)
    View progressBar;

    @InjectView(R.id.list_recommended_profiles)
    LinearLayout recyclerViewRecommendedProfiles;


    @InjectView(R.id.fragment_home_main_scroll)
    NestedScrollView mainScrollView;

    @InjectView(R.id.list_recommended_posts)
    ViewPager viewPagerRecommendedPosts;

    @InjectView(R.id.list_recommended_waminars)
    ViewPager viewPagerLatestWaminars;

    @InjectView(R.id.title_more_posts)
    TextView titleMorePosts;

    @InjectView(R.id.home_suggestTags_button)
    RelativeLayout relativeHomeSuggestTags;

    @InjectView(R.id.card_view_add_hashtag)
    CardView cardViewHomeSuggestTags;

    @InjectView(R.id.home_suggestTags_image)
    ImageView imageSuggestTags;

    /**
     * Fills the recommended-profiles LinearLayout. It is created in onCreateView and filled by
     * addSuggestions, so onCreateView must run first.
     */
    private HomeViewProfilesAdapter adapterSuggested;
    private Menu menu;
    private MenuInflater inflater;
    private Context context;
    private View searchItemView;
    private View notificationItemView;
    private View notificationMessageItemView;
    private TextView notifCount;
    private TextView msgCount;
    /**
     * Badge value for the notification icon. It is set by sendNumberNotification and
     * showNumberNotification and drawn only once the menu has created notifCount.
     */
    private int noitifications_count = 0;
    /**
     * Holds the last value passed to refreshMessagesNotificationsView; the badge redraw replaces
     * it with the stored amount from NotificationsParamsDAO.
     */
    private int notificationsMessagesCount = 0;
    /**
     * waminar and viewWaminar are overwritten by every instantiateItem call of the waminar pager,
     * so they refer only to the page built most recently.
     */
    private RelativeLayout waminar;
    private View viewWaminar;
    /**
     * Cached root view. A non-null value lets onCreateView skip inflating and rebinding when the
     * fragment's view is created again.
     */
    private View view;

    private HomePresenter presenter;

    private HomeInteraction mListener;
    private OnFragmentInteractionListenerMusicPlayer mMusicListener;
    private BroadcastReceiver messageReceiver;
    private BroadcastReceiver notificationReceiver;

    /**
     * Attaches an empty arguments Bundle; this class never reads it back.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The presenter is built once per fragment instance and outlives view recreation, because
        // onCreateView may reuse the cached view.
        this.presenter = new HomePresenterImp(this, context);
        // mMusicListener is set in onAttach, which runs before onCreate, so the host must already
        // be attached and must implement the music player listener here.
        mMusicListener.setOverlaySlidingUp(false);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilds the whole view on first creation or when the refresh flag is set. Otherwise the
        // cached view and its bindings are returned unchanged.
        if (view == null || UserParamsDAO.getInstance(getContext()).shouldRefreshHome()) {

            // The flag is cleared before rebuilding so that the following onResume does not also
            // call refresh and start the presenter a second time.
            UserParamsDAO.getInstance(getContext()).shouldRefreshHome(false);

            view = inflater.inflate(R.layout.fragment_home, container, false);
            // Binding must come before any use of the injected fields below; it fills them through
            // HomeFragment$$ViewInjector.
            ButterKnife.inject(this, view);

            mainScrollView.setVisibility(View.VISIBLE);
            setupToolbar();
            relativeHomeSuggestTags.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               presenter.onPressBtnAddHashTag();
                                                           }
                                                       }
            );
            // The toolbar's first ImageView child receives the current user's avatar. It is loaded
            // round and resized to the navigation avatar dimensions, with the small default avatar
            // shown as placeholder and on error.
            ImageView image = getLogoView(toolbar);
            Picasso.with(getActivity()).
                    load(LocalUserDAO.getInstance(getActivity()).getUser().getAvatar()).
                    placeholder(R.drawable.default_avatar_small).transform(new
                    CircleTransform(true)).centerInside().resize((int) getActivity().getResources().getDimension(R.dimen.avatar_navigation_width),
                    (int) getActivity().getResources().getDimension(R.dimen.avatar_navigation_height)).error(R.drawable.default_avatar_small).into(image);

            // Starts the location lookup. Its outcome reaches the presenter later through
            // onLocationChanged or onLocationNotAcquired.
            getLocation();

            // Starts with no items; addSuggestions adds rows later. A row click maps the position
            // back to the adapter's user and passes that user's uuid to the presenter.
            adapterSuggested = new HomeViewProfilesAdapter(null, getContext(), new BasicViewAdapter.Listener() {
                @Override
                public void onItemSelected(int position) {
                    String userUuid = adapterSuggested.getItem(position).getUuid();
                    presenter.onUserSelected(userUuid);
                }
            });
            adapterSuggested.setLinearLayout(recyclerViewRecommendedProfiles);


            more_title_waminars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.pressMoreWaminars();
                }

            });

            viewAllProfiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onSearchSelected();
                }
            });

            titleMorePosts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.loadPostList();
                }
            });


            // onStart loads the home content for the freshly built view. The else branch keeps the
            // old views and calls onRestart instead.
            presenter.onStart();
        } else {
            // Makes onCreateOptionsMenu run again so the badge views and their listeners attach to
            // the reused toolbar, which setupToolbar installs as the action bar again.
            getActivity().invalidateOptionsMenu();
            setupToolbar();
            presenter.onRestart();
        }
        return view;
    }


    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return progressBar;
    }


    /**
     * If MyLocation.getLocation returns false, no lookup started, so the presenter is told at once
     * that no location is available. Otherwise the callback reports later.
     */
    public void getLocation() {
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                if (String.valueOf(location.getLongitude()) != null && String.valueOf(location.getLatitude()) != null) {
                    // Latitude is passed first, then longitude.
                    presenter.onLocationChanged(location.getLatitude(), location.getLongitude());
                } else {
                    presenter.onLocationNotAcquired();
                }
            }
        };
        MyLocation myLocation = new MyLocation(getActivity().getApplicationContext());
        if (!myLocation.getLocation(locationResult)) {
            presenter.onLocationNotAcquired();
        }
    }


    @Override
    public void addSuggestions(final List<User> suggestions) {
        // Appends to the adapter's items, then asks it to redraw its rows into the LinearLayout.
        adapterSuggested.addItems(suggestions);
        adapterSuggested.notifyChanges();
    }

    @Override
    public void goToProfileView(String userId) {
        mListener.onProfileDetailFragment(userId, -4);
    }


    @Override
    public void goToSearchView() {
        mListener.onListUsersFragment();
    }

    @Override
    public void showInviteFriends() {
        String appLinkUrl = Constants.INVITE_FACEBOOK_LINK;
        String previewImageUrl = Constants.INVITE_FACEBOOK_IMAGE_LINK;

        // When the Facebook App Invite dialog cannot be shown, the call does nothing and the
        // presenter is not told.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(this, content);
        }
    }





    @Override
    public int addLatestWaminars(final List<Waminar> waminars) {
        // Returns the number of waminars passed in, counted before the adapter is set. An empty
        // list gives 0 and a pager with no pages.
        int result = waminars.size();
        viewPagerLatestWaminars.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return waminars.size();
            }

            @Override
            public Object instantiateItem(ViewGroup collection, final int position) {
                viewWaminar = LayoutInflater.from(getActivity()).inflate(R.layout.waminar_item_recommended, collection, false);
                waminar = (RelativeLayout) viewWaminar.findViewById(R.id.relative_waminar);

                // The page index is stored in the tag so the click listener and getItemPosition
                // can recover it from the view alone.
                waminar.setTag(position);

                waminar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        presenter.onWaminarSelected(waminars.get(position));
                    }
                });

                ImageView snapshot_video = (ImageView) viewWaminar.findViewById(R.id.image_item);
                // Requests the small cover by replacing every "_orig" in the URL with "_sm". For
                // example, a cover ending in name_orig.jpg is loaded as name_sm.jpg, and a URL
                // without _orig is loaded unchanged.
                String coverResized = waminars.get(position).getCover().replace("_orig", "_sm");
                Picasso.with(context).load(coverResized).fit().centerCrop().into(snapshot_video);
                ((TextView) viewWaminar.findViewById(R.id.waminar_title)).setText(waminars.get(position).getTitle());
                ((TextView) viewWaminar.findViewById(R.id.waminar_subtitle)).setText(waminars.get(position).getSubtitle());


                // instantiateItem must add the page to the container itself and return it. The
                // returned view is the key object that isViewFromObject compares by identity.
                collection.addView(viewWaminar);
                return viewWaminar;

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The instanceof test already excludes null, so this removes whatever page view
                // instantiateItem returned.
                if (object != null && object instanceof View) {
                    container.removeView((View) object);
                }

            }

            @Override
            public int getItemPosition(Object object) {
                // Reports each page at the index saved in its tag, not POSITION_NONE, so a data
                // change does not make the pager drop and rebuild its existing pages. Objects that
                // are not views fall back to the superclass answer.
                return object instanceof View ? Integer.valueOf(((View) object).getTag().toString()) : super.getItemPosition(object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        return result;
    }


    @Override
    public void goToWaminarView(Waminar waminar) {
        mListener.onLoadWaminarFragment(waminar);
    }


    @Override
    public void addPosts(final List<Post> posts) {
        // Each call installs a new adapter over the given list, replacing the pager's previous
        // one.
        viewPagerRecommendedPosts.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return posts.size();
            }

            @Override
            public Object instantiateItem(ViewGroup collection, final int position) {
                // This local view shadows the cached root field, so building a page never touches
                // the fragment's main view.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.posts_home_item, collection, false);
                CardView post_card = (CardView) view.findViewById(R.id.card_view_post);

                post_card.setTag(position);
                post_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        presenter.onPostSelected(posts.get(position));
                    }
                });

                ImageView avatar_user = (ImageView) view.findViewById(R.id.posts_list_item_avatar);
                TextView location = (TextView) view.findViewById(R.id.posts_list_item_location);
                ImageView locationIcon = (ImageView) view.findViewById(R.id.posts_list_item_location_icon);
                ImageView videoIcon = (ImageView) view.findViewById(R.id.posts_list_item_video_icon);
                TextView date = (TextView) view.findViewById(R.id.posts_list_item_date);

                Picasso.with(context).load(posts.get(position).getUser().getAvatar()).fit().placeholder(R.drawable.default_avatar).transform(new CircleTransform(false)).into(avatar_user);
                ((TextView) view.findViewById(R.id.posts_list_item_title)).setText(posts.get(position).getUser().getFirstName() + " " + posts.get(position).getUser().getLastName());
                ((TextView) view.findViewById(R.id.posts_list_item_text)).setText(posts.get(position).getText());

                // With no geolocation, the location text is blanked and its icon made INVISIBLE,
                // which keeps its space in the layout. Otherwise StringUtils.getFormattedDistance
                // formats the distance and place name.
                if (posts.get(position).getGeolocationInfo() == null) {
                    location.setText("");
                    locationIcon.setVisibility(View.INVISIBLE);
                } else {
                    location.setText(StringUtils.getFormattedDistance(posts.get(position).getGeolocationInfo().getDistance(), posts.get(position).getGeolocationInfo().getName()));
                    locationIcon.setVisibility(View.VISIBLE);
                }

                // The video icon uses GONE instead, so it takes no room when the post has no
                // YouTube id.
                if (posts.get(position).getYoutubeId() == null) {
                    videoIcon.setVisibility(View.GONE);
                } else {
                    videoIcon.setVisibility(View.VISIBLE);
                }

                date.setText(posts.get(position).getCreatedAtFormated());

                collection.addView(view);
                return view;

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (object != null && object instanceof View) {
                    container.removeView((View) object);
                }

            }

            @Override
            public int getItemPosition(Object object) {
                return object instanceof View ? Integer.valueOf(((View) object).getTag().toString()) : super.getItemPosition(object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }


    @Override
    public void goToPostView(Post post) {
        mListener.onLoadPostDetailFragment(post);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Two menu resources are merged: menu_home through the activity's inflater and
        // menu_profile through the supplied one. The search, notification and message items then
        // get custom action views.
        getActivity().getMenuInflater().inflate(R.menu.menu_home, menu);
        this.menu = menu;
        this.inflater = inflater;
        inflater.inflate(R.menu.menu_profile, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Taps on a custom action view land on that view, not in onOptionsItemSelected. That is
        // why inflaterMenuOptions attaches click listeners to these three views.
        MenuItemCompat.setActionView(searchItem, R.layout.action_bar_search_icon);
        searchItemView = MenuItemCompat.getActionView(searchItem);
        MenuItem notificationItem = menu.findItem(R.id.notification_item);
        MenuItemCompat.setActionView(notificationItem, R.layout.action_bar_notification_icon);
        notificationItemView = MenuItemCompat.getActionView(notificationItem);
        // notifCount and msgCount are the badge TextViews. They stay null until this runs, which
        // is why both refresh methods check for null.
        notifCount = (TextView) notificationItemView.findViewById(R.id.hotlist_hot);
        MenuItem messageItem = menu.findItem(R.id.message_chat);
        MenuItemCompat.setActionView(messageItem, R.layout.action_bar_message_icon);
        notificationMessageItemView = MenuItemCompat.getActionView(messageItem);
        msgCount = (TextView) notificationMessageItemView.findViewById(R.id.hotlist_msg);
        inflaterMenuOptions();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button enabled in setupToolbar; here it opens the signed-in
        // user's own profile. Every case still returns the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.onUserSelected(LocalUserDAO.getInstance(context).getUser().getUuid());
                break;
            case R.id.invite_friends:
                presenter.pressInviteFriends();
                break;
            case R.id.message_chat:
                presenter.pressChatButton();
                break;
            case R.id.posts_list:
                presenter.pressPostButton();
                break;
            case R.id.notification_item:
                mListener.onNotificationFragment();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the first ImageView among the toolbar's direct children, or null when there is none.
     */
    private ImageView getLogoView(Toolbar toolbar) {
        ImageView logoView = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageView) {
                logoView = (ImageView) toolbar.getChildAt(i);
                break;
            }
        }
        return logoView;
    }

    @Override
    public void refreshMessagesNotificationsView(int number) {
        notificationsMessagesCount = number;
        refreshNotificationsMessagesItemsView();
    }

    /**
     * Redraws the message badge from NotificationsParamsDAO, not from the value just passed in. If
     * refreshMessagesNotificationsView(3) is called while the DAO holds 5, the badge shows 5. A
     * stored 0 hides the badge, and nothing happens before the menu exists.
     */
    private void refreshNotificationsMessagesItemsView() {
        if (msgCount != null) {
            Log.d("MessagesReceive", "Message receive notification messages " + notificationsMessagesCount);
            notificationsMessagesCount = NotificationsParamsDAO.getInstance(getActivity()).getNotificationsMessagesAmount();
            if (notificationsMessagesCount != 0) {
                msgCount.setVisibility(View.VISIBLE);
                msgCount.setText(notificationsMessagesCount + "");
            } else {
                msgCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows noitifications_count in the notification badge and hides the badge at 0. It is skipped
     * until onCreateOptionsMenu creates notifCount; the next menu creation then draws the stored
     * count.
     */
    private void refreshNotificationsItemsView() {

        if (notifCount != null) {
            if (noitifications_count != 0) {
                Log.d("NotificationNumber", "Number " + String.valueOf(noitifications_count));
                notifCount.setVisibility(View.VISIBLE);
                notifCount.setText(noitifications_count + "");
            } else {
                notifCount.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void loadNotificationFragment() {
        mListener.onNotificationFragment();
    }

    @Override
    public void loadMessageListFragment() {
        mListener.onLoadMessageListFragment();
    }

    @Override
    public void loadWaminarListFragment(String waminars_type) {
        mListener.onLoadWaminarListFragment(waminars_type);
    }


    @Override
    public void loadInformationInputFragment() {
        mListener.onLoadInformationInputFragment(InformationInputPresenter.MODE_EDITION, InformationInputPresenter.BEHAVIOR_WHOIAM);

    }

    @Override
    public void enableCardViewAddHashTag() {
        cardViewHomeSuggestTags.setVisibility(View.VISIBLE);

        Picasso.with(getActivity()).
                load(LocalUserDAO.getInstance(getActivity()).getUser().getAvatar()).
                placeholder(R.drawable.default_avatar).transform(new
                CircleTransform(true)).fit().centerCrop().error(R.drawable.default_avatar).into(imageSuggestTags);
    }

    @Override
    public void disableCardViewAddHashTag() {
        cardViewHomeSuggestTags.setVisibility(View.GONE);
    }

    @Override
    public void goToWaminarInBrowser(Waminar waminar) {

        // The browser URL joins, in this order, the base web URL, the url_waminars pattern with
        // the waminar's permalink filled in for its permalink key, and the user's token as a query
        // parameter.
        String baseUrl = getActivity().getResources()
                .getString(R.string.wam_web_url);

        String path = Phrase.from(context, R.string.url_waminars)
                .put("permalink", waminar.getPermalink())
                .format()
                .toString();
        String token = UserParamsDAO.getInstance(getContext()).getToken();

        String url = baseUrl + path + "?token=" + token;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public void sendNumberNotification(int number) {
        // sendNumberNotification and showNumberNotification behave the same: they store the count
        // and redraw the badge.
        noitifications_count = number;
        refreshNotificationsItemsView();
    }

    @Override
    public void loadPostListFragment() {
        mListener.onLoadPostListFragment();
    }

    /**
     * Runs at the end of every onCreateOptionsMenu. Each menu rebuild therefore redraws both
     * badges, rebinds the three action-view listeners and calls the presenter's onRestart.
     */
    private void inflaterMenuOptions() {
        refreshNotificationsItemsView();
        refreshNotificationsMessagesItemsView();

        searchItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearchSelected();
            }
        });

        notificationItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.notificationIconClicked();
            }
        });

        notificationMessageItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pressChatButton();
            }
        });
        presenter.onRestart();
    }

    @Override
    public void showNumberNotification(int number) {
        noitifications_count = number;
        refreshNotificationsItemsView();

    }

    @Override
    public void onPause() {
        // Undoes onResume. The receivers registered there must be unregistered here in matching
        // pairs, because Android throws when asked to unregister a receiver that is not
        // registered.
        super.onPause();
        WAMApplication.chatBroadcastNotificationPaused();
        getActivity().unregisterReceiver(notificationReceiver);
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is checked but not cleared here, so a set flag also makes the next onCreateView
        // rebuild the view.
        if (UserParamsDAO.getInstance(getContext()).shouldRefreshHome()) {
            refresh();
        }
        WAMApplication.chatBroadcastNotificationResumed();
        KeyboardCheck.statekeyboard(view, getActivity(), false);
        // New receiver objects are created on each resume. locationFilter matches the user_visited
        // action, which goes to NewVisitReceiver; new_message goes to NewMessageReceiver.
        final IntentFilter locationFilter = new IntentFilter("user_visited");
        final IntentFilter intentFilter = new IntentFilter("new_message");
        messageReceiver = new NewMessageReceiver();
        notificationReceiver = new NewVisitReceiver();
        getActivity().registerReceiver(messageReceiver, intentFilter);
        getActivity().registerReceiver(notificationReceiver, locationFilter);
        // onRestart is also called from inflaterMenuOptions and from the reuse branch of
        // onCreateView, so the presenter can receive it several times in a row.
        presenter.onRestart();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both HomeInteraction and
        // OnFragmentInteractionListenerMusicPlayer, or the casts throw ClassCastException. A
        // context that is not an Activity leaves both listeners null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            mListener = (HomeInteraction) activity;
            mMusicListener = (OnFragmentInteractionListenerMusicPlayer) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, every go/load method that calls mListener needs the fragment to be
        // attached again.
        mListener = null;
        mMusicListener = null;
    }

    /**
     * Reloads the home content through the presenter's onStart without inflating again. onResume
     * calls it when the refresh flag is set.
     */
    public void refresh() {
        presenter.onStart();
    }

    private void setupToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        getResources().getDisplayMetrics();
        toolbar.setTitle("");

        activity.setSupportActionBar(toolbar);
        // setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu for this fragment,
        // and the enabled home-as-up button is what onOptionsItemSelected receives as
        // android.R.id.home.
        setHasOptionsMenu(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    public class NewVisitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // compareTo returning 0 means the action matches user_visited exactly. The receiver
            // exists only while it is registered between onResume and onPause.
            if (intent.getAction().compareTo("user_visited") == 0) {
                presenter.onNewVisit();
            }
        }
    }

    private class NewMessageReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Same pattern for new_message broadcasts, which are forwarded to the presenter's
            // onNewMessageNotification.
            if (intent.getAction().compareTo("new_message") == 0) {
                presenter.onNewMessageNotification();
            }
        }
    }

    /**
     * Navigation callbacks the host activity provides. The fragment does not swap screens itself;
     * its go/load methods and menu handling call these instead.
     */
    public interface HomeInteraction {

        void onLoadMessageListFragment();

        void onNotificationFragment();

        void onListUsersFragment();

        void onProfileDetailFragment(String uuid, int origin);

        void onLoadProfileFragment();

        void onLoadWaminarFragment(Waminar waminar);

        void onLoadInformationInputFragment(int mode, int behavior);

        void onLoadWaminarListFragment(String waminars_type);

        void onLoadPostDetailFragment(Post post);

        void onLoadPostListFragment();
    }
}
