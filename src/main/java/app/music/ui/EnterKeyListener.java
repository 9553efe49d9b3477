/*
 * Turns the keyboard's search action (actionId 3, EditorInfo.IME_ACTION_SEARCH) into a click on
 * the fragment's search button and returns true. Any other action returns false and is left to the
 * default handling.
 */
package app.music.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EnterKeyListener implements TextView.OnEditorActionListener {
    public final SearchFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean actionFired = true;
        SearchFragment fragmentIn = this.fragment;
        String str = SearchFragment.TAG;
        fragmentIn.getClass();
        if (actionId == 3) {
            fragmentIn.searchButton.performClick();
        } else {
            actionFired = false;
        }
        return actionFired;
    }

    public EnterKeyListener(SearchFragment fragmentIn) {
        this.fragment = fragmentIn;
    }
}
