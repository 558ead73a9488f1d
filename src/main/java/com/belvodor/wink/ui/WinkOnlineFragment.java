/*
 * Shows online winks in a paged four-column grid with send and download actions. onViewCreated
 * resets page and hasMore and requests offset 0 with firstPageCallback; loadNextPage requests each
 * later offset with nextPageCallback. To download the selected item, the code keeps a copy already
 * in the wink directory, moves one from the cache directory when present, or otherwise starts a
 * WinkDownloadTask that reports to downloadCallback. In attach mode, sharing returns an
 * AttachMessageItem to the calling activity instead of opening SendActivity.
 */
package com.belvodor.wink.ui;

import android.app.Activity;
import android.content.Context;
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

import belvodor.app.ActionMenu;
import belvodor.app.ActionMenuActivity;

import com.belvodor.wink.R;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.WinkMessenger;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.AttachMessageItem;
import com.belvodor.wink.share.SendActivity;

import common.AppUtils;
import common.FileUtils;
import common.Logger;
import common.ResultCallback;
import common.SearchRequest;

import java.io.File;

/**
 * 在线Wink资源列表
 */
public class WinkOnlineFragment extends ResourceFragment {
    private GridView gridView;

    WinkItemAdapter adapter;

    private int page;

    boolean hasMore = true;

    boolean atBottom;
    
    private boolean attachMode;  
    
    private AdapterView.OnItemLongClickListener itemLongClickListener = new OnlineItemLongClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new WinkOnlineItemClickListener(this);
    
    private ResultCallback downloadCallback = new WinkDownloadListener(this);

    private AbsListView.OnScrollListener scrollListener = new WinkOnlineScrollListener(this);

    private ResultCallback firstPageCallback = new WinkOnlineLoadListener(this);

    private ResultCallback nextPageCallback = new WinkOnlineMoreListener(this);

    private ResultCallback retryCallback = new WinkOnlineUpdateListener(this);
    
    private void shareSelectedItem(){
        AndroidWinkItem item = adapter.getSelectedItem();
        if (attachMode){
            AttachMessageItem msgItem = new AttachMessageItem();
            msgItem.title = "test";
            msgItem.description = "testdes";
            msgItem.uri = item.getUri();
            msgItem.content = "rtsp://app.example/" + item.id;
            msgItem.content += "\nwink://" + item.id;
            msgItem.thumbnail = AppUtils.addSuffix(msgItem.uri, "thumb");
            Intent intent = new Intent();
            intent.putExtra("item", msgItem);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(activity, SendActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        }
    }

    /**
     * page goes up before the request, so successive calls ask for offsets 32, 64, 96 and so on,
     * each with nextPageCallback.
     */
    protected final void loadNextPage() {
        showProgress(true);

        page++;
        SearchRequest request = new SearchRequest(activity);
        request.queryWinks(page * 32, 0, 0, nextPageCallback);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The grid comes from an inflated layout, so the progress and tips views that
        // ResourceFragment looks up can be found when the layout contains them.
        View view = inflater.inflate(R.layout.wink_list, container, false);
        gridView = (GridView) view
                .findViewById(R.id.list);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setNumColumns(4);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setPadding(0, 0, 0, 0);
        gridView.setOnScrollListener(scrollListener);

        adapter = new WinkItemAdapter(activity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress(true);
        page = 0;
        // hasMore is reset along with page, so a false value from an earlier view does not carry
        // over to a recreated one.
        hasMore = true;
        SearchRequest request = new SearchRequest(activity);
        request.queryWinks(page * 32, 0, 0, firstPageCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.debug("onHiddenChanged hidden:" + hidden);
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        Logger.debug("onOptionsItemSelected:" + item);
        switch (item.getItemId()) {
            // 10000 comes from the action bar send item set in onAttachContext and 20001 from the
            // item menu; both share the selection.
            case 10000:
                shareSelectedItem();
                break;
            case 20001:
                shareSelectedItem();
                break;
            case 20002:
                AndroidWinkItem aItem = adapter.getSelectedItem();
                String aWinkid = aItem.id;
                // The target is the item id plus .wik in the wink directory, e.g. id 42 gives
                // .../42.wik; if that file exists, the code only shows a toast.
                String dest = WinkApp.getDirs().getWinkDir().getAbsolutePath() +
                        File.separator + aWinkid + ".wik";
                if (FileUtils.exists(dest)){
                    AppUtils.showToast("Wink has alread download");
                } else {
                    dest = WinkApp.getDirs().getWinkDir().getAbsolutePath()+
                            File.separator + aWinkid + ".wik";
                    String src = WinkApp.getDirs().getCacheDir().getAbsolutePath()+
                            File.separator + aWinkid + ".wik";
                    
                    // A copy already in the cache directory is moved instead of downloaded.
                    // renameTo can fail, e.g. across storage volumes, and then only an error toast
                    // is shown; WinkMessenger.addWink runs only after a successful move.
                    if (FileUtils.exists(src)){
                        if (new File(src).renameTo(new File(dest))) {
                            WinkMessenger.addWink(dest);
                            AppUtils.showToast("Wink download successfully");
                        } else {
                            AppUtils.showToast("Load wink file error");
                        }
                    } else {
                        String url = aItem.getUri();

                        // Otherwise progress is shown and the task gets the item URI and the
                        // destination path as its two string arguments, reporting to
                        // downloadCallback.
                        showProgress(true);
                        new WinkDownloadTask(aItem, downloadCallback).execute(new String[]{url, dest});
                    }
                }
                break;
            case android.R.string.cancel:
                handled = false;
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); 
    } 
    
    @Override
    public final void onAttachContext(Context ctx) {
        super.onAttachContext(ctx);
        // Resets the action menu, then installs a single send item with id 10000, and only when
        // the host is an ActionMenuActivity.
        super.resetActionMenu();
        Menu menu = new ActionMenu(ctx);
        menu.add(100, 10000, 0, R.string.wink_send).setIcon(R.drawable.message_ic_action_forward);
        if (ctx instanceof ActionMenuActivity){
            ((ActionMenuActivity)ctx).setActionMenu(menu);
            ActionMenuActivity menuActivity = (ActionMenuActivity)ctx;
            menuActivity.refreshActionMenu();
        }
    }
    
    @Override
    public final void showItemMenu(Menu menu) {
        // Ids 20001 and 20002 are the send and download cases in onOptionsItemSelected above.
        Menu aMenu = new ActionMenu(getActivity());
        aMenu.add(101, 20001, 0, R.string.wink_send);
        aMenu.add(101, 20002, 0, R.string.wink_download);
        super.showItemMenu(aMenu);
    }
}
