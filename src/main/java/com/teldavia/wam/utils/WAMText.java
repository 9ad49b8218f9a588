package com.teldavia.wam.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post text as the lists show it.
 */
public class WAMText {

    /**
     * A link starts with http://, https:// or www. and runs up to the next white space.
     */
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)\\S+");
    private static final String ELLIPSIS = "...";

    private String text;

    public WAMText(String text) {
        this.text = text;
    }

    /**
     * The text shortened to maxLength characters, where every link counts as urlLength characters
     * whatever its own length. A text within maxLength comes back unchanged. A longer one is cut
     * where the count reaches maxLength and "..." is added after it; a link is never cut, one that
     * does not fit is left out whole. For example, with 10 and 4, "ab http://x.y/long cdefgh"
     * counts 3 + 4 + 7 characters and gives "ab http://x.y/long cd...".
     */
    public String getSubstringEllipsedByLengthConsideringUrls(int maxLength, int urlLength) {
        Matcher matcher = URL.matcher(text);
        // characters counted so far, and where in text the count has got to
        int count = 0;
        int end = 0;
        while (matcher.find()) {
            int plain = matcher.start() - end;
            if (count + plain > maxLength) {
                return text.substring(0, end + maxLength - count) + ELLIPSIS;
            }
            count += plain;
            if (count + urlLength > maxLength) {
                return text.substring(0, matcher.start()) + ELLIPSIS;
            }
            count += urlLength;
            end = matcher.end();
        }
        if (count + text.length() - end > maxLength) {
            return text.substring(0, end + maxLength - count) + ELLIPSIS;
        }
        return text;
    }
}
