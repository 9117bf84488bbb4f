/*
 * The four ad formats Mng can request; each response carries one.
 */
package obtavik.com.advertising.models;

public enum EAdvertisingType {
    INTERSTITIAL,
    BANNER,
    NATIVE_AD,
    INTERSCROLLER
}
