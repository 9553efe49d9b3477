/*
 * Runs a paged video search over HTTP for a search string and shows the results in a RecyclerView,
 * with a progress bar, an empty view and a connection-error view as alternatives. setFilter builds
 * a request from apiKey, the query and the next-page token in searchResponse; on reply it parses
 * the text with the handler's JSON parser and appends the items to videoItems, which
 * YoutubeAdapter displays. A scroll listener calls setFilter again with lastSearch as the user
 * nears the end while more results are reported, and isLoading keeps it from starting a second
 * request while one is in flight. updateViewState clears isLoading and picks which view is
 * visible.
 */
package app.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;

import adapters.YoutubeAdapter;
import app.remoteconfig.FirebaseHandler;
import app.remoteconfig.LogUtil;
import app.util.UiUtils;
import app.youtube.model.YoutubeSearchModel;
import errors.NetworkError;
import networking.NetworkRequest;
import responses.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to show the search data in recyclerview.
 */

public class YoutubeSearchFragment extends androidx.fragment.app.Fragment {

    public static final String TAG = YoutubeSearchFragment.class.getSimpleName();
    public Context context;
    public ProgressBar progressBar;
    public RelativeLayout emptyLayout, connectionErrorLayout, mainEmptyErrorLayout;
    public RecyclerView youTubeDataList;
    public LinearLayoutManager layoutManager;
    public YoutubeAdapter youTubeAdapter;
    public FirebaseHandler firebaseHandler;
    /**
     * Set only when a reply or error comes back; while it is null, setFilter shows the empty state
     * without sending a request.
     */
    public String lastSearch = null;
    public boolean isLoading = false;
    public String apiKey;
    /**
     * Latest parsed page: its next-page token drives the following request and its total-results
     * count ends paging; it is replaced on each parse while videoItems keeps growing.
     */
    public YoutubeSearchModel searchResponse;
    public final List<YoutubeSearchModel.Item> videoItems = new ArrayList<>();
    /**
     * updateViewState drops this item from videoItems; List.remove matches it by equals.
     */
    public final YoutubeSearchModel.Item loadingItem = new YoutubeSearchModel.Item(-10);

    /*---------------------------------------------------------------------------*/
// life-cycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads context, which onAttach has already set by the time onCreate runs.
        firebaseHandler = FirebaseHandler.getInstance(context);
        // Pick one of the configured API keys at random
        String key;
        if (firebaseHandler.apiKeys.size() > 0) {
            // With 3 keys, nextInt(3) yields 0, 1 or 2; the key is chosen once here and used for
            // every request this instance makes.
            int random = firebaseHandler.random.nextInt(firebaseHandler.apiKeys.size());
            key = firebaseHandler.apiKeys.get(random);
            Log.i(firebaseHandler.logTag, "getRandomKey: random :- " + random);
        } else {
            // An empty key makes setFilter fall straight to the empty state.
            key = "";
        }
        apiKey = key;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_data, container, false);

        progressBar = view.findViewById(R.id.progressBar);
        emptyLayout = view.findViewById(R.id.layEmptyView);
        connectionErrorLayout = view.findViewById(R.id.connectionLottieLay);
        mainEmptyErrorLayout = view.findViewById(R.id.mainEmptyErrorView);
        youTubeDataList = view.findViewById(R.id.listYouTubeData);
        youTubeDataList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        youTubeDataList.setLayoutManager(layoutManager);
        youTubeAdapter = new YoutubeAdapter(context, videoItems);
        youTubeDataList.setAdapter(youTubeAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reruns the last completed search when the view is rebuilt; on first creation lastSearch
        // is null, so the empty view shows.
        setFilter(lastSearch);
        youTubeDataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
                // Fires within 40 rows of the end: with 50 items loaded and position 10 as the
                // last visible, 50 <= 50 starts a fetch.
                if (!isLoading && (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + 40))) {
                    // More pages exist only with a non-blank next-page token and a reported total
                    // above the items held, e.g. a total of 120 with 100 loaded continues.
                    if (searchResponse != null && searchResponse.getNextPageToken() != null && !searchResponse.getNextPageToken().trim().isEmpty() && searchResponse.getPageInfo() != null && searchResponse.getPageInfo().getTotalResults() != null && searchResponse.getPageInfo().getTotalResults() > videoItems.size()) {
                        if (UiUtils.isNetworkAvailable(context)) {
                            isLoading = true;
                            setFilter(lastSearch);
                            // Posted rather than run inline, since RecyclerView does not allow
                            // data-change notifications while it is scrolling or laying out.
                            youTubeDataList.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (youTubeAdapter != null) {
                                        youTubeAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            Log.i(TAG, "onScrolled: no connection");
                        }
                    } else {
                        Log.i(TAG, "onScrolled: no more data");
                    }
                }
            }
        });
        connectionErrorLayout.setOnClickListener(new DialogClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        // setFilter and onResponse check for null context, so a late reply after detach is not
        // parsed.
        context = null;
    }

    /*---------------------------------------------------------------------------*/
// Method used to show the list of videos based on the given text in searchbox.

    public void setFilter(final String searchString) {
        LogUtil.log("setFilter: searchString :- ", searchString, TAG);
        if (context == null) {
            Log.i(TAG, "setFilter: context NULL");
            return;
        }
        // A null or empty search, or a missing handler, shows the empty state without a request.
        if (firebaseHandler == null || searchString == null || searchString.isEmpty()) {
            Log.i(TAG, "setFilter: firebaseHandler " + firebaseHandler);
            Log.i(TAG, "setFilter: searchString :- " + searchString);
            updateViewState("");
            return;
        }
        if (apiKey == null || apiKey.isEmpty()) {
            updateViewState("");
            return;
        }
        isLoading = true;
        mainEmptyErrorLayout.setVisibility(View.GONE);
        // With items already shown, as on a next-page load, the list stays visible; only a first
        // page shows the progress bar.
        if (videoItems.size() > 0) {
            youTubeDataList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            youTubeDataList.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "setFilter: token :- " + (searchResponse != null ? searchResponse.getNextPageToken() : "") + " search :- " + searchString);
        NetworkRequest.RequestBuilder builder = new NetworkRequest.RequestBuilder("https://youtube.googleapis.com/youtube/v3/search");
        builder.addQueryParameter("key", apiKey);
        builder.addQueryParameter("part", "snippet");
        // An empty token asks for the first page; after a reply it carries that page's next token.
        builder.addQueryParameter("pageToken", searchResponse != null ? searchResponse.getNextPageToken() : "");
        builder.addQueryParameter("type", "video");
        builder.addQueryParameter("maxResults", "50");
        builder.addQueryParameter("q", searchString);
        NetworkRequest request = new NetworkRequest(builder);
        request.fetchAsString(new ResponseCallback() {
            @Override
            public void onError(NetworkError networkError) {
                String message = networkError != null ? networkError.getErrorDetail() : "";
                LogUtil.log("onError: ", message, TAG);
                // Recorded on error too, so a view rebuild or later scroll reuses this string.
                lastSearch = searchString;
                updateViewState(message);
            }

            @Override
            public void onResponse(String response) {
                lastSearch = searchString;
                LogUtil.log("onResponse: response :- ", response, TAG);
                // Parsing needs a handler, an attached context and a non-blank reply; otherwise
                // the view state is refreshed from the items already held.
                if (firebaseHandler != null && context != null && response != null && !response.trim().isEmpty()) {
                    searchResponse = firebaseHandler.getJsonParser().fromJson(response, YoutubeSearchModel.class);
                    if (searchResponse != null) {
                        // Appended rather than replaced, so successive pages build up one list.
                        videoItems.addAll(searchResponse.getItems());
                    }
                }
                updateViewState("");
            }
        });
    }

    /*---------------------------------------------------------------------------*/
// Update view state

    /**
     * Method to update view visibility based on list is empty or not.
     */
    public final void updateViewState(String error) {
        // Cleared on every outcome, whether success, error or early return, so paging can start
        // again.
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        videoItems.remove(loadingItem);
        if (videoItems.size() > 0) {
            mainEmptyErrorLayout.setVisibility(View.GONE);
            youTubeDataList.setVisibility(View.VISIBLE);
            youTubeDataList.post(new Runnable() {
                @Override
                public void run() {
                    if (youTubeAdapter != null) {
                        youTubeAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            mainEmptyErrorLayout.setVisibility(View.VISIBLE);
            youTubeDataList.setVisibility(View.GONE);
            // Only the exact detail "connectionError" brings up the connection view, and only when
            // no items are held; a failed next-page load leaves the existing list on screen.
            if (error != null && error.equals("connectionError")) {
                emptyLayout.setVisibility(View.GONE);
                connectionErrorLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                connectionErrorLayout.setVisibility(View.GONE);
            }
        }
    }

}
