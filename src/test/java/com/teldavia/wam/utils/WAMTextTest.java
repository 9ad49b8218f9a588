/*
 * Checks that WAMText cuts text at a length where each link counts as a fixed URL length, not as
 * its own characters.
 */
package com.teldavia.wam.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WAMTextTest {

    @Test
    public void textIsCutAtTheLengthCountingEachLinkAsUrlLength() {
        String fits = "see http://example.com/a/very/long/path/that/goes/on ok";
        // With the link counted as 20, the text is 4 + 20 + 3 = 27, which is at most 30, so it
        // comes back unchanged.
        assertEquals(fits, new WAMText(fits).getSubstringEllipsedByLengthConsideringUrls(30, 20));

        assertEquals("abcdefghij...", new WAMText("abcdefghijklm").getSubstringEllipsedByLengthConsideringUrls(10, 4));
        // The text is "ab " 3 + link 4 + " " 1 + "cd" 2 = 10, then the ellipsis.
        assertEquals("ab http://x.y/long cd...",
                new WAMText("ab http://x.y/long cdefgh").getSubstringEllipsedByLengthConsideringUrls(10, 4));
        // a link that does not fit is left out whole
        assertEquals("abcdefgh ...", new WAMText("abcdefgh www.example.com").getSubstringEllipsedByLengthConsideringUrls(10, 4));
    }
}
