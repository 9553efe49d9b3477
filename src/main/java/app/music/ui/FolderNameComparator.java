/*
 * Sorts FolderModel entries by folder name with String.compareTo, so the order is case-sensitive;
 * HiddenFolderFragment passes the shared instance to Collections.sort.
 */
package app.music.ui;

import app.model.FolderModel;

import java.util.Comparator;

public final class FolderNameComparator implements Comparator {

    public static final FolderNameComparator instance = new FolderNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        FolderModel folderModel = (FolderModel) obj;
        FolderModel folderModel2 = (FolderModel) obj2;
        String str = HiddenFolderFragment.TAG;
        return folderModel.getFolderName().compareTo(folderModel2.getFolderName());
    }
}
