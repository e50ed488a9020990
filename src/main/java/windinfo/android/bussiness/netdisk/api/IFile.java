package windinfo.android.bussiness.netdisk.api;

/**
 * An entry of a net-disk listing (a file or a folder).
 */
public interface IFile {
}
