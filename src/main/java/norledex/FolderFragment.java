/*
 * Shows a scrolling list of source folders laid out two per row, and opens the matching
 * saved-media screen when a tile is tapped. onViewCreated builds a fixed list of FolderItem rows,
 * each holding two titles, two icon resources and two type codes, and then attaches FolderAdapter,
 * which reads that list through the outer fragment. Unless ad removal has been bought, a marker
 * row is added and shown as a banner-ad row. A tile click reads its row's type code and hands it
 * to openFolder, which picks the screen to start.
 */
package norledex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rimini.photoenhancer.R;
import com.rimini.photoenhancer.app_screens.app_activities.saved_screens.SavedGifsActivity;
import com.rimini.photoenhancer.app_screens.app_activities.saved_screens.SavedPhotosActivity;
import com.rimini.photoenhancer.app_screens.app_activities.saved_screens.SavedVideosActivity;
import com.rimini.photoenhancer.app_screens.app_activities.whatsapp_module.WhatsAppMediaActivity;

import java.util.ArrayList;
import java.util.List;

public class FolderFragment extends BaseFragment {
    /**
     * Filled once in onViewCreated before the adapter is attached, then read by every adapter
     * callback and click listener.
     */
    private List<FolderItem> folders;
    private Activity activity;

    /**
     * Type codes come from the rows built in onViewCreated. Code 6 opens the WhatsApp media screen
     * with 11, 7 opens the saved GIFs and 8 the saved photos. Any other code, 1 to 5 in the
     * current rows, goes to SavedVideosActivity together with the code itself.
     */
    private void openFolder(int folderType) {
        if (folderType == 6) {
            WhatsAppMediaActivity.start(activity, 11);
        } else if (folderType == 7) {
            SavedGifsActivity.start(activity);
        } else if (folderType == 8) {
            SavedPhotosActivity.start(activity);
        } else {
            SavedVideosActivity.start(activity, folderType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for openFolder and for the adapter's inflation and image loading, which all run
        // after this point.
        this.activity = getActivity();
        this.folders = new ArrayList<>();
        this.folders.add(new FolderItem("Dailymotion", R.drawable.ic_folder_dailymotion, 2, "Facebook", R.drawable.ic_folder_facebook, 1));
        this.folders.add(new FolderItem("Vimeo", R.drawable.ic_folder_vimeo, 3, "Instagram", R.drawable.ic_folder_instagram, 5));
        // The ad choice is made once, when the view is created. The marker goes third, so with ads
        // the rows are Dailymotion/Facebook, Vimeo/Instagram, ad, Twitter/WhatsApp, Photos/Gifs.
        if (!PurchasePrefs.getInstance().isPurchased(AppUtils.REMOVE_ADS_KEY)) {
            // Placeholder row that is rendered as a banner ad
            this.folders.add(new FolderItem("folderAdRec", 0, 0, "folderAdRec", 0, 0));
        }
        this.folders.add(new FolderItem("Twitter", R.drawable.ic_folder_twitter, 4, "WhatsApp", R.drawable.ic_folder_whatsapp, 6));
        this.folders.add(new FolderItem("Photos", R.drawable.ic_folder_image, 8, "Gifs", R.drawable.ic_folder_gif, 7));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter is attached only after the list is complete, so getItemCount sees every row
        // on the first layout.
        recyclerView.setAdapter(new FolderAdapter());
    }

    class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private FolderAdapter() {
        }

        @Override
        public int getItemCount() {
            return FolderFragment.this.folders.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Folder rows get their titles and icons. The ad row gets a new banner request each
            // time it is bound, and the purchase state is checked again, so an ad row bound after
            // ad removal was bought loads nothing.
            if (holder instanceof FolderViewHolder) {
                FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                FolderItem folder = FolderFragment.this.folders.get(position);
                folderViewHolder.folderTitle1.setText(folder.firstTitle);
                folderViewHolder.folderTitle2.setText(folder.secondTitle);
                // Icons are drawable resource ids, loaded through ImageLoader with center crop.
                ImageLoader.with(FolderFragment.this.activity).load(folder.firstIcon).apply(new ImageOptions().centerCrop().diskCacheStrategy(CacheStrategy.ALL)).into(folderViewHolder.folderImage1);
                ImageLoader.with(FolderFragment.this.activity).load(folder.secondIcon).apply(new ImageOptions().centerCrop().diskCacheStrategy(CacheStrategy.ALL)).into(folderViewHolder.folderImage2);
            } else if ((holder instanceof FolderAdHolder) && !PurchasePrefs.getInstance().isPurchased(AppUtils.REMOVE_ADS_KEY)) {
                final FolderAdHolder folderAdHolder = (FolderAdHolder) holder;
                folderAdHolder.adView.loadAd(new AdsRequest.Builder().build());
                folderAdHolder.adView.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The banner is shown only after a load succeeds.
                        folderAdHolder.adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // 3 = banner ad row, 2 = folder row
        @Override
        public int getItemViewType(int position) {
            // A row counts as the ad row only when both titles equal the marker text. With ads,
            // the five rows give the types 2, 2, 3, 2, 2.
            return (FolderFragment.this.folders.get(position).firstTitle.equals("folderAdRec") && FolderFragment.this.folders.get(position).secondTitle.equals("folderAdRec")) ? 3 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 3 gets the large banner layout, and every other type gets the two-tile folder
            // layout.
            if (viewType == 3) {
                return new FolderAdHolder(LayoutInflater.from(FolderFragment.this.activity).inflate(R.layout.layout_large_banner_ad_item, parent, false));
            }
            return new FolderViewHolder(LayoutInflater.from(FolderFragment.this.activity).inflate(R.layout.layout_folder_row_item, parent, false));
        }

        class FolderAdHolder extends RecyclerView.ViewHolder {
            /**
             * Field initializers run after super(itemView) has set itemView, so this lookup sees
             * the inflated ad layout.
             */
            AdView adView = itemView.findViewById(R.id.adView);

            FolderAdHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds the two tiles of one row. Their listeners are attached once, when the holder is
         * built.
         */
        class FolderViewHolder extends RecyclerView.ViewHolder {
            private ImageView folderImage1;
            private ImageView folderImage2;
            private TextView folderTitle1;
            private TextView folderTitle2;
            private RelativeLayout rlFolder1;
            private RelativeLayout rlFolder2;

            FolderViewHolder(View itemView) {
                super(itemView);
                this.folderImage1 = itemView.findViewById(R.id.folderImage1);
                this.folderTitle1 = itemView.findViewById(R.id.folderTitle1);
                this.folderImage2 = itemView.findViewById(R.id.folderImage2);
                this.folderTitle2 = itemView.findViewById(R.id.folderTitle2);
                this.rlFolder1 = itemView.findViewById(R.id.rlFolder1);
                this.rlFolder2 = itemView.findViewById(R.id.rlFolder2);
                this.rlFolder1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The folder is looked up with getAdapterPosition() when the tile is clicked, not captured
                        // when the holder is built.
                        FolderFragment.this.openFolder(FolderFragment.this.folders.get(getAdapterPosition()).firstType);
                    }
                });
                this.rlFolder2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The right tile opens the row's second type. For example, on the Twitter
                        // row it opens WhatsApp (code 6).
                        FolderFragment.this.openFolder(FolderFragment.this.folders.get(getAdapterPosition()).secondType);
                    }
                });
            }
        }
    }
}
