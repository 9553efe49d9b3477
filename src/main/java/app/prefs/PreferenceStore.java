/*
 * Keeps playlists, history words, recently played and favorite songs, and hidden folders as Gson
 * JSON strings in one private SharedPreferences file, plus the state of a rate-us check. Each
 * getter parses its key into a new map or list, or returns an empty one when the key is missing or
 * empty. Changes to a returned collection are not saved until a setter writes the whole collection
 * back as JSON. updatePlayList, addHiddenFolder and reindexRecentlyPlayed follow this read,
 * change, serialize and store order. Every write goes through the one shared editor and apply().
 */
package app.prefs;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.callevex.music.musicplayer.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.model.FolderModel;
import app.model.MusicModel;
import app.model.PlaylistModel;

import app.remoteconfig.LogUtil;

import app.util.UiUtils;

public class PreferenceStore {


    public final SharedPreferences.Editor editor;
    public final String tag = PreferenceStore.class.getSimpleName();
    public final SharedPreferences prefs;
    public Gson gson;

    public PreferenceStore(Context context) {
        // The file name is the app_name string resource followed by "_preferences", so changing
        // that resource points this store at a different file.
        String appName = context.getResources().getString(R.string.app_name);
        prefs = context
                .getSharedPreferences(appName + "_preferences", Context.MODE_PRIVATE);
        // One editor is created here and reused by every setter, each of which applies its own put
        // right away.
        editor = prefs.edit();
        editor.apply();
        getGson();
    }

    public static volatile PreferenceStore instance;
    /**
     * Playlists are keyed by playlist name, which is the key updatePlayList looks up.
     */
    public HashMap<String, PlaylistModel> getUserPlayLists() {
        String userPlayListJson = prefs.getString("custom_play_list", "");
        LogUtil.log("getUserPlayList: userPlayListJson :- ", userPlayListJson, tag);
        if (userPlayListJson == null || userPlayListJson.isEmpty()) {
            return new HashMap<>();
        } else {
            Type listType = new TypeToken<HashMap<String, PlaylistModel>>() {
            }.getType();
            return getGson().fromJson(userPlayListJson, listType);
        }
    }

    /**
     * Returns the cached instance, building it from the given context only on the first call; the
     * context passed on later calls is ignored.
     */
    public static PreferenceStore getInstance(Context context) {
        PreferenceStore preferenceStore = instance;
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore(context);
            instance = preferenceStore;
        }
        return preferenceStore;
    }

    public Gson getGson() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    /**
     * A list of zero or one playlist is returned unsorted; a larger one is ordered by
     * PlaylistComparator.BY_ID, larger ID first.
     */
    public List<PlaylistModel> getSortedUserPlayLists() {
        List<PlaylistModel> playListData = new ArrayList<>(getUserPlayLists().values());
        if (playListData.size() > 1) {
            Collections.sort(playListData, PlaylistComparator.BY_ID);
        }
        return playListData;
    }

    /**
     * Replaces the whole stored playlist JSON; the string must have the name-to-PlaylistModel map
     * shape that getUserPlayLists parses.
     */
    public void setUserPlayLists(String updatedList) {
        LogUtil.log("setUserPlayList: updatedList :- ", updatedList, tag);
        editor.putString("custom_play_list", updatedList);
        editor.apply();
    }

    /**
     * Only an existing playlist with the same name is changed: its stored entry merges the new
     * data via updateData and the full map is written back. An empty map or an unknown name writes
     * nothing and only logs.
     */
    public void updatePlayList(PlaylistModel playlistModel) {
        HashMap<String, PlaylistModel> playListData = getUserPlayLists();
        Log.i(tag, "updatePlayListData: size :- " + playListData.size() + " name :- " + playlistModel.getPlayListName());
        if (playListData.size() > 0) {
            PlaylistModel value = playListData.get(playlistModel.getPlayListName());
            if (value != null) {
                value.updateData(playlistModel);
                setUserPlayLists(getGson().toJson(playListData));
            } else {
                Log.i(tag, "updatePlayListData: playlist not exist");
            }
        } else {
            Log.i(tag, "updatePlayListData: size 0");
        }
    }

    public List<String> getHistoryWords() {
        // Unlike the other keys, the default here is null; both null and empty yield an empty
        // list.
        String historyDataJson = prefs.getString("history_words_suggestion", null);
        if (historyDataJson == null || historyDataJson.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            return getGson().fromJson(historyDataJson, listType);
        }
    }

    public final void setHistoryWords(String historyData) {
        LogUtil.log("setUserPlayList: updatedList :- ", historyData, tag);
        editor.putString("history_words_suggestion", historyData);
        editor.apply();
    }

    /**
     * Keyed by song ID, as reindexRecentlyPlayed rebuilds it from get_ID.
     */
    public HashMap<Integer, MusicModel> getRecentlyPlayed() {
        String recentlyPlayedJson = prefs.getString("recently_played_music", "");
        if (recentlyPlayedJson == null || recentlyPlayedJson.isEmpty()) {
            return new HashMap<>();
        } else {
            Type listType = new TypeToken<HashMap<Integer, MusicModel>>() {
            }.getType();
            return getGson().fromJson(recentlyPlayedJson, listType);
        }
    }

    public void setRecentlyPlayed(String data) {
        LogUtil.log("setRecentlyPlayMusic: updatedList :- ", data, tag);
        editor.putString("recently_played_music", data);
        editor.apply();
    }

    public void saveRecentlyPlayed(HashMap<Integer, MusicModel> recentlyPlayList) {
        Log.i(tag, "setRecentlyPlayMusic: recentlyPlayList :- " + recentlyPlayList);
        setRecentlyPlayed(getGson().toJson(recentlyPlayList));
    }

    public HashMap<Integer, MusicModel> getFavoriteMusic() {
        Log.i(tag, "getFavoritePlayList: ");
        String favoriteListJson = prefs.getString("favorite_music", "");
        if (favoriteListJson == null || favoriteListJson.isEmpty()) {
            return new HashMap<>();
        } else {
            Type listType = new TypeToken<HashMap<Integer, MusicModel>>() {
            }.getType();
            return getGson().fromJson(favoriteListJson, listType);
        }
    }

    public void setFavoriteMusic(String updatedList) {
        LogUtil.log("setFavoritePlayList: updatedList :- ", updatedList, tag);
        editor.putString("favorite_music", updatedList);
        editor.apply();
    }

    /**
     * Folders are keyed by path. A new path is stored and the method returns true. A path already
     * present leaves storage unchanged, shows a toast using the given context and returns false.
     */
    public boolean addHiddenFolder(Context context, FolderModel folderModel) {
        HashMap<String, FolderModel> hideFolderList = getHideFolderList();
        FolderModel value = hideFolderList.get(folderModel.getFolderPath());
        Log.i(tag, "addToHideFolderList: value :- " + value);
        if (value == null) {
            hideFolderList.put(folderModel.getFolderPath(), folderModel);
            String updatedList = getGson().toJson(hideFolderList);
            editor.putString("hide_folder_list", updatedList);
            editor.apply();
            return true;
        } else {
            UiUtils.showToast(context, R.string.hidden_folder_exist_msg);
            Log.i(tag, "addToHideFolderList: already in favorite list");
        }
        return false;
    }


    public HashMap<String, FolderModel> getHideFolderList() {
        Log.i(tag, "getHideFolderList: ");
        String hideFolderJson = prefs.getString("hide_folder_list", "");
        if (hideFolderJson == null || hideFolderJson.isEmpty()) {
            return new HashMap<>();
        } else {
            Type listType = new TypeToken<HashMap<String, FolderModel>>() {
            }.getType();
            return getGson().fromJson(hideFolderJson, listType);
        }
    }



    /**
     * Set by reindexRecentlyPlayed to the number of recently played entries it found; it stays -1
     * until that method first runs.
     */
    public int count = -1;

    /**
     * Sorts the entries by index ascending and renumbers them from 0 in that order, so indexes 3,
     * 7 and 12 become 0, 1 and 2. The map is then rebuilt keyed by get_ID and saved; with no
     * entries nothing is written.
     */
    public void reindexRecentlyPlayed() {
        List<MusicModel> recentlyPlayed = new ArrayList<>(getRecentlyPlayed().values());
        count = recentlyPlayed.size();
        if (recentlyPlayed.size() > 0) {
            Collections.sort(recentlyPlayed, MusicComparator.BY_INDEX);
            HashMap<Integer, MusicModel> reindexRecentlyPlayed = new HashMap<>();
            for (int i = 0; i < recentlyPlayed.size(); i++) {
                recentlyPlayed.get(i).setIndexValue(i);
                reindexRecentlyPlayed.put(recentlyPlayed.get(i).get_ID(), recentlyPlayed.get(i));
            }
            setRecentlyPlayed(getGson().toJson(reindexRecentlyPlayed));
        }
    }

    /**
     * Once the clicked flag is set this always returns false; a missing last_dialog_time, read as
     * 0, returns true.
     */
    public boolean shouldShowRateUs() {
        if (prefs.getBoolean("clicked_to_rate_us", false)) {
            return false;
        }
        long now = new Date().getTime();
        long previousTime = prefs.getLong("last_dialog_time", 0);
        if (previousTime == 0) {
            return true;
        }
        // Both times are handled as milliseconds and each division truncates, so only a full day
        // counts. For example, 30 hours gives day 1 and true, while 23 hours 59 minutes gives day
        // 0 and false. A stored time later than now gives 0 or less and false.
        long difference = now - previousTime;
        long seconds = difference / 1000;
        long min = seconds / 60;
        long hour = min / 60;
        long day = hour / 24;
        Log.i(tag, "getRateUsEnabled: days :- " + day);
        if (day >= 1) {
            return true;
        } else {
            return false;
        }
    }

}
