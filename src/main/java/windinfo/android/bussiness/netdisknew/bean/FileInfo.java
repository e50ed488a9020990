package windinfo.android.bussiness.netdisknew.bean;

import java.io.Serializable;

import windinfo.android.bussiness.netdisk.api.IFile;

/**
 * A local file picked for the net disk (names as the disk's JSON spells them).
 */
public class FileInfo implements IFile, Serializable {
    public String Name;
    public long Size;
    public String Path;
    public boolean IsDirectory;
    public boolean IsSelected;
}
