/*
 * Shows a paged list of videos from the trending endpoint, with pull-to-refresh and load-more.
 * onCreateView reads the arguments, sets up the list and its tap handler, then starts the first
 * load. recyclerviewData and onRefresh reload from offset 0 and replace the adapter. onMoreAsked
 * asks for the next page at the current offset and appends it. The list, adapter and offset are
 * shared by these callbacks, and the tap handler reads them too; a tap either shows a loaded
 * interstitial ad or opens VideoPlayActivity.
 */
package com.brivatro.khortha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.brivatro.khortha.MainActivity;
import com.brivatro.khortha.R;
import com.brivatro.khortha.VideoPlayActivity;
import com.brivatro.khortha.adapter.ClickListener;
import com.brivatro.khortha.adapter.DividerItemDecoration2;
import com.brivatro.khortha.adapter.SuperRecyclerTouchListener;
import com.brivatro.khortha.adapter.VideoAdapter;
import com.brivatro.khortha.model.Video;
import com.brivatro.khortha.services.ApiClient;
import com.brivatro.khortha.services.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopularFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener{

    SuperRecyclerView recyclerView;
    int id;
    /**
     * Argument key for the int read into id.
     */
    private static final String KEY_ID = "key_id";

    VideoAdapter adapter;

    /**
     * Argument key for the boolean read into isCategory.
     */
    private static final String KEY_IS_CATEGORY = "key_is_category";
    boolean isCategory;

    private static final int HOME_VIDEOS = 1000, TRENDING = 2002, LATEST = 2009,  HD = 2001,
            HISTORY = 2003;
    public static final int SEARCH = 2004;
    ApiService apiService = null;
    ArrayList<Video> videoArraylist;

    /**
     * Number of videos loaded so far, sent as the server offset; set anew by every full reload.
     */
    int offset = 0;

    public static Video currentVideo;
    public static int currentOffset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);

        try {
            // With no arguments, getArguments() is null and the resulting exception is swallowed,
            // so id stays 0 and isCategory stays false.
            id = getArguments().getInt(KEY_ID);
            isCategory = getArguments().getBoolean(KEY_IS_CATEGORY);
        }catch(Exception e){}

        try {
            recyclerView = (SuperRecyclerView) view.findViewById(R.id.popular_RV);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            recyclerView.setRefreshListener(this);

            // Registers this fragment for load-more, with a threshold of 1, so onMoreAsked runs as
            // the user scrolls near the end of the list.
            recyclerView.setupMoreListener(this, 1);

            recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                    android.R.color.holo_green_light, android.R.color.holo_red_light);

            recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), DividerItemDecoration2.VERTICAL));

            // Added Click Listener on RecyclerView
            recyclerView.addOnItemTouchListener(new SuperRecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                    // The position indexes videoArraylist, the list handed to the current adapter
                    // by the last full reload.
                    final Video video = videoArraylist.get(position);

                    // The tapped video and offset are stored on MainActivity before the branch,
                    // because the ad branch starts no player from here.
                    MainActivity.currentVideo = video;
                    MainActivity.currentOffset = offset;

                    try {
                        // A loaded interstitial takes the tap instead of the player; otherwise the
                        // player opens directly.
                        if ( MainActivity.mInterstitialAd2!= null &&  MainActivity.mInterstitialAd2.isLoaded()) {
                            MainActivity.mInterstitialAd2.show();
                        }else{

                            if ( video == null) {
                                Toast.makeText(getContext(), "Video not found. It can be deleted", Toast.LENGTH_SHORT).show();
                            } else {

                                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                                intent.putExtra("Video", video);
                                // Passes the paging position, for example 20 after one full load
                                // that returned 20 videos.
                                intent.putExtra("offset", offset);
                                startActivity(intent);
                            }
                        }
                    }catch(Exception e){

                        // Any exception in the ad or launch path ends in this same toast.
                        Toast.makeText(getActivity(), "Video not found. It can be deleted", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onLongClick(View view, int position) {


                }
            }));

        } catch (Exception e) {
        }

        // Each new view starts a fresh full load.
        recyclerviewData();

        return view;
    }

    /**
     * Always requests offset 0 with the current MainActivity.filterKeyword. On success it replaces
     * the list, sets offset to its size and installs a new adapter. For example, 20 results give
     * offset 20, so the next onMoreAsked requests offset 20.
     */
    private void recyclerviewData() {

        // The Retrofit service is created once and then shared with onMoreAsked.
        if (apiService == null) {
            apiService = ApiClient.getClient().create(ApiService.class);
        }

        Call<ArrayList<Video>>call = apiService.getTrendingVideos(0, MainActivity.filterKeyword);

        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {

                // A null body keeps the old list, offset and adapter; a new adapter is created
                // only on success, and that replaces whatever was appended before.
                if (response.body() != null) {
                    videoArraylist =response.body();

                    offset = videoArraylist.size();

                    adapter = new VideoAdapter(getActivity(), videoArraylist);

                    recyclerView.setAdapter(adapter);
                } else {
                    // Stops the pull-to-refresh spinner so the user can try again.
                    recyclerView.setRefreshing(false);
                }
            }


            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                recyclerView.setRefreshing(false);
                // The callback can arrive after the fragment has left its activity, and
                // getResources() throws when it is not attached.
                if (isAdded()&& getActivity() != null) {

                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onRefresh() {
        recyclerviewData();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {


        if (apiService == null) {
            apiService = ApiClient.getClient().create(ApiService.class);
        }

        Call<ArrayList<Video>> call = apiService.getTrendingVideos(offset, MainActivity.filterKeyword);

        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if (response.body() != null) {
                    // An empty page means there is nothing more to fetch, so load-more is switched
                    // off entirely.
                    if (response.body().size() > 0) {

                        offset = offset+response.body().size();

                        adapter.add(response.body());
                    } else {

                        recyclerView.removeMoreListener();
                        recyclerView.hideMoreProgress();
                    }
                } else {
                    // Clears the loading flag so a later scroll can ask again.
                    recyclerView.setLoadingMore(false);
                    recyclerView.hideMoreProgress();
                }
            }


            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                recyclerView.setLoadingMore(false);
                recyclerView.hideMoreProgress();
                if (isAdded()&& getActivity() != null) {

                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
