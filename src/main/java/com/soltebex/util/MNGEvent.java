package com.soltebex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Represents an event and more informations connections. **/
public class MNGEvent {

  /** contains informations of starting and end events. **/
  private Date mStart;
  private Date mEnd;
  /** contains informations concerning the network. **/
  private String mConnexion;
  /** contains informations concerning the status. **/
  private String mStatus;
  /** contains the network carrier name. **/
  private String mCarrierName;
  /** contains informations concerning the max capping. **/
  private String mMaxCapping;
  /** contains a description of the preferences. **/
  private MNGPreference mPreferences;
  /** contains informations concerning the different stacks list. **/
  private ArrayList<MNGStack> mngStackList;
  /** contains informations concerning the size. **/
  private MNGFrame mFrame;

  /** contains informations concerning the current capping. **/
  private String mCurrentCapping;

  /** contains informations concerning an automatic display. **/
  private String mAutoDisplay;

  /** placement id and method name. **/
  private String mPlacmentId;
  private String mMethod;

  private static final String TAG = MNGEvent.class.getSimpleName();

  /**
   * MNGEvent Constructor method.
   *
   * @param context - Context.
   * @param placmentId - String, placement name.
   * @param methode - String, method name.
   * @param currentCapping - integer, currentCapping.
   * @param maxCapping - integer, maxCapping.
   * @param preferences - MNGPreferences.
   */
  public MNGEvent(final Context context, final String placmentId, final String methode
          , final int currentCapping, final int maxCapping, final MNGPreference preferences) {
    // Start time is taken at construction; the end time stays null until onEnd is called.
    mStart = new Date();
    mPlacmentId = placmentId;
    mMethod = methode;
    mConnexion = MNGUtils.getNetworkClass(context);
    // Uses the application context so no activity is held by the service lookup.
    TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    mCarrierName = tm.getNetworkOperatorName();
    // Stored one above the given value as a string; a maxCapping of 4 is reported as "5".
    mMaxCapping = maxCapping + 1 + "";
    // Negative capping values are clamped to "0".
    if (currentCapping < 0) {
      mCurrentCapping = "0";
    } else {
      mCurrentCapping = currentCapping + "";
    }
    mPreferences = preferences;
    mngStackList = new ArrayList<>();
  }

  /**
   * method to add a stack.
   *
   * @param mngStack - MNGStack representing a stack.
   */
  public void addStack(final MNGStack mngStack) {
    mngStackList.add(mngStack);
  }

  /**
   * indicate the end of an event and attribute the given status.
   *
   * @param status - String - Status.
   */
  public void onEnd(final String status) {
    mEnd = new Date();
    mStatus = status;
  }

  /**
   * get the mngEvent structure.
   *
   * @return JSONObject - mngEvent structure.
   * @see JSONObject
   */
  public JSONObject getJson() {
    JSONObject jsonEvent = new JSONObject();
    try {
      // With SimpleDateFormat, SSSSSS zero-pads milliseconds to six digits rather than giving
      // microseconds.
      jsonEvent.put("start", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mStart));
      // mEnd is null until onEnd has run, so how it formats depends on
      // MNGUtils.getStringTimeStamp.
      jsonEvent.put("end", MNGUtils.getStringTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", mEnd));
      jsonEvent.put("placementId", mPlacmentId);
      jsonEvent.put("method", mMethod);
      jsonEvent.put("connexion", mConnexion);
      jsonEvent.put("carrier_name", mCarrierName);
      jsonEvent.put("currentCapping", mCurrentCapping);
      jsonEvent.put("maxCapping", mMaxCapping);
      jsonEvent.put("status", mStatus);
      // The frame is only emitted for banner events and autoDisplay only for interstitial events;
      // other methods ignore these extras.
      if ("createBanner".equals(mMethod) && mFrame != null) {
        JSONObject frameJson = new JSONObject();
        frameJson.put("w", mFrame.getWidth());
        frameJson.put("h", mFrame.getHeight());
        jsonEvent.put("frame", frameJson);
      } else if ("createInterstitial".equals(mMethod) && mAutoDisplay != null) {
        jsonEvent.put("autoDisplay", Boolean.valueOf(mAutoDisplay));
      }
      if (mPreferences != null) {
        jsonEvent.put("preferences", mPreferences.getJson());
      } else {
        // An empty object is written so "preferences" is always present.
        jsonEvent.put("preferences", new JSONObject());
      }

      JSONArray jsonStack = new JSONArray();
      for (MNGStack mngStack : mngStackList) {
        jsonStack.put(mngStack.getJson());
      }
      jsonEvent.put("stack", jsonStack);
    } catch (JSONException e) {
      MNGDebugLog.e(TAG, e.toString());
    }
    return jsonEvent;
  }

  /**
   * extra informations.
   *
   * @param width - given width.
   * @param height - given height.
   */
  public void addExtra(final int width, final int height) {
    mFrame = new MNGFrame(width, height);
  }


  /**
   * method to create an extra object associated with autoDisplay method.
   *
   * @param autoDisplay - extra object associated with a boolean.
   */
  public void addExtra(final boolean autoDisplay) {
    // Stored as a string so that null can mean not set; getJson turns it back into a boolean.
    mAutoDisplay = String.valueOf(autoDisplay);
  }
}
