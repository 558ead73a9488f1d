/*
 * Shows the wink files of the local wink directory in a four-column grid, with send, delete and
 * play-tips actions on the selected item. onCreate registers upgradeListener with the application
 * and creates the UpgradeChecker. Three seconds later it posts message 105100, and onViewCreated
 * passes the wink directory path to the checker's loadWinks with downloadCallback.
 * handleUpgradeResult turns a result code of 1 into a confirm dialog, and startUpgrade either
 * opens the store page or downloads the package. onActivityResult texts a wink link to a picked
 * contact's phone number.
 */
package com.belvodor.wink.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Gravity;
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
import com.belvodor.wink.SmsSender;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.AttachMessageItem;
import com.belvodor.wink.share.SendActivity;

import common.AppUtils;
import common.BaseApplication;
import common.Logger;
import common.PackageUtils;
import common.PendingAction;
import common.ResultCallback;
import common.SafeHandler;

import java.io.File;

/**
 * Wink资源列表
 */
public class WinkLocalFragment extends ResourceFragment {
    private GridView gridView;

    WinkItemAdapter adapter;
    
    UpgradeChecker upgradeChecker;

    /**
     * Message codes given to LocalFragmentHandler along with this fragment; the handler is
     * registered in onCreate and removed in onDestroy.
     */
    private static final int[] messageIds = new int[] {
            105001,
            105101
    };

    private SafeHandler upgradeListener = new LocalFragmentHandler(this,
            messageIds);
    
    private String winkId;
    private boolean attachMode;
    
    private AdapterView.OnItemLongClickListener itemLongClickListener = new LocalItemLongClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new LocalItemClickListener(this);
    
    /**
     * Opens the store page when the upgrade path is a market link and the store is installed,
     * otherwise downloads the upgrade package.
     */
    void startUpgrade(PendingAction pendingAction) {
        if (pendingAction == null) {
            Logger.warn("mUpgradeResponse is null");
        } else if (pendingAction.path == null) {
            Logger.warn("mUpgradeResponse.mPath is null");
        } else {
            String url = null;
            if (pendingAction.path.startsWith("market://")) {
                if (PackageUtils.isInstalled(activity, "com.android.vending")) {
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivity(activity, intent);
                    return;
                }
                url = "http://app.example/app.apk";
            } else if (pendingAction.path.startsWith("http://")) {
                url = pendingAction.path;
            }
            if (url == null) {
                Logger.warn("mUpgradeResponse.mPath is invalid:" + pendingAction.path);
            } else {
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // The file name comes from the action's version, e.g. version 2.1 gives
                // winkchat-2.1.apk, and the app downloader does the transfer.
                String fileName = String.format("winkchat-%s.apk", pendingAction.version);
                WinkApp.getDownloader().download(Uri.parse(url), fileName);
            }
        }
    }

    private void showPlayTips() {
        new AlertDialog.Builder(activity).setTitle(R.string.wink_play_tips)
                .setMessage(R.string.wink_play_tips_text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * In attach mode, returns an AttachMessageItem built from the selected item to the calling
     * activity and finishes; otherwise opens SendActivity with the item itself.
     */
    private void shareSelectedItem(){
        AndroidWinkItem item = adapter.getSelectedItem();
        if (attachMode){
            AttachMessageItem msgItem = new AttachMessageItem();
            msgItem.title = "test";
            msgItem.description = "testdes";
            msgItem.uri = item.getUri();
            msgItem.content = "rtsp://app.example/" + item.id;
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
     * Handed to upgradeChecker.loadWinks in onViewCreated.
     */
    ResultCallback downloadCallback = new LocalResultCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and only with RESULT_OK; its data URI is queried as a
        // contact row.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    String number = "";
                    Cursor cursor = activity.getContentResolver().query(contactData, null, null, null, null);
                    if (cursor != null) {
                        // Only the first contact row is read, and phone rows are queried by the
                        // contact's _ID only when HAS_PHONE_NUMBER is above 0.
                        cursor.moveToFirst();
                        if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            cursor.close();
                            
                            Cursor phones = activity.getContentResolver().query(Phone.CONTENT_URI, null,
                                    Phone.CONTACT_ID + "=?", new String[] {id}, null);
                            if (phones.moveToFirst()){
                                // Walks every phone row and overwrites number each time, so the
                                // last row wins, e.g. rows "555 1234" then "555 9876" leave "555
                                // 9876".
                                while (!phones.isAfterLast()) {
                                    int phoneFieldColum = phones.getColumnIndex(Phone.NUMBER);
                                    int phoneTypeColum = phones.getInt(phones.getColumnIndex(Phone.TYPE));
                                    number = phones.getString(phoneFieldColum);
                                    phones.moveToNext();
                                }
                                if (!phones.isClosed()) {
                                  phones.close();
                                }
                            }
                        }
                        // The branch above may already have closed this cursor, so it is closed
                        // here only if it is still open.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        
                        Logger.debug("Choose number:"+number);
                        if (number != null && number.length() > 0){
                            SmsSender.sendSms(activity,number.replace(" ", ""), "wink://"+winkId);
                        }
                    }
                }
                break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The grid is built in code with no id and no children, so the lookups in
        // ResourceFragment.onViewCreated find nothing and showProgress has no effect on this page.
        gridView = new GridView(activity);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setNumColumns(4);
        gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setGravity(Gravity.CENTER);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setPadding(0, 0, 0, 0);

        adapter = new WinkItemAdapter(activity);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
        return gridView;
    }

    protected final void handleUpgradeResult(int retCode, Object data) {
        // Only retCode 1 counts as an available upgrade: data is cast to PendingAction, its
        // version fills the title format and its description becomes the dialog text. Confirming
        // passes the action to LocalDialogConfirmListener; any other code is only logged.
        if (retCode == 1) {
            final PendingAction pendingAction = (PendingAction) data;
            String title = String.format(
                    getString(R.string.wink_upgrade_title),
                    pendingAction.version);
            showConfirmDialog(title,
                    pendingAction.description,
                    new LocalDialogConfirmListener(this, pendingAction),
                    new LocalDialogNoopListener(this));
        } else {

            Logger.debug("retcode:" + retCode);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        Logger.debug("onOptionsItemSelected:" + item);
        int id = item.getItemId();
        Logger.debug("id:"+id);
        // 10000 is the action bar send item and 10002 the item menu send item, and both share the
        // selection; 10001 deletes it and 10003 shows the play tips.
        switch (id) {
            case 10000:
                shareSelectedItem();
                break;
            case 10001:
                AndroidWinkItem aItem = adapter.getSelectedItem();
                String path = aItem.getUri();
                if (path.startsWith("file://")){
                    File file = new File(path.substring(7));
                    if (file.delete()){
                        adapter.removeItem(adapter.getSelectedPosition());
                    }
                }
                break;
            case 10003:
                showPlayTips();
                break;
            case 10002:
                shareSelectedItem();
                break;
            case android.R.string.cancel:
                handled = false;
        }
        return handled;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // upgradeChecker is already set here because a fragment's onCreate runs before
        // onViewCreated.
        upgradeChecker.loadWinks(WinkApp.getDirs().getWinkDir().getAbsolutePath(), downloadCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeListener in onDestroy, so the handler stays registered for the
        // fragment's whole life, not just while its view exists.
        BaseApplication.addListener(upgradeListener);
        
        upgradeChecker = new UpgradeChecker(activity);
        
        Logger.debug("queryUpgrade force:" + false);
        Message msg = Message.obtain();
        msg.what = 105100;
        msg.arg1 = 0;
        // arg1 0 matches the force value written to the log above; the message goes out through
        // the application after 3000 ms.
        BaseApplication.getInstance().dispatchDelayed(msg, 3000L);
    }

    @Override
    public void onDestroy() {
        BaseApplication.removeListener(upgradeListener);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.debug("onHiddenChanged hidden:" + hidden);
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public final void onAttachContext(Context ctx) {
        super.onAttachContext(ctx);
        // Clears the previous action menu, then installs one send item with id 10000. The new menu
        // is installed and refreshed only when the host is an ActionMenuActivity; other hosts get
        // no action menu.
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
        // Each id added here has a matching case in onOptionsItemSelected: 10002 sends, 10001
        // deletes and 10003 shows the tips.
        Menu aMenu = new ActionMenu(getActivity());
        aMenu.add(101, 10002, 0, R.string.wink_send);
        aMenu.add(101, 10001, 0, R.string.wink_delete);
        aMenu.add(101, 10003, 0, R.string.wink_play_tips);
        super.showItemMenu(aMenu);
    }
}
