/*
 * Checks the StringUtils helpers under Robolectric, which supplies the application context that
 * hashTagColor needs for its colour resource. The helpers cover hashtag highlighting into a
 * Spannable, tag extraction, counting characters other than whitespace, and distance formatting
 * with an optional place name.
 */
package com.teldavia.wam.utils;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.teldavia.wam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void hashtagsAreColouredAndBoldUpToTheNextSpace() {
        // A highlight runs from '#' up to the next space. So "#music," keeps its comma, and "#a#b"
        // stays one span rather than two.
        Spannable text = StringUtils.hashTagColor(RuntimeEnvironment.getApplication(), "I like #music, and #a#b too");
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        assertEquals("#music,", text.subSequence(text.getSpanStart(colours[0]), text.getSpanEnd(colours[0])).toString());
        assertEquals("#a#b", text.subSequence(text.getSpanStart(colours[1]), text.getSpanEnd(colours[1])).toString());
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.orange_wam), colours[0].getForegroundColor());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // Only the second StyleSpan is asserted to be bold.
        assertEquals(Typeface.BOLD, bold[1].getStyle());
        // Null input gives an empty Spannable, not an exception.
        assertEquals(0, StringUtils.hashTagColor(RuntimeEnvironment.getApplication(), null).length());
    }

    @Test
    public void tagsAreExtractedBetweenHashAndWhitespace() {
        // A lone "#" yields no tag, and "#a#b" yields the single tag "ab" with its inner '#'
        // dropped.
        assertEquals(Arrays.asList("a", "b", "hi!", "ab"), StringUtils.extractTagsFromString("#a #b\t#hi! # #a#b"));
        // The space and the newline are not counted, so "a b\n" gives 2.
        assertEquals(2, StringUtils.getCountWithoutSpaces("a b\n"));
    }

    @Test
    public void distanceShowsMetresUnderAKilometreThenWholeKilometres() {
        assertEquals("999m (Berlin)", StringUtils.getFormattedDistance(999, "Berlin"));
        // 1999 m gives "1km", so kilometres are cut down, not rounded, and a null place adds no
        // suffix.
        assertEquals("1km", StringUtils.getFormattedDistance(1999, null));
        assertEquals(" (Berlin)", StringUtils.getFormattedDistance(null, "Berlin"));
    }
}
