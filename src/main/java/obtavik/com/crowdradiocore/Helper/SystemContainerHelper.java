/*
 * Loads the stored system container response, drops every container of one type and stores the
 * result again through SystemContainerSharedPreferenceManager.
 */
package obtavik.com.crowdradiocore.Helper;

import android.content.Context;

import obtavik.com.models.response.containerList.Container;
import obtavik.com.models.response.systemContainer.SystemContainerResponse;
import obtavik.com.sharedpreferences.SystemContainerSharedPreferenceManager;

import java.util.Iterator;

/**
 * Works on the stored system containers.
 */
public class SystemContainerHelper {

    /**
     * Removes the system containers of the type from the stored ones.
     */
    public static void deleteSystemContainer(Context _context, String _type) {
        SystemContainerResponse response = SystemContainerSharedPreferenceManager.getSystemContainer(_context);
        // When no response or no container list is stored, nothing changes and nothing is saved.
        if (response != null && response.getContainers() != null) {
            Iterator<Container> iterator = response.getContainers().iterator();
            while (iterator.hasNext()) {
                // _type must not be null; a container without a type never matches. Removing
                // through the iterator avoids a ConcurrentModificationException.
                if (_type.equals(iterator.next().getType())) {
                    iterator.remove();
                }
            }
            // Saved even when no container matched.
            SystemContainerSharedPreferenceManager.saveSystemContainer(_context, response);
        }
    }

    private SystemContainerHelper() {
    }
}
