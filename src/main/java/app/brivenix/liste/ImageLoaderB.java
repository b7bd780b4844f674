package app.brivenix.liste;

import android.content.Context;

/**
 * Loader of the supplier images (AdapterListaFornitori); same logic as ImageLoader.
 */
public class ImageLoaderB extends ImageLoader {

    /**
     * Adds nothing; a separate instance has its own memory cache and pool, but shares the disk
     * folder.
     */
    public ImageLoaderB(Context context) {
        super(context);
    }
}
