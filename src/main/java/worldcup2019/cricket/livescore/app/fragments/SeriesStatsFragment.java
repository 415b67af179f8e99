/*
 * Shows a series' statistic categories as a tappable list and opens StatsActivity for the tapped
 * one. onViewCreated binds the views, attaches StatsAdapter, calls loadStats and then registers
 * the pull-to-refresh listener, which calls loadStats again. StatsResponseListener parses the
 * response's "series-stats" object with Gson into stats and copies its category list into
 * statsTypes. The adapter counts statsTypes, and a tap serializes the chosen entry back to JSON.
 * Failures empty statsTypes and put an error text in messageView. seriesId and seriesName come
 * from the optional arguments; seriesId decides whether anything is fetched, and both travel on
 * with each tap.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.StatsActivity;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.stats.SeriesStats;
import worldcup2019.cricket.livescore.model.stats.StatsType;

public class SeriesStatsFragment extends Fragment {
    RecyclerView statsList;
    TextView messageView;
    SwipeRefreshLayout refreshLayout;
    StatsAdapter adapter;

    String seriesId;
    String seriesName;
    /**
     * Last parsed response. bindStats reads row headers from it, while statsTypes holds the same
     * entries for counting and click lookup.
     */
    SeriesStats stats;

    /**
     * The adapter's backing list: cleared and refilled on each response, and emptied on error.
     */
    List<StatsType> statsTypes = new ArrayList<>();

    public SeriesStatsFragment() {
    }

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new SeriesStatsRefreshListener());
    }

    private void bindViews(View view) {
        statsList = view.findViewById(R.id.rvStats);
        messageView = view.findViewById(R.id.tvMessage);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * The URL is built from the activity alone, so seriesId here only decides whether a request is
     * sent at all.
     */
    private void loadStats() {
        if (seriesId != null) {
            refreshLayout.setRefreshing(true);
            AndroidNetworking.get(UrlBuilder.seriesStatsUrl(getActivity()))
                    .build()
                    .getAsJSONObject(new StatsResponseListener());
        } else {
            messageView.setVisibility(View.VISIBLE);
            // Removes the RecyclerView's child views directly; statsTypes and the adapter count
            // are left as they are.
            statsList.removeAllViews();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional here. With none, seriesId stays null and loadStats shows the
        // message instead of fetching.
        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            seriesName = getArguments().getString("seriesName");
        }
        return inflater.inflate(R.layout.fragment_series_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        adapter = new StatsAdapter();
        statsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        statsList.setAdapter(adapter);
        // loadStats needs bindViews to have run first, since it touches refreshLayout, messageView
        // and statsList.
        loadStats();
        setupRefreshListener();
    }

    class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

        public class StatsViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            public StatsViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click can arrive while the row is being removed or rebound and has no
                        // adapter position; such clicks are dropped.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // Odd and even rows both open StatsActivity with the series id, the series
                        // name and the tapped StatsType as Gson JSON, so the receiver must parse
                        // the "statsType" extra back from JSON.
                        if (getAdapterPosition() % 2 != 0) {
                            startActivity(new Intent(getActivity(), StatsActivity.class)
                                    .putExtra("seriesId", seriesId)
                                    .putExtra("seriesName", seriesName)
                                    .putExtra("statsType", new Gson().toJson(statsTypes.get(getAdapterPosition()))));
                        } else {
                            startActivity(new Intent(getActivity(), StatsActivity.class)
                                    .putExtra("seriesId", seriesId)
                                    .putExtra("seriesName", seriesName)
                                    .putExtra("statsType", new Gson().toJson(statsTypes.get(getAdapterPosition()))));
                        }
                    }
                });
            }
        }


        @Override
        public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatsViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_series_stats, parent, false));
        }

        @Override
        public void onBindViewHolder(StatsAdapter.StatsViewHolder holder, int position) {
            bindStats(holder, position);
        }

        public void bindStats(StatsViewHolder holder, int position) {
            // The header comes from stats rather than statsTypes. After a successful response both
            // hold the same entries in the same order, and after an error the count is zero, so
            // this is not called.
            holder.titleView.setText(stats.getStatsType().get(position).getHeader());
        }

        @Override
        public int getItemCount() {
            // The count follows statsTypes, so clearing that list and notifying hides every row.
            return statsTypes.size();
        }
    }

    class SeriesStatsRefreshListener implements   SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadStats();
        }
    }

    class StatsResponseListener  implements JSONObjectRequestListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // The list is cleared first so a refresh replaces the rows instead of appending.
                // If the "series-stats" key is missing, a JSONException is thrown before the list
                // is refilled, and onError shows the emptied list and the message.
                statsTypes.clear();
                // Example: for a response {"series-stats": {...}}, the inner object is turned back
                // into a string and mapped onto SeriesStats, and its category list then fills
                // statsTypes.
                stats = new Gson().fromJson(String.valueOf(response.getJSONObject("series-stats")), SeriesStats.class);
                statsTypes.addAll(stats.getStatsType());
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures go through the same error path, which stops the spinner and shows
                // the message. The return then skips the success-only lines below.
                onError(new ANError(e));
                return;
            }
            // onError has ended the spinner for a response that failed to parse; this ends it for
            // the others.
            refreshLayout.setRefreshing(false);
            messageView.setVisibility(View.GONE);
        }

        @Override
        public void onError(ANError anError) {
            // Stops the spinner, shows the message and empties the list, so stale categories are
            // not left visible under an error text.
            refreshLayout.setRefreshing(false);
            messageView.setVisibility(View.VISIBLE);
            statsTypes.clear();
            adapter.notifyDataSetChanged();
            // Connection-level failures are reported as a missing connection
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            if (cause instanceof IOException ||
                    cause instanceof ConnectException ||
                    cause instanceof SocketTimeoutException ||
                    cause instanceof UnknownHostException) {
                messageView.setText("No internet connection");
            } else {
                messageView.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }
}
