// Stand-in for Google Play services' AutocompletePrediction: one suggested place.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * A place id and its full, human-readable name.
 */
public class AutocompletePrediction {

    private final String placeId;
    private final String description;

    AutocompletePrediction(String placeId, String description) {
        this.placeId = placeId;
        this.description = description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The full name; matchStyle would mark the typed text, the stand-in leaves it plain.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return description;
    }
}
