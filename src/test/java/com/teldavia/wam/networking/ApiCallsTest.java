/*
 * Tests the network calls end to end against the replacement server, which AppTestCase starts
 * afresh for each test. Most tests log in through LoginInteractorImpl, which stores the session
 * token in UserParamsDAO, and later calls read that token. An interactor is then started with a
 * Recorder proxy as its presenter; the test waits until a named presenter method is called and
 * checks the order of the recorded calls or the latest arguments of a method. Some calls are made
 * directly on ApiCall classes, with small listener subclasses that fill a one-slot array, which
 * await(Object[]) polls. Waiting always runs the main looper, where the answers are delivered.
 */
package com.teldavia.wam.networking;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.AccessToken;
import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.model.MediaType;
import com.teldavia.wam.model.Message;
import com.teldavia.wam.model.MultimediaItem;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.Devices;
import com.teldavia.wam.networking.model.ListUsersParams;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.chat.ChatRoomFragmentInteractorImp;
import com.teldavia.wam.ui.chat.ChatRoomFragmentPresenter;
import com.teldavia.wam.ui.login.LoginInteractorImpl;
import com.teldavia.wam.ui.login.LoginPresenter;
import com.teldavia.wam.ui.main.browseprofile.BrowseProfileInteractorImpl;
import com.teldavia.wam.ui.main.browseprofile.BrowseProfilePresenter;
import com.teldavia.wam.ui.main.media.MediaInteractorImp;
import com.teldavia.wam.ui.main.media.MediaPresenter;
import com.teldavia.wam.ui.posts.list.SeePostsListInteractorImp;
import com.teldavia.wam.ui.posts.list.SeePostsListPresenter;
import com.teldavia.wam.ui.posts.list.SeePostsPagerFragment;
import com.teldavia.wam.ui.posts.send.SendPostInteractorImp;
import com.teldavia.wam.ui.posts.send.SendPostPresenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The backend, YouTube and SoundCloud calls as the interactors start them, against the
 * replacement server; the presenters only record what they are told.
 */
public class ApiCallsTest extends AppTestCase {

    /**
     * The test application, handed to the interactors, the ApiCall classes and the DAOs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Logs in through LoginInteractorImpl and waits for the presenter call that ends the login.
     */
    private Recorder<LoginPresenter> login(String fbToken) throws Exception {
        // The token string selects the seed Facebook account; the other AccessToken fields take
        // fixed values or null.
        Recorder<LoginPresenter> presenter = Recorder.of(LoginPresenter.class);
        AccessToken token = new AccessToken(fbToken, "app", "id", Collections.<String>emptyList(),
                Collections.<String>emptyList(), null, null, null);
        new LoginInteractorImpl(presenter.proxy, context).facebookLogin(context, token, "device-1");
        // Returns once any of the three methods that end a login has been recorded, whichever
        // comes first.
        presenter.await("gotoMain", "gotoEnterDataProcess", "showMessageBannedUser");
        return presenter;
    }

    @Test
    public void loginAnswersNewThenReturningUserAndBansEve() throws Exception {
        // Nora's first login asks for the data process, and her local user is already stored.
        assertEquals("[gotoEnterDataProcess]", login("fb-token-nora").names().toString());
        assertEquals("Nora", LocalUserDAO.getInstance(context).getUser().getFirstName());

        // the new user fills in the two texts, as the profile setup does
        User texts = new User();
        texts.setWhoIam("Bass player");
        texts.setWhatIwant("A band");
        final String[] answer = new String[1];
        // Sent with the token the login stored; both texts are set, as the profile setup would set
        // them.
        new ProfileUpdateApiCall("test").setParams(UserParamsDAO.getInstance(context).getToken(), texts,
                new ProfileUpdateListener() {
                    @Override
                    public void onFinishProfileUpdateCall(String message) {
                        answer[0] = message;
                    }
                }).call();
        // The listener is called on the main looper, so the slot is polled while the looper runs.
        await(answer);
        assertEquals("Profile updated", answer[0]);

        // With the profile filled in, the second login goes straight to main and the profile
        // counts as completed.
        assertEquals("[gotoMain]", login("fb-token-nora").names().toString());
        assertTrue(UserParamsDAO.getInstance(context).isProfileCompleted());

        Recorder<LoginPresenter> banned = login("fb-token-eve");
        // Eve is banned: the banned message comes first, then the Facebook logout, and no local
        // user stays logged in.
        assertEquals("[showMessageBannedUser, logoutFacebook]", banned.names().toString());
        assertFalse(LocalUserDAO.getInstance(context).userLogged());
    }

    @Test
    public void usersByTagsComePageByPage() throws Exception {
        login("fb-token-anna");
        Recorder<BrowseProfilePresenter> presenter = Recorder.of(BrowseProfilePresenter.class);
        new BrowseProfileInteractorImpl(presenter.proxy, context).onSearch("#funk #electronic");
        presenter.await("addToUserList");
        // The interactor passes the total as text in argument 0 and the users in argument 1.
        List<User> all = presenter.arg("addToUserList", 1);
        assertEquals("2", presenter.arg("addToUserList", 0));
        assertEquals(2, all.size());

        // the same search, one user a page
        List<User> pages = new ArrayList<>();
        // Three pages of one user each over two matches: the third page adds no users, but
        // await(total) waits on the count, so an empty page still ends the wait.
        for (int page = 1; page <= 3; page++) {
            final List<User> got = new ArrayList<>();
            final String[] total = new String[1];
            new ListUsersApiCall("test").setParams(UserParamsDAO.getInstance(context).getToken(),
                    new ListUsersParams(1, page, "funk,electronic"), new ListUsersListener() {
                        @Override
                        public void onFinishListUsersCall(String count, List<User> users) {
                            got.addAll(users);
                            total[0] = count;
                        }
                    }).call();
            await(total);
            assertEquals("2", total[0]);
            pages.addAll(got);
        }
        assertEquals(2, pages.size());
        // The pages give the same users in the same order as the single search.
        assertEquals(all.get(0).getUuid(), pages.get(0).getUuid());
        assertEquals(all.get(1).getUuid(), pages.get(1).getUuid());
    }

    @Test
    public void createdPostIsListed() throws Exception {
        login("fb-token-anna");
        Recorder<SendPostPresenter> send = Recorder.of(SendPostPresenter.class);
        new SendPostInteractorImp(send.proxy, context).sendPostButtonPressed("Anyone for a #funk jam?");
        send.await("notifyCreatedPost");
        // The created post is announced and the send screen is closed.
        assertTrue(send.names().contains("finishView"));

        Recorder<SeePostsListPresenter> list = Recorder.of(SeePostsListPresenter.class);
        new SeePostsListInteractorImp(list.proxy, context, SeePostsPagerFragment.Page.SEE_ALL_POSTS).onStart();
        list.await("setPosts");
        // The newest post comes first in the list of all posts.
        Post newest = list.<List<Post>>arg("setPosts", 0).get(0);
        assertEquals("Anyone for a #funk jam?", newest.getText());
        assertEquals("Anna", newest.getUser().getFirstName());
    }

    @Test
    public void conversationOpensSendsAndReadsBack() throws Exception {
        login("fb-token-anna");
        Recorder<ChatRoomFragmentPresenter> room = Recorder.of(ChatRoomFragmentPresenter.class);
        ChatRoomFragmentInteractorImp chat = new ChatRoomFragmentInteractorImp(room.proxy, context);
        chat.onStart(CARLA);
        // Argument 0 of setName is the full name; argument 0 of loadServerConversation is the
        // message list, empty for a first conversation.
        room.await("loadServerConversation");
        assertEquals("Carla Ruiz", room.arg("setName", 0));
        assertTrue(room.<List<Message>>arg("loadServerConversation", 0).isEmpty());

        // The spaces around the text are trimmed before sending, and the server gives the message
        // a nonzero id.
        chat.sendButtonPressed("  Hi Carla, collab?  ");
        room.await("loadNewMessage");
        Message sent = room.arg("loadNewMessage", 0);
        assertEquals("Hi Carla, collab?", sent.getMessage());
        assertNotEquals(0, sent.getId());

        // opened again, the stored conversation is read back from the server
        Recorder<ChatRoomFragmentPresenter> again = Recorder.of(ChatRoomFragmentPresenter.class);
        // A second interactor reads the stored conversation from the server, with the sent message
        // marked as mine.
        new ChatRoomFragmentInteractorImp(again.proxy, context).onStart(CARLA);
        again.await("loadServerConversation");
        List<Message> messages = again.arg("loadServerConversation", 0);
        assertEquals(1, messages.size());
        assertEquals(sent.getId(), messages.get(0).getId());
        assertEquals("Hi Carla, collab?", messages.get(0).getMessage());
        assertTrue(messages.get(0).isMe());

        // the seeded conversation with Ben already exists (200): its messages, Ben's not mine
        Recorder<ChatRoomFragmentPresenter> ben = Recorder.of(ChatRoomFragmentPresenter.class);
        new ChatRoomFragmentInteractorImp(ben.proxy, context).onStart(BEN);
        ben.await("loadServerConversation");
        List<Message> withBen = ben.arg("loadServerConversation", 0);
        // Three seed messages; the first is Ben's and the second is Anna's own.
        assertEquals(3, withBen.size());
        assertFalse(withBen.get(0).isMe());
        assertTrue(withBen.get(1).isMe());
    }

    @Test
    public void failedCallsReachTheirListenerMethods() throws Exception {
        login("fb-token-anna");
        // a blank post is refused with 400
        Recorder<SendPostPresenter> send = Recorder.of(SendPostPresenter.class);
        // A text of one space is sent and refused with 400.
        new SendPostInteractorImp(send.proxy, context).sendPostButtonPressed(" ");
        send.await("showErrorMessageBadRequest");

        // a session the server does not know: 401, the user is logged out
        UserParamsDAO.getInstance(context).storeToken("no-such-session");
        Recorder<SeePostsListPresenter> list = Recorder.of(SeePostsListPresenter.class);
        new SeePostsListInteractorImp(list.proxy, context, SeePostsPagerFragment.Page.SEE_MY_POSTS).onStart();
        list.await("gotoLoginProcess");
        // Exact order: progress shown, logout, then back to login.
        assertEquals("[showProgress, logout, gotoLoginProcess]", list.names().toString());
    }

    @Test
    public void callsWithoutAnAnswerFailOnceAsConnectionErrors() throws Exception {
        login("fb-token-anna");
        // With the server stopped, no call gets an answer.
        server.stop();
        Recorder<SendPostPresenter> send = Recorder.of(SendPostPresenter.class);
        new SendPostInteractorImp(send.proxy, context).sendPostButtonPressed("Anyone for a #funk jam?");
        send.await("showConnectionError");
        // Counted right after the wait: the connection error was reported once at that point.
        assertEquals(1, Collections.frequency(send.names(), "showConnectionError"));

        // the push registration's listener hears of it too, with no status
        final Integer[] status = new Integer[1];
        // Only the failure callback is written here; a failure without an HTTP answer passes code
        // 0.
        new GCMSendIdApiCall("test").setParams(UserParamsDAO.getInstance(context).getToken(),
                new Devices("device-1", "android", "reg-1"), new SendIdListener() {
                    @Override
                    public void onFailSendIdCall(int code) {
                        status[0] = code;
                    }
                }).call();
        // Integer[] stays null until filled, so a code of 0 still ends the wait.
        await(status);
        assertEquals(Integer.valueOf(0), status[0]);
    }

    @Test
    public void youtubeSearchThenVideosGiveTheChannelsVideos() throws Exception {
        // Runs without a login; the third argument is the YouTube channel id.
        Recorder<MediaPresenter> presenter = Recorder.of(MediaPresenter.class);
        new MediaInteractorImp(presenter.proxy, context, DisplayMetrics.DENSITY_XXHIGH)
                .onStart("annaweber", MediaType.YOUTUBE_MULTIMEDIA_TYPE, "UCannaWeberMusic01");
        presenter.await("addYoutubeVideos");
        List<MultimediaItem> videos = presenter.arg("addYoutubeVideos", 0);
        // Argument 1 of addYoutubeVideos is TRUE here.
        assertEquals(Boolean.TRUE, presenter.arg("addYoutubeVideos", 1));
        assertEquals(3, videos.size());
        MultimediaItem newest = videos.get(0);
        assertEquals("vAnna00001", newest.getId());
        assertEquals("Late Trains (official video)", newest.getTitle());
        // The subtitle is the view count followed by "views", e.g. 1520 gives "1520 views".
        assertEquals("1520 views", newest.getSubtitle());
        assertEquals(server.url() + "/youtube/vi/vAnna00001/sddefault.jpg", newest.getImageUrl());
        // a video without the large thumbnails falls back to the default one
        assertEquals(server.url() + "/youtube/vi/vAnna00002/default.jpg", videos.get(1).getImageUrl());
    }

    @Test
    public void soundCloudKeepsStreamableTracksWithLargeArtwork() throws Exception {
        Recorder<MediaPresenter> presenter = Recorder.of(MediaPresenter.class);
        // For SoundCloud no channel id is passed, only the user name.
        new MediaInteractorImp(presenter.proxy, context, DisplayMetrics.DENSITY_XXHIGH)
                .onStart("annaweber", MediaType.MUSIC_MULTIMEDIA_TYPE, null);
        presenter.await("addSongsSoundCloud");
        List<MultimediaItem> songs = presenter.arg("addSongsSoundCloud", 0);
        assertEquals(2, songs.size());
        MultimediaItem first = songs.get(0);
        // The id joins the track id, the title and the user name: 70001, Late Trains and annaweber
        // give "70001Late Trainsannaweber".
        assertEquals("70001Late Trainsannaweber", first.getId());
        assertEquals("annaweber", first.getSubtitle());
        // The artwork URL names the t500x500 size.
        assertEquals(server.url() + "/soundcloud/images/artworks-000070001-ab12cd-t500x500.jpg", first.getImageUrl());
        assertEquals(215000, first.getDuration());
        assertTrue(first.getStreamUrl().endsWith("/tracks/70001/stream"));
        assertEquals("Paper Boats", songs.get(1).getTitle());
        // A kept track without artwork gets the text "default" as its image URL.
        assertEquals("default", songs.get(1).getImageUrl());
    }

    /**
     * Waits until the first slot of a one-element answer holder is filled.
     */
    private static void await(final Object[] answer) throws Exception {
        // waitFor runs the main looper between checks, so a listener posted there can fill the
        // slot.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
    }

    /**
     * The listener bases give empty bodies to the callbacks a test does not check and pass null to
     * BasicAPICallListenerImp; the anonymous subclass in the test writes the callback it waits on.
     */
    private abstract static class ProfileUpdateListener extends BasicAPICallListenerImp
            implements ProfileUpdateApiCall.OnFinishProfileUpdateCall {
        ProfileUpdateListener() {
            super(null);
        }

        @Override
        public void onFailProfileUpdateCall() {
        }
    }

    private abstract static class ListUsersListener extends BasicAPICallListenerImp
            implements ListUsersApiCall.OnFinishListUsersCall {
        ListUsersListener() {
            super(null);
        }

        @Override
        public void onFailUserListCall() {
        }
    }

    private abstract static class SendIdListener extends BasicAPICallListenerImp
            implements GCMSendIdApiCall.OnFinishGCMSendIdCall {
        SendIdListener() {
            super(null);
        }

        @Override
        public void onFinishSendIdCall(String gcmMessage) {
        }
    }

    /**
     * A presenter that records every call made on it, in order.
     */
    static final class Recorder<T> implements InvocationHandler {
        /**
         * Every call on the proxy goes to invoke, which records it.
         */
        final T proxy;
        private final List<String> names = new ArrayList<>();
        /**
         * Keeps only the latest arguments for each method name; an earlier call, or an overload
         * with the same name, is overwritten.
         */
        private final Map<String, Object[]> lastArgs = new HashMap<>();

        private Recorder(Class<T> type) {
            // Proxy.newProxyInstance accepts only an interface, so type must be one.
            proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        static <T> Recorder<T> of(Class<T> type) {
            return new Recorder<>(type);
        }

        @Override
        public synchronized Object invoke(Object self, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                // These calls are not recorded: equals compares by identity, and every other
                // Object method gets the identity hash code.
                return method.getName().equals("equals") ? self == args[0] : System.identityHashCode(self);
            }
            names.add(method.getName());
            lastArgs.put(method.getName(), args);
            Class<?> type = method.getReturnType();
            // Returns null for objects and void, false for boolean and 0 for the other primitives,
            // so presenter methods with results still return.
            return type == boolean.class ? Boolean.FALSE : type.isPrimitive() && type != void.class ? 0 : null;
        }

        synchronized List<String> names() {
            // A copy, so a caller can go through the list without holding the lock.
            return new ArrayList<>(names);
        }

        /**
         * An argument of the latest call of that method.
         */
        @SuppressWarnings("unchecked")
        synchronized <A> A arg(String method, int index) {
            // Throws NullPointerException if the method was never called; the caller chooses the
            // type by the variable it assigns to.
            return (A) lastArgs.get(method)[index];
        }

        /**
         * Ends the wait on the first of the given method names that has been recorded.
         */
        void await(final String... methods) throws Exception {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    List<String> called = names();
                    for (String method : methods) {
                        if (called.contains(method)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
