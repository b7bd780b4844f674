package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the image at a URL in an ImageView: memory cache, then FileCache, then the network on a
 * pool thread; the result is shown on the UI thread unless the view has since been bound to
 * another URL. A null, empty or unreachable URL, or data that is not an image, leaves the view
 * empty.
 */
public class ImageLoader {

    /** Memory cache sized in bytes, an eighth of the heap. */
    LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap immagine) {
            // Counted in bytes to match the byte limit, e.g. a 100x100 ARGB_8888 bitmap counts
            // 40000.
            return immagine.getByteCount();
        }
    };
    FileCache fileCache;
    /**
     * Weak keys let discarded views drop out; the map records the latest URL asked for each view.
     */
    private Map<ImageView, String> visualizzaImmagine = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executorService;

    public ImageLoader(Context context) {
        fileCache = new FileCache(context);
        // At most five downloads run at once; further requests wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(5);
    }

    public void DisplayImage(String url, ImageView immagine) {
        // Recorded first, so any earlier pending load for this view sees the new URL and gives up.
        visualizzaImmagine.put(immagine, url);
        // The view is emptied at once, so a recycled row does not show the previous image.
        immagine.setImageBitmap(null);
        // The null or empty URL stays recorded for the view, so earlier loads for it are still
        // discarded.
        if (url == null || url.length() == 0)
            return;
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null)
            immagine.setImageBitmap(bitmap);
        else
            queueImage(url, immagine);
    }

    private void queueImage(String url, ImageView immagine) {
        ImageToLoad p = new ImageToLoad(url, immagine);
        executorService.submit(new ImagesLoader(p));
    }

    /**
     * Reads the image from the file cache, or downloads it into the file cache first. Returns null
     * on any failure. Each download writes a file of its own, and only a whole image is renamed to
     * the cache file, so downloads of the same URL at once never read or delete each other's data.
     */
    private Bitmap getBitmap(String url) {
        File f = fileCache.getFile(url);
        // decodeFile returns null when the file is missing or is not an image; either case falls
        // through to the download.
        Bitmap b = BitmapFactory.decodeFile(f.getPath());
        if (b != null)
            return b;
        File scaricato = null;
        try {
            // Made in the cache folder, so the rename below stays within one file system.
            scaricato = File.createTempFile(f.getName(), ".tmp", f.getParentFile());
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // 30 seconds to connect and 30 between reads; a timeout lands in the catch and returns
            // null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(scaricato);
            byte[] buffer = new byte[4096];
            int letti;
            while ((letti = is.read(buffer)) != -1)
                os.write(buffer, 0, letti);
            os.close();
            is.close();
            conn.disconnect();
            b = BitmapFactory.decodeFile(scaricato.getPath());
            // A failed rename still returns the decoded image; only the disk copy is lost.
            if (b == null || !scaricato.renameTo(f))
                scaricato.delete();
            return b;
        } catch (Exception e) {
            if (scaricato != null)
                scaricato.delete();
            return null;
        }
    }

    class ImagesLoader implements Runnable {
        ImageToLoad imageToLoad;
        ImagesLoader(ImageToLoad imageToLoad) {
            this.imageToLoad = imageToLoad;
        }

        @Override
        public void run() {
            // Checked before the download, so a view already rebound costs no network.
            if (imageViewReused(imageToLoad))
                return;
            Bitmap bmp = getBitmap(imageToLoad.url);
            if (bmp == null)
                return;
            // Cached even if the view has moved on, so the next request for this URL is served
            // from memory.
            memoryCache.put(imageToLoad.url, bmp);
            if (imageViewReused(imageToLoad))
                return;
            BitmapDisplayer bd = new BitmapDisplayer(bmp, imageToLoad);
            // The view's context is the Activity of the adapter that inflated it.
            Activity a = (Activity) imageToLoad.visualizzaImmagine.getContext();
            a.runOnUiThread(bd);
        }
    }

    /**
     * Stale when the view's latest URL differs from this request's, or the view has no entry.
     */
    boolean imageViewReused(ImageToLoad imageToLoad) {
        String tag = visualizzaImmagine.get(imageToLoad.visualizzaImmagine);
        if (tag == null || !tag.equals(imageToLoad.url))
            return true;
        return false;
    }

    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageToLoad imageToLoad;
        public BitmapDisplayer(Bitmap b, ImageToLoad p) {
            bitmap = b;
            imageToLoad = p;
        }
        public void run() {
            // Checked again on the UI thread, because the view may have been rebound while this
            // waited in the queue.
            if (imageViewReused(imageToLoad))
                return;
            imageToLoad.visualizzaImmagine.setImageBitmap(bitmap);
        }
    }

    /**
     * Pairs a request's URL with its view; imageViewReused compares the pair against
     * visualizzaImmagine.
     */
    private class ImageToLoad {
        public String url;
        public ImageView visualizzaImmagine;
        public ImageToLoad(String u, ImageView immagine) {
            url = u;
            visualizzaImmagine = immagine;
        }
    }
}
