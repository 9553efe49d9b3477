/*
 * Holds one album's ids, name and songs in a form that both Gson and Java serialization can
 * handle. The _ID is fixed by the constructor, the other scalar fields change through setters, and
 * songs reach the model one at a time.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Fields carry their stored names (@SerializedName). The song list is final and only grows through
 * setAlbumSongsList.
 */
public class AlbumModel implements Serializable {

    @SerializedName(value = "_ID")
    private final int _ID;

    @SerializedName(value = "album_id")
    private String albumID;

    @SerializedName(value = "album_name")
    private String albumName;
    @SerializedName(value = "album_songs_list")
    private final List<MusicModel> albumSongsList = new ArrayList<>();

    public AlbumModel(int ID) {
        this._ID = ID;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Returns the live list, not a copy, so callers that edit it change this album.
     */
    public List<MusicModel> getAlbumSongsList() {
        return albumSongsList;
    }


    /**
     * Appends without any check, so a null or an already present song is added again.
     */
    public void setAlbumSongsList(MusicModel albumSongs) {
        this.albumSongsList.add(albumSongs);
    }

    public int get_ID() {
        return _ID;
    }

    @Override
    public String toString() {
        return "AlbumModel{" +
                "_ID=" + _ID +
                ", albumID='" + albumID + '\'' +
                ", albumName='" + albumName + '\'' +
                ", artistSongsList=" + albumSongsList +
                '}';
    }

}
