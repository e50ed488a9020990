package files;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers of the net-disk upload.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Lower-case hex MD5 of the content; "" when the file cannot be read. */
    public static String getFileMd5(File file) {
        String md5 = FileUtils.getFileMD5ToString(file);
        return md5 == null ? "" : md5.toLowerCase(Locale.ROOT);
    }

    /** The whole content, or null when the file cannot be read. */
    public static byte[] readFileBytes(File file) {
        return FileIOUtils.readFile2BytesByStream(file);
    }
}
