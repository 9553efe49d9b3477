/*
 * Groups songs under one folder's name and path, with a fixed _ID chosen at construction. Gson and
 * Java serialization both see every field, and the song list grows by one entry per setFolderList
 * call.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Fields carry their stored names (@SerializedName). The song list is final and only grows through
 * setFolderList.
 */
public class FolderModel implements Serializable {

    @SerializedName(value = "_ID")
    private final int _ID;
    @SerializedName(value = "folder_name")
    private String folderName;

    @SerializedName(value = "folder_path")
    private String folderPath;
    @SerializedName(value = "folder_list")
    private final List<MusicModel> folderList = new ArrayList<>();

    public FolderModel(int ID) {
        this._ID = ID;
    }

    /**
     * The returned list is the model's own, so edits to it show up here.
     */
    public List<MusicModel> getFolderList() {
        return folderList;
    }

    /**
     * Appends without checking, so nulls and duplicates are kept.
     */
    public void setFolderList(MusicModel songModel) {
        this.folderList.add(songModel);
    }

    /**
     * Boxes the int _ID into an Integer on each call.
     */
    public Integer get_ID() {
        return _ID;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public String toString() {
        return "FolderModel{" +
                "_ID=" + _ID +
                ", folderTitle='" + folderName + '\'' +
                ", folderPath='" + folderPath + '\'' +
                ", folderList=" + folderList +
                '}';
    }
}
