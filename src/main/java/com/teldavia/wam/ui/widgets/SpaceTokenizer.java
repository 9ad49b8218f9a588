package com.teldavia.wam.ui.widgets;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Tokenizer for the autocomplete widget: each word between spaces is completed on its own.
 */
public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    private static final char SPACE = ' ';

    /**
     * The token starts just after the nearest space before the cursor, or at 0. For "#rock #ja"
     * with cursor 9 this returns 6.
     */
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        while (i > 0 && text.charAt(i - 1) != SPACE) {
            i--;
        }
        return i;
    }

    /**
     * The token ends at the next space at or after the cursor, or at the end of the text.
     */
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();
        while (i < len) {
            if (text.charAt(i) == SPACE) {
                return i;
            } else {
                i++;
            }
        }
        return len;
    }

    /**
     * Appends a space to the chosen suggestion, so the next word can be typed straight away. Text
     * already ending in a space is returned as it is.
     */
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        if (i > 0 && text.charAt(i - 1) == SPACE) {
            return text;
        }
        // Spans are copied onto the text plus the trailing space, so styling on the chosen
        // suggestion is kept.
        if (text instanceof Spanned) {
            SpannableString sp = new SpannableString(text + String.valueOf(SPACE));
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
            return sp;
        } else {
            return text + String.valueOf(SPACE);
        }
    }
}
