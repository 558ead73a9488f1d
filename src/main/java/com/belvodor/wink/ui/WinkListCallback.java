/*
 * Receives playback events: RenderHandler calls onFinish at the last frame, and the same object is
 * handed to the engine.
 */
package com.belvodor.wink.ui;

public interface WinkListCallback
{

	public abstract void onError(int error);

	public abstract void onFinish();

	public abstract void onRefresh();
}
