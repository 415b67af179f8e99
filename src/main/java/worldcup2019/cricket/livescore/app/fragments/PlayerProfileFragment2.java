/*
 * Shows one tab of a player's performance table: the batting section when position is 1 and the
 * bowling section when position is 2, fetched over the network. onViewCreated binds the views,
 * attaches the adapter and starts a load, and swipe-to-refresh repeats that load. The parsed
 * Player arrives in PlayerResponseListener, which rebuilds the shared items list as a header row
 * followed by one row per stat key, with a value for Test, ODI, T20 and IPL. The adapter reads
 * that same list and picks each row's layout by the item's class. On a failed request, or when the
 * tab's section is absent, a message is shown instead of rows.
 */
package worldcup2019.cricket.livescore.app.fragments;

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
import com.androidnetworking.interfaces.ParsedRequestListener;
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
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.playerprofile.Player;
import worldcup2019.cricket.livescore.model.playerprofile.recyclerview.PlayerPerformance;
import worldcup2019.cricket.livescore.model.playerprofile.recyclerview.header.PlayerPerformanceHeader;

/**
 * Lifecycle order matters: arguments are read in onCreateView, and the views, adapter and first
 * load are set up in onViewCreated, so playerId is already known when the request URL is built.
 */
public class PlayerProfileFragment2 extends Fragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView messageView;

    PlayerProfileAdapter adapter;

    /**
     * Goes into the stats URL and stays null when the fragment has no arguments.
     */
    String playerId;
    /**
     * Written only by handlePlayer and read by the adapter. Index 0 holds a
     * PlayerPerformanceHeader after a successful build, and every later entry is a
     * PlayerPerformance.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Defaults to 1 (batting) only when there are no arguments at all. If arguments exist but lack
     * "position", Bundle.getInt returns 0, so neither branch in handlePlayer runs and the tab
     * stays empty with no message.
     */
    int position=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            position = getArguments().getInt("position");
        }
        return inflater.inflate(R.layout.fragment_player_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        adapter = new PlayerProfileAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Runs before the refresh listener is attached. loadPlayer turns the spinner on itself, so
        // the first load shows progress without any swipe.
        loadPlayer();

        refreshLayout.setOnRefreshListener(new RefreshListener());
    }

    private void loadPlayer() {
        // Hides any message left by an earlier failure, so a retry starts without it.
        messageView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);

        // The request is asynchronous. The body is parsed into a Player and handed to
        // PlayerResponseListener, which clears the spinner on both success and error.
        AndroidNetworking.get(UrlBuilder.playerStatsUrl(getActivity(), playerId))
                .build()
                .getAsObject(Player.class, new PlayerResponseListener());
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        messageView = view.findViewById(R.id.tvMessage);
    }

    /**
     * Header and stat rows share one ViewHolder class but inflate different layouts. Both layouts
     * must contain the five TextView ids the holder looks up.
     */
    class PlayerProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int headerViewType = 0;
        final int performanceViewType = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type comes from getItemViewType, so type 0 here means the item is a
            // PlayerPerformanceHeader.
            if (viewType == headerViewType) {
                return new PerformanceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_profile_header_performance, parent, false));
            } else {
                return new PerformanceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_profile_performance, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each branch casts to the class that getItemViewType matched for this position, so
            // the cast holds only while items contains nothing but those two classes.
            if (holder.getItemViewType() == headerViewType) {
                PlayerPerformanceHeader performance = (PlayerPerformanceHeader) items.get(position);
                PerformanceViewHolder viewHolder = (PerformanceViewHolder) holder;

                viewHolder.titleView.setText(performance.getCol1());
                viewHolder.testView.setText(performance.getCol2());
                viewHolder.odiView.setText(performance.getCol3());
                viewHolder.t20View.setText(performance.getCol4());
                viewHolder.iplView.setText(performance.getCol5());
            } else if (holder.getItemViewType() == performanceViewType) {
                PlayerPerformance performance = (PlayerPerformance) items.get(position);
                PerformanceViewHolder viewHolder = (PerformanceViewHolder) holder;

                viewHolder.titleView.setText(performance.getCol1());
                viewHolder.testView.setText(performance.getCol2());
                viewHolder.odiView.setText(performance.getCol3());
                viewHolder.t20View.setText(performance.getCol4());
                viewHolder.iplView.setText(performance.getCol5());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a PlayerPerformanceHeader is treated as a stat row, and
            // onBindViewHolder then casts it to PlayerPerformance.
            if (items.get(position) instanceof PlayerPerformanceHeader) {
                return headerViewType;
            } else {
                return performanceViewType;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class PerformanceViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView testView;
            TextView odiView;
            TextView t20View;
            TextView iplView;

            public PerformanceViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvTitle);
                testView = itemView.findViewById(R.id.tvTest);
                odiView = itemView.findViewById(R.id.tvOdi);
                t20View = itemView.findViewById(R.id.tvT20);
                iplView = itemView.findViewById(R.id.tvIpl);
            }
        }
    }

    /**
     * Reruns the whole load. The old rows stay on screen until a response arrives, because items
     * is cleared only in handlePlayer.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadPlayer();
        }
    }

    class PlayerResponseListener implements ParsedRequestListener {

        @Override
        public void onResponse(Object response) {
            // The cast holds because the request was built with Player.class as the target type.
            handlePlayer((Player) response);
        }

        @Override
        public void onError(ANError anError) {
            messageView.setVisibility(View.VISIBLE);
            // Looks two cause levels deep. ConnectException, SocketTimeoutException and
            // UnknownHostException are all subclasses of IOException, so the first test already
            // matches them. For example, a DNS failure wrapped twice reads "No internet
            // connection", while an error with no cause, or with a non-IO inner cause, reads "No
            // records found".
            if (anError.getCause() != null && (anError.getCause().getCause() instanceof IOException ||
                    anError.getCause().getCause() instanceof ConnectException ||
                    anError.getCause().getCause() instanceof SocketTimeoutException ||
                    anError.getCause().getCause() instanceof UnknownHostException)) {
                messageView.setText("No internet connection");
            } else {
                messageView.setText("No records found");
            }
            // Runs in both branches, so the spinner always stops on failure.
            refreshLayout.setRefreshing(false);
        }

        /**
         * Rebuilds items from scratch for the current tab. The section chosen by position supplies
         * parallel lists of keys and titles plus per-format stats. Each key becomes one row, and
         * any value that cannot be found shows as "0".
         */
        public void handlePlayer(Player player) {
            refreshLayout.setRefreshing(false);
            items.clear();
            // The emptied list is shown at once, since a response without this tab's section adds
            // no rows.
            adapter.notifyDataSetChanged();
            // Position 1 reads the batting section and position 2 the bowling section. Any other
            // value leaves the list empty.
            if (position == 1) {
                // With no batting section, no rows are added and the message view explains the
                // empty list.
                if (player.getBatting() != null) {
                    try {
                        PlayerPerformanceHeader header = new PlayerPerformanceHeader();
                        header.setCol1("Batting");
                        header.setCol2("TEST");
                        header.setCol3("ODI");
                        header.setCol4("T20");
                        header.setCol5("IPL");

                        // Added first, so position 0 binds with the header layout.
                        items.add(header);

                        // key and title are parallel lists: title.get(i) labels the row whose
                        // values are found under key.get(i). title must therefore have at least as
                        // many entries as key.
                        List<String> key = player.getBatting().getHeader();
                        List<String> title = player.getBatting().getTitle();

                        // Round-trip through JSON so stats can be read by the key names from the header list
                        Gson gson = new Gson();
                        // JSONException from parsing or from any getJSONObject below is caught at
                        // the end of this block.
                        JSONObject content = new JSONObject(gson.toJson(player.getBatting()));
                        // Without a stats object, the else branch below still lists every title,
                        // but with all four values set to "0".
                        if (content.has("stats")) {
                            JSONObject stats = content.getJSONObject("stats");
                            for (int i = 0; i < key.size(); i++) {
                                PlayerPerformance playerPerformance = new PlayerPerformance();
                                playerPerformance.setCol1(title.get(i));

                                String col2;

                                // A value is read from JSON only when the typed stats object and
                                // its Test part are non-null, and the JSON also has "test" and the
                                // current key. For example, with key k and test holding k mapped
                                // to "512", col2 becomes "512". If any link in that chain is
                                // missing, col2 falls back to "0".
                                if (player.getBatting().getStats() != null && player.getBatting().getStats().getTest() != null) {
                                    if (stats.has("test")) {
                                        JSONObject test = stats.getJSONObject("test");
                                        if (test.has(key.get(i))) {
                                            col2 = test.getString(key.get(i));
                                        } else {
                                            col2 = "0";
                                        }
                                    } else {
                                        col2 = "0";
                                    }
                                } else {
                                    col2 = "0";
                                }

                                playerPerformance.setCol2(col2);

                                String col3;
                                // Same lookup chain as the Test column, using the ODI part and the
                                // "odi" object.
                                if (player.getBatting().getStats() != null && player.getBatting().getStats().getOdi() != null) {
                                    if (stats.has("odi")) {
                                        JSONObject test = stats.getJSONObject("odi");
                                        if (test.has(key.get(i))) {
                                            col3 = test.getString(key.get(i));
                                        } else {
                                            col3 = "0";
                                        }
                                    } else {
                                        col3 = "0";
                                    }
                                } else {
                                    col3 = "0";
                                }

                                playerPerformance.setCol3(col3);

                                String col4;
                                // Same lookup chain, using the T20 part and the "t20" object.
                                if (player.getBatting().getStats() != null && player.getBatting().getStats().getT20() != null) {
                                    if (stats.has("t20")) {
                                        JSONObject test = stats.getJSONObject("t20");
                                        if (test.has(key.get(i))) {
                                            col4 = test.getString(key.get(i));
                                        } else {
                                            col4 = "0";
                                        }
                                    } else {
                                        col4 = "0";
                                    }
                                } else {
                                    col4 = "0";
                                }
                                playerPerformance.setCol4(col4);

                                String col5;
                                // Same lookup chain, using the IPL part and the "ipl" object.
                                if (player.getBatting().getStats() != null && player.getBatting().getStats().getIpl() != null) {
                                    if (stats.has("ipl")) {
                                        JSONObject test = stats.getJSONObject("ipl");
                                        if (test.has(key.get(i))) {
                                            col5 = test.getString(key.get(i));
                                        } else {
                                            col5 = "0";
                                        }
                                    } else {
                                        col5 = "0";
                                    }
                                } else {
                                    col5 = "0";
                                }

                                playerPerformance.setCol5(col5);

                                items.add(playerPerformance);
                                // Notifies after every row, so the list redraws as each row is
                                // added rather than once at the end.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Fallback when the JSON form has no "stats": one all-zero row per
                            // key, keeping the row labels visible.
                            for (int i = 0; i < key.size(); i++) {
                                PlayerPerformance playerPerformance = new PlayerPerformance();
                                playerPerformance.setCol1(title.get(i));
                                playerPerformance.setCol2("0");
                                playerPerformance.setCol3("0");
                                playerPerformance.setCol4("0");
                                playerPerformance.setCol5("0");

                                items.add(playerPerformance);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Shown only when the whole batting section is null. Missing formats or keys
                    // inside it become "0" instead.
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("No records found");
                }
            } else if (position == 2) {
                if (player.getBowling() != null) {
                    try {
                        PlayerPerformanceHeader header = new PlayerPerformanceHeader();
                        header.setCol1("Bowling");
                        header.setCol2("TEST");
                        header.setCol3("ODI");
                        header.setCol4("T20");
                        header.setCol5("IPL");

                        items.add(header);

                        // Same parallel-list rule as batting: title needs an entry for every index
                        // of key.
                        List<String> key = player.getBowling().getHeader();
                        List<String> title = player.getBowling().getTitle();

                        Gson gson = new Gson();
                        // Serialized again so that the stat values can be looked up by the strings
                        // in the key list, as in the batting branch.
                        JSONObject content = new JSONObject(gson.toJson(player.getBowling()));
                        if (content.has("stats")) {
                            JSONObject stats = content.getJSONObject("stats");
                            // One row per bowling key, with each format column falling back to "0"
                            // when its data or key is missing.
                            for (int i = 0; i < key.size(); i++) {
                                PlayerPerformance playerPerformance = new PlayerPerformance();
                                playerPerformance.setCol1(title.get(i));

                                String col2;

                                // The typed getters guard against a missing format before the JSON
                                // lookup by key.
                                if (player.getBowling().getStats() != null && player.getBowling().getStats().getTest() != null) {
                                    if (stats.has("test")) {
                                        JSONObject test = stats.getJSONObject("test");
                                        if (test.has(key.get(i))) {
                                            col2 = test.getString(key.get(i));
                                        } else {
                                            col2 = "0";
                                        }
                                    } else {
                                        col2 = "0";
                                    }
                                } else {
                                    col2 = "0";
                                }

                                playerPerformance.setCol2(col2);

                                String col3;
                                // ODI column, using the same three-step fallback to "0".
                                if (player.getBowling().getStats() != null && player.getBowling().getStats().getOdi() != null) {
                                    if (stats.has("odi")) {
                                        JSONObject test = stats.getJSONObject("odi");
                                        if (test.has(key.get(i))) {
                                            col3 = test.getString(key.get(i));
                                        } else {
                                            col3 = "0";
                                        }
                                    } else {
                                        col3 = "0";
                                    }
                                } else {
                                    col3 = "0";
                                }

                                playerPerformance.setCol3(col3);

                                String col4;
                                // T20 column, using the same three-step fallback to "0".
                                if (player.getBowling().getStats() != null && player.getBowling().getStats().getT20() != null) {
                                    if (stats.has("t20")) {
                                        JSONObject test = stats.getJSONObject("t20");
                                        if (test.has(key.get(i))) {
                                            col4 = test.getString(key.get(i));
                                        } else {
                                            col4 = "0";
                                        }
                                    } else {
                                        col4 = "0";
                                    }
                                } else {
                                    col4 = "0";
                                }
                                playerPerformance.setCol4(col4);

                                String col5;
                                // IPL column, using the same three-step fallback to "0".
                                if (player.getBowling().getStats() != null && player.getBowling().getStats().getIpl() != null) {
                                    if (stats.has("ipl")) {
                                        JSONObject test = stats.getJSONObject("ipl");
                                        if (test.has(key.get(i))) {
                                            col5 = test.getString(key.get(i));
                                        } else {
                                            col5 = "0";
                                        }
                                    } else {
                                        col5 = "0";
                                    }
                                } else {
                                    col5 = "0";
                                }

                                playerPerformance.setCol5(col5);

                                items.add(playerPerformance);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Without a stats object, every bowling title still gets a row, with
                            // all four values set to "0".
                            for (int i = 0; i < key.size(); i++) {
                                PlayerPerformance playerPerformance = new PlayerPerformance();
                                playerPerformance.setCol1(title.get(i));
                                playerPerformance.setCol2("0");
                                playerPerformance.setCol3("0");
                                playerPerformance.setCol4("0");
                                playerPerformance.setCol5("0");

                                items.add(playerPerformance);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // Logged only, so a partial list can remain on screen without a message.
                        e.printStackTrace();
                    }
                } else {
                    // Shown only when the bowling section itself is null.
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("No records found");
                }
            }
        }
    }
}
