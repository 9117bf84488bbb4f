package obtavik.com.crowdradiocore.ui.fragment.customerspecific;

import obtavik.com.crowdradiocore.ui.fragment.WebviewFragment;

/**
 * The Radio Inside traffic report (menu key "trafficWebviewRadioInside"): the web page of its menu item.
 */
public class RadioInsideTraffic extends WebviewFragment {
}
