/*
 * Holds one artist's ids, name and songs for Gson and Java serialization. The _ID is set once by
 * the constructor, the other fields change through setters, and songs are added one at a time
 * rather than set as a whole list.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Fields carry their stored names (@SerializedName). The song list is final and only grows through
 * setArtistSongsList.
 */
public class ArtistModel implements Serializable {

    @SerializedName(value = "_ID")
    private final int _ID;

    @SerializedName(value = "artist_id")
    private String artistID;

    @SerializedName(value = "artist_name")
    private String artistName;

    @SerializedName(value = "artist_songs_list")
    private final List<MusicModel> artistSongsList = new ArrayList<>();

    public ArtistModel(int ID) {
        this._ID = ID;
    }

    public String getArtistID() {
        return artistID;
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Hands out the list itself, so edits made through it change this artist.
     */
    public List<MusicModel> getArtistSongsList() {
        return artistSongsList;
    }

    /**
     * No check runs here: null and repeated songs are appended like any other.
     */
    public void setArtistSongsList(MusicModel artistSongs) {
        this.artistSongsList.add(artistSongs);
    }


    public int get_ID() {
        return _ID;
    }

    @Override
    public String toString() {
        // Songs print through MusicModel.toString, so each one shows only its _ID and title.
        return "ArtistModel{" +
                "_ID=" + _ID +
                ", artistID='" + artistID + '\'' +
                ", artistName='" + artistName + '\'' +
                ", artistSongsList=" + artistSongsList +
                '}';
    }
}
