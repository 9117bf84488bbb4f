package obtavik.com.crowdradiocore.audio.quality;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Picks the quality of a stream that has a high and a low url: the high one on Wi-Fi (or
 * ethernet), the low one on a mobile connection.
 */
public class StreamQualitySingleton {

    public enum StreamQualityOption {
        QUALITY_HIGH,
        QUALITY_LOW
    }

    private static StreamQualitySingleton instance;

    /**
     * Created on first use; the instance holds no state.
     */
    public static StreamQualitySingleton getInstance() {
        if (instance == null) {
            instance = new StreamQualitySingleton();
        }
        return instance;
    }

    private StreamQualitySingleton() {
    }

    /**
     * Checks the network on every call; nothing is cached.
     */
    public StreamQualityOption getAutoStreamQuality(Context _context) {
        return isOnUnmeteredNetwork(_context) ? StreamQualityOption.QUALITY_HIGH : StreamQualityOption.QUALITY_LOW;
    }

    /**
     * True while the active network is a connected Wi-Fi or ethernet network.
     */
    public static boolean isOnUnmeteredNetwork(Context _context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service or an active network the result is the low quality.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // The network type decides, not its metered flag, so a metered Wi-Fi still gives the high
        // quality.
        return networkInfo != null && networkInfo.isConnected()
                && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
    }
}
