/*
 * Stand-in for the live room's websocket server (stubs/, see README). The real one commands the
 * student apps for the teacher; this one relays every text message to its other connections, so
 * a second client can play the teacher and see what the app sends. On each new connection it asks
 * for the user's info (getUserInfo), and it sends S-HEARTBEAT to everyone every few seconds.
 */
package stub;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.TimerTask;

public class WsServer extends WebSocketServer {

    /** The app reads its websocket address from this property (WsManager.DEF_URL). */
    public static final String PROPERTY = "educition.ws.url";

    private final Timer heartbeat = new Timer("ws-heartbeat", true);

    public WsServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    /** Starts a server on a free loopback port and points the app at it. */
    public static WsServer begin() throws InterruptedException {
        WsServer server = new WsServer(0);
        server.start();
        synchronized (server) {
            while (server.getPort() == 0) {
                server.wait(50);
            }
        }
        System.setProperty(PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        WsServer server = new WsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8282);
        server.start();
        Thread.sleep(500);
        System.out.println("stand-in websocket server at " + server.url());
    }

    @Override
    public void onStart() {
        heartbeat.schedule(new TimerTask() {
            @Override
            public void run() {
                broadcast("S-HEARTBEAT");
            }
        }, 5000, 5000);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.send("{\"type\":\"getUserInfo\"}");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("[stand-in ws] " + message.trim());
        for (WebSocket other : getConnections()) {
            if (other != conn) {
                other.send(message);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
