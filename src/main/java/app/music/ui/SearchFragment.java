/*
 * Runs a search screen made of a text box with typed-ahead suggestions, a list of past queries,
 * and a two-page pager of local songs and YouTube results. onCreate builds the pager adapter, the
 * history store and a Handler. onCreateView binds the views and the history and suggestion
 * adapters, and onViewCreated adds the pages and wires the listeners. Each edit is debounced by
 * 100 ms through message 1, whose handler fetches suggestions and refills the suggestions list.
 * updateSearchState applies a query: for a non-blank one it swaps history for results, refilters
 * the local page, flags the YouTube page to reload on its next selection and records the query in
 * history.
 */
package app.music.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.callevex.music.musicplayer.R;

import adapters.HistoryAdapter;
import adapters.SearchWordsAdapter;
import app.prefs.PreferenceStore;
import app.remoteconfig.LogUtil;
import app.util.UiUtils;
import callbacks.FragmentCallback;
import errors.NetworkError;
import listeners.HistoryItemListener;
import listeners.SearchWordClickListener;
import networking.NetworkRequest;
import pager.MainPagerAdapter;
import responses.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFragment extends Fragment implements TextWatcher {
    public static final String TAG = SearchFragment.class.getSimpleName();
    public AlertDialog dialog;
    public HistoryAdapter historyAdapter;
    public ImageView clearButton, backButton, clearHistoryButton;
    public TextView searchButton;
    public RelativeLayout rootView, historyView;
    public LinearLayout searchResultsView;
    public EditText searchEditText;
    public Context context;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public PreferenceStore historyManager;
    public MainPagerAdapter pagerAdapter;
    /**
     * refreshHistory fills this with the newest queries first.
     */
    public final List<String> historyItems = new ArrayList<>();
    /**
     * Holds the last value passed to updateSearchState, which may be null. Its value when
     * onViewCreated runs seeds both pages, and updateSearchState compares against it to detect a
     * change.
     */
    public String query = "";
    public RecyclerView historyRecycler, suggestionsRecycler;
    /**
     * Measured in dp: 148 on API 21 and later, 100 before that. isKeyboardVisible converts it to
     * pixels.
     */
    public final int keyboardThreshold;
    /**
     * Every isKeyboardVisible call reuses this Rect instead of allocating a new one.
     */
    public final Rect visibleFrame;
    public FragmentCallback listener;
    public final List<String> suggestions;
    /**
     * Set in onCreate and cleared in onDetach. While it is null, typing schedules no suggestion
     * lookup.
     */
    public Handler handler;
    public SearchWordsAdapter suggestionsAdapter;
    /**
     * Set when updateSearchState sees a new query with both pages present, and consumed by the
     * pager's next page selection.
     */
    public boolean needsRefresh;

    public SearchFragment() {
        int minHeightDp;
        if (Build.VERSION.SDK_INT >= 21) {
            minHeightDp = 48;
        } else {
            minHeightDp = 0;
        }
        this.keyboardThreshold = minHeightDp + 100;
        this.visibleFrame = new Rect();
        this.suggestions = new ArrayList<>();
        this.needsRefresh = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        // The open dialog and any pending lookup are dropped on detach. Nulling handler also stops
        // afterTextChanged from scheduling new lookups.
        dismissDialog();
        Handler handlerIn = this.handler;
        if (handlerIn != null) {
            handlerIn.removeMessages(1);
        }
        this.handler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "setUpViewPager: ");
        MainPagerAdapter mainPagerAdapter = this.pagerAdapter;
        FragmentCallback fragmentCallback = this.listener;
        String conditionIn = this.query;
        AllSongsFragment allSongsFragment = new AllSongsFragment();
        // An itemListener the new fragment already has is kept; only an empty one takes this
        // fragment's listener.
        if (allSongsFragment.itemListener == null) {
            allSongsFragment.itemListener = fragmentCallback;
        }
        allSongsFragment.filterText = conditionIn;
        mainPagerAdapter.addFragment(allSongsFragment, "My music");
        MainPagerAdapter mainPagerAdapter2 = this.pagerAdapter;
        String conditionIn2 = this.query;
        YoutubeSearchFragment youtubeSearchFragment = new YoutubeSearchFragment();
        youtubeSearchFragment.lastSearch = conditionIn2;
        mainPagerAdapter2.addFragment(youtubeSearchFragment, "Youtube");
        // Setting the limit to the page count keeps both pages alive while the other one is shown.
        this.viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        UiUtils.showKeyboard(this.context, this.searchEditText);
        // A blank or null starting query opens on the history pane, and a non-blank one opens on
        // results.
        if (this.query == null || this.query.trim().isEmpty()) {
            this.searchResultsView.setVisibility(8);
            this.historyView.setVisibility(0);
        } else {
            this.searchResultsView.setVisibility(0);
            this.historyView.setVisibility(8);
        }
        this.backButton.setOnClickListener(new SearchClickListener(this, 0));
        // Opens the clear-history confirmation built in ActionClickListener's SearchFragment
        // branch.
        this.clearHistoryButton.setOnClickListener(new ActionClickListener(this));
        this.clearButton.setOnClickListener(new ClearSearchClickListener(this, 0));
        this.searchButton.setOnClickListener(new SearchClickListener(this, 1));
        this.searchEditText.addTextChangedListener(this);
        this.searchEditText.setOnEditorActionListener(new EnterKeyListener(this));
        ViewPager viewPagerIn = this.viewPager;
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                SearchFragment searchFragment = SearchFragment.this;
                // A pending refresh reruns the YouTube page from scratch with the current query.
                // The flag is cleared on any selection while it is set, including a selection that
                // lands on the local page.
                if (searchFragment.needsRefresh) {
                    Fragment fragment = searchFragment.pagerAdapter.fragments.get(position);
                    if (fragment instanceof YoutubeSearchFragment) {
                        YoutubeSearchFragment youtubeSearchFragment = (YoutubeSearchFragment) fragment;
                        youtubeSearchFragment.searchResponse = null;
                        youtubeSearchFragment.lastSearch = SearchFragment.this.query;
                        youtubeSearchFragment.videoItems.clear();
                        youtubeSearchFragment.setFilter(SearchFragment.this.query);
                    }
                    SearchFragment.this.needsRefresh = false;
                }
            }
        };
        viewPagerIn.addOnPageChangeListener(pageChangeListener);
    }

    public final void clearSuggestions() {
        // This is read before clearing so the adapter is notified only when something was actually
        // removed.
        boolean hadAny = suggestions.size() > 0;
        suggestions.clear();
        LinearLayout resultLayout = searchResultsView;
        // The panes switch only after onCreateView has bound all three views; before that, only
        // the list is emptied.
        if (resultLayout != null) {
            RelativeLayout historyLayout = historyView;
            if (historyLayout != null) {
                RecyclerView suggestionsView = suggestionsRecycler;
                if (suggestionsView != null) {
                    resultLayout.setVisibility(8);
                    historyLayout.setVisibility(0);
                    suggestionsView.setVisibility(8);
                }
            }
        }
        SearchWordsAdapter adapter = suggestionsAdapter;
        if (adapter != null && hadAny) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void dismissDialog() {
        Dialog dialogIn = dialog;
        if (dialogIn != null) {
            if (dialogIn.isShowing()) {
                dialog.dismiss();
            }
            // The field is nulled whether or not the dialog was still showing, so a closed dialog
            // is never dismissed twice.
            dialog = null;
        }
    }

    public final boolean isKeyboardVisible() {
        // applyDimension unit 1 is dp. Example: 148 dp at density 2.0 gives 296 px. With a root
        // 2000 px tall and a visible frame from 0 to 1200, 800 px are hidden, which is at least
        // 296, so this returns true.
        int thresholdPx = (int) TypedValue.applyDimension(1, (float) keyboardThreshold, rootView.getResources().getDisplayMetrics());
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        Rect rectIn = visibleFrame;
        return rootView.getRootView().getHeight() - (rectIn.bottom - rectIn.top) >= thresholdPx;
    }

    public final void refreshHistory() {
        historyItems.clear();
        historyItems.addAll(historyManager.getHistoryWords());
        // History is stored oldest first, so reversing puts the newest query at the front.
        if (historyItems.size() > 1) {
            Collections.reverse(historyItems);
        }
        boolean enableIcon = true;
        // With no history, the delete control is disabled and shows the greyed icon.
        clearHistoryButton.setEnabled(historyItems.size() > 0);
        ImageView imageView = clearHistoryButton;
        if (historyItems.size() <= 0) {
            enableIcon = false;
        }
        imageView.setImageResource(enableIcon ? R.drawable.ic_delete : R.drawable.ic_delete_disabled);
    }

    public final void setQueryText(String str) {
        EditText editText = searchEditText;
        if (editText != null) {
            // The watcher is detached while the text is set, so this programmatic change schedules
            // no suggestion lookup. It also skips onTextChanged, which is why updateClearButton is
            // called directly afterwards.
            editText.removeTextChangedListener(this);
            searchEditText.setText(str);
            EditText editText2 = searchEditText;
            // Puts the cursor after the last character.
            editText2.setSelection(editText2.getText().length());
            searchEditText.addTextChangedListener(this);
        }
        updateClearButton(str);
    }

    public final void updateClearButton(CharSequence charSequence) {
        if (clearButton != null) {
            if (charSequence == null || charSequence.toString().trim().isEmpty()) {
                // Visibility is written only when it changes. Blank or whitespace-only text hides
                // the button; anything else shows it.
                if (clearButton.getVisibility() == 8) {
                    return;
                }
                clearButton.setVisibility(8);
            } else if (clearButton.getVisibility() != 0) {
                clearButton.setVisibility(0);
            }
        }
    }

    public final void updateSearchState(String str) {
        Handler handlerIn = handler;
        if (handlerIn != null) {
            // A lookup still waiting on its delay is dropped because the query is being applied
            // now.
            handlerIn.removeMessages(1);
        }
        if (!(searchResultsView == null || historyView == null || suggestionsRecycler == null)) {
            // A blank query shows history with suggestions, and a non-blank one shows results with
            // suggestions hidden. This is skipped until all three views are bound.
            if (str == null || str.trim().isEmpty()) {
                searchResultsView.setVisibility(8);
                historyView.setVisibility(0);
                suggestionsRecycler.setVisibility(0);
            } else {
                searchResultsView.setVisibility(0);
                historyView.setVisibility(8);
                suggestionsRecycler.setVisibility(8);
            }
        }
        String str2 = TAG;
        StringBuilder builder = new StringBuilder("updateUI: pagerAdapter :- ");
        MainPagerAdapter mainPagerAdapter = pagerAdapter;
        builder.append(mainPagerAdapter != null ? Integer.valueOf(mainPagerAdapter.getCount()) : "NULL");
        Log.i(str2, builder.toString());
        Log.i(str2, "updateUI: searchString :- " + str);
        // The comparison is against the previous query, so resubmitting the same text neither
        // refilters nor flags the YouTube page. A null query is skipped.
        if (!(str == null || str.equals(query))) {
            MainPagerAdapter mainPagerAdapter2 = pagerAdapter;
            if (mainPagerAdapter2 != null && mainPagerAdapter2.getCount() > 1) {
                needsRefresh = true;
                // The local page is found by its simple class name. The YouTube page is only
                // flagged here and reloads later in onPageSelected.
                Fragment fragment = pagerAdapter.findFragment(AllSongsFragment.class.getSimpleName());
                if (fragment instanceof AllSongsFragment) {
                    ((AllSongsFragment) fragment).setFilter(str);
                }
            }
        }
        if (str != null && !str.isEmpty()) {
            PreferenceStore historyManagerIn = historyManager;
            // A repeated query moves to the end: with saved [a, b, c] and str b, the list becomes
            // [a, c, b]. remove drops only the first match.
            List<String> entries = historyManagerIn.getHistoryWords();
            entries.remove(str);
            entries.add(str);
            // Whenever the list exceeds 30 after the add, one oldest entry at index 0 is dropped.
            if (entries.size() > 30) {
                entries.remove(0);
            }
            // The list is saved as a JSON string produced by the store's Gson, and refreshHistory
            // then reads it back.
            historyManagerIn.setHistoryWords(historyManagerIn.getGson().toJson(entries));
            refreshHistory();
            historyAdapter.notifyDataSetChanged();
        }
        // query is assigned last, so the comparison above sees the previous query.
        query = str;
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        this.pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        this.historyManager = PreferenceStore.getInstance(this.context);
        // The Handler is bound to the calling thread's looper, which for onCreate is the main
        // thread.
        this.handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String queryText;
                // Only message 1 is handled here; other messages fall through to the default
                // Handler behaviour.
                if (msg.what != 1) {
                    super.handleMessage(msg);
                    return;
                }
                queryText = (String) msg.obj;
                if (queryText == null || queryText.trim().isEmpty()) {
                    SearchFragment.this.clearSuggestions();
                    return;
                }
                // Requests suggestions with four query parameters: q carries the text, and ds, hl
                // and gl are fixed.
                NetworkRequest.RequestBuilder requestBuilder = new NetworkRequest.RequestBuilder("https://suggestqueries.google.com/complete/search?client=firefox");
                requestBuilder.addQueryParameter("q", queryText);
                requestBuilder.addQueryParameter("ds", "yt");
                requestBuilder.addQueryParameter("hl", "en");
                requestBuilder.addQueryParameter("gl", "in");
                new NetworkRequest(requestBuilder).fetchAsString(new ResponseCallback() {
                    @Override
                    public void onResponse(String str) {
                        String str2 = SearchFragment.TAG;
                        Log.i(str2, "onResponse: response :- " + str);
                        // Earlier suggestions are dropped when a reply arrives, so one reply's
                        // results never mix with another's; the adapter is told below.
                        SearchFragment.this.suggestions.clear();
                        // The pattern splits on each run of one or more double quotes. A reply
                        // like ["abc",["abc song","abc tv"]] gives the pieces [, abc, ,[, abc
                        // song, a comma, abc tv and ]].
                        for (String str3 : str.split("\"*\"")) {
                            String str4 = SearchFragment.TAG;
                            LogUtil.log("onResponse: s :- ", str3, SearchFragment.TAG);
                            // A piece is kept only if it is non-blank, is not the query itself and
                            // contains the query, case-sensitively. For the query abc, that leaves
                            // abc song and abc tv.
                            if (str3 != null && !str3.trim().isEmpty() && !str3.equals(queryText) && str3.contains(queryText)) {
                                SearchFragment.this.suggestions.add(str3);
                            }
                        }
                        SearchFragment searchFragment = SearchFragment.this;
                        LinearLayout linearLayout = searchFragment.searchResultsView;
                        // Once the views are bound, every reply switches to the history pane with
                        // suggestions shown.
                        if (!(linearLayout == null || searchFragment.historyView == null || searchFragment.suggestionsRecycler == null)) {
                            linearLayout.setVisibility(8);
                            SearchFragment.this.historyView.setVisibility(0);
                            SearchFragment.this.suggestionsRecycler.setVisibility(0);
                        }
                        RecyclerView.Adapter adapter = SearchFragment.this.suggestionsAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        String str = SearchFragment.TAG;
                        Log.i(SearchFragment.TAG, "onError: " + error.getErrorDetail());
                        // A failed lookup empties the list and returns to the history pane, the
                        // same as a blank query.
                        SearchFragment.this.clearSuggestions();
                    }
                });
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_search_details, container, false);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabLayOut);
        this.rootView = (RelativeLayout) inflate.findViewById(R.id.rootView);
        this.searchButton = (TextView) inflate.findViewById(R.id.txtSearch);
        this.backButton = (ImageView) inflate.findViewById(R.id.imgBack);
        this.searchEditText = (EditText) inflate.findViewById(R.id.etSearchMusics);
        this.clearButton = (ImageView) inflate.findViewById(R.id.imgCloseKeyboard);
        this.searchResultsView = (LinearLayout) inflate.findViewById(R.id.displaySearchMainView);
        this.historyView = (RelativeLayout) inflate.findViewById(R.id.searchHistoryLay);
        this.clearHistoryButton = (ImageView) inflate.findViewById(R.id.imgClearHistory);
        // Fills historyItems and sets the delete button's state before historyAdapter exists, so
        // no notify is needed yet.
        refreshHistory();
        this.historyRecycler = (RecyclerView) inflate.findViewById(R.id.listHistory);
        this.historyRecycler.setHasFixedSize(true);
        // Row direction with wrapping lays history entries out left to right and flows them onto
        // new lines.
        FlexboxLayoutManager flexboxLayoutManagerIn = new FlexboxLayoutManager(this.context);
        flexboxLayoutManagerIn.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManagerIn.setFlexWrap(FlexWrap.WRAP);
        this.historyRecycler.setLayoutManager(flexboxLayoutManagerIn);
        this.historyAdapter = new HistoryAdapter(this.historyItems, new HistoryItemListener(this));
        this.historyRecycler.setAdapter(this.historyAdapter);
        this.suggestionsRecycler = (RecyclerView) inflate.findViewById(R.id.listSearchWords);
        this.suggestionsRecycler.setHasFixedSize(true);
        this.suggestionsRecycler.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.suggestionsAdapter = new SearchWordsAdapter(this.suggestions, new SearchWordClickListener(this));
        this.suggestionsRecycler.setAdapter(this.suggestionsAdapter);
        return inflate;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Handler handlerIn = handler;
        if (handlerIn != null) {
            handlerIn.removeMessages(1);
            // The text is trimmed, so whitespace-only input counts as blank.
            String queryIn = s != null ? s.toString().trim() : "";
            if (!queryIn.trim().isEmpty()) {
                Handler handlerIn2 = handler;
                // Example: typing three letters within 100 ms of each other cancels the first two
                // messages, so a single lookup runs 100 ms after the last letter.
                handlerIn2.sendMessageDelayed(handlerIn2.obtainMessage(1, queryIn), 100);
                return;
            }
        }
        // Blank text, or a detached fragment with no handler, empties the suggestions instead.
        clearSuggestions();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit, so the clear button follows the raw text at once while suggestions
        // wait for afterTextChanged.
        updateClearButton(charSequence);
    }
}
