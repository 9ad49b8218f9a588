/*
 * Screen for editing a user's first name, surname, location, description, avatar and cover image.
 * It is the view half of a presenter pairing: text edits, taps, the home arrow and activity
 * results are forwarded to EditPersonalInfoPresenter, which calls back into the setters and
 * done-button methods here. The host activity must implement OnPersonalInfoInteractionListener,
 * which receives the saved user and requests to open the description screen. A GoogleApiClient for
 * the Places geo data API is built in onCreate, connected in onStart and disconnected in onStop,
 * and onResume attaches a place-autocomplete adapter bounded around the last known network
 * location.
 */
package com.teldavia.wam.ui.main.profileedit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicWAMFragment;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.ui.widgets.CircleTransform;
import com.teldavia.wam.utils.GeoLocation;
import com.teldavia.wam.utils.ImageUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Implements EditPersonalInfoView for the presenter and handles the description and done clicks
 * itself through View.OnClickListener.
 */
public class EditPersonalInfoFragment extends BasicWAMFragment implements
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        View.OnClickListener,
        EditPersonalInfoView {

    private static final String TAG = "EditProfileMainFragment";

    @InjectView(R.id.txt_fill_name) EditText name;
    @InjectView(R.id.txt_fill_surname) EditText surname;
    @InjectView(R.id.txt_description) TextView descriptionText;
    @InjectView(R.id.toolbar_edit_info) Toolbar toolbar;
    @InjectView(R.id.profile_photo_row) RelativeLayout photContainer;
    @InjectView(R.id.profile_cover_row) RelativeLayout coverContainer;
    @InjectView(R.id.profile_photo) ImageView avatar;
    @InjectView(R.id.profile_cover) ImageView cover;
    @InjectView(R.id.progressBar) View progressBar;
    @InjectView(R.id.btn_next_edit_profile) Button btnDone;

    /**
     * Set in onAttach and cleared in onDetach, so onSuccess and loadDescriptionFragment may only
     * run while the fragment is attached.
     */
    private OnPersonalInfoInteractionListener mListener;
    /**
     * Created in onCreateView, so the text watchers and click handlers that call it only exist
     * once the view has been built.
     */
    private EditPersonalInfoPresenter presenter;


    /**
     * Used with DISTANCE in boundingCoordinates: a 30 km arc on a sphere of radius 6371.01 km
     * spans 30 / 6371.01 ≈ 0.0047 radians, about 0.27 degrees.
     */
    private static final double RADIUS = 6371.01; // Earth's radius, in kilometers
    private static final double DISTANCE = 30; // in kilometers
    private AutoCompleteTextView mAutocompleteView;
    private PlaceAutocompleteAdapter mAdapter;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Root of the inflated layout, kept so onResume can take its window token to hide the soft
     * keyboard.
     */
    private View v;
    private boolean isEnable = false;

    private String mParam1;
    private String mParam2;
    /**
     * True after the photo row is tapped and false after the cover row, read later by openCropper
     * to choose square or free cropping.
     */
    private boolean isAvatar;
    /**
     * Uri returned when the image options popup is shown, passed back to the presenter when the
     * pick-image result arrives.
     */
    private Uri imgFromCamara;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment EditPersonalInfoFragment.
     */
    public static EditPersonalInfoFragment newInstance() {
        // No arguments bundle is set, so the fragment starts with no parameters.
        EditPersonalInfoFragment fragment = new EditPersonalInfoFragment();
        return fragment;
    }

    public EditPersonalInfoFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onOptionsItemSelected to receive the toolbar's home item.
        setHasOptionsMenu(true);

        // Only built here; the client is connected in onStart, before onResume hands it to the
        // autocomplete adapter.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(Places.GEO_DATA_API)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // Fills the @InjectView fields from v; the toolbar, button and container calls below
        // depend on this running first.
        ButterKnife.inject(this, v);

        // The cast requires the host to be an AppCompatActivity so the toolbar can become the
        // support action bar with an up arrow.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(getString(R.string.title_toolbar_personal_info));


        // The location field is not injected, so it is looked up directly; its suggestion adapter
        // is attached later in onResume.
        mAutocompleteView = (AutoCompleteTextView) v
                .findViewById(R.id.edit_txt_location);
        mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);

        btnDone.setOnClickListener(this);
        // The button starts disabled; the presenter turns it on and off through enableDoneButton
        // and disableDoneButton.
        btnDone.setEnabled(false);

        descriptionText.setOnClickListener(this);

        presenter = new EditPersonalInfoPresenterImp(this, getContext());
        // Started after all views are bound, so any setter it triggers finds non-null fields.
        presenter.onStart();

        // afterTextChanged also fires for text set through setName, so the presenter sees
        // programmatic values as well as typed ones.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.nameChanged(s.toString());
            }
        });
        // The surname watcher mirrors the name watcher, sending each complete value to
        // lastNameChanged.
        surname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.lastNameChanged(s.toString());

            }
        });

        photContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before notifying the presenter so the crop step started later knows
                // which image is being replaced.
                isAvatar = true;
                presenter.onClickPhotoContainer();
            }
        });

        coverContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAvatar = false;
                presenter.onClickCoverContainer();
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.txt_description:
                presenter.onClickDescriptionBox();
                break;
            case R.id.btn_next_edit_profile:
                // Sends the current text of all four fields; location is the raw text of the
                // autocomplete field.
                presenter.doneButtonPressed(name.getText().toString(), surname.getText().toString(),
                        mAutocompleteView.getText().toString(), descriptionText.getText().toString());
                break;
            default:
                break;

        }
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is consumed by the presenter and reported as handled; any other item goes
        // to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                presenter.pressHomeButton();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reacts to a chosen suggestion by reading it from mAdapter, logging its description and
     * showing it in a short toast.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             /*
              Read the place ID and title of the selected suggestion from the adapter.
               */
            final PlaceAutocompleteAdapter.PlaceAutocomplete item = mAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);

            Log.i(TAG, "Autocomplete item selected: " + item.description);

            Toast.makeText(getActivity().getApplicationContext(), "Clicked: " + item.description,
                    Toast.LENGTH_SHORT).show();
            Log.i(TAG, "Called getPlaceById to get Place details for " + item.placeId);

            new PlaceFilter();
        }
    };




    @Override
    public void onResume() {
        super.onResume();
        final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so v must already be inflated.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        // On a location update this builds the same bounding box and an adapter filtered to
        // administrative areas levels 1 and 2 and localities.
        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {


                // The first corner becomes the south-west and the second the north-east of
                // LatLngBounds.
                GeoLocation[] bounds = GeoLocation.fromDegrees(location.getLatitude(), location.getLongitude()).boundingCoordinates(DISTANCE, RADIUS);

                LatLngBounds latLngBound = new LatLngBounds(new LatLng(bounds[0].getLatitudeInDegrees(), bounds[0].getLongitudeInDegrees()), new LatLng(bounds[1].getLatitudeInDegrees(), bounds[1].getLongitudeInDegrees()));

                List<Integer> filterTypes = new ArrayList<Integer>();
                filterTypes.add(Place.TYPE_ADMINISTRATIVE_AREA_LEVEL_1);
                filterTypes.add(Place.TYPE_ADMINISTRATIVE_AREA_LEVEL_2);
                filterTypes.add(Place.TYPE_LOCALITY);

                mAdapter = new PlaceAutocompleteAdapter(getActivity().getApplicationContext(), android.R.layout.simple_list_item_1,
                        mGoogleApiClient, latLngBound, AutocompleteFilter.create(filterTypes));
                mAutocompleteView.setAdapter(mAdapter);

            }

            public void onStatusChanged(String provider, int status, Bundle extras) {}

            public void onProviderEnabled(String provider) {}

            public void onProviderDisabled(String provider) {}
        };
        Location location = null;

        // The last known location is only read when fine or coarse permission is granted; if both
        // are denied it is only logged.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("Location","Location permissions denied");
        }
        else {
            // getLastKnownLocation can return null, for example before the network provider has
            // produced a fix.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        // Fall back to (0, 0) when no last known location is available
        if (location == null){
            location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(0.0);
            location.setLongitude(0.0);
        }

        // Same bounding computation as in the listener, here run once against the location found
        // above or the fallback.
        GeoLocation[] bounds = GeoLocation.fromDegrees(location.getLatitude(), location.getLongitude()).boundingCoordinates(DISTANCE, RADIUS);

        LatLngBounds latLngBound = new LatLngBounds(new LatLng(bounds[0].getLatitudeInDegrees(), bounds[0].getLongitudeInDegrees()), new LatLng(bounds[1].getLatitudeInDegrees(), bounds[1].getLongitudeInDegrees()));

        List<Integer> filterTypes = new ArrayList<Integer>();
        filterTypes.add(Place.TYPE_LOCALITY);
        // This adapter receives a null filter, whereas the listener above passes the three place
        // types.
        mAdapter = new PlaceAutocompleteAdapter(getActivity().getApplicationContext(), android.R.layout.simple_list_item_1,
                mGoogleApiClient, latLngBound, null);
        // Replaces any adapter set on a previous resume.
        mAutocompleteView.setAdapter(mAdapter);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onStart() {
        super.onStart();
        // Connected for the visible part of the lifecycle; onStop disconnects it.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not hold the host after detach.
        mListener = null;
    }

    @Override
    public BasicWAMPresenter getPresenter() {
        return null;
    }

    @Override
    public View getProgressBar() {
        return progressBar;
    }

    @Override
    public void setName(String firstName) {
        name.setText(firstName);
        // Puts the cursor at the end of the restored name; setText also fires the watcher, so the
        // presenter receives this value.
        name.setSelection(name.getText().length());
    }

    @Override
    public void setSurname(String lastName) {
        surname.setText(lastName);
    }

    @Override
    public void setLocation(String location) {
        mAutocompleteView.setText(location);
    }

    @Override
    public void setDescription(String description) {
        descriptionText.setText(description);
    }

    @Override
    public void onSuccess(User user) {
        // Hands the updated user to the host activity; requires the fragment to be attached.
        mListener.onUpdatedDataUser(user);
    }

    @Override
    public void disableDoneButton() {
        btnDone.setEnabled(false);
    }

    @Override
    public void enableDoneButton() {
        btnDone.setEnabled(true);
    }

    @Override
    public void loadDescriptionFragment() {
        // Delegates to the host activity, which decides how the description screen is shown.
        mListener.loadDescriptionFragment();
    }

    @Override
    public void finishFragment() {
        super.goBack();
    }

    @Override
    public void showPopUpImageOptions(String image) {
        // The returned Uri is kept for onActivityResult; the image argument is not passed on.
        imgFromCamara = ImageUtils.showPopUpImageOptions(getContext(), this);
    }

    @Override
    public void setAvatar(String avatarImg){
        // Guards the load because getActivity returns null when the fragment is not added.
        if (isAdded()) {
            // Shows default_avatar while loading and on error, and draws the result as a 70 by 70
            // circle.
            Picasso.with(getActivity()).load(avatarImg)
                    .placeholder(R.drawable.default_avatar)
                    .transform(new CircleTransform(true))
                    .resize(70, 70).error(R.drawable.default_avatar).into(avatar);
        }
    }

    @Override
    public void setCover(String coverImg){
        if (isAdded()) {
            // A null cover falls back to the bundled cover drawable; both branches crop to a
            // square and round all corners with radius 50 and margin 0.
            if (coverImg == null){
                Picasso.with(getContext()).load(R.drawable.cover).transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(50, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(cover);
            } else {
                Picasso.with(getContext()).load(coverImg).transform(new CropSquareTransformation())
                        .transform(new RoundedCornersTransformation(50, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(cover);
            }
        }
    }

    @Override
    public void openCropper(Uri uri) {
        // Both branches write the cropped image to the same output Uri; only the avatar is forced
        // to a square.
        Uri destination = ImageUtils.getOutputUri();
        if (isAvatar) {
            Crop.of(uri, destination).asSquare().start(getContext(), this);
        } else {
            Crop.of(uri, destination).start(getContext(), this);
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnPersonalInfoInteractionListener {
        /**
         * Called from onSuccess once the presenter reports the saved user.
         */
        void onUpdatedDataUser(User user);
        /**
         * Called when the presenter decides to open the description editor.
         */
        void loadDescriptionFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time, with a message
            // naming the activity.
            mListener = (OnPersonalInfoInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPersonalInfoInteractionListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick passes both the returned intent and the camera Uri so the presenter
        // can use whichever holds the image.
        if (requestCode == ImageUtils.PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Log.d("photo", "ok photo");
            presenter.onPickImageResult(data, imgFromCamara);
        } else if (requestCode == ImageUtils.PICK_IMAGE_REQUEST && resultCode == DeletePhotoSelector.RESULT_DELETE){
            Log.d("photo", "delete photo");
            presenter.onActivityResultDeletePhoto();

        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data!=null) {
            Uri dst = Crop.getOutput(data);
            presenter.onFinishCrop(dst);
        }
    }


}
