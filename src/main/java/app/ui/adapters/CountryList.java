/*
 * Holds TextTriple rows and returns the index of the first row whose first field matches a code
 * ignoring case, or -1.
 */
package app.ui.adapters;

import app.model.data.TextTriple;

import java.util.ArrayList;

public class CountryList extends ArrayList<TextTriple> {
    public int indexOfCode(String code) {
        for (int index = 0; index < size(); index++) {
            if (get(index).first.toUpperCase().equals(code.toUpperCase()))
                return index;
        }

        return -1;
    }
}
