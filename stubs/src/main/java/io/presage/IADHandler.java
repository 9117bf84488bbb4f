// Stand-in for the Ogury/Presage SDK's IADHandler (io.presage), which no registry serves. With the
// stand-in only onAdNotFound() is ever called.
package io.presage;

public interface IADHandler {

    void onAdFound();

    void onAdNotFound();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int code);
}
