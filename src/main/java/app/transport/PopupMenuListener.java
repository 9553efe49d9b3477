package app.transport;

import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;

import app.music.ui.HiddenFolderFragment;
import app.music.ui.PermissionFragment;
import app.music.ui.PermissionResultListener;
import app.music.ui.SubPlaylistFragment;
import app.util.PermissionHelper;

/**
 * The app's own listener (not a transport library class) serving four callers; the constructor
 * picks the kind. Kind 0: BusinessActivity's drawer menu. Kind 1: the options popup of a user
 * playlist in SubPlaylistFragment. Kind 2: the result of PermissionFragment's app-settings screen.
 * Kind 3: the queue native ad of AdvertiseManager.showQueueNativeAd.
 */
public final class PopupMenuListener implements NavigationView.OnNavigationItemSelectedListener,
        PopupMenu.OnMenuItemClickListener, ActivityResultCallback<ActivityResult>,
        NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object owner;

    public PopupMenuListener(BusinessActivity activity) {
        this.kind = 0;
        this.owner = activity;
    }

    public PopupMenuListener(SubPlaylistFragment fragment) {
        this.kind = 1;
        this.owner = fragment;
    }

    public PopupMenuListener(PermissionFragment fragment) {
        this.kind = 2;
        this.owner = fragment;
    }

    public PopupMenuListener(AdvertiseManager.SimpleAdCallback callback) {
        this.kind = 3;
        this.owner = callback;
    }

    /**
     * Kind 0. A tab item shows the pager page of the same title (the Recent page exists only with
     * play history); the hidden folders item opens that screen. The drawer closes either way.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        BusinessActivity activity = (BusinessActivity) owner;
        int id = item.getItemId();
        String page = null;
        if (id == R.id.recent_tab) {
            page = "Recent";
        } else if (id == R.id.all_songs_tab) {
            page = "All Songs";
        } else if (id == R.id.playlist_tab) {
            page = "Playlist";
        } else if (id == R.id.folder_tab) {
            page = "Folder";
        } else if (id == R.id.album_tab) {
            page = "Album";
        } else if (id == R.id.artist_tab) {
            page = "Artist";
        } else if (id == R.id.hidden_folder) {
            HiddenFolderFragment fragment = new HiddenFolderFragment();
            fragment.fragmentCallback = activity;
            activity.changeFragment(fragment);
        }
        if (page != null && activity.pagerAdapter != null) {
            for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
                if (page.equals(activity.pagerAdapter.getPageTitle(i))) {
                    activity.viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
        if (activity.drawerLayout != null) {
            activity.drawerLayout.closeDrawers();
        }
        return true;
    }

    /**
     * Kind 1. Rename and delete go to the host as "rename_playlist" and "delete_data" with the
     * shown playlist.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SubPlaylistFragment fragment = (SubPlaylistFragment) owner;
        if (fragment.listener == null || fragment.playlistModel == null) {
            return false;
        }
        if (item.getItemId() == R.id.menuRename) {
            fragment.listener.onDataClick(fragment.playlistModel, "rename_playlist");
            return true;
        } else if (item.getItemId() == R.id.menuDelete) {
            fragment.listener.onDataClick(fragment.playlistModel, "delete_data");
            return true;
        }
        return false;
    }

    /**
     * Kind 2. Back from the app's settings screen the storage permissions are checked again, so a
     * grant made there goes on as one made in the system dialog.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        PermissionFragment fragment = (PermissionFragment) owner;
        Log.i(PermissionFragment.TAG, "onActivityResult: " + (result != null ? result.getResultCode() : "NULL"));
        if (fragment.context != null) {
            PermissionHelper.requestStoragePermissions(fragment.context, new PermissionResultListener(fragment));
        }
    }

    /**
     * Kind 3. The loaded queue ad goes to the queue's callback.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdvertiseManager.SimpleAdCallback callback = (AdvertiseManager.SimpleAdCallback) owner;
        if (callback != null) {
            callback.onNativeAdLoaded(nativeAd);
        }
    }
}
