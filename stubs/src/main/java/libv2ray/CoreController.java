/* Stand-in for the V2Ray core controller (libv2ray, not served). It has no proxy protocols: a
 * started loop validates the JSON config and, when the config names a local inbound port, serves
 * plain SOCKS5 CONNECT on 127.0.0.1 at that port, forwarding each connection directly. Start,
 * running state and stop are reported to the CoreCallbackHandler as the real core would. */
package libv2ray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class CoreController {
    private final CoreCallbackHandler handler;
    private volatile boolean running;
    private ServerSocket server;

    CoreController(CoreCallbackHandler handler) {
        this.handler = handler;
    }

    public boolean getIsRunning() {
        return running;
    }

    /* Starts the engine with a JSON config; tunFd is accepted for the real core's signature, the
     * stand-in leaves the tun to the socks tunnel. A config that is not JSON throws. */
    public synchronized void startLoop(String config, long tunFd) throws Exception {
        if (running) {
            return;
        }
        JSONObject root = new JSONObject(config);
        int port = inboundPort(root);
        ServerSocket socket = null;
        if (port > 0) {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }
        // Set before the acceptor starts, since its loop runs only while running.
        running = true;
        if (socket != null) {
            server = socket;
            final ServerSocket listening = socket;
            Thread acceptor = new Thread(() -> acceptLoop(listening), "libv2ray-stand-in-accept");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        if (handler != null) {
            handler.startup();
            handler.onEmitStatus(0, "V2Ray core started" + (port > 0 ? " on 127.0.0.1:" + port : ""));
        }
    }

    public synchronized void stopLoop() throws Exception {
        if (!running) {
            return;
        }
        running = false;
        ServerSocket socket = server;
        server = null;
        if (socket != null) {
            socket.close();
        }
        if (handler != null) {
            handler.shutdown();
            handler.onEmitStatus(0, "V2Ray core stopped");
        }
    }

    /* The port of the first socks or mixed inbound, 0 when there is none. */
    static int inboundPort(JSONObject root) {
        JSONArray inbounds = root.optJSONArray("inbounds");
        if (inbounds == null) {
            return 0;
        }
        for (int i = 0; i < inbounds.length(); i++) {
            JSONObject inbound = inbounds.optJSONObject(i);
            if (inbound == null) {
                continue;
            }
            String protocol = inbound.optString("protocol");
            if (("socks".equals(protocol) || "mixed".equals(protocol)) && inbound.optInt("port") > 0) {
                return inbound.optInt("port");
            }
        }
        return 0;
    }

    private void acceptLoop(ServerSocket socket) {
        while (running && !socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> serveSocks(client), "libv2ray-stand-in-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /* Minimal SOCKS5: no authentication, CONNECT only, IPv4, domain or IPv6 target. */
    private static void serveSocks(Socket client) {
        try (Socket in = client) {
            InputStream is = in.getInputStream();
            OutputStream os = in.getOutputStream();
            if (is.read() != 5) {
                return;
            }
            int methods = is.read();
            for (int i = 0; i < methods; i++) {
                is.read();
            }
            os.write(new byte[] {5, 0});
            byte[] head = readFully(is, 4);
            if (head[0] != 5 || head[1] != 1) {
                os.write(new byte[] {5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            String host;
            if (head[3] == 1) {
                host = InetAddress.getByAddress(readFully(is, 4)).getHostAddress();
            } else if (head[3] == 4) {
                host = InetAddress.getByAddress(readFully(is, 16)).getHostAddress();
            } else {
                host = new String(readFully(is, is.read()), "US-ASCII");
            }
            byte[] portBytes = readFully(is, 2);
            int port = ((portBytes[0] & 0xff) << 8) | (portBytes[1] & 0xff);
            try (Socket out = new Socket()) {
                try {
                    out.connect(new InetSocketAddress(host, port), 10000);
                } catch (IOException e) {
                    os.write(new byte[] {5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                    return;
                }
                os.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                Thread upstream = new Thread(() -> pipe(is, out), "libv2ray-stand-in-pipe");
                upstream.setDaemon(true);
                upstream.start();
                pipe(out.getInputStream(), in);
            }
        } catch (IOException e) {
            // the connection ends
        }
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream os = to.getOutputStream();
            int n;
            while ((n = from.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    private static byte[] readFully(InputStream is, int length) throws IOException {
        byte[] bytes = new byte[Math.max(length, 0)];
        int off = 0;
        while (off < bytes.length) {
            int n = is.read(bytes, off, bytes.length - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
        return bytes;
    }
}
