/*
 * Click handler shared by SearchFragment views and chosen by type. Type 0 empties the query,
 * clears suggestions and opens the keyboard only if it is not already visible. Any other type
 * closes the fragment's dialog.
 */
package app.music.ui;

import android.view.View;

import app.util.UiUtils;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final int type;
    public final SearchFragment owner;

    @Override
    public final void onClick(View view) {
        // Every value other than 0, not just 1, takes the default branch.
        switch (type) {
            case 0:
                {
                    SearchFragment owner = this.owner;
                    String tag = SearchFragment.TAG;
                    owner.setQueryText("");
                    owner.clearSuggestions();
                    if (!owner.isKeyboardVisible())
                        UiUtils.showKeyboard(owner.context,
                                owner.searchEditText);
                    break;
                }
            default:
                {
                    SearchFragment owner = this.owner;
                    String tag = SearchFragment.TAG;
                    owner.dismissDialog();
                    break;
                }
        }
    }

    public ClearSearchClickListener(SearchFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
