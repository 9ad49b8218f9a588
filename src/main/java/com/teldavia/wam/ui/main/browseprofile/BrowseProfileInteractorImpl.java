/*
 * Holds the search state of the profile browser and fetches results from the server. A search
 * turns the typed text into a comma-separated query, resets paging and asks ListUsersApiCall for
 * the first page of twenty users. BrowseProfileListListener appends each page, advances page and
 * sets stopRefresh on a short page, after which onScroll stops requesting more. Tags fetched
 * through ListTagsApiCall become autocomplete suggestions. writing and onEnterText watch the
 * typing: they search when a word is finished, report the text after the last hashtag and cap the
 * text at seventy characters. Results and navigation go back through BrowseProfilePresenter.
 */
package com.teldavia.wam.ui.main.browseprofile;

import android.content.Context;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.UserDao;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.ListTagsApiCall;
import com.teldavia.wam.networking.ListUsersApiCall;
import com.teldavia.wam.networking.model.ListUsersParams;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class BrowseProfileInteractorImpl
        extends BasicWAMInteractorImp implements BrowseProfileInteractor {
    /**
     * Page size requested from the server. A page with fewer users than this is taken as the last
     * one.
     */
    private static final int LIMIT = 20;
    /**
     * Longest search text kept; onEnterText shortens longer input to this length.
     */
    private static final int MAX_LENGT = 70;
    private String currentText;

    private BrowseProfilePresenter presenter;


    private AnalyticsHelper analytics;
    /**
     * 1-based number of the next page to request. Each new search resets it to 1, and only a
     * non-empty result increases it.
     */
    private int page = 1;
    /**
     * Every user received since construction, across all searches. onProfileSelected looks up the
     * chosen profile here so it can cache it.
     */
    private ArrayList<User> users;
    private int totalUsers = 0;
    /**
     * Set when a page returns fewer than LIMIT users. It blocks further onScroll requests until
     * the next search clears it.
     */
    private boolean stopRefresh = false;
    /**
     * Comma-separated terms of the last search. It stays null until the first search, and
     * isSameSearch checks for that.
     */
    private String currentQuery = null;
    /**
     * Takes the analytics helper as a parameter. Unlike the other constructor, it records no
     * screen view.
     */
    public BrowseProfileInteractorImpl(BrowseProfilePresenter presenter, Context context, AnalyticsHelper analytics) {
        this.presenter = presenter;
        this.context = context;
        callTag = "BROWSE_PROFILE_INTERACTOR_IMPL";
        this.analytics = analytics;
        users = new ArrayList<User>();
    }


    /**
     * Records the screen with analytics and in UserParamsDAO, once for each interactor created.
     */
    public BrowseProfileInteractorImpl(BrowseProfilePresenter presenter, Context context) {
        this(presenter, context, AnalyticsHelper.getInstance(context));
        analytics.sendScreen(context.getResources().getString(R.string.search_users_screen));
        UserParamsDAO.getInstance(context).storeScreen(context.getResources().getString(R.string.search_users_screen));
    }

    public void onStart() {
        getTags();
    }

    public void onScroll() {
        if (!stopRefresh)
            callSearchServer();
    }

    /**
     * Requests the page held in page for currentQuery, using the stored token. The progress
     * indicator shown here is hidden by the list listener when the results arrive.
     */
    private void callSearchServer() {
        presenter.showProgress();
        ListUsersParams userParams = new ListUsersParams(LIMIT, page,  currentQuery);

        String token = UserParamsDAO.getInstance(context).getToken();
        new ListUsersApiCall(callTag)
                .setParams(token, userParams, new BrowseProfileListListener(presenter))
                .call();
    }

    private void getTags() {
        new ListTagsApiCall(callTag)
                .setParams(new SkillsListener(presenter))
                .call();
    }

    /**
     * An empty query still triggers a fresh first-page request, but it is not sent to analytics.
     */
    public void onSearch(String query) {
        getListUser(query);
        if (!query.isEmpty())
            analytics.sendSearchTerms(query);
    }
    @Override
    public void homeButtonPressed() {
        presenter.stepBack();
    }

    @Override
    public void onProfileSelected(String uuid, int from) {
        String category = context.getResources().getString(R.string.category_profile);
        String action = context.getResources().getString(R.string.action_visited);
        String label = context.getResources().getString(R.string.label_from_browse);
        analytics.sendTrack(category, action, label);
        presenter.goToProfileView(uuid, from);

        DAOHelper daoHelper = DAOHelper.getInstance(context);
        UserDao daoUser = daoHelper.getUserDAO();
        com.teldavia.wam.dao.User user = daoUser.load(uuid);

        // store the selected profile locally if it is not cached yet
        if (user == null) {
            // Copies the list model's fields into the database entity. Only the first user with a
            // matching uuid is stored, then the loop ends.
            for (User profileUser : users) {
                if (uuid.equals(profileUser.getUuid())) {
                    com.teldavia.wam.dao.User newUser = new com.teldavia.wam.dao.User();
                    newUser.setId(profileUser.getUuid());
                    newUser.setName(profileUser.getFirstName());
                    newUser.setLast_name(profileUser.getLastName());
                    newUser.setLocation(profileUser.getGeolocationName());
                    newUser.setImage(profileUser.getAvatar());
                    newUser.setWhat_i_want(profileUser.getWhatIwant());
                    newUser.setWho_i_am(profileUser.getWhoIam());

                    Log.d("StoreDataUser", "SAVE!");
                    daoUser.insertOrReplace(newUser);
                    break;
                }
            }
        }

    }


    @Override
    public void onEnterText(String s) {
        // Text of 75 characters keeps its first 70, which are also pushed back to the view. Text
        // of 70 characters or fewer is only remembered.
        if (s.length() <= MAX_LENGT)
            currentText = s;
        else {
            currentText = s.substring(0, MAX_LENGT);
            presenter.setAutocompletedText(currentText);
        }
    }

    /**
     * cursorPosition is the offset just after the last edit. When it is 0 the method does nothing.
     */
    public void writing(String text, int cursorPosition) {
        String textResult = text.toString();
        String textToPosition = text.substring(0, cursorPosition).trim();

        if (cursorPosition != 0) {
            // Searches when a space has just been typed after a word, unless that would repeat the
            // current query. For example, "rock " with the cursor at 5 searches, but "rock  " at 6
            // does not.
            if (!text.isEmpty() && wordJustFinished(text, cursorPosition)
                    && !isSameSearch(text)) {
                onSearch(text);
            }

            textResult = textResult.substring(0, cursorPosition);
            // keep only the text after the last hashtag
            if (textResult.contains("#") && textResult.trim().lastIndexOf("#") != textResult.trim().length() - 1) {
                String [] parts = textResult.split("#+");
                textResult = parts[parts.length - 1];
                presenter.setFilteredText(textResult);
            }
            else
                presenter.setFilteredText(textResult);
        }
    }

    private boolean wordJustFinished(String text, int cursorPosition) {
        // The length check comes before charAt(cursorPosition - 2), so a space typed at the very
        // start never reads index -1.
        return  text.charAt(cursorPosition - 1) == ' '
                && (text.substring(0, cursorPosition)).length() >= 2
                && text.charAt(cursorPosition - 2) != ' ';
    }

    private boolean isSameSearch(String text) {
        // Applies the same whitespace-to-comma conversion before comparing, so "rock pop " matches
        // a current query of "rock,pop".
        return currentQuery != null && currentQuery.compareTo(getResultText(text)) == 0;
    }

    public void onResume(String s) {
        getListUser(s);
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    private ArrayList<String> hashTagList(ArrayList<String> tagServer) {
        ArrayList<String> arrayHashTagList = new ArrayList<>();
        for (String tag : tagServer){
            arrayHashTagList.add("#" + tag);
        }
        return arrayHashTagList;
    }

    private void getListUser(String query) {
        // hashtags are stripped from the query unless the text ends with one
        String queryfinal = query.substring(0, query.length());
        // For example, "#rock pop" becomes "rock,pop", while "#rock #" ends with # and becomes
        // "#rock,#".
        if (queryfinal.contains("#") && queryfinal.trim().lastIndexOf("#") != queryfinal.trim().length() - 1) {
            queryfinal = queryfinal.replace("#", "");
            currentQuery= getResultText(queryfinal);
        }
        else
            currentQuery = getResultText(query);
        // Every search starts over: page and stopRefresh are reset, and the list is cleared before
        // the first page is requested. The tags are then fetched again.
        page = 1;
        stopRefresh = false;
        presenter.clearList();
        callSearchServer();
        getTags();
    }

    /**
     * Trims the text, turns each run of whitespace into one comma and drops one trailing comma.
     * For example, "  rock   pop " gives "rock,pop" and "rock," gives "rock".
     */
    public String getResultText(String text) {
        String s = text.trim().replaceAll("\\s+", ",");
        int length = s.length();
        if (length > 0 && s.charAt(length - 1) == ',') {
            return (s.substring(0, length - 1));
        }
        return s;
    }

    private class BrowseProfileListListener extends BasicAPICallListenerImp
            implements ListUsersApiCall.OnFinishListUsersCall {

        public BrowseProfileListListener(BasicWAMPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onFinishListUsersCall(String total, List<User> users) {
            Log.d("BrowseProfileInteractor", "listener.onSucess");
            // A non-empty page is shown and kept, and total is parsed as an integer, so a
            // non-numeric value throws NumberFormatException. The next request then moves one page
            // on, and fewer than LIMIT users marks the end.
            if (users.size() > 0) {
                BrowseProfileInteractorImpl.this.presenter.addToUserList(total, users);
                BrowseProfileInteractorImpl.this.users.addAll(users);
                totalUsers = Integer.parseInt(total);
                page += 1;
                if (users.size() < LIMIT) {
                    stopRefresh = true;
                }
            } else {
                // Reached for an empty page. The progress indicator is hidden in both branches.
                BrowseProfileInteractorImpl.this.presenter.showNoResultUsersMessage();
            }
            BrowseProfileInteractorImpl.this.presenter.hideProgress();
        }

        @Override
        public void onFailUserListCall() {
        }
    }

    private class SkillsListener extends BasicAPICallListenerImp
            implements ListTagsApiCall.OnFinishListTagsCallListener {

        SkillsListener(BasicWAMPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onFinishListTagsCall(ArrayList<String> tagsServer) {
            ArrayList<String> tagList = new ArrayList<>();
            tagList.addAll(hashTagList(tagsServer));
            tagList.addAll(tagsServer);
            BrowseProfileInteractorImpl.this.presenter.setAutocompleteTags(tagList);
        }
    }
}
