package listeners;

import adapters.SearchWordsAdapter;
import app.music.ui.SearchFragment;

/**
 * Listens to the search suggestions of a SearchFragment. A tapped suggestion puts its word in the
 * search box and runs the search (see FolderClickListener).
 */
public final class SearchWordClickListener implements SearchWordsAdapter.SearchWordListener {
    public final SearchFragment fragment;

    public SearchWordClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
