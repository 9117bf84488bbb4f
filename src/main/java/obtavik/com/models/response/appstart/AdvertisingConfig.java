/*
 * Holds the advertising settings from the app-start data: an on/off flag, a repeat interval and
 * initial position, the app id, four placement codes, banner width and height, a geo area and a
 * list of ratings. It only stores what it is given, through plain getters and setters with no
 * checks or defaults, so each reader must handle missing or zero values itself.
 */
package obtavik.com.models.response.appstart;

import java.io.Serializable;
import java.util.List;

public class AdvertisingConfig  implements Serializable {

	/**
	 * When the data leaves a key out, this flag reads false and the int fields read 0, while the
	 * String, GeoArea and List fields stay null.
	 */
	private boolean isActive;
	private int repeatInterval;
	private int initialPosition;
	private String appIdAndroid;
	private String placementCodeAndroidNativeAd;
	private String placementCodeAndroidInterstitial;
	private String placementCodeAndroid;
	private String placementCodeAndroidInterscroller;
	private int bannerHeight;
	private int bannerWidth;
	private GeoArea geoArea;
	private List<Rating> rating;

	public boolean isActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public int getRepeatInterval() {
		return repeatInterval;
	}

	public void setRepeatInterval(int repeatInterval) {
		this.repeatInterval = repeatInterval;
	}

	public int getInitialPosition() {
		return initialPosition;
	}

	public void setInitialPosition(int initialPosition) {
		this.initialPosition = initialPosition;
	}

	/**
	 * Exposes appIdAndroid under the shorter name appId; getPlacementCode and setPlacementCode
	 * drop the Android suffix of placementCodeAndroid the same way.
	 */
	public String getAppId() {
		return appIdAndroid;
	}

	public void setAppId(String appIdAndroid) {
		this.appIdAndroid = appIdAndroid;
	}

	public String getPlacementCodeAndroidNativeAd() {
		return placementCodeAndroidNativeAd;
	}

	public void setPlacementCodeAndroidNativeAd(String placementCodeAndroidNativeAd) {
		this.placementCodeAndroidNativeAd = placementCodeAndroidNativeAd;
	}

	public String getPlacementCodeAndroidInterstitial() {
		return placementCodeAndroidInterstitial;
	}

	public void setPlacementCodeAndroidInterstitial(String placementCodeAndroidInterstitial) {
		this.placementCodeAndroidInterstitial = placementCodeAndroidInterstitial;
	}

	public String getPlacementCode() {
		return placementCodeAndroid;
	}

	public void setPlacementCode(String placementCodeAndroid) {
		this.placementCodeAndroid = placementCodeAndroid;
	}

	public int getBannerHeight() {
		return bannerHeight;
	}

	public void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	public int getBannerWidth() {
		return bannerWidth;
	}

	public void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	public GeoArea getGeoArea() {
		return geoArea;
	}

	public void setGeoArea(GeoArea geoArea) {
		this.geoArea = geoArea;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object;
	 * it is null if no ratings were set.
	 */
	public List<Rating> getRating() {
		return rating;
	}

	public void setRating(List<Rating> rating) {
		this.rating = rating;
	}

	public String getPlacementCodeAndroidInterscroller() {
		return placementCodeAndroidInterscroller;
	}

	public void setPlacementCodeAndroidInterscroller(String placementCodeAndroidInterscroller) {
		this.placementCodeAndroidInterscroller = placementCodeAndroidInterscroller;
	}
}
