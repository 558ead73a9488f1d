/*
 * Shows a full-width, bottom-anchored dialog with a four-column grid of the apps that accept
 * shared text, for the item passed in the launching intent. It also hosts helpers used by the
 * share paths. onCreate registers the WX API, reads the item, builds the target list and hands the
 * grid to the alert. ShareItemClickListener then reads the item, adapter, wxApi and shareTarget
 * fields to send the share. saveThumbnail, bitmapToPng and appendTimestamp are static helpers used
 * by the listener and by the Picasso targets.
 */
package com.belvodor.wink.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import common.AppUtils;

import belvodor.app.AlertActivity;
import belvodor.app.AlertParams;

import com.belvodor.wink.R;
import com.belvodor.wink.WinkApp;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendActivity extends AlertActivity {

	/**
	 * On a click the listener reads adapter, item and wxApi, which onCreate sets before the grid
	 * can be shown.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);
    /**
     * Raw list of ShareItem built by loadShareTargets and handed to the adapter; it stays null
     * until onCreate runs.
     */
    private List shareItems;
    AndroidWinkItem item;
    ShareGridAdapter adapter;
    IWXAPI wxApi;
    // Picasso keeps its targets weakly: held here so a collection cannot drop the share
    Target shareTarget;
    
    public static String saveThumbnail(Context context, AndroidWinkItem item, String tips, byte[] data)
    {
    	if (data == null) {
    		String uri = item.uri;
    		String key = uri.substring("file://".length());
    		data = ChunkFiles.readChunk(key, 100);
    	}
    	Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    	BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
    	final int w = context.getResources().getDimensionPixelSize(R.dimen.wink_thumburl_width);
    	final int h = context.getResources().getDimensionPixelSize(R.dimen.wink_thumburl_height);
    	final int textSize = context.getResources().getDimensionPixelSize(R.dimen.wink_thumburl_fontsize);
    	Bitmap tmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(tmp);
    	canvas.drawColor(Color.WHITE);
    	drawable.setBounds(0, 0, h, h);
    	drawable.draw(canvas);
    	// Moves past the image square and lowers the text by half the gap between card height and
    	// font size, so one line sits near mid-height; with h 100 and textSize 20 the origin
    	// becomes (100, 40).
    	canvas.translate(h, (h - textSize)/2);
		TextPaint textPaint = new TextPaint();
		textPaint.setARGB(0xff, 0x80, 0x80, 0x80);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		StaticLayout textLayout = new StaticLayout(tips, textPaint, w - h, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		textLayout.draw(canvas);
		// The file name comes from the item id, so sharing the same item again overwrites the
		// previous card.
		File f = new File(WinkApp.getDirs().getCacheDir(), item.id + "_thumb.png");
		AppUtils.saveBitmap(tmp, f.getAbsolutePath());
		return "file://" + f.getAbsolutePath();
    }
    
    /**
     * True only when the com.whatsapp package is installed with versionCode 450148 or higher; a
     * missing package is caught and gives false.
     */
    public static boolean isWhatsAppSupported(Context context)
	{
		PackageManager localPackageManager = context.getPackageManager();

		boolean installed = false;
		try {
			int versionCode = localPackageManager.getPackageInfo("com.whatsapp", PackageManager.GET_CONFIGURATIONS).versionCode;
			installed = (versionCode >= 450148);
		} catch (PackageManager.NameNotFoundException exception) {
			exception.printStackTrace();
		}
		return installed;
	}
	
    /**
     * Fills shareItems with each activity that answers a text/plain SEND intent, minus the
     * excluded ones. It returns false only for a null item, which makes onCreate finish. Every
     * kept item is enabled and gets its icon; a null label leaves label unset.
     */
    private boolean loadShareTargets(AndroidWinkItem item) {
        if (item == null) {
            return false;
        }
        
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "1");
        PackageManager pm = getPackageManager();
        List resolveInfos = pm.queryIntentActivities(intent, 0);
        shareItems = new ArrayList();
        
        for (Object obj : resolveInfos) {
            ResolveInfo ri = (ResolveInfo) obj;
            ShareItem si = new ShareItem();
            si.packageName = ri.activityInfo.packageName;
            si.className = ri.activityInfo.name;
            String pkgName = si.packageName;
            String actName = si.className;
            // Bluetooth and the Tencent file/favourite targets are left out of the grid
            boolean isCustomItem = false;
            if ("com.android.bluetooth".equals(pkgName)) {
                isCustomItem = true;
            } else if ("com.mediatek.bluetooth".equals(pkgName)) {
                isCustomItem = true;
            } else if (pkgName.startsWith("com.tencent")) {
                if ("com.tencent.mobileqq.activity.qfileJumpActivity".equals(actName)) {
                    isCustomItem = true;
                } else if ("cooperation.qqfav.widget.QfavJumpActivity".equals(actName)) {
                    isCustomItem = true;
                } else if ("com.tencent.mm.ui.tools.AddFavoriteUI".equals(actName)) {
                    isCustomItem = true;
                }
            }
            if (!isCustomItem) {
                CharSequence cs = ri.activityInfo.loadLabel(pm);
                if (cs != null) {
                    si.label = cs.toString();
                }
                si.icon = ri.activityInfo.loadIcon(pm);
                si.enabled = true;
                shareItems.add(si);
            }
        }
       
        return true;
    }
    
    /**
     * Returns PNG bytes, or null for a null bitmap or when an IOException is caught.
     */
    public static byte[] bitmapToPng(Bitmap bitmap)
	{
		if (bitmap == null) {
			return null;
		}
		else {
			Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
			int quality = 100;
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(format, quality, stream);
				stream.close();
				return stream.toByteArray();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the grid exists, so wxApi is ready when a com.tencent.mm tap sends a
        // request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        /* keep the saved thumbnails out of the media gallery */
        File f = WinkApp.getDirs().getCacheDir();
        File nofile = new File(f, ".nomedia");
        if (!nofile.exists()) {
        	try {
        		nofile.createNewFile();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
        
        /* Load the data */
        Intent intent = getIntent();
        // A missing extra gives null, which loadShareTargets rejects.
        item = (AndroidWinkItem) intent.getParcelableExtra("item");

        if (loadShareTargets(item)) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attr);
            AlertParams host = alertParams;
            GridView grid = new GridView(this);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setCacheColorHint(Color.TRANSPARENT);
            grid.setNumColumns(4);
            grid.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            grid.setGravity(Gravity.CENTER);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            
            grid.setOnItemClickListener(itemClickListener);
            adapter = new ShareGridAdapter(this);
            grid.setAdapter(adapter);
            // setItems runs after setAdapter and notifies the grid; shareItems cannot be null here
            // because loadShareTargets has just built it.
            adapter.setItems(shareItems);
            host.view = grid;
            setupAlert();
        } else {
            finish();
        }
    }
    
    /**
     * Tags a WX transaction string with the current time in milliseconds, for example appdata
     * followed by that count; a null input gives the time alone.
     */
    static String appendTimestamp(String input)
	{
		if (input == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return input + String.valueOf(System.currentTimeMillis());
	}
}
