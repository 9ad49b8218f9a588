/*
 * Splits autocomplete input into tokens that follow a '#'. Suggestions are offered for the word
 * after each hashtag mark, and a chosen suggestion is followed by a space.
 */
package com.teldavia.wam.ui.widgets;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Tokenizer für das Autocomplete Widget
 */
public class HashtagTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    private static final char SPACE = ' ';
    private static final char HASHTAG = '#';

    /**
     * Walks back from the cursor to just after the nearest '#', then past any further '#'. With no
     * '#' before the cursor it returns the cursor itself, meaning there is no token. For example,
     * "hi #foo" with cursor 7 gives 4, so "foo" is completed, while "hi" with cursor 2 gives 2.
     */
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        if (text.length() == 0) {
            return cursor;
        }
        while (i > 0 && text.charAt(i - 1) != HASHTAG) {
            i--;
        }
        while (i < cursor && text.charAt(i) == HASHTAG) {
            i++;
        }
        return (i != 0 || text.charAt(0) == HASHTAG ? i : cursor);
    }

    /**
     * The token ends at the next '#' at or after the cursor, or at the end of the text.
     */
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();
        while (i < len) {
            if (text.charAt(i) == HASHTAG) {
                return i;
            } else {
                i++;
            }
        }
        return len;
    }

    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        while (i > 0 && text.charAt(i - 1) == HASHTAG) {
            i--;
        }
        if (i <= 0 || text.charAt(i - 1) != HASHTAG) {
            if (text instanceof Spanned) {
                // Spans from the chosen text are copied onto the new string, so its styling
                // survives the appended space.
                SpannableString sp = new SpannableString(new StringBuilder(text).append(SPACE).toString());
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return new StringBuilder(text).append(SPACE).toString();
            }
        } else {
            return text;
        }
    }
}
