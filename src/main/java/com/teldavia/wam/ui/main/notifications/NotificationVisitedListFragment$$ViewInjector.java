/*
 * Binds the five view fields of NotificationVisitedListFragment to their layout ids when the
 * fragment calls ButterKnife.inject, and clears them again in reset. Each lookup uses
 * findRequiredView, so a layout missing any of these ids makes injection fail with an error naming
 * the field. castView then converts the found view to the field's declared type, so an id attached
 * to a view of another type also fails here.
 */
package com.teldavia.wam.ui.main.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class NotificationVisitedListFragment$$ViewInjector<T extends com.teldavia.wam.ui.main.notifications.NotificationVisitedListFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder,
                       final T target, Object source) {

        // The field name differs from its id here: txt_message_first is bound to R.id.txt_message,
        // while the second message field matches its id.
        target.txt_message_first = finder.castView(finder.findRequiredView(source,
                R.id.txt_message, "field 'txt_message_first'"), R.id.txt_message,
                "field 'txt_message_first'");

        target.txt_message_second = finder.castView(finder.findRequiredView(source,
                R.id.txt_message_second, "field 'txt_message_second'"), R.id.txt_message_second,
                "field 'txt_message_second'");

        target.buttonSearchProfiles = finder.castView(finder.findRequiredView(source,
                R.id.btn_search_profiles, "field 'buttonSearchProfiles'"), R.id.btn_search_profiles,
                "field 'buttonSearchProfiles'");

        target.recyclerUsers = finder.castView(finder.findRequiredView(source, R.id.profiles_list,
                "field 'recyclerUsers'"), R.id.profiles_list, "field 'recyclerUsers'");

        target.relativeVisit = finder.castView(finder.findRequiredView(source,
                R.id.relative_visitors_visited, "field 'relativeVisit'"),
                R.id.relative_visitors_visited, "field 'relativeVisit'");
    }

    /**
     * Nulling every field stops the fragment from holding views of a layout that is gone;
     * onCreateView injects again whenever the view is rebuilt.
     */
    @Override
    public void reset(T target) {
        target.txt_message_first = null;
        target.txt_message_second = null;
        target.buttonSearchProfiles = null;
        target.recyclerUsers = null;
        target.relativeVisit = null;
    }
}
