package com.belvodor.wink.model;

/**
 * A wink item with its thumbnail and preview bytes, which ChunkFiles writes as chunks.
 */
public class DetailedWinkItem extends WinkItem {
    //wink thumbnail, is a byte data
	public byte[] thumbnail;
	//wink preview, is a byte data
	public byte[] preview;

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		// Shows the id, name, uri and size, one per line; the byte arrays are left out.
		return ("Id:" + id + "\n") + ("Name:" + name + "\n")
				+ ("Uri:" + uri + "\n") + ("Size:" + size + "\n");
	}
}
