/*
 * Binds the description screen's toolbar, text box and done button from the inflated layout into
 * the fragment's fields, and clears those fields again on reset.
 */
package com.teldavia.wam.ui.main.description;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class DescriptionFragment$$ViewInjector<T extends DescriptionFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids fails here, with the
        // quoted field name in the message, instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.toolbar_description, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar_description, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.box_description, "field 'descriptionBox'");
        target.descriptionBox = finder.castView(view, R.id.box_description, "field 'descriptionBox'");
        view = finder.findRequiredView(source, R.id.btn_done, "field 'buttonDone'");
        target.buttonDone = finder.castView(view, R.id.btn_done, "field 'buttonDone'");
    }

    public void reset(T target) {
        // Nulling the fields drops the fragment's references to the old views, so the fragment
        // must not touch them after reset.
        target.toolbar = null;
        target.descriptionBox = null;
        target.buttonDone = null;
    }
}
