/*
 * Declares the contract for resolving an album name to the directory that stores its files.
 */
package app.brivenix.it;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
