/*
 * Shows a six-column stats table for one match format from a TypeStats object passed in the
 * fragment arguments as JSON; nothing is fetched here. Column titles come from a comma-separated
 * header string. Each row's values come from the fields of a player entry named by a
 * comma-separated feed header, looked up after the entry is serialized back to JSON. The resulting
 * items list, a Header followed by PlayerStats rows, is shared with StatsAdapter. Tapping a row
 * opens PlayerProfileActivity with that row's first column and id.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.model.stats.Header;
import worldcup2019.cricket.livescore.model.stats.PlayerStats;
import worldcup2019.cricket.livescore.model.stats.TypeStats;

/**
 * onCreateView must run before onViewCreated calls loadStats, because loadStats reads typeStats
 * and sportType from the arguments.
 */
public class PlayerStatsFragment2 extends Fragment {

    RecyclerView recyclerView;
    StatsAdapter adapter;

    /**
     * Deserialized with Gson from the "typeStats" argument. It stays null when the fragment has no
     * arguments, and loadStats needs it non-null.
     */
    TypeStats typeStats;
    String seriesId;
    /**
     * Read from the "format" argument and compared without regard to case against "test", "t20"
     * and "odi". Any other value leaves only the header row.
     */
    String sportType;
    /**
     * Built by loadStats and read by the adapter. Index 0 is the Header, and every later entry is
     * a PlayerStats.
     */
    ArrayList<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            typeStats = new Gson().fromJson(getArguments().getString("typeStats"), TypeStats.class);
            seriesId = getArguments().getString("seriesId");
            sportType = getArguments().getString("format");
        }
        return inflater.inflate(R.layout.fragment_playerstats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        adapter = new StatsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadStats();
    }

    private void loadStats() {
        // Cleared first so that running the load again does not append a second header and
        // duplicate rows.
        items.clear();

        // Both strings must split into at least six entries, or the indexed reads below throw
        // ArrayIndexOutOfBoundsException. String.split drops trailing empty strings, so
        // "a,b,c,d,e," yields only five entries and fails at headers[5].
        String[] headers = typeStats.getHeader().split(",");
        // Field names in the feed that supply each column, in column order
        String[] names = typeStats.getFeedHeader().split(",");

        // Added first so that position 0 binds with the header layout.
        Header header = new Header();
        header.setCol1(headers[0]);
        header.setCol2(headers[1]);
        header.setCol3(headers[2]);
        header.setCol4(headers[3]);
        header.setCol5(headers[4]);
        header.setCol6(headers[5]);

        items.add(header);
        if (sportType.equalsIgnoreCase("test")) {
            // One row per entry in the chosen format's list. The test, t20 and odi branches differ
            // only in which list they read.
            for (int i = 0; i < typeStats.getTest().size(); i++) {
                PlayerStats playerStats = new PlayerStats();
                try {
                    // Gson's default output omits null fields, so a null field fails the has()
                    // check below and its column stays unset.
                    JSONObject parentObject = new JSONObject(new Gson().toJson(typeStats.getTest().get(i)));

                    // Each column is filled only when the entry has the field named by the
                    // matching feed-header entry. Otherwise the row's value for that column stays
                    // unset.
                    if (parentObject.has(names[0])) {
                        playerStats.setCol1(parentObject.getString(names[0]));
                    }
                    if (parentObject.has(names[1])) {
                        playerStats.setCol2(parentObject.getString(names[1]));
                    }
                    if (parentObject.has(names[2])) {
                        playerStats.setCol3(parentObject.getString(names[2]));
                    }
                    if (parentObject.has(names[3])) {
                        playerStats.setCol4(parentObject.getString(names[3]));
                    }
                    if (parentObject.has(names[4])) {
                        playerStats.setCol5(parentObject.getString(names[4]));
                    }
                    if (parentObject.has(names[5])) {
                        playerStats.setCol6(parentObject.getString(names[5]));
                    }
                    // getString throws JSONException when "Id" is absent. The catch then drops the
                    // whole entry, even though its columns were already read, and the loop
                    // continues with the next entry.
                    playerStats.setId(parentObject.getString("Id"));
                    items.add(playerStats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (sportType.equalsIgnoreCase("t20")) {
            // T20 list, filled with the same column rules as the Test list.
            for (int i = 0; i < typeStats.getT20().size(); i++) {
                PlayerStats playerStats = new PlayerStats();
                try {
                    JSONObject parentObject = new JSONObject(new Gson().toJson(typeStats.getT20().get(i)));

                    if (parentObject.has(names[0])) {
                        playerStats.setCol1(parentObject.getString(names[0]));
                    }
                    if (parentObject.has(names[1])) {
                        playerStats.setCol2(parentObject.getString(names[1]));
                    }
                    if (parentObject.has(names[2])) {
                        playerStats.setCol3(parentObject.getString(names[2]));
                    }
                    if (parentObject.has(names[3])) {
                        playerStats.setCol4(parentObject.getString(names[3]));
                    }
                    if (parentObject.has(names[4])) {
                        playerStats.setCol5(parentObject.getString(names[4]));
                    }
                    if (parentObject.has(names[5])) {
                        playerStats.setCol6(parentObject.getString(names[5]));
                    }
                    playerStats.setId(parentObject.getString("Id"));
                    items.add(playerStats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (sportType.equalsIgnoreCase("odi")) {
            // ODI list, filled with the same column rules as the Test list.
            for (int i = 0; i < typeStats.getOdi().size(); i++) {
                PlayerStats playerStats = new PlayerStats();
                try {
                    JSONObject parentObject = new JSONObject(new Gson().toJson(typeStats.getOdi().get(i)));

                    if (parentObject.has(names[0])) {
                        playerStats.setCol1(parentObject.getString(names[0]));
                    }
                    if (parentObject.has(names[1])) {
                        playerStats.setCol2(parentObject.getString(names[1]));
                    }
                    if (parentObject.has(names[2])) {
                        playerStats.setCol3(parentObject.getString(names[2]));
                    }
                    if (parentObject.has(names[3])) {
                        playerStats.setCol4(parentObject.getString(names[3]));
                    }
                    if (parentObject.has(names[4])) {
                        playerStats.setCol5(parentObject.getString(names[4]));
                    }
                    if (parentObject.has(names[5])) {
                        playerStats.setCol6(parentObject.getString(names[5]));
                    }
                    playerStats.setId(parentObject.getString("Id"));
                    items.add(playerStats);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A single notification after the list is complete, because the rows are built
        // synchronously from data already in memory.
        adapter.notifyDataSetChanged();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * Two holder classes bind the same six column ids from different layouts. The view type comes
     * from the item's class.
     */
    class StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int headerViewType = 0;
        int rowViewType = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == headerViewType) {
                // Type 0 is returned only for a Header item, so this holder is always bound with a
                // Header.
                return new StatsHeaderViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_header_stats, parent, false));
            } else {
                return new StatsRowViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_stats, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The else branch covers every non-Header item and casts it to PlayerStats.
            if (holder.getItemViewType() == headerViewType) {
                StatsHeaderViewHolder headerViewHolder = (StatsHeaderViewHolder) holder;
                Header playerStats = (Header) items.get(position);
                headerViewHolder.col1View.setText(playerStats.getCol1());
                headerViewHolder.col2View.setText(playerStats.getCol2());
                headerViewHolder.col3View.setText(playerStats.getCol3());
                headerViewHolder.col4View.setText(playerStats.getCol4());
                headerViewHolder.col5View.setText(playerStats.getCol5());
                headerViewHolder.col6View.setText(playerStats.getCol6());

            } else {
                StatsRowViewHolder rowViewHolder = (StatsRowViewHolder) holder;
                PlayerStats playerStats = (PlayerStats) items.get(position);
                rowViewHolder.col1View.setText(playerStats.getCol1());
                rowViewHolder.col2View.setText(playerStats.getCol2());
                rowViewHolder.col3View.setText(playerStats.getCol3());
                rowViewHolder.col4View.setText(playerStats.getCol4());
                rowViewHolder.col5View.setText(playerStats.getCol5());
                rowViewHolder.col6View.setText(playerStats.getCol6());

                // The listener is replaced on every bind, so a recycled row opens the player
                // currently bound to it. playerStats is captured from this call.
                rowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the first column as the activity title and the entry's "Id" value
                        // as the player id.
                        startActivity(new Intent(getActivity(), PlayerProfileActivity.class).putExtra("title", playerStats.getCol1()).putExtra("playerId", playerStats.getId()));
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the Header class maps to the header type. Every other item is bound as a stats
            // row.
            if (items.get(position) instanceof Header) {
                return headerViewType;
            } else {
                return rowViewType;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Used only for the Header row. The ids match those in the row layout so both bind the
         * same way.
         */
        class StatsHeaderViewHolder extends RecyclerView.ViewHolder {
            TextView col1View;
            TextView col2View;
            TextView col3View;
            TextView col4View;
            TextView col5View;
            TextView col6View;

            public StatsHeaderViewHolder(View itemView) {
                super(itemView);
                col1View = itemView.findViewById(R.id.tvCol1);
                col2View = itemView.findViewById(R.id.tvCol2);
                col3View = itemView.findViewById(R.id.tvCol3);
                col4View = itemView.findViewById(R.id.tvCol4);
                col5View = itemView.findViewById(R.id.tvCol5);
                col6View = itemView.findViewById(R.id.tvCol6);
            }
        }

        /**
         * Holder for every PlayerStats row. Its itemView receives the click listener set in
         * onBindViewHolder.
         */
        class StatsRowViewHolder extends RecyclerView.ViewHolder {
            TextView col1View;
            TextView col2View;
            TextView col3View;
            TextView col4View;
            TextView col5View;
            TextView col6View;

            public StatsRowViewHolder(View itemView) {
                super(itemView);
                col1View = itemView.findViewById(R.id.tvCol1);
                col2View = itemView.findViewById(R.id.tvCol2);
                col3View = itemView.findViewById(R.id.tvCol3);
                col4View = itemView.findViewById(R.id.tvCol4);
                col5View = itemView.findViewById(R.id.tvCol5);
                col6View = itemView.findViewById(R.id.tvCol6);
            }
        }
    }
}
