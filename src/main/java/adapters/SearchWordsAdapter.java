/*
 * Shows a list of search words, one text row each, and attaches to every row a click listener
 * built from the holder and the word it shows. The list and the listener are fixed at
 * construction, and the list is read again on every count and bind.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.FolderClickListener;

import java.util.List;

public class SearchWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> words;
    public final SearchWordsAdapter.SearchWordListener listener;

    public SearchWordsAdapter(List<String> words, SearchWordsAdapter.SearchWordListener listener) {
        this.words = words;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return words != null ? words.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_words_item, parent , false);
        return new SearchWordsAdapter.SearchWordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchWordsAdapter.SearchWordViewHolder) {
            SearchWordsAdapter.SearchWordViewHolder wordHolder = (SearchWordsAdapter.SearchWordViewHolder) holder;
            String word = words.get(position);
            wordHolder.wordView.setText(word);

            // The word is passed unchanged, so the listener receives exactly the text shown in the
            // row.
            wordHolder.itemView.setOnClickListener(new FolderClickListener(wordHolder, word));
        }
    }

    public interface SearchWordListener {
    }

    public class SearchWordViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only the holder access to the adapter that created it.
         */
        public final SearchWordsAdapter adapter = SearchWordsAdapter.this;
        public final TextView wordView;

        public SearchWordViewHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.txtSearchingWord);
        }
    }
}
