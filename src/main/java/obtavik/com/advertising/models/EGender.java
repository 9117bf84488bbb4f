/*
 * Genders that MngHelper maps onto the SDK's gender values.
 */
package obtavik.com.advertising.models;

public enum EGender {
	MALE,
	FEMALE
}
