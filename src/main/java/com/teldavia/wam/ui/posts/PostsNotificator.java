/*
 * Routes post events (created, deleted, reported, YouTube video picked) from where they happen to
 * registered listeners, and holds deleted and reported post uuids that no listener consumed until
 * a reader drains them with getNewDeletedPosts or getNewReportedPosts. The created, deleted and
 * reported state is static and shared by every instance, while the picked-video listener and
 * pending id belong to one instance. The newDeletedPosts list is the lock for both the deleted
 * uuids and their listeners, and newReportedPosts is the lock for the reported uuids and their
 * listener. Deleted and reported notifications also set the home-refresh flag through
 * UserParamsDAO.
 */
package com.teldavia.wam.ui.posts;

import android.content.Context;

import com.teldavia.wam.storage.UserParamsDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PostsNotificator {

    public interface CreatedPostListener {
        public abstract void onPostCreated();
    }

    public interface NewDeletedPostsListener {
        /**
         * Returning true means the listener consumed the uuid; false keeps it pending for
         * getNewDeletedPosts.
         */
        public abstract boolean onNewDeletedPost(String uuid);
    }

    public interface NewReportedPostsListener {
        /**
         * Same contract as the deleted-post listener: false leaves the uuid pending for
         * getNewReportedPosts.
         */
        public abstract boolean onNewReportedPost(String uuid);
    }

    public interface PickedYoutubeVideoListener{
        public abstract void onPickedYoutbeVideo(String videoId);
    }

    /**
     * Static, so listeners registered through any instance or class call receive every
     * notifyCreatedPost; guarded by its own monitor.
     */
    private static List<CreatedPostListener> createdPostListeners = new ArrayList<>();
    /**
     * Pending deleted uuids; this list's monitor also guards newDeletedPostsListeners.
     */
    private static List<String> newDeletedPosts = new ArrayList<>();
    private static List<NewDeletedPostsListener> newDeletedPostsListeners = new ArrayList<>();
    private static List<String> newReportedPosts = new ArrayList<>();
    /**
     * A single slot, so registering a listener replaces the previous one.
     */
    private static NewReportedPostsListener newReportedPostsListener;

    /**
     * Holds the video id picked while no listener was registered, until the next listener
     * registers and receives it.
     */
    private String pickedYoutubeVideo = null;
    private PickedYoutubeVideoListener pickedYoutubeVideoListener = null;

    /**
     * Used to reach UserParamsDAO after deleted and reported notifications.
     */
    private Context context;

    public PostsNotificator(Context context) {
        this.context = context;
    }

    public static void registerCreatedPostListener(CreatedPostListener listener) {

        synchronized (createdPostListeners) {
            createdPostListeners.add(listener);
        }
    }

    /**
     * Matches by identity, not equals, and removes every occurrence, so a listener registered
     * twice is fully removed.
     */
    public static void unregisterCreatedPostListener(CreatedPostListener listener) {

        synchronized (createdPostListeners) {
            Iterator<CreatedPostListener> iterator = createdPostListeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Listeners run while the lock is held, so a callback must not register or unregister
     * created-post listeners, because the list is being iterated.
     */
    public static void notifyCreatedPost() {

        synchronized (createdPostListeners) {
            for (CreatedPostListener listener : createdPostListeners) {
                listener.onPostCreated();
            }
        }
    }

    public static void registerNewDeletedPostsListener(NewDeletedPostsListener listener) {

        // Guarded by the same lock as the removal and notification below.
        synchronized (newDeletedPosts) {
            newDeletedPostsListeners.add(listener);
        }
    }

    public static void unregisterNewDeletedPostsListener(NewDeletedPostsListener listener) {

        synchronized (newDeletedPosts) {
            Iterator<NewDeletedPostsListener> iterator = newDeletedPostsListeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * With no listeners the uuid is queued. Otherwise each listener is called, and the uuid is
     * queued once if any of them returns false: with two listeners returning true then false, the
     * list gains exactly one copy.
     */
    public void notifyDeletedPost(String uuid) {
        synchronized (newDeletedPosts) {
            if (newDeletedPostsListeners.isEmpty()) {
                newDeletedPosts.add(uuid);
            } else {
                boolean uuidAdded = false;

                // Keep the uuid pending (once) if any listener did not consume it
                for (NewDeletedPostsListener listener : newDeletedPostsListeners) {
                    // Every listener is still called after the uuid is queued; uuidAdded only
                    // stops duplicate copies within one call.
                    if (!listener.onNewDeletedPost(uuid) && !uuidAdded) {
                        newDeletedPosts.add(uuid);
                        uuidAdded = true;
                    }
                }
            }
        }

        // Runs outside the lock, whether the uuid was consumed or queued.
        UserParamsDAO.getInstance(context).shouldRefreshHome(true);
    }

    /**
     * Drains the queue: returns a snapshot and empties the list, so a second call right after
     * returns an empty list, never null.
     */
    public List<String> getNewDeletedPosts() {

        synchronized (newDeletedPosts) {
            List<String> newDeletedPostsCopy = new ArrayList<>(newDeletedPosts);
            newDeletedPosts.clear();
            return newDeletedPostsCopy;
        }
    }

    public static void registerNewReportedPostsListener(NewReportedPostsListener listener) {
        newReportedPostsListener = listener;
    }

    public static void unregisterNewReportedPostsListener(NewReportedPostsListener listener) {

        synchronized (newReportedPosts) {
            // Clears the slot only if the given listener is the current one, so unregistering a
            // listener that was already replaced keeps the newer one.
            if (listener == newReportedPostsListener) {
                newReportedPostsListener = null;
            }
        }
    }

    /**
     * Same queue-or-deliver rule as notifyDeletedPost, but with a single listener, so a false
     * return queues the uuid.
     */
    public void notifyReportedPost(String uuid) {
        synchronized (newReportedPosts) {
            if (newReportedPostsListener == null) {
                newReportedPosts.add(uuid);
            } else {
                if (!newReportedPostsListener.onNewReportedPost(uuid))
                    newReportedPosts.add(uuid);
            }
        }

        UserParamsDAO.getInstance(context).shouldRefreshHome(true);
    }

    /**
     * Like getNewDeletedPosts, returns the pending reported uuids and empties the list.
     */
    public List<String> getNewReportedPosts() {

        synchronized (newReportedPosts) {
            List<String> newReportedPostsCopy = new ArrayList<>(newReportedPosts);
            newReportedPosts.clear();
            return newReportedPostsCopy;
        }
    }

    public void registerPickedYoutubeVideoListener(PickedYoutubeVideoListener listener) {
        pickedYoutubeVideoListener = listener;
        // The buffered id is cleared before it is delivered, so it reaches only this listener,
        // exactly once.
        if (pickedYoutubeVideo != null) {
            String videoId = pickedYoutubeVideo;
            pickedYoutubeVideo = null;
            listener.onPickedYoutbeVideo(videoId);
        }
    }

    public void unregisterPickedYoutubeVideoListener(PickedYoutubeVideoListener listener) {

        if (listener == pickedYoutubeVideoListener) {
            pickedYoutubeVideoListener = null;
        }
    }

    /**
     * With no listener only the latest id is kept: picking A and then B before any registration
     * delivers only B to the next listener.
     */
    public void notifyYoutbeVideoPicked(String pickedYoutubeVideoId) {

        if(pickedYoutubeVideoListener == null)
            pickedYoutubeVideo = pickedYoutubeVideoId;
        else
            pickedYoutubeVideoListener.onPickedYoutbeVideo(pickedYoutubeVideoId);
    }
}
