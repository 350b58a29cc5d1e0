/*
 * Stand-in for the Agora RTM SDK (stubs/, see README).
 */
package io.agora.rtm;

public class SendMessageOptions {

    /**
     * A message to a peer that is not logged in waits for its login instead of failing.
     */
    public boolean enableOfflineMessaging;
}
