package obtavik.com.crowdradiocore.ui.fragment.customerspecific;

import obtavik.com.crowdradiocore.ui.fragment.WebviewFragment;

/**
 * The Bayern 3 traffic report (menu key "trafficBayern3"): the web page of its menu item.
 */
public class Bayern3Traffic extends WebviewFragment {
}
