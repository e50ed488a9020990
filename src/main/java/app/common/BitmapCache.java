/*
 * Caches asset bitmaps in memory, keyed by asset path, with a least-recently-used order in
 * recentKeys capped at maxCacheSize entries. getBitmap looks in the map first; otherwise it
 * decodes the asset through loadAssetBitmap and puts the path at the front of the order, evicting
 * and recycling from the tail when full. A daemon thread started in the static block drains
 * loadQueue and calls getBitmap for each queued path, so a caller that adds a PendingKey and
 * notifies the queue gets that bitmap preloaded. The map and the order are guarded together by the
 * lock array. saveBitmap writes a bitmap out as JPEG.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.context.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class BitmapCache {
    /**
     * Built once in the static block from the application's files directory, with a trailing
     * slash.
     */
    public static final String skinDir;
    public static final Map<String, Bitmap> bitmapCache;
    /**
     * Paths marked as pending load; the loader thread removes a path just before it loads it.
     */
    public static final Set<String> loadingKeys;
    public static final Queue<PendingKey> loadQueue;
    /**
     * Cached paths in access order, most recent first; the tail is the next path evicted, and the
     * list size is what gets compared with maxCacheSize.
     */
    public static final LinkedList<String> recentKeys;
    /**
     * A zero-length array that serves as the monitor guarding bitmapCache and recentKeys together.
     */
    public static final byte[] lock;
    /**
     * Shared bounds-only options: because inJustDecodeBounds is set in the static block, decoding
     * with them fills outWidth and outHeight without allocating pixels.
     */
    public static final BitmapFactory.Options decodeOptions;
    /**
     * The sentinel that readAssetSize returns on failure; loadAssetBitmap tests for this exact
     * instance.
     */
    public static final Size emptySize;
    public static int maxCacheSize;

    public static class PendingKey {
        public String path;
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }

    static {
        emptySize = new Size(0, 0);
        decodeOptions = new BitmapFactory.Options();
        lock = new byte[0];
        recentKeys = new LinkedList<>();
        loadQueue = new LinkedList<>();
        loadingKeys = new HashSet<>();
        bitmapCache = new HashMap<>();
        maxCacheSize = 200;
        skinDir = AppContextHolder.application.getFilesDir().getPath() + "/skin/";
        // Must be set before any readAssetSize call; without it, the size probe would decode full
        // pixel data.
        BitmapCache.decodeOptions.inJustDecodeBounds = true;
        // Background loader: waits for queued keys and loads them into the cache
        new Thread() {
            {
                setDaemon(true);
            }

            @Override
            public void run() {
                // Waits on the queue's own monitor until an item appears and takes it under that
                // monitor, then loads it outside the monitor, so producers are not blocked while a
                // decode runs.
                while (true) {
                    PendingKey pk;
                    synchronized (getLoadQueue()) {
                        while (getLoadQueue().isEmpty()) {
                            try {
                                getLoadQueue().wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        pk = (PendingKey) getLoadQueue().poll();
                    }
                    getLoadingKeys().remove(pk.path);
                    BitmapCache.getBitmap(pk.path);
                }
            }
        }.start();
    }

    public static Queue getLoadQueue() {
        return loadQueue;
    }

    public static Set getLoadingKeys() {
        return loadingKeys;
    }

    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the asset, probes its dimensions through readAssetSize (which opens the same asset a
     * second time), and decodes the full bitmap only if the probe succeeded. A null path or an IO
     * error returns null.
     */
    public static Bitmap loadAssetBitmap(String path) {
        if (path == null)
            return null;
        InputStream is = null;
        try {
            is = AppContextHolder.application.getAssets().open(path);
            if (is == null) {
                return null;
            }
            Size size = readAssetSize(path);
            // Size does not override equals, so this is an identity test: it matches only the
            // shared emptySize instance that readAssetSize returns on failure, not a freshly built
            // 0x0 Size.
            if (size.equals(emptySize))
                return null;
            Bitmap b = BitmapFactory.decodeStream(is);
            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                closeQuietly(is);
        }
        return null;
    }

    /**
     * Removes the least-recent path from the tail of recentKeys, drops its map entry and recycles
     * its bitmap. An empty-string key skips the map step. Java monitors are reentrant, so callers
     * that already hold lock may call this.
     */
    public static void evictOldest() {
        synchronized (lock) {
            String oldKey = recentKeys.removeLast();
            if (oldKey.length() > 0) {
                Bitmap oldBitmap = bitmapCache.remove(oldKey);
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }
            }
        }
    }

    /**
     * Decodes only the bounds with decodeOptions, so a 64x32 image yields Size(64, 32). A missing
     * asset or an IO error returns the shared emptySize.
     */
    public static Size readAssetSize(String path) {
        InputStream is = null;
        try {
            is = AppContextHolder.application.getAssets().open(path);
            if (is == null) {
                return emptySize;
            }
            BitmapFactory.decodeStream(is, null, decodeOptions);
            Size size = new Size(decodeOptions.outWidth, decodeOptions.outHeight);
            return size;
        } catch (FileNotFoundException e) {
            // missing asset: fall back to the empty size
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (is != null) {
                closeQuietly(is);
            }
        }
        return emptySize;
    }

    /**
     * Makes room first if the order already holds maxCacheSize keys. It then returns a cached
     * bitmap that is not recycled, or decodes the asset and inserts it at the front. On
     * OutOfMemoryError it evicts one entry and calls itself again.
     */
    public static Bitmap getBitmap(String path) {
        try {
            synchronized (lock) {
                if (recentKeys.size() >= maxCacheSize) {
                    evictOldest();
                }
            }
            Bitmap bitmap = getCachedBitmap(path);
            if (bitmap != null && !bitmap.isRecycled())
                return bitmap;
            bitmap = loadAssetBitmap(path);
            if (bitmap != null) {
                synchronized (lock) {
                    // A path already in the order, for example one whose cached bitmap was
                    // recycled, is only moved to the front. Only a new key can push the count past
                    // the cap, so only then is the tail evicted: with a cap of 200, 200 keys and a
                    // new path, one is evicted and the count stays at 200.
                    if (!recentKeys.remove(path) && recentKeys.size() >= maxCacheSize) {
                        evictOldest();
                    }
                    bitmapCache.put(path, bitmap);
                    recentKeys.addFirst(path);
                }
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            evictOldest();
            return getBitmap(path);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to savePath. It deletes an existing file first, or
     * creates missing parent directories. It returns false for a null argument or any exception,
     * and closes the stream on success, on failure and before rethrowing.
     */
    public static boolean saveBitmap(Bitmap bitmap, String savePath) {
        if (bitmap == null || savePath == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            try {
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                } else {
                    File parentDir = file.getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                }
                fos = new FileOutputStream(savePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                return false;
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Returns the mapped bitmap, which may already be recycled. Its path is moved to the front of
     * the order only when it was present in recentKeys.
     */
    public static Bitmap getCachedBitmap(String path) {
        Bitmap bitmap;
        synchronized (lock) {
            bitmap = bitmapCache.get(path);
            if (bitmap != null && recentKeys.remove(path)) {
                recentKeys.addFirst(path);
            }
        }
        return bitmap;
    }
}
