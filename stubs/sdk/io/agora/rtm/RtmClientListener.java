/*
 * Stand-in for the Agora RTM SDK (stubs/, see README): what a logged-in client hears.
 */
package io.agora.rtm;

public interface RtmClientListener {

    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();
}
