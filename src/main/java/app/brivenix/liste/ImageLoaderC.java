package app.brivenix.liste;

import android.content.Context;

/**
 * Loader of the user avatars (comments, members, posts, questions, join requests); same logic as
 * ImageLoader.
 */
public class ImageLoaderC extends ImageLoader {

    /**
     * Adds nothing; a separate instance has its own memory cache and pool, but shares the disk
     * folder.
     */
    public ImageLoaderC(Context context) {
        super(context);
    }
}
