package com.teldavia.wam.networking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.networking.model.SocialInfo;
import com.teldavia.wam.networking.model.youtube.ChannelResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * JSON of the backend, read and written by a Gson built the way RestClient builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJsonTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ApiErrorControl())
            .create();

    @Test
    public void postAndItsUserAreReadUnderTheServerKeys() {
        String json = "{\"uuid\":\"p-1\",\"text\":\"hello #music\",\"createdAt\":1500000000,"
                + "\"youtube_id\":\"yt1\",\"banned\":false,\"geolocation_info\":{\"distance\":800,\"name\":\"Madrid\"},"
                + "\"user\":{\"uuid\":\"u-1\",\"first_name\":\"Ana\",\"last_name\":\"Diaz\",\"avatar\":\"http://img/a.jpg\","
                + "\"banned\":true,\"tags\":[\"music\"],\"who_i_am\":\"me\",\"what_i_want\":\"you\","
                + "\"geolocation\":{\"distance\":1500,\"name\":\"Sevilla\"},\"visited_at\":1400000000,\"viewed\":true,"
                + "\"social_info\":{\"twitter\":{\"username\":\"ana_tw\"},\"youtube\":{\"channel\":\"UC1\",\"username\":\"anayt\"}}}}";

        Post post = gson.fromJson(json, Post.class);
        assertEquals("hello #music", post.getText());
        assertEquals(1500000000L, post.getCreatedAt());
        assertEquals("yt1", post.getYoutubeId());
        assertEquals("Madrid", post.getGeolocationInfo().getName());
        User user = post.getUser();
        assertEquals("u-1", user.getUuid());
        assertEquals("Diaz", user.getLastName());
        assertTrue(user.isBanned());
        assertEquals(Arrays.asList("music"), user.getTags());
        assertEquals("you", user.getWhatIwant());
        assertEquals(Integer.valueOf(1500), user.getGeolocationDistance());
        assertEquals(1400000000L, user.getVisitedAt());
        assertTrue(user.isViewed());
        assertEquals("ana_tw", user.getSocialInfo().getTwitterUsername());
        assertEquals("UC1", user.getSocialInfo().getYoutubeChannel());

        Post back = gson.fromJson(gson.toJson(post), Post.class);
        assertEquals("Sevilla", back.getUser().getGeolocationName());
        assertEquals("anayt", back.getUser().getSocialInfo().getYoutubeUsername());
    }

    @Test
    public void profileUpdateSendsOnlyTheFieldsSet() {
        User update = new User();
        update.setWhoIam("I play #guitar");
        assertEquals("{\"who_i_am\":\"I play #guitar\"}", gson.toJson(update));

        SocialInfo socialInfo = new SocialInfo(null, null, null, "ana_tw", null, null, null);
        update = new User();
        update.setSocialInfo(socialInfo);
        update.setAvatar("");
        assertEquals("{\"avatar\":\"\",\"social_info\":{\"twitter\":{\"username\":\"ana_tw\"}}}", gson.toJson(update));
    }

    @Test
    public void channelLookupMatchingNothingGivesNoChannelId() {
        // YouTube leaves the items key out when no channel matches
        String json = "{\"kind\":\"youtube#channelListResponse\",\"pageInfo\":{\"totalResults\":0,\"resultsPerPage\":5}}";
        assertNull(gson.fromJson(json, ChannelResponse.class).getChannelId());
    }

    @Test
    public void errorBodyFailsInsteadOfGivingAnEmptyModel() {
        try {
            gson.fromJson("{\"error\":\"Invalid token\"}", User.class);
            fail();
        } catch (JsonParseException e) {
            assertEquals("Invalid token", e.getMessage());
        }
    }
}
