package com.belvodor.wink.ui;

import android.os.AsyncTask;

import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;
import com.belvodor.wink.model.DetailedWinkItem;

import common.HttpRequest;
import common.Logger;
import common.ResultCallback;

/**
 * Downloads the thumbnail (path) and preview (uri) and writes both to savePath. Codes: 0 no item,
 * 10 empty download, 20 write failed, 1 ok.
 */
public final class WinkDownloadTask extends AsyncTask
{
	private String savePath;
	private AndroidWinkItem item;
	private ResultCallback listener;

	public WinkDownloadTask(AndroidWinkItem winkitem, ResultCallback resultcallback)
	{
		item = winkitem;
		listener = resultcallback;
	}

	/**
	 * Expects at least two strings: as[0] is only logged, as[1] is the save path.
	 */
	protected final Object doInBackground(Object aobj[])
	{
		String as[] = (String[])aobj;
		Logger.debug((new StringBuilder("url:")).append(as[0]).toString(), new Object[0]);
		savePath = as[1];
		Logger.debug((new StringBuilder("savePath:")).append(savePath).toString(), new Object[0]);
		Integer integer;
		if (item == null)
		{
			Logger.error("wink item is null");
			integer = Integer.valueOf(0);
		} else
		{
			HttpRequest httprequest = new HttpRequest(item.path);
			httprequest.setHeader("User-Agent", "Wink BLHttp");
			byte abyte0[] = httprequest.getBytes();
			if (abyte0 == null || abyte0.length == 0)
			{
				integer = Integer.valueOf(10);
			} else
			{
				// Runs only after the thumbnail succeeded, so a failed thumbnail skips the second
				// request.
				HttpRequest httprequest1 = new HttpRequest(item.uri);
				httprequest1.setHeader("User-Agent", "Wink BLHttp");
				byte abyte1[] = httprequest1.getBytes();
				if (abyte1 == null || abyte1.length == 0)
				{
					integer = Integer.valueOf(10);
				} else
				{
					DetailedWinkItem detailedwinkitem = new DetailedWinkItem();
					detailedwinkitem.name = item.name;
					detailedwinkitem.preview = abyte1;
					detailedwinkitem.thumbnail = abyte0;
					boolean flag = ChunkFiles.writeItem(savePath, detailedwinkitem);
					if (!flag)
						integer = Integer.valueOf(20);
					else
						integer = Integer.valueOf(1);
				}
			}
		}
		return integer;
	}

	protected final void onPostExecute(Object obj)
	{
		Integer integer = (Integer)obj;
		if (listener != null)
			listener.onResult(integer.intValue(), "", (new StringBuilder("file://")).append(savePath).toString());
	}
}
