/*
 * Starts a loopback echo server on a background thread and connects to it through XTcpSocket. For
 * each argument it sends the bytes, waits up to a second for the echo, and prints the reply next
 * to the BXLUtil results for the same text. The native library has to be loaded before any BXLUtil
 * call. Closing the wrapper with shutdown ends the echo thread's stream, which lets the join
 * return before the server is closed.
 */
import com.bixolon.commonlib.connectivity.BluetoothLEGattAttributes;
import com.bixolon.commonlib.server.XTcpSocket;
import com.bixolon.commonlib.util.BXLUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Sends each argument through XTcpSocket to a loopback peer that echoes it back, and runs the
 * native BXLUtil calls on it.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        System.loadLibrary("commonlib");
        // Port 0 picks a free port, and the server listens only on loopback with a backlog of one
        // connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread echo = new Thread(() -> {
            try (Socket peer = server.accept()) {
                InputStream in = peer.getInputStream();
                OutputStream out = peer.getOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            } catch (Exception e) {
                System.err.println("echo : " + e);
            }
        });
        echo.start();

        XTcpSocket socket = new XTcpSocket();
        socket.init(new Socket(server.getInetAddress(), server.getLocalPort()));
        for (String arg : args) {
            byte[] bytes = arg.getBytes();
            socket.send(bytes);
            // The timeout is in milliseconds, and null means no bytes arrived in time.
            byte[] reply = socket.recv(1000);
            System.out.println(arg + " -> " + (reply == null ? "nothing came back" : new String(reply)));
            // StringToInt gives 0 when no number leads the text. StringToChar pads or cuts to 8
            // bytes, and CharToString stops at the first zero byte.
            System.out.println("  IsAllDigit: " + BXLUtil.IsAllDigit(bytes, bytes.length)
                    + ", StringToInt: " + BXLUtil.StringToInt(arg)
                    + ", first 8 bytes: " + BXLUtil.CharToString(BXLUtil.StringToChar(arg, 8), 8));
        }
        System.out.println("peer: " + socket.getInetAddress() + ":" + socket.getPort());
        // The shutdown makes the echo thread's read return -1, so its loop ends and join does not
        // block.
        socket.closeSocket(true);
        echo.join();
        server.close();

        if (args.length > 0)
            System.out.println("GATT name of " + args[0] + ": " + BluetoothLEGattAttributes.lookup(args[0], "Unknown"));
    }
}
