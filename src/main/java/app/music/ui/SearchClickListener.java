/*
 * Click handler for SearchFragment, chosen by type. Type 0 calls the host activity's
 * onBackPressed. Type 1 hides the keyboard, clears suggestions and applies the trimmed query. Any
 * other value closes the dialog and wipes the saved search history.
 */
package app.music.ui;

import android.view.View;

import app.prefs.PreferenceStore;
import app.util.UiUtils;

import java.util.List;

public final class SearchClickListener implements View.OnClickListener {
    public final int type;
    public final SearchFragment owner;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    SearchFragment owner = this.owner;
                    owner.getActivity().onBackPressed();
                    break;
                }
            case 1:
                {
                    SearchFragment owner = this.owner;
                    UiUtils.hideKeyboard(owner.context,
                            owner.searchEditText);
                    owner.clearSuggestions();
                    owner.updateSearchState(
                            owner.searchEditText.getText().toString().trim());
                    break;
                }
            default:
                {
                    SearchFragment owner = this.owner;
                    owner.dismissDialog();
                    PreferenceStore store =
                            owner.historyManager;
                    // The list is emptied and written back through Gson, so the stored history
                    // becomes the JSON array "[]".
                    List<String> words = store.getHistoryWords();
                    words.clear();
                    store.setHistoryWords(
                            store.getGson().toJson(words));
                    owner.refreshHistory();
                    // The adapter is notified after refreshHistory, so the list redraws against
                    // the cleared history.
                    owner.historyAdapter.notifyDataSetChanged();
                    break;
                }
        }
    }

    public SearchClickListener(SearchFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
