package obtavik.com.crowdradiocore.ui.fragment.customerspecific;

import obtavik.com.crowdradiocore.ui.fragment.WebviewFragment;

/**
 * The KISS FM (Berlin) traffic report (menu key "trafficBerlin"): the web page of its menu item.
 */
public class KissFMTraffic extends WebviewFragment {
}
