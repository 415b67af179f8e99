/*
 * Shows a list of news stories fetched from one of three URLs: team, series or general index,
 * chosen from the fragment arguments. loadNews starts an asynchronous GET, and
 * NewsResponseListener turns the reply into Story objects through Gson. It refills the shared
 * stories list, which NewsAdapter holds by reference, and then notifies the adapter. Tapping a row
 * opens NewsDetailsActivity with that story serialised as JSON. Pull-to-refresh repeats loadNews.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.NewsDetailsActivity;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.Story;
import worldcup2019.cricket.livescore.time.TimeFormatter;

public class NewsFragment extends Fragment {
    String teamId;
    String seriesId;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView newsList;
    NewsAdapter adapter;
    String newsUrl;
    TextView messageView;
    /**
     * allStories holds the last parsed reply. stories is the same list object the adapter was
     * given, so it must be cleared and refilled in place, never reassigned, or the adapter keeps
     * showing the old list.
     */
    List<Story> allStories = new ArrayList<>();
    List<Story> stories = new ArrayList<>();

    /**
     * The spinner shown here is turned off again by both onResponse and onError. The body is read
     * as a plain Object and converted to Story objects later.
     */
    private void loadNews() {
        swipeRefresh.setRefreshing(true);
        AndroidNetworking.get(newsUrl)
                .build()
                .getAsObject(Object.class, new NewsResponseListener());
    }

    private void bindViews(View view) {
        newsList = view.findViewById(R.id.rvNews);
        swipeRefresh = view.findViewById(R.id.swNews);
        messageView = view.findViewById(R.id.tvMessage);
        messageView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids are read here so that onViewCreated, which runs afterwards, can pick the URL
        // from them.
        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            teamId = getArguments().getString("teamId");
        }
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsAdapter(stories, getActivity());
        newsList.setAdapter(adapter);
        // A team id wins over a series id. With neither argument present, the general news index
        // is loaded.
        if (teamId != null) {
            newsUrl = UrlBuilder.teamUrl(getActivity(), teamId);
        } else if (seriesId != null) {
            newsUrl = UrlBuilder.seriesUrl(getActivity(), seriesId);
        } else {
            newsUrl = UrlBuilder.newsIndexUrl(getActivity());
        }
        loadNews();
        swipeRefresh.setOnRefreshListener(new RefreshListener());
    }

    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
        private int placeholderType = 0;
        private int itemType = 1;
        /**
         * The constructor replaces this initial empty list with the fragment's stories list.
         */
        List<Story> stories = new ArrayList<>();
        Activity activity;

        public NewsAdapter(List<Story> stories, Activity activity) {
            this.stories = stories;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return stories.size();
        }

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_news_list, parent, false);
            return new NewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int position) {
            final Story story = stories.get(position);
            holder.introText.setText(story.getIntro());
            holder.headlineText.setText(story.getHline());
            // The header date must be a numeric string. Long.parseLong throws
            // NumberFormatException on anything else while the row is being bound.
            holder.dateText.setText(TimeFormatter.getRelativeTime(Long.parseLong(story.getHeader().getDate())));
            RequestCreator request;
            if (story.getXimg() != null) {
                // Ask for the image at twice the size given in its path
                String imagePath = story.getXimg().getIpath();
                int height = Integer.parseInt(story.getXimg().getIht());
                int width = Integer.parseInt(story.getXimg().getIwth());
                // For example, a path containing "300x200" with width 300 and height 200 becomes
                // "600x400". A path without that exact pattern is requested unchanged.
                request = Picasso.get()
                        .load(imagePath.replace(width + "x" + height, width * 2 + "x" + height * 2));
            } else {
                request = Picasso.get().load(story.getImg().getIpath());
            }
            // A grey colour fills the image while it loads and stays there if loading fails.
            request.placeholder(R.color.grey_500)
                    .error(R.color.grey_500)
                    .into(holder.coverImage);
        }

        @Override
        public int getItemViewType(int position) {
            // onCreateViewHolder ignores the view type, so rows of either type inflate the same
            // layout.
            if (stories.get(position) == null)
                return placeholderType;
            return itemType;
        }

        class NewsViewHolder extends RecyclerView.ViewHolder {
            TextView dateText;
            TextView introText;
            TextView headlineText;
            ImageView coverImage;
            public LinearLayout scheduleLayout;

            public NewsViewHolder(View view) {
                super(view);
                dateText = view.findViewById(R.id.tvDate);
                introText = view.findViewById(R.id.tvIntro);
                headlineText = view.findViewById(R.id.tvHeadLine);
                coverImage = view.findViewById(R.id.ivCover);
                scheduleLayout = view.findViewById(R.id.llSchedule);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION is reported while the row is being removed or the data
                        // change is not yet laid out. Returning early avoids reading index -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (stories.get(getAdapterPosition()) != null) {
                            // The story travels as a Gson JSON string, and its headline becomes
                            // the title extra.
                            startActivity(new Intent(getActivity(), NewsDetailsActivity.class)
                                    .putExtra("title", stories.get(getAdapterPosition()).getHline())
                                    .putExtra("story", new Gson().toJson(stories.get(getAdapterPosition()))));
                        }
                    }
                });
            }
        }
    }


    class NewsResponseListener implements ParsedRequestListener {

        @Override
        public void onError(ANError anError) {
            messageView.setVisibility(View.VISIBLE);
            if (allStories.size() == 0)
                messageView.setText("No news found");
            // The network exception sits two levels deep, as the cause of the ANError's cause. If
            // there is no first-level cause, cause stays null and the generic message is shown.
            // ConnectException, SocketTimeoutException and UnknownHostException are all subclasses
            // of IOException, so the first test alone decides this branch.
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            if (cause instanceof IOException ||
                    cause instanceof ConnectException ||
                    cause instanceof SocketTimeoutException ||
                    cause instanceof UnknownHostException)
                messageView.setText("No internet connection");
            else
                messageView.setText("Something went wrong!. \nPlease try after some time");
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onResponse(Object response) {
            allStories.clear();
            swipeRefresh.setRefreshing(false);
            //Reading the stories array of the response
            try {
                // With a plain Object target, Gson produces maps and lists. They are written back
                // to JSON text so that org.json can check for the "stories" key.
                JSONObject dataObject = new JSONObject(new Gson().toJson(response));
                // Only a present, non-empty "stories" array replaces the shown list. A missing or
                // empty array keeps the earlier stories on screen and shows the message on top.
                if (dataObject.has("stories") && dataObject.getJSONArray("stories").length() > 0) {
                    allStories.clear();
                    stories.clear();
                    // The raw array text is parsed a second time, now into typed Story objects
                    // through NewsListType.
                    allStories.addAll((List<Story>) new Gson().fromJson(dataObject.getString("stories"), new NewsListType().getType()));
                    // Copying into stories refills the list the adapter already holds. An empty
                    // reply never reaches this point.
                    for (int i = 0; i < allStories.size(); i++) {
                        stories.add(allStories.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("No news found!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * An anonymous-style subclass of TypeToken keeps the generic List<Story> type at runtime.
         * Gson needs it to build Story elements instead of maps.
         */
        class NewsListType extends TypeToken<List<Story>> {
        }
    }

    /**
     * A swipe calls loadNews, which sets refreshing to true again before the request starts.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadNews();
        }
    }
}
