/*
 * Binds each FolderModel in items to a folder_item row with its name and song count, and wires two
 * click handlers to each row. The whole row goes to a PositionedItemClickListener with the holder,
 * the folder and the position. The options button goes to SongOptionsClickListener in its folder
 * mode, which reads this adapter's listener and selectionMode through the holder's adapter field.
 * selectionMode is fixed per adapter, so the normal and hidden folder lists each need their own
 * instance.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.PositionedItemClickListener;

import app.model.FolderModel;
import callbacks.FragmentCallback;

import java.util.List;

/**
 * An adapter which creates and manages the views of a list of folders. Tapping a folder opens its
 * songs and its options button opens the folder sheet. In selection mode (the hidden folders
 * list) a tap opens the sheet instead, which then offers to display the folder again.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<FolderModel> items;
    /**
     * Passed unchanged to the listener's onItemAction when the options button is tapped.
     */
    public final boolean selectionMode;
    /**
     * When this is null, the options button does nothing, because SongOptionsClickListener checks
     * for null before calling it.
     */
    public FragmentCallback listener;

    public FolderAdapter(Context context, List<FolderModel> items, boolean selectionMode) {
        this.context = context;
        this.items = items;
        this.selectionMode = selectionMode;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false);
        return new FolderAdapter.SelectableViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderAdapter.SelectableViewHolder) {
            FolderAdapter.SelectableViewHolder folderHolder = (FolderAdapter.SelectableViewHolder) holder;
            FolderModel folder = items.get(position);
            folderHolder.titleView.setText(folder.getFolderName());
            // A null folder list counts as 0 songs.
            int songNumbers = folder.getFolderList() != null ? folder.getFolderList().size() : 0;
            folderHolder.subtitleView.setText(context.getString(R.string.play_list_songs_count,
                    String.valueOf(songNumbers)));

            folderHolder.itemView.setOnClickListener(new PositionedItemClickListener(folderHolder, folder, position));
            // Both listeners are recreated on each bind, replacing those of the row's previous
            // folder.
            folderHolder.optionsButton.setOnClickListener(new SongOptionsClickListener(folderHolder, folder));
        }
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder {
        /**
         * SongOptionsClickListener reads listener and selectionMode through this field.
         */
        public final FolderAdapter adapter = FolderAdapter.this;
        public final TextView titleView, subtitleView;
        public final ImageView optionsButton;

        public SelectableViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            subtitleView = view.findViewById(R.id.txtSubTitle);
            optionsButton = view.findViewById(R.id.imgOptions);
        }
    }
}
