/*
 * Shows the welcome screen: the local user's avatar, a greeting built from their first name, and a
 * start button. onCreateView inflates the layout, creates the presenter and fills the views. A
 * start press goes from the presenter to the interactor, back to the presenter, then to
 * loadFragmentWhoIam here. That method asks the host activity to show the next screen through
 * WelcomeScreenInteraction. The host is captured in onAttach.
 */
package com.teldavia.wam.ui.main.welcomescreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

public class WelcomeScreen extends BasicWAMFragment implements WelcomeScreenView {
    private WelcomeScreenPresenterImp presenter;
    @InjectView(R.id.imageAvatar)
    ImageView avatar;
    @InjectView(R.id.btn_start)
    Button btn_start;
    @InjectView(R.id.txt_text_welcome)
    TextView txt_text_welcome;
    @InjectView(R.id.txt_name)
    TextView textName;

    private WelcomeScreenInteraction mListener;

    public static WelcomeScreen newInstance() {
        return new WelcomeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.welcome__screen, container, false);
        ButterKnife.inject(this, view);
        presenter = new WelcomeScreenPresenterImp(this);

        // Loads the avatar URL into a 300x300 circle and shows default_avatar while loading and
        // when the load fails.
        Picasso.with(getActivity()).load(LocalUserDAO.getInstance(getActivity()).getUser().getAvatar()).
                placeholder(R.drawable.default_avatar).transform(new CircleTransform(true)).resize(300, 300).error(R.drawable.default_avatar).into(avatar);


        // The placeholder key "name" must match the one in the title_name_welcome_screen string,
        // which is filled with the user's first name.
        CharSequence welcomeName = Phrase.from(getActivity(), R.string.title_name_welcome_screen).put("name", LocalUserDAO.getInstance(getActivity()).getUser().getFirstName()).format();
        textName.setText(welcomeName);
        // The font is read from assets by file name each time the view is created, and only the
        // welcome text uses it.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "HANSKENDRICK-REGULAR.OTF");


        txt_text_welcome.setTypeface(tf, Typeface.NORMAL);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPressStartButton();
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The cast throws ClassCastException when the activity does not implement
            // WelcomeScreenInteraction. mListener stays null if the context is not an Activity.
            mListener = (WelcomeScreenInteraction) activity;
        }
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    @Override
    public void loadFragmentWhoIam() {
        mListener.onLoadWhoIamFragment();
    }

    /**
     * The host activity implements this so the fragment can ask it to load the next screen.
     */
    public interface WelcomeScreenInteraction {
        void onLoadWhoIamFragment();
    }

}
