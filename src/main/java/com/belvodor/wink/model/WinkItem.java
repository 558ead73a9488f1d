package com.belvodor.wink.model;

/**
 * Two items are equal only when both have the same non-null id.
 */
public class WinkItem {
	//The wink id
    public String id;
    //The wink name
    public String name;
    //The wink uri
    public String uri;
    //the wink path
    public String path;
    //the wink file size
    public long size;
    
	@Override
	public boolean equals(Object obj) {
		boolean flag = false;
		// An item whose id is null is never equal to anything, not even itself.
		if (obj != null && this.id != null
				&& obj instanceof WinkItem) {
			if(this.id.equals(((WinkItem) obj).id)){
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
