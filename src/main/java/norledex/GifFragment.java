/*
 * Shows a paged, shuffled list of GIFs fetched as JSON from GIF_API_URL, with banner-ad rows mixed
 * in, and lets the user preview, share or download each one. onViewCreated either rebuilds the
 * list from the app-wide cache held by AppClass or requests the first page at offset 100.
 * fetchGifs parses each page, appends it to both the cache and the list, and inserts ad
 * placeholder rows. When the last row shows, the scroll listener calls loadNextPage, which adds a
 * null loading row and moves the stored offset forward. Swipe-to-refresh and back press both go
 * through refreshGifs, which acts only once hideProgress has set fetchFinished.
 */
package norledex;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.rimini.photoenhancer.AppClass;
import com.rimini.photoenhancer.R;
import com.rimini.photoenhancer.app_screens.app_activities.display_gif_module.DisplayLiveGifActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GifFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BackPressListener {
    /**
     * Rows in display order: GifItem entries, marker entries that stand for ad rows, and a
     * trailing null while a next page loads.
     */
    private List<GifItem> gifs;
    private LinearLayoutManager layoutManager;
    private GifAdapter adapter;
    private RecyclerView recyclerView;
    private TextView noGifText;
    /**
     * Set false by fetchGifs and back to true by hideProgress. That happens at the end of every
     * callback, on a request error and in onPause.
     */
    private boolean fetchFinished = false;
    /**
     * True from the scroll trigger until the next-page callback ends. While it is set, no further
     * page is requested.
     */
    private boolean loadingMore = false;
    /**
     * Starts false, so paging stays off until a page's pagination reports more entries or the
     * cached start sets it.
     */
    private boolean hasMore = false;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout refreshLayout;
    private FullScreenAd interstitialAd;

    /**
     * Appends the offset and a limit of 100 to GIF_API_URL. nextPage is true only when
     * loadNextPage has just appended the null loading row.
     */
    private void fetchGifs(int offset, final boolean nextPage) {
        noGifText.setVisibility(View.GONE);
        fetchFinished = false;
        try {
            // The request runs asynchronously, and all list changes happen in onCompleted. If
            // building the request throws, only hideProgress runs.
            HttpClient.with(getActivity()).load(AppUtils.GIF_API_URL + "&offset=" + offset + "&limit=100").asJsonObject().setCallback(new ResultCallback<JsonMap>() {
                @Override
                public void onCompleted(Exception ex, JsonMap result) {
                    if ((result != null) && (ex == null)) {
                        try {
                            // When data is missing or empty, the list stays as it was and control
                            // falls through to the cleanup after the try block.
                            JsonList dataArray = result.get("data").isNull() ? null : result.get("data").asList();
                            if ((dataArray != null) && (dataArray.size() > 0)) {
                                JsonMap pagination = result.get("pagination").isNull() ? null : result.get("pagination").asMap();
                                if (pagination != null) {
                                    int totalCount = pagination.get("total_count").isNull() ? 0 : pagination.get("total_count").asInt();
                                    // Whether total_count reaches past this page, which runs from
                                    // the stored offset for 100 entries: offset 200 against a total
                                    // of 250 gives false. A null total_count counts as 0, which ends
                                    // paging.
                                    hasMore = AppClass.getInstance().getGifOffset() + 100 < totalCount;
                                }
                                // Drops the null loading row that loadNextPage appended, so the
                                // new page lands where that row was.
                                if (nextPage) {
                                    gifs.remove(gifs.size() - 1);
                                    adapter.notifyItemRemoved(gifs.size());
                                }
                                List<GifItem> imageList = new ArrayList<>();
                                // Each entry is parsed on its own, and an entry or field that is
                                // null is skipped rather than failing the whole page.
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JsonMap mainObj = dataArray.get(i).isNull() ? null : dataArray.get(i).asMap();
                                    if (mainObj != null) {
                                        String title = mainObj.get("title").isNull() ? "" : mainObj.get("title").asString();
                                        String rating = mainObj.get("rating").isNull() ? "" : mainObj.get("rating").asString();
                                        JsonMap imagesObj = mainObj.get("images").isNull() ? null : mainObj.get("images").asMap();
                                        if (imagesObj != null) {
                                            String videoURL = "";
                                            String imageURL = "";
                                            JsonMap videoObj = imagesObj.get("original").isNull() ? null : imagesObj.get("original").asMap();
                                            if (videoObj != null) {
                                                videoURL = videoObj.get("url").isNull() ? "" : videoObj.get("url").asString();
                                            }
                                            JsonMap imageObj = imagesObj.get("fixed_height_downsampled").isNull() ? null : imagesObj.get("fixed_height_downsampled").asMap();
                                            if (imageObj != null) {
                                                imageURL = imageObj.get("url").isNull() ? "" : imageObj.get("url").asString();
                                            }
                                            // An entry is kept only when title, rating, the
                                            // original URL and the fixed_height_downsampled URL
                                            // are all non-empty. The original URL is used for
                                            // viewing, sharing and downloading, and the
                                            // downsampled one for the list preview.
                                            if (!title.equals("") && !videoURL.equals("") && !imageURL.equals("") && !rating.equals("")) {
                                                imageList.add(new GifItem(title, videoURL, imageURL, rating));
                                            }
                                        }
                                    }
                                }
                                if (imageList.size() > 0) {
                                    // Each page is shuffled on its own before it is cached and
                                    // shown, so order is random within a page while pages stay in
                                    // fetch order.
                                    Collections.shuffle(imageList);
                                    // New pages are appended to the AppClass cache, so a recreated
                                    // fragment or a refresh can rebuild every page fetched so far
                                    // without a request.
                                    List<GifItem> cachedGifs = AppClass.getInstance().getCachedGifs();
                                    if ((cachedGifs != null) && (cachedGifs.size() > 0)) {
                                        cachedGifs.addAll(imageList);
                                        AppClass.getInstance().setCachedGifs(cachedGifs);
                                    } else {
                                        AppClass.getInstance().setCachedGifs(imageList);
                                    }
                                    gifs.addAll(imageList);
                                    if (!PurchasePrefs.getInstance().isPurchased(AppUtils.REMOVE_ADS_KEY)) {
                                        int startPoint;
                                        // Offset 100 is the first page stored by onViewCreated, so
                                        // its ad rows start at index 5. After a full first page of
                                        // 100 gifs, which gets 19 ad rows and so holds 119 rows, a
                                        // second page of 100 starts its ads at 119 + 5 = 124.
                                        if (AppClass.getInstance().getGifOffset() == 100) {
                                            startPoint = 5;
                                        } else {
                                            // Later pages get ad rows from their own sixth gif on,
                                            // as the first page does.
                                            startPoint = (gifs.size() - imageList.size()) + 5;
                                        }
                                        insertAdPlaceholders(startPoint);
                                    }
                                    // The whole list is rebound because ad rows were inserted at
                                    // scattered indexes.
                                    adapter.notifyDataSetChanged();
                                    if (nextPage) {
                                        // Clears the flag set by the scroll listener. A page that
                                        // adds no gifs clears it below.
                                        loadingMore = false;
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (nextPage && loadingMore) {
                        // The page added no gifs: its loading row goes, so a later scroll pages
                        // on. A failed request gives its offset back, so that page is asked again.
                        if ((gifs.size() > 0) && (gifs.get(gifs.size() - 1) == null)) {
                            gifs.remove(gifs.size() - 1);
                            adapter.notifyItemRemoved(gifs.size());
                        }
                        if ((result == null) || (ex != null)) {
                            AppClass.getInstance().setGifOffset(AppClass.getInstance().getGifOffset() - 100);
                        }
                        loadingMore = false;
                    }
                    // Runs on every outcome of the callback. It marks the fetch finished, so
                    // refreshGifs can act again, and dismisses the first-load dialog.
                    hideProgress();
                }
            });
        } catch (Exception ex) {
            hideProgress();
        }
    }

    /**
     * A page is requested only when hasMore is true, the list is not empty, no page is already
     * loading, and findLastVisibleItemPosition() equals the last index. loadingMore is set before the request so that later
     * scroll events do not start a second one.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasMore && (gifs != null) && (gifs.size() > 0) && !loadingMore) {
                    LinearLayoutManager recyclerLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Ad rows count as rows here. With 10 rows, the trigger fires when index 9 is
                    // the last visible position.
                    if ((recyclerLayoutManager != null) && (recyclerLayoutManager.findLastVisibleItemPosition() == gifs.size() - 1)) {
                        // When offline nothing changes, so each later scroll that reaches the end
                        // shows the toast again.
                        if (NetworkUtils.isNetworkAvailable(getActivity()) && NetworkUtils.isInternetAvailable()) {
                            loadingMore = true;
                            loadNextPage();
                        } else {
                            AppUtils.showToast(getActivity(), "Please connect internet first to load more videos.");
                        }
                    }
                }
            }
        });
    }

    /**
     * The null row is rendered by the loading holder (type 1). The stored offset moves up by 100
     * before the request, for example from 100 to 200, and goes back if the request fails.
     */
    private void loadNextPage() {
        gifs.add(null);
        adapter.notifyItemInserted(gifs.size() - 1);
        int nextOffset = AppClass.getInstance().getGifOffset() + 100;
        AppClass.getInstance().setGifOffset(nextOffset);
        fetchGifs(nextOffset, true);
    }

    /**
     * fetchFinished is set before the dialog check, so it changes even when no dialog is showing.
     */
    private void hideProgress() {
        try {
            fetchFinished = true;
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    private void showProgress() {
        try {
            if ((progressDialog != null) && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only stops the refresh spinner while a fetch is running. When the cache has items, rows are
     * rebuilt from it without network access, and ad rows start at index 5. Otherwise a fetch is
     * made from the current stored offset. gifs is replaced by a new list, and the adapter reads
     * the field on each call.
     */
    private void refreshGifs() {
        try {
            if (fetchFinished) {
                refreshLayout.setRefreshing(true);
                List<GifItem> imageList = AppClass.getInstance().getCachedGifs();

                if ((imageList != null) && (imageList.size() > 0)) {
                    // Ad rows go in from index 5, as on a first page, even when the cache holds
                    // several pages.
                    Collections.shuffle(imageList);
                    gifs = new ArrayList<>();
                    gifs.addAll(imageList);
                    insertAdPlaceholders(5);
                    adapter.notifyDataSetChanged();
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity()) && NetworkUtils.isInternetAvailable()) {
                        showProgress();
                        gifs = new ArrayList<>();
                        // Starts from an empty list and fetches as a first page (nextPage false)
                        // from the offset stored by the last page request. Unless that offset is
                        // 100, ad rows are placed at gifs.size() minus the page size plus 5, which
                        // for this empty list is also 5.
                        fetchGifs(AppClass.getInstance().getGifOffset(), false);
                    } else {
                        AppUtils.showToast(getActivity(), "Please check internet connectivity first.");
                    }
                }
                // The spinner stops right away in both branches. When a fetch was started, the
                // progress dialog covers the wait instead.
                stopRefreshing();
            } else {
                stopRefreshing();
            }
        } catch (Exception ignored) {
            stopRefreshing();
        }
    }

    private void initProgressDialog() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the user waits until hideProgress dismisses it. It is shown as
            // soon as it is built, before the first fetch starts.
            progressDialog.setCancelable(false);
            showProgress();
        } catch (Exception ignored) {
        }
    }

    private void stopRefreshing() {
        try {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The listener attached after show handles the close: it asks for the next interstitial and
     * then downloads the position captured at the click. When no ad is loaded, the download starts
     * at once.
     */
    private void showAdThenDownload(final int position) {
        if ((interstitialAd != null) && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdsRequest.Builder().build());
                    downloadGif(position);
                }
            });
        } else {
            downloadGif(position);
        }
    }

    private void downloadGif(int clickedPosition) {
        // Downloads the tapped row's original URL, using the gif title as the file name.
        GifItem gif = gifs.get(clickedPosition);
        downloadFile(Uri.parse(gif.url), gif.title);
    }

    // Inserts placeholder rows every six items, alternating AdMob and Facebook banners
    private void insertAdPlaceholders(int firstIndex) {
        // The loop bound reads gifs.size() on each pass, so inserted rows count toward it. From
        // index 5, 12 gifs get an AdMob marker at 5 and a Facebook marker at 11, leaving 14 rows.
        // Each call starts the alternation again with AdMob.
        if (!PurchasePrefs.getInstance().isPurchased(AppUtils.REMOVE_ADS_KEY)) {
            boolean toggleAdsIndex = false;
            for (int i = firstIndex; i < gifs.size(); i = i + 6) {
                if (toggleAdsIndex) {
                    toggleAdsIndex = false;
                    gifs.add(i, new GifItem("gifFbRec", "gifFbRec"));
                } else {
                    toggleAdsIndex = true;
                    gifs.add(i, new GifItem("gifAdRec", "gifAdRec"));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gif, container, false);
    }

    public void downloadFile(Uri uri, String fileName) {
        try {
            String targetFilePath = AppUtils.getDownloadPath(getString(R.string.app_name), fileName);
            File file = new File(targetFilePath);
            // Any file already at the target path is deleted first, so the new download takes the
            // same name.
            if (file.exists()) {
                file.delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationUri(Uri.parse(targetFilePath));
            // The system notification stays visible after the download completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // If the fragment has no activity or no DownloadManager is found, nothing is enqueued
            // and no toast appears. Any exception shows Download Failed instead.
            if (getActivity() != null) {
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                if (manager != null) {
                    AppUtils.showToast(getActivity(), "Download Started");
                    manager.enqueue(request);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getActivity(), "Download Failed");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_gif);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        noGifText = view.findViewById(R.id.tv_no_gif);
        initProgressDialog();
        // The interstitial is created and preloaded only when ads apply. showAdThenDownload checks
        // it for null.
        if (!PurchasePrefs.getInstance().isPurchased(AppUtils.REMOVE_ADS_KEY)) {
            interstitialAd = new FullScreenAd(getActivity());
            interstitialAd.setAdUnitId(getString(R.string.admob_ad_interstitial_id));
            interstitialAd.loadAd(new AdsRequest.Builder().build());
        }
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        setupScrollListener();
        List<GifItem> cachedGifs = AppClass.getInstance().getCachedGifs();
        // On the cached path no request is made, the dialog shown by initProgressDialog is
        // dismissed, and hasMore is set, so scrolling to the end pages on from the stored offset.
        if ((cachedGifs != null) && (cachedGifs.size() > 0)) {
            Collections.shuffle(cachedGifs);
            gifs = new ArrayList<>();
            gifs.addAll(cachedGifs);
            insertAdPlaceholders(5);
            adapter = new GifAdapter();
            recyclerView.setAdapter(adapter);
            hasMore = true;
            hideProgress();
        } else {
            gifs = new ArrayList<>();
            adapter = new GifAdapter();
            recyclerView.setAdapter(adapter);
            // A fresh start stores offset 100 and fetches it, and fetchGifs treats offset 100 as
            // the first page when placing ad rows.
            AppClass.getInstance().setGifOffset(100);
            if (NetworkUtils.isNetworkAvailable(getActivity()) && NetworkUtils.isInternetAvailable()) {
                fetchGifs(100, false);
            } else {
                // Offline with an empty cache, the empty-state text shows and nothing is fetched
                // until a refresh.
                noGifText.setVisibility(View.VISIBLE);
                hideProgress();
                AppUtils.showToast(getActivity(), "Please check internet connectivity first.");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false after scrolling and scheduling a refresh one second later. Returns true
        // when findFirstVisibleItemPosition() is 0 or no layout manager exists.
        if ((layoutManager != null) && (layoutManager.findFirstVisibleItemPosition() != 0)) {
            if ((gifs != null) && (gifs.size() > 0) && (adapter != null)) {
                recyclerView.scrollToPosition(0);
            }
            // The spinner started here is stopped by refreshGifs on each of its paths.
            refreshLayout.setRefreshing(true);
            // A Handler built without a looper uses the calling thread's looper, here the main
            // thread, so refreshGifs runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshGifs();
                }
            }, 1000);
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        refreshGifs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog when the screen is left. This also sets fetchFinished while a
        // request may still be running.
        hideProgress();
    }

    class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private GifAdapter() {
        }

        @Override
        public int getItemCount() {
            // Counts every row, including ad markers and the loading row.
            return gifs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GifViewHolder) {
                GifViewHolder gifViewHolder = (GifViewHolder) holder;
                // Gif rows show the rating and the animated downsampled preview, with the
                // powered-by image as a placeholder until it loads.
                GifItem item = gifs.get(position);
                gifViewHolder.ratingText.setText(item.rating);
                ImageLoader.with(getActivity()).asGif().load(item.previewUrl).placeholder(R.drawable.ic_poweredbygiphy).apply(new ImageOptions().centerCrop().diskCacheStrategy(CacheStrategy.ALL)).into(gifViewHolder.gifImage);
            } else if (holder instanceof LoadingHolder) {
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                loadingHolder.progressBar.setIndeterminate(true);
            } else if ((holder instanceof GifBannerAdHolder) && !PurchasePrefs.getInstance().isPurchased(AppUtils.REMOVE_ADS_KEY)) {
                final GifBannerAdHolder gifBannerAdHolder = (GifBannerAdHolder) holder;
                gifBannerAdHolder.adView.loadAd(new AdsRequest.Builder().build());
                gifBannerAdHolder.adView.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        gifBannerAdHolder.adView.setVisibility(View.VISIBLE);
                    }

                    // Falls back to a Facebook banner when the AdMob banner fails
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // The container is emptied before a new Facebook view goes in, so a holder
                        // that is bound again does not stack banners.
                        gifBannerAdHolder.adView.setVisibility(View.GONE);
                        try {
                            if (gifBannerAdHolder.fbAdContainer.getChildCount() > 0) {
                                gifBannerAdHolder.fbAdContainer.removeAllViews();
                            }
                        } catch (Exception ignored) {
                        }
                        // The Facebook banner uses the medium rectangle size, with a height of
                        // 250.
                        AdView fbAdView = new AdView(getActivity(), getString(R.string.fb_ad_medium_banner_id), AdSize.RECTANGLE_HEIGHT_250);
                        gifBannerAdHolder.fbAdContainer.addView(fbAdView);
                        fbAdView.loadAd();
                    }
                });
            }

        }

        // 1 = loading footer, 3 = AdMob banner, 4 = Facebook banner, 2 = gif row
        @Override
        public int getItemViewType(int position) {
            // The null check comes first, because the loading row has no title to compare.
            if (gifs.get(position) == null) {
                return 1;
            } else if (gifs.get(position).title.equals("gifAdRec") && gifs.get(position).url.equals("gifAdRec")) {
                return 3;
            } else if (gifs.get(position).title.equals("gifFbRec") && gifs.get(position).url.equals("gifFbRec")) {
                return 4;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new LoadingHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading_item, parent, false));
            } else if (viewType == 3) {
                // Types 3 and 4 share GifBannerAdHolder and differ only in the inflated layout, so
                // binding treats them alike.
                return new GifBannerAdHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner_ad_item, parent, false));
            } else if (viewType == 4) {
                return new GifBannerAdHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_fb_banner_ad_item, parent, false));
            }
            return new GifViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_gif_row_item, parent, false));

        }

        class GifBannerAdHolder extends RecyclerView.ViewHolder {
            com.google.android.gms.ads.AdView adView;
            LinearLayout fbAdContainer;

            GifBannerAdHolder(View view) {
                super(view);
                this.adView = itemView.findViewById(R.id.adView);
                // The Facebook container is filled only when the AdMob banner in the same holder
                // fails to load.
                this.fbAdContainer = itemView.findViewById(R.id.fbAdView);
            }
        }

        class LoadingHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;

            LoadingHolder(View view) {
                super(view);
                this.progressBar = view.findViewById(R.id.progress_bar);
            }
        }

        class GifViewHolder extends RecyclerView.ViewHolder {
            private ImageView gifImage;
            private TextView ratingText;

            GifViewHolder(View view) {
                super(view);
                this.gifImage = view.findViewById(R.id.file_image);
                this.ratingText = view.findViewById(R.id.tv_rating);
                view.findViewById(R.id.card_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Download needs connectivity, and while ads apply an interstitial may be
                        // shown first.
                        if (NetworkUtils.isNetworkAvailable(getActivity()) && NetworkUtils.isInternetAvailable()) {
                            if (!PurchasePrefs.getInstance().isPurchased(AppUtils.REMOVE_ADS_KEY)) {
                                showAdThenDownload(getAdapterPosition());
                            } else {
                                downloadGif(getAdapterPosition());
                            }
                        } else {
                            AppUtils.showToast(getActivity(), "Please check internet connectivity first.");
                        }
                    }
                });

                view.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Shares the gif's title as the subject and its original URL as plain
                            // text. The chooser opens only if some app accepts ACTION_SEND.
                            GifItem gif = gifs.get(getAdapterPosition());
                            Intent mIntent = new Intent(Intent.ACTION_SEND);
                            mIntent.setType("text/plain");
                            mIntent.putExtra(Intent.EXTRA_SUBJECT, gif.title);
                            mIntent.putExtra(Intent.EXTRA_TEXT, gif.url);
                            if (mIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(Intent.createChooser(mIntent, "Share Gif via"));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                gifImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkAvailable(getActivity()) && NetworkUtils.isInternetAvailable()) {
                            // Opens the full-screen viewer with the original URL, not the
                            // downsampled preview.
                            GifItem item = gifs.get(getAdapterPosition());
                            DisplayLiveGifActivity.start(getActivity(), item.title, item.url);
                        } else {
                            AppUtils.showToast(getActivity(), "Please check internet connectivity first.");
                        }
                    }
                });
            }
        }
    }
}
