/*
 * The two device classes that DeviceHelper tells apart by screen width.
 */
package obtavik.com.helper.helper;

public enum DeviceType {
    PHONE, TABLET
}
