/*
 * Shows a table of player statistics for one match format. The arguments carry a JSON TypeStats, a
 * series id and a format name. buildRows fills the shared rows list with one Header built from
 * TypeStats' comma-separated Header labels, and then one PlayerStats per player from the list for
 * "test", "t20" or "odi". FeedHeader names the JSON key for each column. StatsAdapter picks the
 * header or player layout by each row's type, and tapping a player row opens PlayerProfileActivity
 * for that player. The arguments must be set before the view is created, because buildRows reads
 * typeStats and format without null checks.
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

public class PlayerStatsFragment extends Fragment {
    RecyclerView statsList;
    TypeStats typeStats;
    String seriesId;
    StatsAdapter adapter;
    /**
     * Holds a Header at index 0 followed by PlayerStats objects; Object is used so both types
     * share one list.
     */
    ArrayList<Object> rows = new ArrayList<>();
    String format;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Parsed once per view creation; format is read from a separate argument, not from
            // typeStats.
            typeStats = new Gson().fromJson(getArguments().getString("typeStats"), TypeStats.class);
            seriesId = getArguments().getString("seriesId");
            format = getArguments().getString("format");
        }
        return inflater.inflate(R.layout.fragment_playerstats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        bindViews(view);
        adapter = new StatsAdapter();
        statsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        statsList.setAdapter(adapter);
        // Runs after the adapter is attached, so its notifyDataSetChanged reaches the list.
        buildRows();
    }

    private void buildRows() {
        // Clearing keeps a second call from duplicating rows.
        rows.clear();
        // Header and FeedHeader are comma-separated and need at least six entries, or indexing
        // below throws ArrayIndexOutOfBoundsException. Header supplies the labels. names[k]
        // is the JSON key that fills column k+1 of every row.
        String[] headers = typeStats.getHeader().split(",");
        String[] names = typeStats.getFeedHeader().split(",");

        Header headerModel = new Header();
        // Header labels map by position: headers[0] labels column 1, headers[5] labels column 6,
        // and entries past six are ignored.
        headerModel.setCol1(headers[0]);
        headerModel.setCol2(headers[1]);
        headerModel.setCol3(headers[2]);
        headerModel.setCol4(headers[3]);
        headerModel.setCol5(headers[4]);
        headerModel.setCol6(headers[5]);
        rows.add(headerModel);

        // Format is matched case-insensitively, so "ODI" and "odi" both work; any other value
        // leaves only the header row.
        if (format.equalsIgnoreCase("test")) {
            for (int i = 0; i < typeStats.getTest().size(); i++) {
                PlayerStats row = new PlayerStats();
                try {
                    // Each player is turned back into JSON so that its fields can be looked up by
                    // the key names in FeedHeader instead of by fixed getters. If names[2] is "r"
                    // and the object has "r":"45", column 3 becomes "45".
                    JSONObject parentObject = new JSONObject(new Gson().toJson(typeStats.getTest().get(i)));

                    // A key missing from a player leaves that column unset, and the row is still
                    // added.
                    if (parentObject.has(names[0])) {
                        row.setCol1(parentObject.getString(names[0]));
                    }
                    if (parentObject.has(names[1])) {
                        row.setCol2(parentObject.getString(names[1]));
                    }
                    if (parentObject.has(names[2])) {
                        row.setCol3(parentObject.getString(names[2]));
                    }
                    if (parentObject.has(names[3])) {
                        row.setCol4(parentObject.getString(names[3]));
                    }
                    if (parentObject.has(names[4])) {
                        row.setCol5(parentObject.getString(names[4]));
                    }
                    if (parentObject.has(names[5])) {
                        row.setCol6(parentObject.getString(names[5]));
                    }
                    // A player without an "Id" key throws here, so the catch below skips that
                    // whole row.
                    row.setId(parentObject.getString("Id"));
                    rows.add(row);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (format.equalsIgnoreCase("t20")) {
            // Same key-to-column mapping as the test branch, applied to the T20 list.
            for (int i = 0; i < typeStats.getT20().size(); i++) {
                PlayerStats row = new PlayerStats();
                try {
                    JSONObject parentObject = new JSONObject(new Gson().toJson(typeStats.getT20().get(i)));

                    if (parentObject.has(names[0])) {
                        row.setCol1(parentObject.getString(names[0]));
                    }
                    if (parentObject.has(names[1])) {
                        row.setCol2(parentObject.getString(names[1]));
                    }
                    if (parentObject.has(names[2])) {
                        row.setCol3(parentObject.getString(names[2]));
                    }
                    if (parentObject.has(names[3])) {
                        row.setCol4(parentObject.getString(names[3]));
                    }
                    if (parentObject.has(names[4])) {
                        row.setCol5(parentObject.getString(names[4]));
                    }
                    if (parentObject.has(names[5])) {
                        row.setCol6(parentObject.getString(names[5]));
                    }
                    row.setId(parentObject.getString("Id"));
                    rows.add(row);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (format.equalsIgnoreCase("odi")) {
            // Same key-to-column mapping again, applied to the ODI list.
            for (int i = 0; i < typeStats.getOdi().size(); i++) {
                PlayerStats row = new PlayerStats();
                try {
                    JSONObject parentObject = new JSONObject(new Gson().toJson(typeStats.getOdi().get(i)));

                    if (parentObject.has(names[0])) {
                        row.setCol1(parentObject.getString(names[0]));
                    }
                    if (parentObject.has(names[1])) {
                        row.setCol2(parentObject.getString(names[1]));
                    }
                    if (parentObject.has(names[2])) {
                        row.setCol3(parentObject.getString(names[2]));
                    }
                    if (parentObject.has(names[3])) {
                        row.setCol4(parentObject.getString(names[3]));
                    }
                    if (parentObject.has(names[4])) {
                        row.setCol5(parentObject.getString(names[4]));
                    }
                    if (parentObject.has(names[5])) {
                        row.setCol6(parentObject.getString(names[5]));
                    }
                    row.setId(parentObject.getString("Id"));
                    rows.add(row);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // One refresh after all rows are built, covering the header and every player row.
        adapter.notifyDataSetChanged();
    }

    private void bindViews(View view) {
        statsList = view.findViewById(R.id.recyclerView);
    }

    class StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type codes returned by getItemViewType and compared in onCreateViewHolder and
         * onBindViewHolder; they only need to differ.
         */
        int headerViewType = 0;
        int playerViewType = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == headerViewType) {
                // Both layouts are used for every kind of stat and format, not only bowling.
                return new HeaderViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_header_stats_best_bowling, parent, false));
            }
            return new PlayerViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_stats_best_bowling, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Branching on the holder's view type keeps each cast matched to the row class that
            // getItemViewType saw.
            if (holder.getItemViewType() == headerViewType) {
                HeaderViewHolder h = (HeaderViewHolder) holder;
                Header r = (Header) rows.get(position);
                h.col1View.setText(r.getCol1());
                h.col3View.setText(r.getCol3());
                h.col4View.setText(r.getCol4());
                h.col5View.setText(r.getCol5());
                h.col6View.setText(r.getCol6());
            } else {
                PlayerViewHolder h = (PlayerViewHolder) holder;
                final PlayerStats p = (PlayerStats) rows.get(position);
                h.col1View.setText(p.getCol1());
                // Column 2 is shown with a "vs:" prefix; an unset value shows as "vs:null".
                h.col2View.setText("vs:" + p.getCol2());
                h.col3View.setText(p.getCol3());
                h.col4View.setText(p.getCol4());
                h.col5View.setText(p.getCol5());
                h.col6View.setText(p.getCol6());
                // The listener is set again on every bind, so a recycled view opens the player now
                // bound to it rather than an earlier one.
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen title is column 1, and the player id is the "Id" value read
                        // in buildRows.
                        startActivity(new Intent(getActivity(), PlayerProfileActivity.class).putExtra("title", p.getCol1()).putExtra("playerId", p.getId()));
                    }
                });


            }

        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type is chosen by class, not by index, so a Header anywhere in rows would get
            // the header layout.
            if (rows.get(position) instanceof Header) {
                return headerViewType;
            } else {
                return playerViewType;
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            /**
             * Only five labels are bound; the column 2 label is stored in Header but this layout
             * has no view for it.
             */
            TextView col1View, col3View, col4View, col5View, col6View;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                col1View = itemView.findViewById(R.id.tvCol1);
                col3View = itemView.findViewById(R.id.tvCol3);
                col4View = itemView.findViewById(R.id.tvCol4);
                col5View = itemView.findViewById(R.id.tvCol5);
                col6View = itemView.findViewById(R.id.tvCol6);
            }
        }

        class PlayerViewHolder extends RecyclerView.ViewHolder {
            TextView col1View, col2View, col3View, col4View, col5View, col6View;

            public PlayerViewHolder(View itemView) {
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
