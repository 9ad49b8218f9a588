package com.teldavia.wam.storage;

import com.teldavia.wam.model.Geolocation;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.SocialInfo;

import com.teldavia.wam.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LocalUserDAOTest extends AppTestCase {

    private LocalUserDAO dao;

    @Before
    public void setUp() {
        dao = LocalUserDAO.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedUserIsReadBackWithTagsAndSocialInfo() {
        User user = new User();
        user.setUuid("u-1");
        user.setFirstName("Ana");
        user.setLastName("Diaz");
        user.setGeolocation(new Geolocation(1200, "Madrid"));
        user.setTags(Arrays.asList("music", "travel"));
        user.setWhoIam("I play #music");
        SocialInfo socialInfo = new SocialInfo();
        socialInfo.setTwitterUsername("ana_tw");
        socialInfo.setYoutubeUsername("anayt");
        socialInfo.setYoutubeChannel("UC123");
        socialInfo.setFacebookPageId("42");
        socialInfo.setFacebookPageName("Ana page");
        user.setSocialInfo(socialInfo);
        dao.storeUser(user);

        User read = dao.getUser();
        assertTrue(dao.userLogged());
        assertEquals("u-1", read.getUuid());
        assertEquals("Ana", read.getFirstName());
        assertEquals(Integer.valueOf(1200), read.getGeolocationDistance());
        assertEquals("Madrid", read.getGeolocationName());
        assertEquals(new HashSet<>(Arrays.asList("music", "travel")), new HashSet<>(read.getTags()));
        assertEquals("I play #music", read.getWhoIam());
        assertEquals("ana_tw", read.getSocialInfo().getTwitterUsername());
        assertEquals("UC123", read.getSocialInfo().getYoutubeChannel());
        assertEquals("42", read.getSocialInfo().getFacebookPageId());
        assertEquals("Ana page", read.getSocialInfo().getFacebookPageName());
        assertNull(read.getSocialInfo().getInstagramUsername());
    }

    @Test
    public void clearedSocialNetworkStaysCleared() {
        User user = new User();
        user.setUuid("u-1");
        SocialInfo socialInfo = new SocialInfo();
        socialInfo.setTwitterUsername("ana_tw");
        socialInfo.setSoundCloudUsername("anasc");
        user.setSocialInfo(socialInfo);
        dao.storeUser(user);

        User stored = dao.getUser();
        stored.getSocialInfo().setTwitterUsername("");
        dao.storeUser(stored);

        SocialInfo read = dao.getUser().getSocialInfo();
        assertNull(read.getTwitterUsername());
        assertEquals("anasc", read.getSoundCloudUsername());
    }
}
