/*
 * Lists one brand's winks in a four-column grid and pages them in from SearchRequest 32 at a time,
 * at offset page * 32. The brand in the "item" argument sets either primaryType or secondaryType,
 * and both go with every query. Grid events, scrolling and query results go to separate listener
 * objects; adapter, hasMore and atBottom are package-private, within their reach. A selected wink
 * can be shared, either returned to the caller or sent through SendActivity. It can also be saved
 * into the wink directory, by moving a cached copy or by downloading it.
 */
package com.belvodor.wink.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import belvodor.app.ActionMenuActivity;
import belvodor.app.ActionMenu;

import common.AppUtils;
import common.FileUtils;
import common.Logger;
import common.ResultCallback;
import common.SearchRequest;

import com.belvodor.wink.R;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.WinkMessenger;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.AttachMessageItem;
import com.belvodor.wink.model.WinkBrandItem;
import com.belvodor.wink.share.SendActivity;

import java.io.File;

public class WinkSingleBrandFragment extends ResourceFragment {
    /**
     * Created in onCreateView, so it is null before the view exists. Its selection decides which
     * item the menu actions act on.
     */
    WinkItemAdapter adapter;
    private WinkBrandItem brandItem;
    private GridView gridView;
    /**
     * Reset to true together with page in onViewCreated, so a recreated view pages from the start
     * again.
     */
    boolean hasMore = true;

    /**
     * When set, sharing returns the item to the calling activity instead of opening SendActivity.
     */
    private boolean forSharing;

    /**
     * Index of the last requested page; the offset is page * 32, so page 2 starts at item 64.
     */
    private int page;
    /**
     * Only one of the two types is taken from the brand; the other stays 0 in every query.
     */
    private int primaryType = 0;
    private int secondaryType = 0;

    boolean atBottom;

    /**
     * Receives the result of the first query from onViewCreated.
     */
    private ResultCallback loadCallback = new SingleBrandLoadListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new SingleBrandItemClickListener(
            this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new SingleBrandItemLongClickListener(
            this);

    private AbsListView.OnScrollListener scrollListener = new SingleBrandScrollListener(this);

    /**
     * Receives the result of each later page from loadNextPage.
     */
    private ResultCallback pageCallback = new SingleBrandListListener(this);

    private ResultCallback refreshCallback = new SingleBrandUpdateListener(this);

    /**
     * Receives the result of a download started from the Download menu entry.
     */
    private ResultCallback downloadCallback = new SingleBrandDownloadListener(
            this);

    /**
     * Acts on the adapter's selected item, so a selection must exist before this runs.
     */
    private void shareItem() {
        AndroidWinkItem item = adapter.getSelectedItem();
        if (forSharing) {
            Intent data = new Intent();
            // The message carries two links built from the item id, one per line. Its thumbnail
            // URL is formed with AppUtils.addSuffix from the item's URI and "thumb".
            AttachMessageItem msgItem = new AttachMessageItem();
            msgItem.title = "test";
            msgItem.description = "testdes";
            msgItem.uri = item.getUri();
            String shareText = "rtsp://app.example/" + item.id;
            shareText = shareText + "\nwink://" + item.id;
            msgItem.content = shareText;
            String thumbUrl = AppUtils.addSuffix(msgItem.uri, "thumb");
            msgItem.thumbnail = thumbUrl;

            data.putExtra("item", msgItem);
            // The caller gets RESULT_OK with the message under "item", and then this fragment
            // finishes.
            getActivity().setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(activity, SendActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        }
    }

    @Override
    public final void showItemMenu(Menu menu) {
        // Entries in group 101 use id 20001 for send and 20002 for download; onOptionsItemSelected
        // handles both.
        Menu subMenu = new ActionMenu(getActivity());
        subMenu.add(101, 20001, 0, R.string.wink_send);
        subMenu.add(101, 20002, 0, R.string.wink_download);
        super.showItemMenu(subMenu);
    }

    /**
     * page is incremented before the query. After the first page at offset 0, this asks for offset
     * 32, then 64.
     */
    protected final void loadNextPage() {
        showProgress(true);
        page++;
        SearchRequest request = new SearchRequest(activity);
        request.queryWinks(page * 32, secondaryType, primaryType, pageCallback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments or a brand, the title stays unset and both types remain 0.
        if (args != null) {
            brandItem = args.getParcelable("item");
            if (brandItem != null) {
                setTitle(brandItem.getName());
                if (brandItem.isPrimary()) {
                    primaryType = brandItem.getType();
                } else {
                    secondaryType = brandItem.getType();
                }
            }
        }
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wink_list, container, false);
        gridView = (GridView) v.findViewById(R.id.list);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setNumColumns(4);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        gridView.setPadding(0, 0, 0, 0);

        gridView.setOnScrollListener(scrollListener);
        // The adapter is rebuilt with each view, which drops any earlier items; onViewCreated then
        // loads page 0 again.
        adapter = new WinkItemAdapter(activity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.log("onHiddenChanged hidden:" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Logger.log("onOptionsItemSelected:" + item);
        // Ids 20001 and 10000 both share. Cancel returns false, and every other id is treated as
        // handled.
        switch (item.getItemId()) {
            case 20001:
                shareItem();
                break;
            case 10000:
                shareItem();
                break;
            case android.R.string.cancel:
                result = false;
                break;
            // Saves the selected wink into the wink directory, unless it is already there as
            // id.wik.
            case 20002:
                AndroidWinkItem selectedItem = adapter.getSelectedItem();
                String winkId = selectedItem.id;
                String filePath = WinkApp.getDirs().getWinkDir().getAbsolutePath()
                        + File.separator + winkId + ".wik";

                String localPath = null;

                if (FileUtils.exists(filePath)) {
                    localPath = filePath;
                }

                if (localPath != null) {
                    AppUtils.showToast("Wink has alread download");
                } else {
                    // savePath is the same wink-directory path just checked, so a move or a
                    // download lands where the existence check looks.
                    String savePath = WinkApp.getDirs().getWinkDir().getAbsolutePath()
                            + File.separator + winkId + ".wik";

                    String cachePath = WinkApp.getDirs().getCacheDir().getAbsolutePath()
                            + File.separator + winkId + ".wik";

                    // A copy cached by earlier playback is moved into place instead of being
                    // downloaded again.
                    if (FileUtils.exists(cachePath)) {
                        localPath = cachePath;
                    }
                    if (localPath != null) {
                        File file = new File(localPath);
                        // A failed move, e.g. to another volume, is told as a load error.
                        if (file.renameTo(new File(savePath))) {
                            WinkMessenger.addWink(savePath);
                            AppUtils.showToast("Wink download successfully");
                        } else {
                            AppUtils.showToast("Load wink file error");
                        }
                    } else {
                        // With no copy anywhere, the wink is downloaded into savePath and the
                        // result goes to downloadCallback.
                        String downloadUrl = selectedItem.getUri();
                        showProgress(true);
                        WinkDownloadTask task = new WinkDownloadTask(
                                selectedItem, downloadCallback);
                        task.execute(new String[]{downloadUrl, savePath});
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view restarts paging at page 0, offset 0, with hasMore set.
        showProgress(true);
        page = 0;
        hasMore = true;

        SearchRequest request = new SearchRequest(activity);
        request.queryWinks(page * 32, secondaryType, primaryType, loadCallback);
        final Menu menu = new ActionMenu(getActivity());
        // Action-bar entry 10000 also shares, through onOptionsItemSelected.
        MenuItem item = menu.add(100,
                10000, 0, R.string.wink_send);
        item.setIcon(R.drawable.message_ic_action_forward);
        final Activity activity = getActivity();
        if (activity != null && activity instanceof ActionMenuActivity) {
            final ActionMenuActivity menuActivity = (ActionMenuActivity) activity;
            menuActivity.setActionMenu(menu);
        }

        // The menu is set and then refreshed in two steps, both skipped when the host is not a
        // ActionMenuActivity.
        final Activity act = getActivity();
        if (act != null && act instanceof ActionMenuActivity) {
            final ActionMenuActivity host = (ActionMenuActivity) act;
            host.refreshActionMenu();
        }
    }
}
