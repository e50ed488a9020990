package cn.com.selmetix.wkey;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

import app.context.AppContextHolder;

/**
 * Stand-in for the app's own JNI key store (libwkey, a native library this build does not have),
 * which keeps the database key. Only the members the app calls: the key is 32 random bytes as hex,
 * kept in the app's private files (files/wkey/database.key), created once and returned after.
 */
public final class WKeyResNative {

    private WKeyResNative() {
    }

    /** The stored key, or "" when none was created yet. */
    public static synchronized String getDatabaseKey() {
        File file = keyFile();
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Creates and stores a key when none is stored; returns the stored key. */
    public static synchronized String createDatabaseKey() {
        String key = getDatabaseKey();
        if (!key.isEmpty()) {
            return key;
        }
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        key = hex.toString();
        File file = keyFile();
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), key.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot store the database key", e);
        }
        return key;
    }

    private static File keyFile() {
        return new File(AppContextHolder.application.getFilesDir(), "wkey/database.key");
    }
}
