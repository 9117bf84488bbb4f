package com.soltebex.util;

import android.util.Log;

import com.soltebex.global.MNGConstants;

/** MNGDebugLog writes to the Android log, only in debug mode or when debug events are enabled. **/
public class MNGDebugLog {

  /**
   * Level codes used only by the private dispatchers; any other value is silently dropped.
   */
  private static final int E = 0;
  private static final int W = 1;
  private static final int D = 2;
  private static final int I = 3;
  private static final int V = 4;

  private static boolean mDebugEvent = false;

  /**
   * method to write a message at the given level.
   *
   * @param level - information level (error, information, ....).
   * @param tag - information tag.
   * @param info - information to save.
   */
  private static void Log(final int level, final String tag, final String info) {
    // Nothing is written unless the build constant DEBUG_MODE is on or debug events were enabled
    // at runtime through setDebugEevent.
    if (MNGConstants.DEBUG_MODE || mDebugEvent) {
      // Every tag carries the SDK prefix so all SDK output can be filtered together.
      String prefixedTag = getTag(tag);
      switch (level) {
        case E:
          Log.e(prefixedTag, info);
          break;
        case W:
          Log.w(prefixedTag, info);
          break;
        case D:
          Log.d(prefixedTag, info);
          break;
        case I:
          Log.i(prefixedTag, info);
          break;
        case V:
          Log.v(prefixedTag, info);
          break;
        default:
          break;
      }
    }
  }

  /**
   * method to write a message and a throwable at the given level.
   *
   * @param level - information level (error, information, ....).
   * @param tag - information tag.
   * @param info - information to save.
   * @param thr - tool exception.
   */
  private static void Log(final int level, final String tag, final String info, final Throwable thr) {
    // Same gating as the two-argument form; the throwable is passed through so its stack trace is
    // logged.
    if (MNGConstants.DEBUG_MODE || mDebugEvent) {
      String prefixedTag = getTag(tag);
      switch (level) {
        case E:
          Log.e(prefixedTag, info, thr);
          break;
        case W:
          Log.w(prefixedTag, info, thr);
          break;
        case D:
          Log.d(prefixedTag, info, thr);
          break;
        case I:
          Log.i(prefixedTag, info, thr);
          break;
        case V:
          Log.v(prefixedTag, info, thr);
          break;
        default:
          break;
      }
    }
  }


  /**
   * method to save in log an error.
   *
   * @param tag - information tag.
   * @param info - information to save.
   */

  public static void e(final String tag, final String info) {
    // These public helpers match the android.util.Log method names but write nothing when logging
    // is disabled.
    Log(E, tag, info);
  }

  /**
   * method to save in log an error.
   *
   * @param tag - information tag.
   * @param info - information to save.
   * @param thr - tool exception.
   */
  public static void e(final String tag, final String info, final Throwable thr) {
    Log(E, tag, info, thr);
  }

  /**
   * method to save in log a warning.
   *
   * @param tag - information tag.
   * @param info - information to save.
   */
  public static void w(final String tag, final String info) {
    Log(W, tag, info);
  }

  /**
   * method to save in log a warning.
   *
   * @param tag - information tag.
   * @param info - information to save.
   * @param thr - tool exception.
   */
  public static void w(final String tag, final String info, final Throwable thr) {
    Log(W, tag, info, thr);
  }

  /**
   * method to save in log informations.
   *
   * @param tag - information tag.
   * @param info - information to save.
   */
  public static void d(final String tag, final String info) {
    Log(D, tag, info);
  }

  /**
   * method to save in log informations.
   *
   * @param tag - information tag.
   * @param info - information to save.
   * @param thr - tool exception.
   */
  public static void d(final String tag, final String info, final Throwable thr) {
    Log(D, tag, info, thr);
  }

  /**
   * method to save in log informations.
   *
   * @param tag - information tag.
   * @param info - information to save.
   */
  public static void i(final String tag, final String info) {
    Log(I, tag, info);
  }

  /**
   * method to save in log informations.
   *
   * @param tag - information tag.
   * @param info - information to save.
   * @param thr - tool exception.
   */
  public static void i(final String tag, final String info, final Throwable thr) {
    Log(I, tag, info, thr);
  }

  /**
   * method to save in log informations.
   *
   * @param tag - information tag.
   * @param info - information to save.
   */
  public static void v(final String tag, final String info) {
    Log(V, tag, info);
  }

  /**
   * method to save in log informations.
   *
   * @param tag - information tag.
   * @param info - information to save.
   * @param thr - tool exception.
   */
  public static void v(final String tag, final String info, final Throwable thr) {
    Log(V, tag, info, thr);
  }

  /**
   * getTag.
   *
   * @param tag - information tag.
   * @return String.
   */
  private static String getTag(final String tag) {
    // The prefix is fixed text and does not follow any build setting.
    return "MNG-Ads-SDK-v2.4.1: " + tag;
  }

  /**
   * method to set in the debug mode.
   *
   * @param activated - boolean.
   */
  public static void setDebugEevent(boolean activated) {
    // Static, so it affects all logging process-wide.
    mDebugEvent = activated;
  }
}
