package listeners;

import adapters.HistoryAdapter;
import app.music.ui.SearchFragment;

/**
 * Listens to the search history chips of a SearchFragment. A tapped chip puts its word in the
 * search box and runs the search (see PlaylistActionClickListener).
 */
public final class HistoryItemListener implements HistoryAdapter.HistoryListener {
    public final SearchFragment fragment;

    public HistoryItemListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
