// Stands in for the FastScroll library (com.l4digital.fastscroll), which is not served from Maven
// Central. Only the members the app calls are here; no scroll handle or bubble is drawn.
package com.l4digital.fastscroll;

/**
 * Holds the interface an adapter implements to give the fast-scroll bubble its text.
 */
public class FastScroller {

    public interface SectionIndexer {

        /** The bubble text for the row at position. */
        CharSequence getSectionText(int position);
    }
}
