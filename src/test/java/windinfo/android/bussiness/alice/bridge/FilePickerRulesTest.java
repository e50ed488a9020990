/*
 * Plain JVM tests, with no Robolectric runner, for three things. FilePickerRules maps accept lists
 * to a chooser kind, matches picks against them and sanitises file names. ByteQuota refuses a
 * reservation that would pass its limit. UploadResultOwnership lets one owner hold a key until it
 * is released.
 */
package windinfo.android.bussiness.alice.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FilePickerRulesTest {

    @Test
    public void acceptTypesPickTheChooserSource() {
        assertEquals(FilePickerRules.LegacyUploadKind.CAMERA, FilePickerRules.legacyUploadKind(new String[]{" Camera "}));
        assertEquals(FilePickerRules.LegacyUploadKind.NONE, FilePickerRules.legacyUploadKind(new String[]{"image/*"}));
        // An empty list gives DEFAULT even with the flag true. Only images with true gives
        // PHOTO_CAPTURE. Images plus video with false gives MEDIA. Any non-media type gives FILE.
        assertEquals(FilePickerRules.InputKind.DEFAULT, FilePickerRules.inputKind(new String[0], true));
        assertEquals(FilePickerRules.InputKind.PHOTO_CAPTURE, FilePickerRules.inputKind(new String[]{"image/*"}, true));
        assertEquals(FilePickerRules.InputKind.MEDIA, FilePickerRules.inputKind(new String[]{"image/*", "video/mp4"}, false));
        assertEquals(FilePickerRules.InputKind.FILE, FilePickerRules.inputKind(new String[]{"image/*", "application/pdf"}, false));
        String[] accepted = FilePickerRules.normalizeAcceptTypes(new String[]{".JPG, image/png", "*/*"}, ext -> "image/jpeg");
        assertEquals(0, accepted.length);
    }

    @Test
    public void picksAreCheckedAgainstAcceptAndNamedSafely() {
        String[] accept = {".pdf", "image/*"};
        assertTrue(FilePickerRules.matchesAccept(accept, "report.PDF", "application/octet-stream"));
        assertTrue(FilePickerRules.matchesAccept(accept, "a", "image/heic"));
        assertFalse(FilePickerRules.matchesAccept(accept, "notes.txt", "text/plain"));
        // "../dir/x:y.txt" keeps only its last part, with ':' turned into '_'. ".." falls back to
        // "file".
        assertEquals("x_y.txt", FilePickerRules.safeFileName("../dir/x:y.txt", "file"));
        assertEquals("file", FilePickerRules.safeFileName("..", "file"));
    }

    @Test
    public void quotaAndOwnershipRefuseWhatIsTaken() {
        ByteQuota quota = new ByteQuota(100L);
        // With 60 of 100 taken, 41 more would make 101. That throws a FileChooserLimitException of
        // kind CACHE, which the catch casts to.
        quota.reserve(60L);
        try {
            quota.reserve(41L);
            fail();
        } catch (Exception e) {
            assertEquals(FileChooserLimitException.Kind.CACHE, ((FileChooserLimitException) e).getKind());
        }
        // After releasing the 60, a full 100 fits, so a reservation exactly at the limit is
        // allowed.
        quota.release(60L);
        quota.reserve(100L);

        // INSTANCE is shared by the whole JVM, so the test ends by releasing the key it claimed.
        UploadResultOwnership table = UploadResultOwnership.INSTANCE;
        assertTrue(table.claim("a", "root_f.pdf_1", UploadResultOwnership.Kind.NATIVE));
        // While "a" holds the key, a claim by "b" fails and kindOf for "b" is null.
        assertFalse(table.claim("b", "root_f.pdf_1", UploadResultOwnership.Kind.LINK));
        assertNull(table.kindOf("b", "root_f.pdf_1"));
        // releaseAll frees every key "a" holds, which lets "b" claim this one.
        table.releaseAll("a");
        assertTrue(table.claim("b", "root_f.pdf_1", UploadResultOwnership.Kind.LINK));
        table.release("b", "root_f.pdf_1");
    }
}
