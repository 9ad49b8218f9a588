/*
 * Confirmation that supports only the default action and shows fixed text. Its default HTTP call
 * stays null, and any other action makes each getter throw.
 */
package com.teldavia.wam.ui.popups;

import android.support.annotation.NonNull;

public class ConfirmableText extends Confirmable {

    String title;
    String text;

    public ConfirmableText(@NonNull String title, @NonNull String text) {
        this.title = title;
        this.text = text;

    }

    public ConfirmableText(@NonNull String text) {
        this("", text);
    }

    @Override
    protected String getDefaultMessage() {
        return text;
    }

    @Override
    protected String getDefaultTitle() {
        return title;
    }




}
