/*
 * Shows a screen where the user writes a piece of free text, with a character count, a grid of
 * suggested tags and an animated help panel. The fragment is the passive view of an
 * InformationInputPresenterImp built in onCreate from the bundle arguments. Typing, touches, tag
 * taps and button presses go to the presenter, which calls back the InformationInputView methods
 * here to change text, cursor, buttons, toolbar and help panel. Finished input goes to the host
 * activity through the listener captured in onAttach. Views must be bound in onCreateView before
 * any presenter callback touches them.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link InformationInputFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InformationInputFragment extends BasicWAMFragment implements InformationInputView {


    @InjectView(R.id.toolbar_who_i_am)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title_who_i_am)
    TextView titleToolbarWhoIAm;
    @InjectView(R.id.layout_who_i_am)
    RelativeLayout layoutWhoIAm;
    @InjectView(R.id.title_section_who_i_am)
    TextView titleSectionWhoIAm;
    @InjectView(R.id.card_edit_text_who_i_am)
    RelativeLayout cardViewEditTextWhoIAm;
    @InjectView(R.id.edit_text_info)
    EditText infoEditText;
    @InjectView(R.id.character_count)
    TextView charactersCount;

    @InjectView(R.id.assistant_text)
    RelativeLayout helpAssistant;
    @InjectView(R.id.text_help_assistant_register)
    TextView textHelpAssistant;
    @InjectView(R.id.text_title_suggested_tags)
    TextView textTitleSuggestedTags;

    @InjectView(R.id.card_suggested_tags)
    CardView cardViewListSuggestedTags;
    @InjectView(R.id.tags_list_recycler)
    RecyclerView recyclerTagList;
    @InjectView(R.id.btn_next)
    Button nextButton;
    @InjectView(R.id.btn_done)
    Button doneButton;

    private Parcelable recyclerViewState;

    RecyclerView.LayoutManager mLayoutManager;
    private AppCompatActivity activity;
    /**
     * Bundle keys for the arguments written by newInstance and read back in onCreate.
     */
    private static final String ARG_TAGS = "tags";
    private static final String ARG_MODE = "mode";
    private static final String ARG_BEHAVIOR = "behavior";

    /**
     * Tag list backing the adapter and the source that filter searches; setListTags replaces it.
     */
    private List<String> arrayTag;

    private InformationInputPresenter presenter;
    private InformationInputAdapter mAdapter;

    private InformationInputFragmentInteraction mListener;

    private View view;

    private boolean viewFirst = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param arrayTags tags passed to the presenter, may be null.
     * @param mode      input mode.
     * @param behaviour input behavior.
     * @return A new instance of fragment InformationInputFragment.
     */
    public static InformationInputFragment newInstance(List<String> arrayTags,int mode,int behaviour) {
        InformationInputFragment fragment = new InformationInputFragment();
        Bundle args = new Bundle();
        if(arrayTags !=null)
            args.putStringArrayList(ARG_TAGS, new ArrayList<>(arrayTags));
        args.putInt(ARG_BEHAVIOR,behaviour);
        args.putInt(ARG_MODE,mode);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the three-argument factory, with no tags and the presenter's default mode and
     * behavior.
     */
    public static InformationInputFragment newInstance() {
        InformationInputFragment fragment = new InformationInputFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BEHAVIOR, InformationInputPresenter.BEHAVIOR_DEFAULT);
        args.putInt(ARG_MODE, InformationInputPresenter.MODE_DEFAULT);
        fragment.setArguments(args);
        return fragment;
    }

    public InformationInputFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories always set arguments, so the else branch only runs when the fragment was
        // made another way; it falls back to no tags and the defaults.
        if (getArguments() != null) {
            ArrayList<String> tagList = getArguments().getStringArrayList(ARG_TAGS);
            int mode = getArguments().getInt(ARG_MODE);
            int behavior = getArguments().getInt(ARG_BEHAVIOR);
            presenter = new InformationInputPresenterImp(this, getActivity(),tagList,mode,behavior);
        } else
            presenter = new InformationInputPresenterImp(this, getActivity(),null,InformationInputPresenter.MODE_DEFAULT,InformationInputPresenter.BEHAVIOR_DEFAULT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_information_input, container, false);
        Log.d("InformationInputFragment", "Receive BOOLEAN in createview " + viewFirst);
        // Binds the @InjectView fields; every later line and every presenter callback depends on
        // it.
        ButterKnife.inject(this, view);
        // The host must be an AppCompatActivity for this cast. The toolbar becomes its action bar
        // with the title and up arrow hidden, and the custom title view shows the text until
        // changeToolbarTitleWhoIam or setToolbarTitle change that.
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleToolbarWhoIAm.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HANSKENDRICK-REGULAR.OTF"), Typeface.NORMAL);
        titleSectionWhoIAm.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HANSKENDRICK-REGULAR.OTF"), Typeface.NORMAL);
        textHelpAssistant.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HANSKENDRICK-REGULAR.OTF"), Typeface.NORMAL);
        // A placeholder adapter on an empty list whose tag clicks do nothing; setListTags swaps in
        // a real list and a handler that reports clicks to the presenter.
        arrayTag = new ArrayList<>();

        mAdapter = new InformationInputAdapter(arrayTag, getActivity(), new InformationInputAdapter.OnItemClickItemTag() {
            @Override
            public void onClickItemTagList(String tag) {

            }
        });
        presenter.onStart();
        recyclerTagList.setHasFixedSize(true);
        recyclerTagList.setItemAnimator(new DefaultItemAnimator());
        // Lays out the suggested tags three per row.
        recyclerTagList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerTagList.setAdapter(mAdapter);
        infoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start + count is the offset just past the inserted text, used as the cursor
                // position. For example, typing one letter at index 4 gives start 4 and count 1,
                // so 5 is passed. Both presenter calls run on every change, including those made
                // by setText.
                presenter.writing(s.toString(), (start + count));
                    presenter.editTextChanged(getActivity(), s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("InformationInputFragment", "onTextChanged");


            }
        });

        // Both buttons send the current text to presenter.pressNextButton. Which one the user sees
        // is decided by changeButtonWhoIam and changeButtonDoneWhatIwant.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pressNextButton(infoEditText.getText().toString());
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.pressNextButton(infoEditText.getText().toString());
            }
        });
        nextButton.setActivated(true);
        doneButton.setActivated(true);
        layoutWhoIAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility constant is passed as text, so View.VISIBLE (0) arrives as "0"
                // and View.GONE (8) as "8".
                presenter.clickAnyWhere(String.valueOf(helpAssistant.getVisibility()));
            }
        });
        infoEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                presenter.clickAnyWhere(String.valueOf(helpAssistant.getVisibility()));
                // Returns false so the EditText still handles the touch itself and can place the
                // cursor and open the keyboard.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("InformationInputFragment", "OnResume");
        getActivity().invalidateOptionsMenu();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onOptionsItemSelected receives the up arrow press handled below.
        setHasOptionsMenu(true);
    }

    /**
     * Narrows the shown tags to those containing newText, hands the result to the adapter and
     * scrolls back to the first item. It is reached through setFilteredText.
     */
    public boolean onQueryTextChange(String newText) {
        final ArrayList<String> filteredModelList = filter(arrayTag, newText);
        mAdapter.animateTo(filteredModelList);
        mAdapter.notifyDataSetChanged();
        recyclerTagList.scrollToPosition(0);
        return true;
    }


    /**
     * Case-insensitive substring match that keeps the original order and spelling. For example,
     * query "Mus" keeps "music" and "Musical" but not "art". An empty query keeps every tag,
     * because every string contains "". The query must not be null.
     */
    private ArrayList<String> filter(List<String> models, String query) {
        query = query.toLowerCase();
        final ArrayList<String> filteredModelList = new ArrayList<>();
        for (String model : models) {
            final String text = model.toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Only the up arrow is handled here; it goes to presenter.homeButtonPressed. Every other
        // item goes to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.homeButtonPressed();
                handled = true;

                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    /**
     * listTags must not be null, since its size is logged first. A new adapter replaces the old
     * one instead of refreshing it. Its click handler sends the tapped tag, the current cursor
     * start and the full text, so the presenter can insert the tag at the cursor.
     */
    @Override
    public void setListTags(List<String> listTags) {
        Log.d("InformationInputFragment", "Array size in from api call " + listTags.size());
        arrayTag = listTags;
        mAdapter = new InformationInputAdapter(arrayTag, getActivity(), new InformationInputAdapter.OnItemClickItemTag() {
            @Override
            public void onClickItemTagList(String tag) {
                int cursorPosition = infoEditText.getSelectionStart();
                String fullText = infoEditText.getText().toString();
                Log.d("Selected Tag: ", tag);
                presenter.tagPressed(tag,cursorPosition,fullText);

            }
        });
        recyclerTagList.setAdapter(mAdapter);
    }

    @Override
    public void setTag(String textTag) {
        // Each setText notifies the TextWatcher, so the presenter sees an empty text and then
        // textTag.
        infoEditText.setText("");
        infoEditText.setText(textTag);
    }

    @Override
    public void setFilteredText(String filteredText) {
        Log.d("InformationInputFragment", "SetFiltered text " + filteredText);
        this.onQueryTextChange(filteredText.toString());
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getProgressBar() {
        return null;
    }

    /**
     * pos must lie between 0 and the current text length, or EditText.setSelection throws.
     */
    @Override
    public void setCursorAtPosition(int pos) {
        infoEditText.setSelection(pos);
    }

    /**
     * Hands the result to the host activity; mListener is set in onAttach.
     */
    @Override
    public void finishInputWhoIAm(String input,List<String> selectedTags,List<String> tags) {

        mListener.onFinishInputWhoIAm(input,selectedTags,tags);

    }

    @Override
    public void finishInputWhatIWant(String input,List<String> selectedTags,List<String> tags) {

        mListener.onFinishInputWhatIWant(input,selectedTags,tags);
    }

    @Override
    public void disableNextButton() {
        nextButton.setEnabled(false);
        Log.d("InformationInputFragment","nextButtonDisable");

    }

    @Override
    public void enableNextButton() {
        nextButton.setEnabled(true);
        Log.d("InformationInputFragment","nextButtonEnable");

    }

    @Override
    public void enableDoneButton() {
        doneButton.setEnabled(true);
    }

    @Override
    public void disableDoneButton() {
        doneButton.setEnabled(false);
    }

    @Override
    public void finishFragment() {
        super.goBack();
    }

    @Override
    public void characterCountUpdate(String count) {
        charactersCount.setText(count);
    }

    @Override
    public void setText(String newText) {
        infoEditText.setText(newText);
    }

    @Override
    public void showHelpMessage() {
        startAnimation();
    }

    /**
     * Hides the help panel at once and shows the suggested tags; hideHelpView does the same after
     * starting a fade-out.
     */
    @Override
    public void hideHelpMessage() {
        helpAssistant.setVisibility(View.GONE);
        textTitleSuggestedTags.setVisibility(View.VISIBLE);
        cardViewListSuggestedTags.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToolbarBackgroundWhoIam() {
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_toolbar));
    }

    /**
     * Replaces the custom title view with the action bar's own title and turns on the up arrow.
     */
    @Override
    public void changeToolbarTitleWhoIam(String text) {
        titleToolbarWhoIAm.setVisibility(View.GONE);
        activity.getSupportActionBar().setTitle(text);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void changeButtonWhoIam() {
        doneButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public void setInputText(String whoIam) {
        // Moves the cursor to the end of the new text, for example to offset 3 for "abc".
        infoEditText.setText(whoIam);
        infoEditText.setSelection(infoEditText.getText().length());
    }

    @Override
    public void hideHelpView() {
        helpAssistant.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_out));
        helpAssistant.setVisibility(View.GONE);
        textTitleSuggestedTags.setVisibility(View.VISIBLE);
        cardViewListSuggestedTags.setVisibility(View.VISIBLE);

    }

    @Override
    public void setHintText(String text) {
        infoEditText.setHint(text);
        infoEditText.invalidate();
    }

    @Override
    public void setToolbarTitle(String text) {
        titleToolbarWhoIAm.setText(text);
        // Unlike changeToolbarTitleWhoIam, this keeps the custom title view and only turns on the
        // up arrow.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void setMainText(String text) {
        titleSectionWhoIAm.setText(text);
    }

    @Override
    public void setHelpText(String text) {
        textHelpAssistant.setText(text);
    }

    @Override
    public void changeButtonDoneWhatIwant() {
        doneButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        doneButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_grey_black));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement InformationInputFragmentInteraction. Otherwise the cast
        // fails and is rethrown with a message naming the activity.
        try {
            mListener = (InformationInputFragmentInteraction) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement InformationInputFragmentInteraction");
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the finished input.
     */
    public interface InformationInputFragmentInteraction {
        void onFinishInputWhoIAm(String inputText, List<String> selectedTags, List<String> tags);
        void onFinishInputWhatIWant(String inputText,List<String> selectedTags,List<String> tags);
    }

    /**
     * Closes the soft keyboard, makes the help panel visible and plays a one-second slide up with
     * a fade-in. The false passed to AnimationSet lets each child keep its own interpolator, and
     * setFillAfter keeps the panel at its end state.
     */
    public void startAnimation(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        helpAssistant.setVisibility(View.VISIBLE);
        AnimationSet animationSetFadeIn = new AnimationSet(false);
        animationSetFadeIn.setFillAfter(true);



        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // measure(0, 0) passes an unspecified measure spec, so each view reports its natural size
        // even before layout.
        toolbar.measure(0,0);
        titleSectionWhoIAm.measure(0, 0);
        cardViewEditTextWhoIAm.measure(0, 0);
        helpAssistant.measure(0, 0);

        // Slide in from the vertical middle of the screen, below the views above the help text
        int ydelta = ((displayMetrics.heightPixels)/2) - (toolbar.getMeasuredHeight()+titleSectionWhoIAm.getMeasuredHeight()+cardViewEditTextWhoIAm.getMeasuredHeight()+helpAssistant.getMeasuredHeight());
        // The panel starts ydelta pixels below its place and moves to 0. For example, a 1920 px
        // screen gives 960, and heights of 168, 100, 300 and 200 sum to 768, so it starts 192 px
        // lower. If the heights add up to more than half the screen, ydelta is negative and it
        // slides down instead.
        TranslateAnimation animationFadeIn =
                new TranslateAnimation(0,0,ydelta,0);
        animationFadeIn.setInterpolator(getActivity().getApplicationContext(), android.R.anim.accelerate_interpolator);
        animationFadeIn.setDuration(1000);


        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(getActivity().getApplicationContext(), android.R.anim.accelerate_interpolator);
        alphaAnimation.setDuration(1000);



        animationSetFadeIn.addAnimation(animationFadeIn);
        animationSetFadeIn.addAnimation(alphaAnimation);
        helpAssistant.startAnimation(animationSetFadeIn);
    }


}
