/*
 * Shows one player's profile as a scrolling list. The fragment reads a player id from its
 * arguments, requests that player's stats through the networking library, and on success flattens
 * the parsed Player into a mixed list of row models. The response listener and the adapter share
 * the items list: the listener clears and refills it, then tells the adapter the whole data set
 * changed, and the adapter maps each entry's class to a view type, inflates a layout and fills a
 * holder. Pull-to-refresh repeats the same request, and a failed request shows a message in place
 * of rows, worded by whether the cause looks like a connection failure.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.playerprofile.Player;
import worldcup2019.cricket.livescore.model.playerprofile.PlayerInfo;
import worldcup2019.cricket.livescore.model.playerprofile.Ranking;
import worldcup2019.cricket.livescore.model.playerprofile.recyclerview.ProfileView;
import worldcup2019.cricket.livescore.model.playerprofile.recyclerview.SingleTextView;
import worldcup2019.cricket.livescore.model.playerprofile.recyclerview.TwoTextView;
import worldcup2019.cricket.livescore.model.playerprofile.recyclerview.header.SingleTextHeader;

public class PlayerProfileFragment extends Fragment {

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    TextView messageView;
    /**
     * Stays null when the fragment was created without arguments, and is then passed to the URL
     * builder as null.
     */
    String playerId;

    /**
     * The row models in display order, mixing ProfileView, SingleTextHeader, TwoTextView,
     * SingleTextView and Ranking objects; written only by PlayerInfoListener.showPlayer and read
     * by the adapter by position.
     */
    List<Object> items = new ArrayList<>();
    ProfileAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The id is read before inflation so it is already set when onViewCreated starts the first
        // load.
        if (getArguments() != null) playerId = getArguments().getString("playerId");

        return inflater.inflate(R.layout.fragment_player_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before loadPlayer runs, because it immediately touches messageView
        // and swipeRefresh.
        bindViews(view);
        adapter = new ProfileAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The first load is started directly; the refresh listener is attached afterwards and only
        // handles later pull gestures, which call the same method.
        loadPlayer();
        swipeRefresh.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Shared by the first load and every pull-to-refresh; the result arrives asynchronously in
     * PlayerInfoListener, which stops the spinner on both success and error.
     */
    private void loadPlayer() {

        // Hides any message left by an earlier failed attempt so it does not show over the new
        // result.
        messageView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);

        String url = UrlBuilder.playerStatsUrl(getActivity(), playerId);
        // The response is parsed straight into a Player object, which is what lets onResponse cast
        // it without a check.
        AndroidNetworking.get(url)
                .build()
                .getAsObject(Player.class, new PlayerInfoListener());
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        messageView = view.findViewById(R.id.tvMessage);
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadPlayer();
        }
    }

    /**
     * Turns a parsed response into rows, or an error into a message; both paths end the refresh
     * spinner.
     */
    class PlayerInfoListener implements ParsedRequestListener {

        @Override
        public void onResponse(Object response) {
            Player player = (Player) response;
            showPlayer(player);
        }

        public void showPlayer(Player player) {

            swipeRefresh.setRefreshing(false);
            // The list is rebuilt from scratch on every response, so repeated refreshes replace
            // rows instead of appending duplicates.
            items.clear();

            PlayerInfo info = player.getInfo();

            // The profile row is always added first, so it sits at position 0 above every header.
            ProfileView profile = new ProfileView();
            profile.setId(info.getId());
            profile.setName(info.getName());
            profile.setNationality(info.getNationality());
            profile.setCoverImageName(info.getCoverImageName());
            // The personal-information header is added unconditionally, even if none of the fields
            // below turn out to be present.
            items.add(profile);

            SingleTextHeader personalInfo = new SingleTextHeader();
            personalInfo.setTitle("PERSONAL INFORMATION");
            items.add(personalInfo);

            TwoTextView dob = null;
            // Date of birth is only checked for null, so an empty string still produces a Born row
            // with a blank value, unlike the fields below.
            if (info.getDoB() != null) {
                dob = new TwoTextView();
                dob.setTitle("Born");
                dob.setSubTitle(info.getDoB());
                items.add(dob);
            }
            // TextUtils.isEmpty is true for null or zero length, so a missing or empty birth place
            // adds no row.
            if (info.getBirth_place()!=null && !TextUtils.isEmpty(info.getBirth_place())) {
                TwoTextView birthPlace = new TwoTextView();
                birthPlace.setTitle("Birth Place");
                birthPlace.setSubTitle(info.getBirth_place());
                items.add(birthPlace);
            }
            if (info.getRole() != null && !TextUtils.isEmpty(info.getRole())) {
                TwoTextView role = new TwoTextView();
                role.setTitle("Role");
                role.setSubTitle(info.getRole());
                items.add(role);
            }

            // Batting and bowling style are checked separately, so a player can get either row,
            // both or neither.
            if (info.getStyle() != null) {
                if (info.getStyle().getBat() != null && !TextUtils.isEmpty(info.getStyle().getBat())) {
                    TwoTextView batStyle = new TwoTextView();
                    batStyle.setTitle("Batting Style");
                    batStyle.setSubTitle(info.getStyle().getBat());
                    items.add(batStyle);
                }
                if (info.getStyle().getBowl() != null && !TextUtils.isEmpty(info.getStyle().getBowl())) {
                    TwoTextView bowlStyle = new TwoTextView();
                    bowlStyle.setTitle("Bowling Style");
                    bowlStyle.setSubTitle(info.getStyle().getBowl());
                    items.add(bowlStyle);
                }
            }

            // The Ranking object itself becomes a list entry after its header; the adapter
            // recognises it by class and renders all its values in one row.
            if (player.getRankings() != null) {
                SingleTextHeader rankings = new SingleTextHeader();
                rankings.setTitle("ICC RANKING");
                items.add(rankings);

                items.add(player.getRankings());
            }


            // The teams header and text row are added whenever the list exists, so an empty list
            // gives a header over an empty text row.
            if (player.getInfo().getTeams() != null) {
                SingleTextHeader team = new SingleTextHeader();
                team.setTitle("TEAMS");
                items.add(team);

                SingleTextView teamText = new SingleTextView();
                StringBuilder teams = new StringBuilder();

                // Names are joined with a comma and no space, with no trailing comma: for ["A",
                // "B"], i=0 appends A and a comma because 0 differs from the last index 1, then
                // i=1 appends B alone, giving "A,B".
                for (int i = 0; i < player.getInfo().getTeams().size(); i++) {
                    teams.append(player.getInfo().getTeams().get(i));
                    if (i != player.getInfo().getTeams().size() - 1) teams.append(",");
                }

                teamText.setTitle(teams.toString());
                items.add(teamText);
            }

            // A bio containing that particular word is left out entirely, along with its PROFILE
            // header; a null or empty bio is skipped the same way.
            if (player.getBio() != null && !TextUtils.isEmpty(player.getBio()) && !player.getBio().contains("Cricbuzz")) {

                SingleTextHeader bio = new SingleTextHeader();
                bio.setTitle("PROFILE");
                items.add(bio);

                SingleTextView bioText = new SingleTextView();
                bioText.setTitle(player.getBio());
                items.add(bioText);

            }


            // The whole list is announced as changed because the rows were cleared and rebuilt, so
            // per-item change events would not line up.
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onError(ANError anError) {
            anError.printStackTrace();
            // The generic text is set first and then replaced below only when the nested cause
            // matches one of the connection exception types.
            messageView.setText("No data to display");
            messageView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
            // server errors carry no cause, only connection failures do
            if (anError.getCause() != null
                    && (anError.getCause().getCause() instanceof IOException
                    || anError.getCause().getCause() instanceof ConnectException
                    || anError.getCause().getCause() instanceof SocketTimeoutException
                    || anError.getCause().getCause() instanceof UnknownHostException)) {
                messageView.setText("No internet connection");
            }
        }
    }

    class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These are compile-time constants, which is what lets onCreateViewHolder and
         * onBindViewHolder use them as switch case labels; each must stay distinct.
         */
        final int typeHeader = 0;
        final int typeProfile = 1;
        final int typePersonalInfo = 2;
        final int typeSimpleText = 3;
        final int typeRanking = 4;

        @Override
        public int getItemViewType(int position) {

            // The view type is chosen purely from the runtime class of the entry, so a new kind of
            // row needs a model class, a constant here and cases in both switches.
            Object item = items.get(position);

            if (item instanceof ProfileView) return typeProfile;
            if (item instanceof SingleTextHeader) return typeHeader;
            if (item instanceof TwoTextView) return typePersonalInfo;
            if (item instanceof SingleTextView) return typeSimpleText;
            if (item instanceof Ranking) return typeRanking;

            // Entries of any other class fall back to the base adapter's default view type.
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type gets its own layout and holder class; onBindViewHolder later casts
            // the holder according to this same type, so the pairs here must match the casts
            // there.
            switch (viewType) {
                case typeHeader: {
                    View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_profile_header_simple_text, parent, false);
                    return new HeaderHolder(header);
                }
                case typePersonalInfo: {
                    View personalInfo = LayoutInflater.from(getActivity()).inflate(R.layout.item_profile_personal_info, parent, false);
                    return new PersonalInfoHolder(personalInfo);
                }
                case typeSimpleText: {
                    View text = LayoutInflater.from(getActivity()).inflate(R.layout.item_profile_simple_text, parent, false);
                    return new SimpleTextHolder(text);
                }
                case typeProfile: {
                    View profile = LayoutInflater.from(getActivity()).inflate(R.layout.item_profile_header, parent, false);
                    return new ProfileHolder(profile);
                }

                case typeRanking: {
                    View ranking = LayoutInflater.from(getActivity()).inflate(R.layout.item_profile_ranking, parent, false);
                    return new RankingHolder(ranking);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {

            // Branches on the type the holder was created for, which matches the entry at this
            // position because both come from getItemViewType.
            switch (holderRaw.getItemViewType()) {
                case typeProfile: {
                    ProfileView profile = (ProfileView) items.get(position);
                    ProfileHolder holder = (ProfileHolder) holderRaw;
                    holder.playerName.setText(profile.getName());
                    holder.nationality.setText(profile.getNationality());
                    // The round face image is loaded by player id and the cover by cover image
                    // name; both show a grey colour while loading and if the load fails.
                    Picasso.get().load(UrlBuilder.faceImageUrl(getActivity(), profile.getId())).placeholder(R.color.grey_500)
                            .error(R.color.grey_500).into(holder.playerImage);
                    Picasso.get().load(UrlBuilder.playerImageUrl(getActivity(), profile.getCoverImageName())).placeholder(R.color.grey_500)
                            .error(R.color.grey_500).into(holder.coverImage);
                    break;
                }
                case typeHeader: {
                    SingleTextHeader header = (SingleTextHeader) items.get(position);
                    HeaderHolder holder = (HeaderHolder) holderRaw;
                    holder.title.setText(header.getTitle());
                    // Holders are recycled between headers, so gravity is set in both branches;
                    // only a title equal to "ICC RANKING", ignoring case, is centered, and the
                    // rankings header uses exactly that text.
                    if(header.getTitle().equalsIgnoreCase("icc ranking")){
                        holder.title.setGravity(Gravity.CENTER);
                    }else{
                        holder.title.setGravity(Gravity.START);
                    }
                    break;
                }
                case typePersonalInfo: {
                    TwoTextView twoText = (TwoTextView) items.get(position);
                    PersonalInfoHolder holder = (PersonalInfoHolder) holderRaw;
                    holder.title.setText(twoText.getTitle());
                    holder.subTitle.setText(twoText.getSubTitle());
                    break;
                }
                case typeSimpleText: {
                    SingleTextView text = (SingleTextView) items.get(position);
                    SimpleTextHolder holder = (SimpleTextHolder) holderRaw;
                    // Team and bio text are parsed as HTML, so tags in the bio are rendered as
                    // formatting rather than shown literally.
                    holder.title.setText(Html.fromHtml(text.getTitle()));
                    break;
                }

                // Fills a three-by-three grid of batting, bowling and all-round ranks across Test,
                // ODI and T20, each with a current value and a best value.
                case typeRanking:{
                    Ranking ranking = (Ranking) items.get(position);
                    RankingHolder holder = (RankingHolder) holderRaw;

                    // isEmpty also treats null as empty, so a missing current rank shows "--"; a
                    // current value of "5" is shown as "5".
                    holder.batTest.setText(TextUtils.isEmpty(ranking.getBatting().getTest().getCurrent())
                            ?"--" : ranking.getBatting().getTest().getCurrent());
                    holder.batOdi.setText(TextUtils.isEmpty(ranking.getBatting().getOdi().getCurrent())
                            ?"--" : ranking.getBatting().getOdi().getCurrent());
                    holder.batT20.setText(TextUtils.isEmpty(ranking.getBatting().getT20().getCurrent())
                            ?"--" : ranking.getBatting().getT20().getCurrent());

                    //bowl
                    holder.bowlTest.setText(TextUtils.isEmpty(ranking.getBowling().getTest().getCurrent())
                            ?"--" : ranking.getBowling().getTest().getCurrent());
                    holder.bowlOdi.setText(TextUtils.isEmpty(ranking.getBowling().getOdi().getCurrent())
                            ?"--" : ranking.getBowling().getOdi().getCurrent());
                    holder.bowlT20.setText(TextUtils.isEmpty(ranking.getBowling().getT20().getCurrent())
                            ?"--" : ranking.getBowling().getT20().getCurrent());

                    //allRound
                    holder.allRoundTest.setText(TextUtils.isEmpty(ranking.getAllround().getTest().getCurrent())
                            ?"--" : ranking.getAllround().getTest().getCurrent());
                    holder.allRoundOdi.setText(TextUtils.isEmpty(ranking.getAllround().getOdi().getCurrent())
                            ?"--" : ranking.getAllround().getOdi().getCurrent());
                    holder.allRoundT20.setText(TextUtils.isEmpty(ranking.getAllround().getT20().getCurrent())
                            ?"--" : ranking.getAllround().getT20().getCurrent());



                    //Batting
                    holder.batTestBest.setText(TextUtils.isEmpty(ranking.getBatting().getTest().getBest())
                            ?"Best: --" : "Best: "+ranking.getBatting().getTest().getBest());
                    holder.batOdiBest.setText(TextUtils.isEmpty(ranking.getBatting().getOdi().getBest())
                            ?"Best: --" : "Best: "+ranking.getBatting().getOdi().getBest());
                    holder.batT20Best.setText(TextUtils.isEmpty(ranking.getBatting().getT20().getBest())
                            ?"Best: --" : "Best: "+ranking.getBatting().getT20().getBest());

                    //bowl
                    holder.bowlTestBest.setText(TextUtils.isEmpty(ranking.getBowling().getTest().getBest())
                            ?"Best: --" : "Best: "+ranking.getBowling().getTest().getBest());
                    holder.bowlOdiBest.setText(TextUtils.isEmpty(ranking.getBowling().getOdi().getBest())
                            ?"Best: --" : "Best: "+ranking.getBowling().getOdi().getBest());
                    holder.bowlT20Best.setText(TextUtils.isEmpty(ranking.getBowling().getT20().getBest())
                            ?"Best: --" : "Best: "+ranking.getBowling().getT20().getBest());

                    //allRound
                    holder.allRoundTestBest.setText(TextUtils.isEmpty(ranking.getAllround().getTest().getBest())
                            ?"Best: --" : "Best: "+ranking.getAllround().getTest().getBest());
                    holder.allRoundOdiBest.setText(TextUtils.isEmpty(ranking.getAllround().getOdi().getBest())
                            ?"Best: --" : "Best: "+ranking.getAllround().getOdi().getBest());
                    holder.allRoundT20Best.setText(TextUtils.isEmpty(ranking.getAllround().getT20().getBest())
                            ?"Best: --" : "Best: "+ranking.getAllround().getT20().getBest());


                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Each holder looks its views up once when created, so binding only sets text and images
         * on views already found.
         */
        class ProfileHolder extends RecyclerView.ViewHolder {
            TextView playerName;
            TextView nationality;
            ImageView coverImage;
            CircleImageView playerImage;

            public ProfileHolder(View itemView) {
                super(itemView);
                playerName = itemView.findViewById(R.id.tvPlayer);
                nationality = itemView.findViewById(R.id.tvNationality);
                coverImage = itemView.findViewById(R.id.ivCover);
                playerImage = itemView.findViewById(R.id.ivPlayer);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            TextView title;

            public HeaderHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvTitle);
            }
        }

        class RankingHolder extends RecyclerView.ViewHolder {
            /**
             * Current-rank views, one per discipline and format; the matching best-rank views are
             * declared below in the same order.
             */
            TextView batTest,batOdi,batT20;
            TextView bowlTest,bowlOdi,bowlT20;
            TextView allRoundTest,allRoundOdi,allRoundT20;

            TextView batTestBest,batOdiBest,batT20Best;
            TextView bowlTestBest,bowlOdiBest,bowlT20Best;
            TextView allRoundTestBest,allRoundOdiBest,allRoundT20Best;

            public RankingHolder(View itemView) {
                super(itemView);
                batTest = itemView.findViewById(R.id.tvBatTest);
                batOdi = itemView.findViewById(R.id.tvBatOdi);
                batT20 = itemView.findViewById(R.id.tvBatT20);

                bowlTest = itemView.findViewById(R.id.tvBowlTest);
                bowlOdi = itemView.findViewById(R.id.tvBowlOdi);
                bowlT20 = itemView.findViewById(R.id.tvBowlT20);

                allRoundTest = itemView.findViewById(R.id.tvAllRoundTest);
                allRoundOdi = itemView.findViewById(R.id.tvAllRoundOdi);
                allRoundT20 = itemView.findViewById(R.id.tvAllRoundT20);


                batTestBest = itemView.findViewById(R.id.tvBatTestBest);
                batOdiBest = itemView.findViewById(R.id.tvBatOdiBest);
                batT20Best = itemView.findViewById(R.id.tvBatT20Best);

                //bowl
                bowlTestBest = itemView.findViewById(R.id.tvBowlTestBest);
                bowlOdiBest = itemView.findViewById(R.id.tvBowlOdiBest);
                bowlT20Best = itemView.findViewById(R.id.tvBowlT20Best);

                //allRound
                allRoundTestBest = itemView.findViewById(R.id.tvAllRoundTestBest);
                allRoundOdiBest = itemView.findViewById(R.id.tvAllRoundOdiBest);
                allRoundT20Best = itemView.findViewById(R.id.tvAllRoundT20Best);
            }
        }

        /**
         * Used for the two-column personal-information rows built from TwoTextView entries: a
         * label on the left and its value on the right.
         */
        class PersonalInfoHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView subTitle;

            public PersonalInfoHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvTitle);
                subTitle = itemView.findViewById(R.id.tvSubTitle);
            }
        }

        /**
         * Shared by the teams and bio rows; both are SingleTextView entries and are bound through
         * the same HTML-parsing path.
         */
        class SimpleTextHolder extends RecyclerView.ViewHolder {
            TextView title;

            public SimpleTextHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvTitle);
            }
        }

    }
}
