package obtavik.com.crowdradiocore.ui.fragment.customerspecific;

import obtavik.com.crowdradiocore.ui.fragment.WebviewFragment;

/**
 * The Bayern 3 weather (menu key "weatherWebviewBayern3"): the web page of its menu item.
 */
public class Bayern3Weather extends WebviewFragment {
}
