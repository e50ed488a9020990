/*
 * Holds the state for one list of disk files: two lists, a page counter and two flags, all public
 * fields that can also be read and set through the accessor methods.
 */
package app.netdisk;

import com.selmetix.log.log1.Logger;

import java.util.ArrayList;

import windinfo.android.bussiness.netdisk.api.IFile;

public class DiskData {
	/**
	 * Both lists are final, so a caller clears and refills the same instances; items holds Object
	 * while files holds only IFile.
	 */
	public final ArrayList<Object> items = new ArrayList<>();
	public final ArrayList<IFile> files = new ArrayList<>();
	/**
	 * Starts at 0 and is never changed here.
	 */
	public int pageIndex = 0;
	public boolean loaded = false;
	/** Set once the user agreed to upload over mobile data. */
	public boolean canUploadInMobile = false;
	
	/**
	 * A plain field write sits inside the try, and any Throwable is logged under a fixed tag.
	 */
	public void setLoaded(boolean loaded) {
		try {
			this.loaded = loaded;
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.api.DiskBaseData", e);
		}
	}

	public boolean isLoaded() {
		try {
			return loaded;
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.api.DiskBaseData", e);
			// Returned only when reading the field throws, so a caught failure reads as not
			// loaded.
			return false;
		}
	}

	public boolean canUploadInMobile() {
		return canUploadInMobile;
	}

	public void setCanUploadInMobile(boolean canUploadInMobile) {
		this.canUploadInMobile = canUploadInMobile;
	}
}
