/*
 * Describes one song with its ids, title, size, duration, dates, tags and file location, readable
 * by Gson through the @SerializedName keys and by Java serialization. The _ID is fixed at
 * construction and drives hashCode, while equals also compares most of the other fields.
 * updateData refreshes a model in place from another one, and setMusicTitle strips a trailing
 * extension whenever a title is set through it.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class MusicModel implements Serializable {
    /**
     * Set once by the constructor, and the only value hashCode uses.
     */
    @SerializedName(value = "_ID")
    private final int _ID;

    @SerializedName(value = "album_id")
    private String albumID;

    @SerializedName(value = "music_title")
    private String musicTitle;

    /**
     * Starts at -1 and changes only through setIndexValue or updateData; equals ignores it.
     */
    @SerializedName(value = "index_value")
    private int indexValue = -1;

    @SerializedName(value = "music_duration")
    private long musicDuration;

    @SerializedName(value = "music_size")
    private long musicSize;

    @SerializedName(value = "album")
    private String album;

    @SerializedName(value = "artist")
    private String artist;

    @SerializedName(value = "music_date_added")
    private long musicDateAdded;

    @SerializedName(value = "display_date")
    private String displayDate;

    @SerializedName(value = "artist_id")
    private String artist_id;

    @SerializedName(value = "favorite_song")
    private boolean isFavoriteSong;

    @SerializedName(value = "music_file_path")
    private String musicFilePath;

    @SerializedName(value = "music_uri")
    private String musicUri;

    @SerializedName(value = "music_track")
    private String musicTrack;

    @SerializedName(value = "music_year")
    private String musicYear;

    /**
     * Copied by updateData but left out of equals, so toggling it does not change equality.
     */
    @SerializedName(value = "added_to_list")
    private boolean isAddedToList;

    /**
     * This is the only field with no @SerializedName.
     */
    private int tempPosition = 0;

    public MusicModel(int ID) {
        this._ID = ID;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    // Keeps the part before the last '.', or an empty title when there is none.
    public void setMusicTitle(String title) {
        // Clearing first means a null or dot-less title leaves an empty title rather than the
        // previous one.
        musicTitle = "";
        if (title != null && title.contains(".")) {
            // For example "song.mp3" becomes "song", "live.at.home.mp3" becomes "live.at.home",
            // and "intro" becomes an empty title.
            musicTitle = title.substring(0, title.lastIndexOf("."));
        }
    }

    public Integer get_ID() {
        return _ID;
    }

    public boolean isFavoriteSong() {
        return isFavoriteSong;
    }

    public void setFavoriteSong(boolean favoriteSong) {
        isFavoriteSong = favoriteSong;
    }

    /**
     * Autoboxes the primitive. getMusicSize, getMusicDateAdded, get_ID and getIndexValue do the
     * same, so they never return null.
     */
    public Long getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
    }

    public Long getMusicSize() {
        return musicSize;
    }

    public void setMusicSize(long musicSize) {
        this.musicSize = musicSize;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Long getMusicDateAdded() {
        return musicDateAdded;
    }

    public void setMusicDateAdded(long musicDateAdded) {
        this.musicDateAdded = musicDateAdded;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public void setMusicFilePath(String musicFilePath) {
        this.musicFilePath = musicFilePath;
    }

    public String getMusicUri() {
        return musicUri;
    }

    public void setMusicUri(String musicUri) {
        this.musicUri = musicUri;
    }

    /**
     * Returns the -1 default until a value is set.
     */
    public Integer getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(int indexValue) {
        this.indexValue = indexValue;
    }

    public boolean isAddedToList() {
        return isAddedToList;
    }

    public void setAddedToList(boolean addedToList) {
        isAddedToList = addedToList;
    }

    public String getMusicTrack() {
        return musicTrack;
    }

    public void setMusicTrack(String musicTrack) {
        this.musicTrack = musicTrack;
    }

    public String getMusicYear() {
        return musicYear;
    }

    public void setMusicYear(String musicYear) {
        this.musicYear = musicYear;
    }

    public int getTempPosition() {
        return tempPosition;
    }

    public void setTempPosition(int tempPosition) {
        this.tempPosition = tempPosition;
    }

    @Override
    public String toString() {
        // Prints only _ID and title, which keeps the toString output of the list models short.
        return "MusicModel{" +
                "_ID=" + _ID +
                ", musicTitle='" + musicTitle + '\'' +
                '}';
    }

    /**
     * Two songs are equal only when _ID, the three longs, the favorite flag and all the listed
     * strings match. indexValue, isAddedToList and tempPosition are not compared, so songs that
     * differ only there count as equal.
     */
    @Override
    public boolean equals( Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MusicModel song = (MusicModel) o;

        if (_ID != song._ID) return false;
        if (musicDuration != song.musicDuration) return false;
        if (musicSize != song.musicSize) return false;
        if (musicDateAdded != song.musicDateAdded) return false;
        if (isFavoriteSong != song.isFavoriteSong) return false;
        // Each string check treats two nulls as equal and a null against a value as different.
        if (musicTitle != null ? !musicTitle.equals(song.musicTitle) : song.musicTitle != null)
            return false;
        if (musicTrack != null ? !musicTrack.equals(song.musicTrack) : song.musicTrack != null)
            return false;
        if (musicYear != null ? !musicYear.equals(song.musicYear) : song.musicYear != null)
            return false;
        if (musicFilePath != null ? !musicFilePath.equals(song.musicFilePath) : song.musicFilePath != null)
            return false;
        if (musicUri != null ? !musicUri.equals(song.musicUri) : song.musicUri != null)
            return false;
        if (albumID != null ? !albumID.equals(song.albumID) : song.albumID != null)
            return false;
        if (album != null ? !album.equals(song.album) : song.album != null)
            return false;
        if (artist_id != null ? !artist_id.equals(song.artist_id) : song.artist_id != null)
            return false;
        if (artist != null ? !artist.equals(song.artist) : song.artist != null)
            return false;
        
        return displayDate != null ? displayDate.equals(song.displayDate) : song.displayDate == null;
    }

    // Equal songs share their _ID, so it alone keeps hashCode in step with equals.
    @Override
    public int hashCode() {
        return _ID;
    }

    // Copies every field except _ID from the given model.
    public void updateData(MusicModel incoming) {
        // A null incoming throws NullPointerException here, before any field changes. Afterwards
        // this model equals incoming when both share an _ID.
        setMusicDuration(incoming.musicDuration);
        setMusicSize(incoming.musicSize);
        setMusicDateAdded(incoming.musicDateAdded);
        setFavoriteSong(incoming.isFavoriteSong);
        // Assigned directly instead of through setMusicTitle, so an already trimmed title is kept
        // as is: "a.b" stays "a.b" rather than being cut to "a".
        musicTitle = incoming.musicTitle;
        setMusicTrack(incoming.musicTrack);
        setMusicYear(incoming.musicYear);
        setMusicFilePath(incoming.musicFilePath);
        setMusicUri(incoming.musicUri);
        setAlbumID(incoming.albumID);
        setAlbum(incoming.album);
        setArtist_id(incoming.artist_id);
        setArtist(incoming.artist);
        setDisplayDate(incoming.displayDate);
        setAddedToList(incoming.isAddedToList);
        setIndexValue(incoming.indexValue);
        setTempPosition(incoming.tempPosition);
    }

    /**
     * Runs the new title through setMusicTitle, so "demo.wav" is stored as "demo" and a title
     * without a dot as an empty string.
     */
    public void updateTitle(String newTitle) {
        setMusicTitle(newTitle);
    }
}
