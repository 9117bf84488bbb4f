/*
 * Supplies the default branding for the navigation drawer and default service hooks, which
 * subclasses can override. Drawer rows and the header get their colours from ColorMapper, and the
 * header logo comes from a stored branding file or a bundled drawable. Cross-promotion runs in
 * three steps: retrieveCrosspromotion fetches the list through Api, prepareCrosspromotionItems
 * filters it, and displayCrossPromotions appends it to the drawer as a footer.
 * getTrackingInterfaces builds Google Analytics trackers from the stored configuration, while the
 * feedback, contact and ComScore hooks return null or an empty list by default.
 */
package obtavik.com.crowdradiocore.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import obtavik.com.crowdradiocore.Helper.SmartBrandingBitmapLocations;
import obtavik.com.crowdradiocore.Helper.viewHelper;
import obtavik.com.crowdradiocore.R;
import obtavik.com.crowdradiocore.Services.tracking.IComScore;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorConstants;
import obtavik.com.crowdradiocore.controller.colorMapper.ColorMapper;
import obtavik.com.helper.helper.Check;
import obtavik.com.helper.helper.ColorHelper;
import obtavik.com.helper.helper.ResourceHelper;
import obtavik.com.models.contact.Configuration;
import obtavik.com.models.response.appstart.CrossPromotionItem;
import obtavik.com.models.response.appstart.Crosspromotion;
import obtavik.com.models.response.appstart.GoogleAnalyticsConfig;
import obtavik.com.network.Api;
import obtavik.com.network.IResponseCallback;
import obtavik.com.sharedpreferences.ConfigSharedPreferenceManager;
import obtavik.com.tracking.controller.tracking.TrackingInterface;
import obtavik.com.tracking.controller.wrapper.GoogleAnalyticsWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract class to customize the branding of the app.
 */
public abstract class AbstractBrandTemplate
{


	/**
	 * Styles one drawer row. Selected rows use the three highlight colours. Unselected rows use
	 * the normal bullet and font colours, and their background depends on whether the row is a
	 * subitem.
	 */
	public void brandDrawerItem(Context _context, View _view, boolean _isSelected, boolean _isSubitem)
	{

		View left_margin;
		TextView title;
		RelativeLayout content;

		content = ButterKnife.findById(_view, R.id.relativelayout_content);
		left_margin = ButterKnife.findById(_view, R.id.listview_navigation_drawer_margin_left);
		title = ButterKnife.findById(_view, R.id.listview_navigation_drawer_title);

		// Returns before any styling when the row layout lacks the margin or title view; the
		// content view is not part of this check.
		if (left_margin == null || title == null)
			return;

		if (_isSelected)
		{
			left_margin.setBackgroundColor(ColorMapper.get(ColorConstants.mapMenuItemHighlightBulletColor));
			title.setTextColor(ColorMapper.get(ColorConstants.mapMenuItemHighlightFontColor));
			content.setBackgroundColor(ColorMapper.get(ColorConstants.mapMenuItemHighlightBgColor));
		}
		else
		{
			left_margin.setBackgroundColor(ColorMapper.get(ColorConstants.mapMenuItemBulletColor));
			title.setTextColor(ColorMapper.get(ColorConstants.mapMenuItemFontColor));

			// Subitems use the normal background colour passed through ColorHelper.lighter with
			// 0.1, so they differ from top-level rows.
			if (_isSubitem)
				content.setBackgroundColor(ColorHelper.lighter(ColorMapper.get(ColorConstants.mapMenuItemBgColor), 0.1f));
			else
				content.setBackgroundColor(ColorMapper.get(ColorConstants.mapMenuItemBgColor));
		}

	}


	public View getCustomNavigationDrawerHeader(Context context)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.listview_drawer_header, null);
		// The header background uses the navigation bar tint colour, not a menu colour.
		view.setBackgroundColor(ColorMapper.get(ColorConstants.mapNaviBarTintColor));
		ImageView menuLogo = ButterKnife.findById(view, R.id.view_left_drawer_logo);

		String path = new SmartBrandingBitmapLocations(context).getImage(SmartBrandingBitmapLocations.SmartBrandingImagePositions.menu_logo);
		// TextUtils.isEmpty covers both null and "", so a missing stored logo uses the bundled
		// menu_logo. Otherwise the file is loaded, with menu_logo shown while it loads and if it
		// fails.
		if (TextUtils.isEmpty(path))
		{
			Picasso.with(context).load(R.drawable.menu_logo).into(menuLogo);
		}
		else
		{
			Picasso.with(context)
					.load(new File(path))
					.placeholder(R.drawable.menu_logo)
					.error(R.drawable.menu_logo)
					.into(menuLogo);
		}


		return view;
	}

	/**
	 * Loads the cross-promotion list from the URL and appends it to the drawer as a footer. A
	 * failed request or a null or empty result leaves the drawer unchanged.
	 */
	public void retrieveCrosspromotion(final Activity activity, final Crosspromotion crosspromotion, final ListView listviewDrawer)
	{

		IResponseCallback callback = new IResponseCallback()
		{
			@Override
			public void onResponse(Object _object)
			{
				// Unchecked cast: the callback relies on Api delivering a List of
				// CrossPromotionItem.
				List<CrossPromotionItem> arrayList = (List<CrossPromotionItem>) _object;
				// An empty list leaves the drawer unchanged too: prepareCrosspromotionItems
				// returns null for it, and displayCrossPromotions needs a list.
				if (Check.notEmpty(arrayList))
				{
					arrayList = prepareCrosspromotionItems(arrayList);
					displayCrossPromotions(activity, crosspromotion, arrayList, listviewDrawer);
				}
			}

			@Override
			public void onFailure(String _errorMessage)
			{
			}
		};

		// The same crosspromotion object supplies the request URL here and the footer title later.
		Api.getCrosspromotion(crosspromotion.getUrl(), callback);

	}

	/**
	 * Prepares the list of items by removing all items without a Play Store URL.
	 *
	 * @param _crosspromotionsItems - items to filter
	 */


	@Nullable
	public List<CrossPromotionItem> prepareCrosspromotionItems(@Nullable List<CrossPromotionItem> _crosspromotionsItems)
	{

		if (Check.isEmpty(_crosspromotionsItems))
			return null;

		Iterator<CrossPromotionItem> iterator = _crosspromotionsItems.iterator();
		while (iterator.hasNext())
		{
			CrossPromotionItem crossPromotion = iterator.next();
			// Removal goes through the iterator because removing through the list during iteration
			// would throw ConcurrentModificationException. The caller's list must support remove.
			if (TextUtils.isEmpty(crossPromotion.getPlaystore_url()))
				iterator.remove();
		}

		return _crosspromotionsItems;

	}

	/**
	 * Builds one footer with the title and one row per item, then adds it to the ListView. Each
	 * call adds another footer, so repeated calls stack footers.
	 */
	public void displayCrossPromotions(final Activity activity, final Crosspromotion crosspromotion, final List<CrossPromotionItem> crossPromotions,
		ListView mDrawerMenuList)
	{

		final LayoutInflater li = LayoutInflater.from(activity);
		LinearLayout footerView = (LinearLayout) li.inflate(R.layout.view_left_drawer_footer, null);
		// One colour is used for the title, the app names and the separators.
		int brandingTextColor = ColorMapper.get(ColorConstants.mapMenuCrossFontColor);

		TextView title = ButterKnife.findById(footerView, R.id.left_drawer_footer_title);
		title.setText(crosspromotion.getTitle());
		title.setTextColor(brandingTextColor);

		for (final CrossPromotionItem crossPromotion : crossPromotions)
		{
			View view = li.inflate(R.layout.partial_view_srf3_crosspromotion, null);
			View separator = ButterKnife.findById(view, R.id.crosspromotion_separator);
			final ImageView appLogo = ButterKnife.findById(view, R.id.partial_view_srf3_crosspromotion_logo);
			TextView appName = ButterKnife.findById(view, R.id.partial_view_srf3_crosspromotion_app_name);

			appName.setText(crossPromotion.getName());
			appName.setTextColor(brandingTextColor);

			separator.setBackgroundColor(brandingTextColor);
			// Separators are drawn in the text colour at 20% opacity.
			separator.setAlpha(0.2f);

			// The icon load is posted with runOnUiThread. fit() scales the image to the
			// ImageView's size.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Picasso.with(activity)
							.load(crossPromotion.getRetina_icon_url())
							.fit()
							.into(appLogo);
				}
			});

			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						Intent LaunchIntent = activity.getPackageManager()
								.getLaunchIntentForPackage(crossPromotion.getPlaystore_url().replace("market://details?id=", ""));
						activity.startActivity(LaunchIntent);
					}
					catch (NullPointerException e)
					{
						// Shows a no/yes dialog. Only "yes" has a listener, and it opens the store
						// URL.
						viewHelper.showDialog(activity, activity.getString(R.string.navigation_drawer_menu_install_app_title),
								activity.getString(R.string.navigation_drawer_menu_install_app_message),
								activity.getString(R.string.general_no), null,
								activity.getString(R.string.general_yes),
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int id)
									{
										try
										{
											// Any failure to open the URL, for example no activity
											// handling it, shows a short notification instead.
											Uri uri = Uri.parse(crossPromotion.getPlaystore_url());
											Intent i = new Intent(Intent.ACTION_VIEW);
											i.setData(uri);
											activity.startActivity(i);
										}
										catch (Exception e)
										{
											viewHelper.showNotificationShort(activity, activity.getString(R.string.navigation_drawer_menu_install_app_error));
										}
									}
								}, null, true);
					}
				}
			});

			footerView.addView(view);
		}

		// The footer is added with isSelectable false, so the drawer's item selection does not
		// treat it as a menu entry.
		mDrawerMenuList.addFooterView(footerView, null, false);

	}


	/**
	 * Override the following methods to add its branded functionality
	 */

	public String getFeedbackFormularApiLocation()
	{
		// Null by default: the base template provides no feedback API location.
		return null;
	}

	public Configuration getContactConfiguration(Context context)
	{
		// Null by default: there is no contact configuration unless a subclass supplies one.
		return null;
	}

	public List<IComScore> getComScoreInterface(Context context)
	{
		// Returns a new empty list, so callers can iterate without a null check.
		return new ArrayList<IComScore>();
	}

	/**
	 * The ObtaVik account keys use the shared main config resource. The brand account keys use
	 * the app-specific raw resource when one exists, and fall back to the main config otherwise.
	 * Each non-empty key adds its own tracker.
	 */
	public List<TrackingInterface> getTrackingInterfaces(Context context)
	{
		// Trackers are added in a fixed order: ObtaVik AndroidIos key, ObtaVik Android key, brand
		// AndroidIos key, brand Android key. That gives zero to four entries.
		List<TrackingInterface> trackingInterfaceList = new ArrayList<>();

		// add google analytics tracking first
		int sparsaPlist = R.raw.obtavik_google_analytics_config_main;
		int appSpecificPlist = ResourceHelper.getResource(context, "obtavik_google_analytics_config", "raw");
		// A resource id of 0 is treated as "no app-specific resource", so brand trackers then use
		// the main config as well.
		if (appSpecificPlist == 0)
		{
			appSpecificPlist = sparsaPlist;
		}

		GoogleAnalyticsConfig googleAnalyticsConfig = ConfigSharedPreferenceManager.getGoogleAnalyticsConfiguration(context);

		// A missing or inactive stored configuration returns an empty list. Each tracker passes
		// the app name and the fixed string "3.12.0" to GoogleAnalyticsWrapper.
		if(googleAnalyticsConfig != null && googleAnalyticsConfig.getIsActive())
		{
			if (!TextUtils.isEmpty(googleAnalyticsConfig.getGoogleAnalyticsAccountObtaVik().getGaKeyAndroidIos()))
			{
				trackingInterfaceList.add(new GoogleAnalyticsWrapper(context, googleAnalyticsConfig.getGoogleAnalyticsAccountObtaVik().getGaKeyAndroidIos(), sparsaPlist, context.getString(R.string.app_name), "3.12.0"));
			}

			if (!TextUtils.isEmpty(googleAnalyticsConfig.getGoogleAnalyticsAccountObtaVik().getGaKeyAndroid()))
			{
				trackingInterfaceList.add(new GoogleAnalyticsWrapper(context, googleAnalyticsConfig.getGoogleAnalyticsAccountObtaVik().getGaKeyAndroid(), sparsaPlist, context.getString(R.string.app_name), "3.12.0"));
			}

			if (!TextUtils.isEmpty(googleAnalyticsConfig.getGoogleAnalyticsAccountBrand().getGaKeyAndroidIos()))
			{
				trackingInterfaceList.add(new GoogleAnalyticsWrapper(context, googleAnalyticsConfig.getGoogleAnalyticsAccountBrand().getGaKeyAndroidIos(), appSpecificPlist, context.getString(R.string.app_name), "3.12.0"));
			}

			if (!TextUtils.isEmpty(googleAnalyticsConfig.getGoogleAnalyticsAccountBrand().getGaKeyAndroid()))
			{
				trackingInterfaceList.add(new GoogleAnalyticsWrapper(context, googleAnalyticsConfig.getGoogleAnalyticsAccountBrand().getGaKeyAndroid(), appSpecificPlist, context.getString(R.string.app_name), "3.12.0"));
			}
		}


		return trackingInterfaceList;
	}
}
