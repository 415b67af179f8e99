/*
 * Lists the teams of one series with logo, name and captain, and opens SeriesTeamActivity for a
 * tapped team. onViewCreated binds the views, sets up TeamsAdapter, calls loadTeams and then
 * attaches the refresh listener, which repeats loadTeams. Each request is parsed straight into a
 * Teams object. TeamsResponseListener rebuilds teams and the shown copy displayedTeams from it,
 * and the adapter reads displayedTeams for count, view type, binding and clicks. Empty results and
 * failures show as text in messageView. seriesId and seriesName come from the fragment arguments
 * and are passed on with each tap.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.series.Teams;

public class SeriesTeamsFragment extends Fragment {

    RecyclerView teamsList;
    TeamsAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    TextView messageView;

    /**
     * teams holds the full response; displayedTeams is the list the adapter shows, rebuilt from
     * teams in the same order on each response.
     */
    List<Teams.Team> teams = new ArrayList<Teams.Team>();
    List<Teams.Team> displayedTeams = new ArrayList<Teams.Team>();

    String seriesId;
    String seriesName;

    public SeriesTeamsFragment() {
    }

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new SeriesTeamsRefreshListener());
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.swTeams);
        teamsList = view.findViewById(R.id.rvTeams);
        messageView = view.findViewById(R.id.tvMessage);
    }

    /**
     * Hides any earlier message before each request; the response listener shows it again when the
     * result is empty or the request failed.
     */
    private void loadTeams() {
        refreshLayout.setRefreshing(true);
        messageView.setVisibility(View.GONE);
        AndroidNetworking.get(UrlBuilder.seriesTeamsUrl(getActivity(), seriesId))
                .build()
                .getAsObject(Teams.class, new TeamsResponseListener());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is used without a null check, so this fragment must be created with a
        // Bundle; missing keys simply give null ids.
        seriesId = getArguments().getString("seriesId");
        seriesName = getArguments().getString("seriesName");
        return inflater.inflate(R.layout.fragment_series_teams, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        adapter = new TeamsAdapter();
        teamsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamsList.setAdapter(adapter);
        loadTeams();
        setupRefreshListener();
    }

    class TeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type 0 marks a null entry in displayedTeams and 1 a team. onCreateViewHolder
         * inflates item_teams for both.
         */
        private  int viewTypeEmpty = 0;
        private  int viewTypeItem = 1;


        public class TeamViewHolder extends RecyclerView.ViewHolder {
            ImageView logoView;
            TextView teamNameView;
            TextView captainView;

            public TeamViewHolder(View itemView) {
                super(itemView);

                logoView = itemView.findViewById(R.id.ivTeam);
                teamNameView = itemView.findViewById(R.id.tvTeam);
                captainView = itemView.findViewById(R.id.tvCaptain);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks made during a layout change have no adapter position and are
                        // ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // Only non-null entries open the team screen. The extras carry a fixed
                        // position of 1, the series id and name, and the tapped team's name and
                        // id.
                        if (displayedTeams.get(getAdapterPosition()) != null) {
                            startActivity(new Intent(getActivity(), SeriesTeamActivity.class)
                                    .putExtra("position", 1)
                                    .putExtra("seriesId", seriesId)
                                    .putExtra("seriesName", seriesName)
                                    .putExtra("teamName", displayedTeams.get(getAdapterPosition()).getName())
                                    .putExtra("teamId", displayedTeams.get(getAdapterPosition()).getId()));
                        }
                    }
                });
            }
        }

        @Override
        public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_teams, parent, false);
            return new TeamViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The cast holds because onCreateViewHolder only ever builds TeamViewHolder.
                bindTeam((TeamViewHolder) holder, position);
        }

        public void bindTeam(TeamViewHolder holder, int position) {
            Teams.Team team = displayedTeams.get(position);

            // Fall back to the team name when no captain is given
            if (team.getCaptain().equals("")) {
                holder.captainView.setText(team.getName());
            } else {
                holder.captainView.setText(team.getCaptain());
            }

            holder.teamNameView.setText(team.getName());

            // Logos load asynchronously by team id. The grey colour is shown while loading and
            // when the image fails, so a recycled row does not keep an older logo.
            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), team.getId()))
                    .placeholder(R.color.grey_300)
                    .error(R.color.grey_300).into(holder.logoView);
        }

        @Override
        public int getItemCount() {
            return displayedTeams.size();
        }

        @Override
        public  int getItemViewType(int position) {
            // Example: for [teamA, null] this returns 1 for position 0 and 0 for position 1.
            if (displayedTeams.get(position) == null) {
                return viewTypeEmpty;
            } else {
                return viewTypeItem;
            }
        }
    }

    class SeriesTeamsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadTeams();
        }
    }

    class TeamsResponseListener implements ParsedRequestListener<Teams> {

        @Override
        public void onResponse(Teams response) {
            // Both lists are emptied before refilling, so a refresh replaces the rows rather than
            // appending to them.
            teams.clear();
            displayedTeams.clear();

            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // A null or empty team list shows "No teams found". The lists then stay empty, and the
            // notify below clears any old rows.
            if (response.getTeams() != null && response.getTeams().size() > 0) {
                teams.addAll(response.getTeams());
                // displayedTeams receives every team in order, so adapter positions match indices
                // in teams.
                for (int i = 0; i < teams.size(); i++) {
                    displayedTeams.add(teams.get(i));
                }
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("No teams found");
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(ANError anError) {
            // Rows are cleared only while the spinner is showing. loadTeams turns it on for each
            // request, so a failed load normally empties the list.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                teams.clear();
                displayedTeams.clear();
                adapter.notifyDataSetChanged();
            }
            messageView.setVisibility(View.VISIBLE);
            // Connection-level failures are reported as a missing connection
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // Only the second-level cause is checked, and a missing cause falls to the generic
            // text. The three named exceptions are IOException subclasses, so any IOException
            // there gives the connection text.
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
