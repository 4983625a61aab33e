/*
 * Holds only the callback through which a fast scroller asks a list adapter for a position's
 * section letter.
 */
package com.evvirio.apexcamchat.utils;

/**
 * A fast scroller for lists, which shows the section letter of the rows it passes.
 */
public class RecyclerViewFastScroller {

    /** Gives the section letter of a list position. */
    public interface SectionLetterProvider {
        String getSectionLetter(int position);
    }
}
