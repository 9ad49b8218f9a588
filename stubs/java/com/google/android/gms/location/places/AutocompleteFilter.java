// Stand-in for Google Play services' AutocompleteFilter: the place types predictions may have.
package com.google.android.gms.location.places;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Restricts autocomplete predictions to some Place types.
 */
public class AutocompleteFilter {

    final Set<Integer> types;

    private AutocompleteFilter(Collection<Integer> types) {
        this.types = new HashSet<Integer>(types);
    }

    public static AutocompleteFilter create(Collection<Integer> placeTypes) {
        return new AutocompleteFilter(placeTypes);
    }
}
