/*
 * Shows a cricket series points table, fetched from a network endpoint, in a scrolling list that
 * reloads on pull-to-refresh. onCreateView reads the series id and name from the fragment
 * arguments. onViewCreated sets up the list and adapter and starts the first load, and every load
 * passes its JSON response to PointsResponseListener. That listener rebuilds the shared items list
 * as a flat run of group headers, table-header markers and team rows, and PointsAdapter picks a
 * row layout for each entry by its class. Tapping a team row opens SeriesTeamActivity for that
 * team.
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
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.PointsTableTeam;
import worldcup2019.cricket.livescore.model.header.Group;
import worldcup2019.cricket.livescore.model.header.PointsTable;

public class PointsTableFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView messageView;

    /**
     * Flat row list written by the response listener and read by the adapter; it holds Group,
     * PointsTable and PointsTableTeam objects, and their order is the displayed row order.
     */
    List<Object> items = new ArrayList<>();
    PointsAdapter adapter;

    /**
     * Set from the arguments in onCreateView; stays null when there are no arguments and is then
     * passed unchanged to the URL builder and to the team screen.
     */
    String seriesId;
    String seriesName;

    /**
     * Hides any earlier message and starts the spinner before the request; only the listener's
     * onResponse or onError stops the spinner again.
     */
    private void loadPoints() {
        messageView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
        AndroidNetworking.get(UrlBuilder.pointsTableUrl(getActivity(), seriesId))
                .build().getAsJSONObject(new PointsResponseListener());
    }

    private void bindViews(View itemView) {
        recyclerView = itemView.findViewById(R.id.recyclerView);
        swipeRefresh = itemView.findViewById(R.id.swipeRefreshLayout);
        messageView = itemView.findViewById(R.id.tvMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null) {
            seriesId = getArguments().getString("seriesId");
            seriesName = getArguments().getString("seriesName");
        }
        return inflater.inflate(R.layout.fragment_pointstable, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before loadPoints runs, because it uses messageView and
        // swipeRefresh.
        bindViews(view);

        adapter = new PointsAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The first load starts at once, so the spinner shows without any pull from the user.
        loadPoints();

        swipeRefresh.setOnRefreshListener(new RefreshListener());
    }

    /**
     * A pull gesture simply reruns the same load, and its response replaces the current rows.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadPoints();
        }
    }

    class PointsResponseListener implements JSONObjectRequestListener {
        @Override
        public void onResponse(JSONObject response) {
            // Clearing first keeps a refresh from appending duplicate rows. The adapter is
            // notified only after a successful parse; on a JSON error the list is hidden instead.
            items.clear();

            messageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);

            try {
                // This local shadows the field and serves only as the lookup key in the ungrouped
                // branch; the field keeps the value from the arguments.
                String seriesName = response.getString("seriesName");
                JSONObject group = response.getJSONObject("group");

                // With considerGroup true, each of the four fixed group keys that is present adds
                // a Group header, a PointsTable marker and that group's teams, in A-to-D order;
                // missing groups are skipped. For example, if only Group A exists with 4 teams,
                // items becomes Group, PointsTable and four teams, 6 rows.
                if(response.getBoolean("considerGroup")) {
                    if (group.has("Group A")) {
                        Group g = new Group();
                        g.setTitle("Group A");
                        items.add(g);
                        items.add(new PointsTable());
                        // getString returns the group's team array as JSON text, which Gson parses
                        // into PointsTableTeam objects through the type token.
                        items.addAll(new Gson().fromJson(group.
                                getString("Group A"), new GroupATypeToken().getType()));
                    }

                    if (group.has("Group B")) {
                        Group g = new Group();
                        g.setTitle("Group B");
                        items.add(g);
                        items.add(new PointsTable());
                        items.addAll(new Gson().fromJson(group.
                                getString("Group B"), new GroupBTypeToken().getType()));
                    }

                    if (group.has("Group C")) {
                        Group g = new Group();
                        g.setTitle("Group C");
                        items.add(g);
                        items.add(new PointsTable());
                        items.addAll(new Gson().fromJson(group.
                                getString("Group C"), new GroupCTypeToken().getType()));
                    }

                    if (group.has("Group D")) {
                        Group g = new Group();
                        g.setTitle("Group D");
                        items.add(g);
                        items.add(new PointsTable());
                        items.addAll(new Gson().fromJson(group.
                                getString("Group D"), new GroupDTypeToken().getType()));
                    }
                } else {
                    // Without groups, the team list is keyed by the response's series name when
                    // that key exists, otherwise by "Teams"; either way only a table header is
                    // added, with no Group header. If "Teams" is also missing, getString throws
                    // and control goes to the catch below.
                    if (group.has(seriesName)) {
                        items.add(new PointsTable());
                        items.addAll(new Gson().fromJson(group.
                                getString(seriesName), new SeriesNameTypeToken().getType()));
                    } else {
                        items.add(new PointsTable());
                        items.addAll(new Gson().fromJson(group.
                                getString("Teams"), new TeamsTypeToken().getType()));
                    }
                }

                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A missing or mistyped key hides the list and shows the message view; the message
                // text is not set here, so it keeps whatever the layout or an earlier error left.
                e.printStackTrace();
                recyclerView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onError(ANError anError) {
            recyclerView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);

            // Only a failure whose nested cause is an IOException counts as having no connection;
            // every other failure shows the not-found text.
            if(anError.getCause() != null && anError.getCause().getCause() instanceof IOException)
                messageView.setText("No internet connection");
            else
                messageView.setText("No points table found");
        }

        // Gson type tokens for the team lists
        class GroupATypeToken extends TypeToken<List<PointsTableTeam>> {}

        /**
         * Subclassing TypeToken keeps the generic List<PointsTableTeam> type at runtime, so Gson
         * builds team objects rather than generic maps.
         */
        class GroupBTypeToken extends TypeToken<List<PointsTableTeam>> {}

        class GroupCTypeToken extends TypeToken<List<PointsTableTeam>> {}

        class GroupDTypeToken extends TypeToken<List<PointsTableTeam>> {}

        class SeriesNameTypeToken extends TypeToken<List<PointsTableTeam>> {}

        class TeamsTypeToken extends TypeToken<List<PointsTableTeam>> {}
    }

    class PointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * getItemViewType maps each item class to one of these values, and onCreateViewHolder and
         * onBindViewHolder branch on them.
         */
        final int viewTypeGroup = 0;
        final int viewTypeTable = 1;
        final int viewTypeTeam = 2;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than the group or table header gets the team row layout.
            if(viewType == viewTypeGroup)
                return new GroupHeaderHolder(LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_header_group, parent, false));
            else if(viewType == viewTypeTable)
                return new TableHeaderHolder(LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_header_pointstable, parent, false));
            else
                return new TeamHolder(LayoutInflater.from(getActivity()).
                    inflate(R.layout.item_pointstable, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (holder.getItemViewType()) {
                case viewTypeGroup:
                    GroupHeaderHolder groupHolder = (GroupHeaderHolder) holder;
                    Group group = (Group) items.get(position);

                    groupHolder.groupTitle.setText(group.getTitle());

                    break;
                // The table header layout is static, so there is nothing to bind.
                case viewTypeTable:
                    break;
                case viewTypeTeam:
                    final TeamHolder teamHolder = (TeamHolder) holder;
                    final PointsTableTeam team = (PointsTableTeam) items.get(position);

                    teamHolder.teamName.setText(team.getTeamName());
                    teamHolder.played.setText(team.getPlayed());
                    teamHolder.won.setText(team.getWon());
                    teamHolder.lost.setText(team.getLost());
                    teamHolder.points.setText(team.getPointsscored());
                    teamHolder.netRunRate.setText(team.getRunrate());

                    // The listener is set again on every bind, so it captures the team now at this
                    // position; a tap opens SeriesTeamActivity with position 0 and the series and
                    // team identifiers.
                    teamHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(teamHolder.getAdapterPosition() % 2 != 0)
                                startActivity(new Intent(getActivity(), SeriesTeamActivity.class).
                                        putExtra("position", 0).
                                        putExtra("seriesId", seriesId).
                                        putExtra("seriesName", seriesName).
                                        putExtra("teamName", team.getTeamName()).
                                        putExtra("teamId", team.getTeamId()));
                            else
                                startActivity(new Intent(getActivity(), SeriesTeamActivity.class).
                                        putExtra("position", 0).
                                        putExtra("seriesId", seriesId).
                                        putExtra("seriesName", seriesName).
                                        putExtra("teamName", team.getTeamName()).
                                        putExtra("teamId", team.getTeamId()));

                        }
                    });

                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Chosen by class: Group gives 0, PointsTable gives 1, and anything else, in practice
            // a team object, gives 2.
            if(items.get(position) instanceof Group)
                return viewTypeGroup;
            else if(items.get(position) instanceof PointsTable)
                return viewTypeTable;
            else
                return viewTypeTeam;
        }

        class TeamHolder extends RecyclerView.ViewHolder {

            public TeamHolder(View itemView) {
                super(itemView);

                teamName = itemView.findViewById(R.id.tvTeam);
                played = itemView.findViewById(R.id.tvPlayed);
                won = itemView.findViewById(R.id.tvWon);
                lost = itemView.findViewById(R.id.tvLost);
                points = itemView.findViewById(R.id.tvPoints);
                netRunRate = itemView.findViewById(R.id.tvNrr);
            }

            /**
             * Assigned in the constructor above from the views of item_pointstable and filled in
             * onBindViewHolder.
             */
            TextView teamName, played, won, lost, points, netRunRate;
        }

        class TableHeaderHolder extends RecyclerView.ViewHolder {

            public TableHeaderHolder(View itemView) {
                super(itemView);
            }
        }

        class GroupHeaderHolder extends RecyclerView.ViewHolder {

            public GroupHeaderHolder(View itemView) {
                super(itemView);

                // Filled in onBindViewHolder with the title from the matching Group item.
                groupTitle = itemView.findViewById(R.id.tvGroup);
            }

            TextView groupTitle;
        }
    }
}
