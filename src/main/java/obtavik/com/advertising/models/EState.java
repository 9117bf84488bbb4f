/*
 * Stages of an advertising request; Mng only ever sets RESPONSE.
 */
package obtavik.com.advertising.models;

public enum EState {
	PRE_REQUEST,
	REQUEST,
	RESPONSE
}
