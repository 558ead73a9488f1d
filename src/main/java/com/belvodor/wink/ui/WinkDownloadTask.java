package com.belvodor.wink.ui;

import android.os.AsyncTask;

import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.ChunkFiles;
import com.belvodor.wink.model.DetailedWinkItem;

import common.HttpRequest;
import common.Logger;
import common.ResultCallback;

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
	 * Expects at least two strings: param[0] is only logged, param[1] is the save path.
	 */
	protected final Object doInBackground(Object... params)
	{
		String[] param = (String[]) params;
		Logger.debug("url:" + param[0]);
		savePath = param[1];
		Logger.debug("savePath:" + savePath);
		// Result codes: 0 when there is no item, 10 when a download is empty or failed, 20 when
		// writing fails, 1 on success.
		int code;
		if (item == null)
		{
			Logger.error("wink item is null");
			code = 0;
		} else
		{
			HttpRequest thumbnailRequest = new HttpRequest(item.path);
			thumbnailRequest.setHeader("User-Agent", "Wink BLHttp");
			byte[] thumbnail = thumbnailRequest.getBytes();
			if (thumbnail == null || thumbnail.length == 0)
			{
				// The preview is fetched only after the thumbnail has arrived.
				code = 10;
			} else
			{
				HttpRequest previewRequest = new HttpRequest(item.uri);
				previewRequest.setHeader("User-Agent", "Wink BLHttp");
				byte[] preview = previewRequest.getBytes();
				if (preview == null || preview.length == 0)
				{
					code = 10;
				} else
				{
					DetailedWinkItem detailedwinkitem = new DetailedWinkItem();
					detailedwinkitem.name = item.name;
					detailedwinkitem.preview = preview;
					detailedwinkitem.thumbnail = thumbnail;
					boolean written = ChunkFiles.writeItem(savePath, detailedwinkitem);
					if (!written)
						code = 20;
					else
						code = 1;
				}
			}
		}
		return code;
	}

	protected final void onPostExecute(Object result)
	{
		Integer code = (Integer) result;
		if (listener != null)
			listener.onResult(code, "", "file://" + savePath);
	}
}
