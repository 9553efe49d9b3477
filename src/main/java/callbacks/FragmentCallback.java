package callbacks;

/**
 * How the fragments and adapters hand their events to the hosting activity.
 */
public interface FragmentCallback {

    /** A song list and the position tapped in it (-1 for shuffle all). */
    void onDataClick(Object data, Object msg);

    /** An action on one item of a list, such as "show_options". */
    void onItemAction(Object data, Object msg, Object extraData, boolean isPlayListSong);

    /** A plain action such as "remove_fragment". */
    void onAction(Object data);
}
