package obtavik.com.crowdradiocore.device;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

/**
 * Finds the file behind a Uri: a file Uri, a media store Uri (as the gallery returns) or a
 * document Uri of the external storage, media or downloads providers.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * The path of the file behind the Uri, or null for a null Uri or one without a local file.
     */
    public static String getPath(Context _context, Uri _uri) {
        if (_uri == null) {
            return null;
        }

        // File Uris carry the path themselves.
        if ("file".equalsIgnoreCase(_uri.getScheme())) {
            return _uri.getPath();
        }

        if ("content".equalsIgnoreCase(_uri.getScheme())) {
            // DocumentsContract exists only from KitKat on. Document Uris need the lookup by
            // provider; other content Uris are queried for the data column directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(_context, _uri)) {
                return getDocumentPath(_context, _uri);
            }
            return getDataColumn(_context, _uri, null, null);
        }

        return null;
    }

    /**
     * The file behind the Uri, or null when it has no local file.
     */
    public static File getFile(Context _context, Uri _uri) {
        String path = getPath(_context, _uri);
        return path != null ? new File(path) : null;
    }

    private static String getDocumentPath(Context _context, Uri _uri) {
        String documentId = DocumentsContract.getDocumentId(_uri);
        // The limit of 2 keeps colons in the path part: "primary:a:b" gives "primary" and "a:b".
        String[] split = documentId.split(":", 2);

        switch (_uri.getAuthority()) {
            case "com.android.externalstorage.documents":
                // "primary:DCIM/photo.jpg"; other volumes have no path known to the app.
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + File.separator + split[1];
                }
                return null;

            case "com.android.providers.downloads.documents":
                // "raw:" ids carry the file path itself after the prefix.
                if (split.length == 2 && "raw".equalsIgnoreCase(split[0])) {
                    return split[1];
                }
                try {
                    // Other download ids are row ids in the public downloads table. An id that is
                    // not a number gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(_context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }

            case "com.android.providers.media.documents":
                // "image:42", "video:42" or "audio:42"
                if (split.length != 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // The media row is found by its _ID, passed as a selection argument.
                return getDataColumn(_context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});

            default:
                return null;
        }
    }

    /**
     * The media store's file path column of the Uri's row.
     */
    private static String getDataColumn(Context _context, Uri _uri, String _selection, String[] _selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = _context.getContentResolver().query(_uri, projection, _selection, _selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A negative index means the cursor has no data column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Providers without a data column, or without read permission.
            Log.w(TAG, "no path for " + _uri, e);
        } finally {
            // Closed on every path, the early return inside the try included.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
