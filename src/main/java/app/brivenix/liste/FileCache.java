package app.brivenix.liste;

import android.content.Context;

import java.io.File;

/**
 * Disk cache of the loaders: one file per URL in a folder of the app's cache directory, named by
 * the URL's hash code.
 */
public class FileCache {

    private File cartellaCache;

    public FileCache(Context context) {
        // Created here once; getFile and clear assume this folder.
        cartellaCache = new File(context.getCacheDir(), "immagini");
        if (!cartellaCache.exists())
            cartellaCache.mkdirs();
    }

    /**
     * The file for this URL; it may not exist yet.
     */
    public File getFile(String url) {
        // The name is the decimal hash code, e.g. 12345 gives "12345", and a negative hash keeps
        // its minus sign.
        String nomeFile = String.valueOf(url.hashCode());
        return new File(cartellaCache, nomeFile);
    }

    public void clear() {
        File[] files = cartellaCache.listFiles();
        // listFiles returns null when the folder is missing or unreadable; then there is nothing
        // to delete.
        if (files == null)
            return;
        for (File f : files)
            f.delete();
    }
}
