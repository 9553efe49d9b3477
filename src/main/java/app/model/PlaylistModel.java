/*
 * Holds a playlist's ids, name, description and songs. Songs are kept in a HashMap keyed by each
 * song's _ID, so one song appears at most once when added through addToPlayList. The _ID is fixed
 * at construction, while copyDataForRename and updateData overwrite the other fields from another
 * model and take over that model's song map by reference.
 */
package app.model;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class PlaylistModel implements Serializable {

    @SerializedName(value = "_ID")
    private final int _ID;

    @SerializedName(value = "playlist_id")
    private String playListID;

    @SerializedName(value = "playlist_name")
    private String playListName;

    /**
     * Starts as an empty string rather than null.
     */
    @SerializedName(value = "playlist_description")
    private String playListDescription = "";

    @SerializedName(value = "playlist_songs_list")
    private HashMap<Integer,MusicModel> playListSongsHashMapList = new HashMap<>();


    public PlaylistModel(int ID) {
        this._ID = ID;
    }

    public String getPlayListID() {
        return playListID;
    }

    public void setPlayListID(String playlistID) {
        this.playListID = playlistID;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playlistName) {
        this.playListName = playlistName;
    }

    public HashMap<Integer,MusicModel> getPlayListSongsHashMapList() {
        return playListSongsHashMapList;
    }

    /**
     * Stores the given map itself, so the caller and this model share it afterwards.
     */
    public void setPlayListSongsHashMapList(HashMap<Integer,MusicModel> playListSongsList) {
        this.playListSongsHashMapList = playListSongsList;
    }

    /**
     * Keeps the first song per _ID: a later song with the same _ID is only logged, not swapped in.
     * A null argument throws NullPointerException at get_ID.
     */
    public void addToPlayList(MusicModel playlistSongs) {
        if(playListSongsHashMapList.get(playlistSongs.get_ID()) == null ) {
            playListSongsHashMapList.put(playlistSongs.get_ID(),playlistSongs);
        }else {
            Log.i("PlaylistModel", "addToPlayList: already added");
        }

    }

    public String getPlayListDescription() {
        return playListDescription;
    }

    public void setPlayListDescription(String playListDescription) {
        this.playListDescription = playListDescription;
    }

    public Integer get_ID() {
        return _ID;
    }

    /**
     * Leaves _ID and playListName untouched and shares the source's song map, so songs added to
     * either model afterwards appear in both.
     */
    public void copyDataForRename(PlaylistModel playListModelForRename) {
        this.playListID = playListModelForRename.playListID;
        this.playListDescription = playListModelForRename.playListDescription;
        this.playListSongsHashMapList = playListModelForRename.playListSongsHashMapList;
    }

    @Override
    public String toString() {
        // Prints the song count, not the songs.
        return "PlaylistModel{" +
                "_ID=" + _ID +
                ", playListID='" + playListID + '\'' +
                ", playListName='" + playListName + '\'' +
                ", playListSongsList=" + playListSongsHashMapList.size() +
                '}';
    }

    public void updateData(PlaylistModel onlinePlayListModel) {
        this.setPlayListID(onlinePlayListModel.playListID);
        this.setPlayListName(onlinePlayListModel.playListName);
        this.setPlayListDescription(onlinePlayListModel.playListDescription);
        this.setPlayListSongsHashMapList(onlinePlayListModel.playListSongsHashMapList);
    }
}
