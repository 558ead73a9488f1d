/*
 * Lists brands in a paged ListView backed by a WinkBrandAdapter. onViewCreated requests offset 0
 * with firstPageCallback, and loadNextPage requests each later offset with nextPageCallback; both
 * show progress first. The adapter, hasMore, atBottom and loadNextPage are not private, so the
 * click, scroll and result listener objects, each built with this fragment, can reach them. The
 * long-press item menu offers send and download entries.
 */
package com.belvodor.wink.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import belvodor.app.ActionMenu;

import com.belvodor.wink.R;

import common.Logger;
import common.ResultCallback;
import common.SearchRequest;

public class WinkBrandFragment extends ResourceFragment {
    private ListView listView;
    WinkBrandAdapter adapter;

    private int page;

    /**
     * Starts true; this class never changes hasMore or atBottom again after construction.
     */
    boolean hasMore = true;
    boolean atBottom;
    
    private AdapterView.OnItemClickListener itemClickListener = new BrandItemClickListener(this);

    private AbsListView.OnScrollListener scrollListener = new BrandScrollListener(this);

    private ResultCallback firstPageCallback = new BrandLoadListener(this);

    private ResultCallback nextPageCallback = new BrandListListener(this);

    /**
     * page goes up before the request, so the first call asks for offset 32, the second for 64;
     * only onViewCreated sets it back to 0.
     */
    protected final void loadNextPage() {
        showProgress(true);
        page++;
        SearchRequest request = new SearchRequest(activity);
        request.queryBrands(page * 32, nextPageCallback);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wink_brand, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        // The adapter and listeners are attached here, before onViewCreated starts the first query
        // whose results they receive.
        adapter = new WinkBrandAdapter(activity);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress(true);
        // Reset on each view creation, so a recreated view reloads from offset 0; hasMore keeps
        // whatever value it had.
        page = 0;
        SearchRequest request = new SearchRequest(activity);
        request.queryBrands(page * 32, firstPageCallback);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item except the cancel id is reported as handled, including ids this class takes
        // no action on.
        boolean handled = true;
        Logger.debug("onOptionsItemSelected:" + item);
        switch (item.getItemId()) {
            case android.R.string.cancel:
                handled = false;
        }
        return handled;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug("onAttach:"+activity);
    }
    

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("onDetach");
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.debug("onHiddenChanged hidden:"+hidden);
        super.onHiddenChanged(hidden);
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
        // Hides the action menu on attach; the local and online pages instead install a send
        // action at this point.
        hideActionMenu();
    }
    
    @Override
    public final void showItemMenu(Menu menu) {
        // Ignores the menu passed in and builds a new one each time; 20001 and 20002 are the send
        // and download ids that WinkOnlineFragment.onOptionsItemSelected acts on, while this
        // class's handler tests only for cancel.
        Menu aMenu = new ActionMenu(getActivity());
        aMenu.add(101, 20001, 0, R.string.wink_send);
        aMenu.add(101, 20002, 0, R.string.wink_download);
        super.showItemMenu(aMenu);
    }
}
