/*
 * Shows each string in words as a history_words_item row and hands each row's tap to a
 * PlaylistActionClickListener built from the holder and the word. The list and the listener are
 * both fixed at construction. RecyclerView requests rows as needed and binds them by position.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.PlaylistActionClickListener;

import java.util.List;

/**
 * Shows the search history words as chips. The list is held by reference, so changes to it appear
 * only after a notify call.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The reference is final, so a different history must be shown by changing this list in place
     * and then calling notify.
     */
    public final List<String> words;
    /**
     * Stored as given. HistoryListener declares no methods.
     */
    public final HistoryAdapter.HistoryListener listener;

    public HistoryAdapter(List<String> words, HistoryAdapter.HistoryListener listener) {
        this.words = words;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return words != null ? words.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_words_item, parent, false);
        return new HistoryAdapter.HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryAdapter.HistoryViewHolder) {
            HistoryAdapter.HistoryViewHolder historyHolder = (HistoryAdapter.HistoryViewHolder) holder;
            String word = words.get(position);
            historyHolder.wordView.setText(word);

            // The click handler receives the word itself and searches for it.
            historyHolder.itemView.setOnClickListener(new PlaylistActionClickListener(historyHolder, word));
        }
    }

    public interface HistoryListener {
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives click handlers that hold only this holder a path back to this adapter.
         */
        public final HistoryAdapter adapter = HistoryAdapter.this;
        public final TextView wordView;

        public HistoryViewHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.txtHistoryWord);
        }
    }
}
