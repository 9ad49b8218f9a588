package com.teldavia.wam.ui.main.profileedit;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for an AutoCompleteTextView that suggests places from the Google Places API for the
 * typed text. Each row shows a prediction's description in the given layout.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<PlaceAutocompleteAdapter.PlaceAutocomplete>
        implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";

    /**
     * Predictions shown in the dropdown; replaced on each finished query.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;

    /**
     * @param bounds biases the predictions towards this area
     * @param filter restricts the predictions to some place types; null allows all
     */
    public PlaceAutocompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Queries the Places API on the filter's worker thread. A failed lookup keeps the previous
     * suggestions; a lookup with no predictions empties the dropdown.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    ArrayList<PlaceAutocomplete> predictions = getAutocomplete(constraint);
                    if (predictions != null) {
                        results.values = predictions;
                        results.count = predictions.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                }
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return resultValue.toString();
            }
        };
    }

    /**
     * Blocks for up to 60 seconds waiting for the predictions of query. Answers null when the
     * client is not connected or the lookup fails.
     */
    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence query) {
        if (!mGoogleApiClient.isConnected()) {
            Log.e(TAG, "Google API client is not connected for autocomplete query.");
            return null;
        }
        AutocompletePredictionBuffer autocompletePredictions = Places.GeoDataApi
                .getAutocompletePredictions(mGoogleApiClient, query.toString(), mBounds, mPlaceFilter)
                .await(60, TimeUnit.SECONDS);

        if (!autocompletePredictions.getStatus().isSuccess()) {
            Log.e(TAG, "Error getting autocomplete predictions for: " + query);
            autocompletePredictions.release();
            return null;
        }

        // The buffer's items are only valid until release, so their values are copied out first.
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        for (AutocompletePrediction prediction : autocompletePredictions) {
            resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
        }
        autocompletePredictions.release();
        return resultList;
    }

    /**
     * One suggestion: the place id and its human-readable description.
     */
    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        /**
         * The description is what the row shows and what a picked suggestion writes to the field.
         */
        @Override
        public String toString() {
            return description.toString();
        }
    }
}
