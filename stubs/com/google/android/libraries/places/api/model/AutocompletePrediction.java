package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/** Stand-in for the Places SDK's autocomplete prediction: a place id and its full text. */
public class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The full text; the stand-in applies no style. */
    public SpannableString getFullText(CharacterStyle style) {
        // The Places SDK instead applies the style to matched substrings.
        return new SpannableString(fullText);
    }
}
