package de.fenranex.obtavik.shoutsprojekt;

import android.support.v4.content.FileProvider;

/**
 * Hands the camera app the file for a shout photo (res/xml/shouts_file_paths.xml); a class of its
 * own so that it does not clash with another FileProvider of the app.
 */
public class ShoutsFileProvider extends FileProvider {
}
