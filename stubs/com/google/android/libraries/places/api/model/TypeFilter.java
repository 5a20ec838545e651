// Stand-in for Google Places SDK's TypeFilter (the old API the app calls is not served).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
