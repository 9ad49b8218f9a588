// Stand-in for Google Play services' GeoDataApi: autocompletes from a short list of cities kept
// here instead of asking the Places service.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Place lookups, reached through Places.GeoDataApi.
 */
public class GeoDataApi {

    /**
     * Place id and name of every known place; all are localities.
     */
    private static final String[][] PLACES = {
            {"madrid", "Madrid, Spain"},
            {"barcelona", "Barcelona, Spain"},
            {"valencia", "Valencia, Spain"},
            {"sevilla", "Sevilla, Spain"},
            {"bilbao", "Bilbao, Spain"},
            {"lisbon", "Lisbon, Portugal"},
            {"paris", "Paris, France"},
            {"london", "London, UK"},
            {"new-york", "New York, NY, USA"},
            {"mexico-city", "Mexico City, Mexico"},
            {"buenos-aires", "Buenos Aires, Argentina"},
    };

    GeoDataApi() {
    }

    /**
     * Predicts the known places whose name contains query, ignoring case. bounds only biases the
     * real service, so it is not used. Without a connected client the status is a failure (code 1)
     * with no predictions.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
        if (!client.isConnected()) {
            return new PendingResult<AutocompletePredictionBuffer>(
                    new AutocompletePredictionBuffer(new Status(1), predictions));
        }
        String typed = query.toLowerCase(Locale.ROOT);
        if (filter == null || filter.types.contains(Place.TYPE_LOCALITY)) {
            for (String[] place : PLACES) {
                if (place[1].toLowerCase(Locale.ROOT).contains(typed)) {
                    predictions.add(new AutocompletePrediction(place[0], place[1]));
                }
            }
        }
        return new PendingResult<AutocompletePredictionBuffer>(
                new AutocompletePredictionBuffer(new Status(0), predictions));
    }
}
