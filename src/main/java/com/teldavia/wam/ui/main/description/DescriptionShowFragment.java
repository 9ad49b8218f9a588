/*
 * Reads the description from the fragment arguments into a text view and makes the layout's own
 * toolbar the activity's action bar, titled with the description string resource. Taps on the
 * toolbar's navigation icon go to the presenter, and onFinishFragment leaves the screen through
 * goBack.
 */
package com.teldavia.wam.ui.main.description;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;

/**
 * Shows a profile description in full, for descriptions cut off on the profile card. The up
 * button closes it.
 */
public class DescriptionShowFragment extends BasicWAMFragment implements DescriptionShowView {

    private static final String DESCRIPTION = "description";

    private DescriptionShowPresenter presenter;
    private String description;

    /**
     * The text travels in the arguments Bundle, which the system keeps when it recreates the
     * fragment, so onCreate can read it back then too.
     */
    public static DescriptionShowFragment newInstance(String description) {
        DescriptionShowFragment fragment = new DescriptionShowFragment();
        Bundle args = new Bundle();
        args.putString(DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, description stays null and the text view shows nothing.
        if (getArguments() != null) {
            description = getArguments().getString(DESCRIPTION);
        }
        // The presenter must exist before onCreateView, whose click listener calls it.
        presenter = new DescriptionShowPresenterImp(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.description_show_layout, container, false);
        ((TextView) view.findViewById(R.id.txt_description_show)).setText(description);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_description_show);
        // The cast needs an AppCompatActivity host; getSupportActionBar is read only after
        // setSupportActionBar, so it returns this toolbar.
        AppCompatActivity parentActivity = (AppCompatActivity) getActivity();
        parentActivity.setSupportActionBar(toolbar);
        parentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        parentActivity.getSupportActionBar().setTitle(getString(R.string.description));
        // Set after setSupportActionBar, which installs its own navigation listener and would
        // replace one set earlier.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPressButtonHome();
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the up button is shown on this screen.
        menu.clear();
    }

    @Override
    public void onFinishFragment() {
        goBack();
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        // This screen has no progress bar.
        return null;
    }
}
