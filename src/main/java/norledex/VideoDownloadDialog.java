/*
 * Shows a dialog that offers one video at several resolutions, with a title, a resolution spinner
 * and download, play and cancel cards. newInstance stores the activity, the two lists, the title,
 * the source and the id in fields, and onCreateView reads them to fill the spinner and wire the
 * cards. Download passes the chosen URL to the system DownloadManager with a path built from the
 * title. Play opens a Dailymotion player by id or a general player by URL. Each card dismisses the
 * dialog before acting, and outcomes are reported with toasts.
 */
package norledex;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.rimini.photoenhancer.R;
import com.rimini.photoenhancer.app_screens.app_activities.play_video_module.PlayDMVideoActivity;
import com.rimini.photoenhancer.app_screens.app_activities.play_video_module.PlayLiveVideoActivity;

import java.io.File;
import java.util.List;

public class VideoDownloadDialog extends DialogBase {
    /**
     * videoUrls and resolutions are parallel lists: the spinner position picked from resolutions
     * indexes videoUrls, so both must share order and length.
     */
    private List<String> videoUrls;
    private List<String> resolutions;
    private Activity activity;
    private Spinner resolutionSpinner;
    private String source = "";
    private String title = "";
    private String videoId = "";

    /**
     * The values go into plain fields rather than fragment arguments, so populate must run before
     * the view is created, because onCreateView reads every field it sets.
     */
    public static VideoDownloadDialog newInstance(Activity activity, List<String> videoUrls, List<String> resolutions, String title, String sourceType, String videoId) {
        VideoDownloadDialog dialog = new VideoDownloadDialog();
        dialog.populate(activity, videoUrls, resolutions, title, sourceType, videoId);
        dialog.setStyle(STYLE_NO_TITLE, R.style.StylishDialogStyle);
        return dialog;
    }

    private void populate(Activity activity, List<String> videoUrls, List<String> resolutions, String title, String sourceType, String videoId) {
        this.activity = activity;
        this.videoUrls = videoUrls;
        this.source = sourceType;
        this.resolutions = resolutions;
        this.title = title;
        this.videoId = videoId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.layout_download_dialog, container, false);
        // An exception during setup, such as after the dialog is recreated without its lists and
        // activity, is printed and the dialog is dismissed once it shows.
        try {
            setCancelable(true);

            // The source check below is case-sensitive, but the title match ignores case, so "Clip
            // On Vimeo" becomes "Clip". replaceAll removes every occurrence of the phrase, not
            // only a trailing one.
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            // Strip the " on vimeo" suffix from Vimeo titles
            if (source.contains("Vimeo") && title.toLowerCase().contains(" on vimeo"))
                title = title.replaceAll("(?i) on vimeo", "");

            // The field itself was overwritten above. For Vimeo titles with the suffix,
            // startDownload builds the file name from the same stripped text.
            tvTitle.setText(title);
            resolutionSpinner = view.findViewById(R.id.spinner_resolution);
            view.findViewById(R.id.layout_quality).setVisibility(View.VISIBLE);
            // The spinner lists the resolution labels, and its selected position is what both the
            // download and play handlers use to pick a URL.
            ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<>(activity, R.layout.layout_simple_spinner_item, resolutions);
            resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resolutionSpinner.setAdapter(resolutionAdapter);

            view.findViewById(R.id.card_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=resolutionSpinner.getSelectedItemPosition();
                    // The selected label text, not a file type derived from it, is passed as the
                    // extension argument of startDownload.
                    String format=resolutionSpinner.getSelectedItem().toString();
                    getDialog().dismiss();
                    startDownload(Uri.parse(videoUrls.get(position)),source,format);
                }
            });

            view.findViewById(R.id.card_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=resolutionSpinner.getSelectedItemPosition();
                    getDialog().dismiss();
                    playVideo(videoUrls.get(position));
                }
            });
            view.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.post(new Runnable() {
                @Override
                public void run() {
                    // dismissAllowingStateLoss does not throw if the fragment state has already
                    // been saved by the time the posted runnable runs.
                    dismissAllowingStateLoss();
                }
            });
        }

        return view;
    }

    /**
     * Builds the destination from the app name, the source, the current title and the given
     * extension, and removes any file already at that path before enqueueing.
     */
    public void startDownload(Uri uri, String sourceType, String extension) {
        try {
            String path = MediaUtils.buildDownloadPath(getString(R.string.app_name), sourceType,title, extension);
            File file = new File(path);
            if (file.exists()) file.delete();
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationUri(Uri.parse(path));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The start toast and the enqueue happen only when both the activity and the download
            // service are available; otherwise nothing is shown. Exceptions from building the path
            // or the request show "Download Failed".
            if (activity!=null) {
                DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                if (manager != null) {
                    MediaUtils.showToast(activity, "Download Started");
                    manager.enqueue(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MediaUtils.showToast(activity, "Download Failed");
        }
    }

    public void playVideo(String url) {
        try {
            if (activity != null) {
                // A Dailymotion source with a non-empty id opens the id-based player and ignores
                // url. Any other source, or Dailymotion with an empty id, passes url as an extra
                // to PlayLiveVideoActivity.
                if (source.equals("Dailymotion") && !videoId.equals("")) {
                    PlayDMVideoActivity.start(activity, videoId, false);
                } else {
                    startActivity(new Intent(activity, PlayLiveVideoActivity.class).putExtra(MediaUtils.EXTRA_URL, url));
                }
                // This toast appears only after a launch call returns without throwing.
                MediaUtils.showToast(activity, "Playing video please wait.");
            }
        } catch (Exception e) {
            // Unlike the download path, a playback failure shows a toast without printing the
            // stack trace.
            MediaUtils.showToast(activity, "Playing Failed");
        }
    }
}
