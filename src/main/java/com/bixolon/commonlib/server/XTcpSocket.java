/*
 * Wraps a connected TCP socket so callers can send byte arrays and receive whatever has arrived
 * within a timeout. init must be called first; it caches the socket's input and output streams,
 * which send, recv and getAvailable then use directly. isSocketValid and getFileDescriptor depend
 * on that cached state, and closeSocket clears the cached streams. Failures are logged and turned
 * into return values (false, 0, -1 or null) rather than thrown.
 */
package com.bixolon.commonlib.server;

import com.bixolon.commonlib.log.LogService;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import static com.bixolon.commonlib.BXLCommonConst._LOG_LEVEL_HIGH;
import static com.bixolon.commonlib.BXLCommonConst._LOG_LEVEL_MIDDLE;

public class XTcpSocket {

    private final String TAG = XTcpSocket.class.getSimpleName();

    private InputStream inputStream;
    private OutputStream outputStream;
    private Socket socket;

    public Socket getSocket() {
        return socket;
    }

    /**
     * Valid only while a socket is set and not closed and both cached streams are present.
     */
    public boolean isSocketValid() {
        if (socket == null) return false;
        else if (socket.isClosed()) return false;
        else if (inputStream == null) return false;
        else if (outputStream == null) return false;
        return true;
    }

    public boolean init(Socket s) {
        try {
            // The socket is stored before its streams are fetched; if either stream is null, the
            // socket is closed and cleared so isSocketValid reports false.
            socket = s;

            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            if (inputStream == null || outputStream == null) {
                LogService.LogE(_LOG_LEVEL_HIGH, TAG, "Invalid In/Out Stream");
                socket.close();
                socket = null;
                return false;
            }
            return true;
        } catch (Exception e) {
            LogService.LogE(_LOG_LEVEL_HIGH, TAG, "init : " + e.toString());
            return false;
        }
    }

    public String getInetAddress() {
        if (socket == null) return "";
        return socket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        if (socket == null) return 0;
        return socket.getPort();
    }

    /**
     * With shutdown_output true, the output side is shut down before the socket is closed;
     * otherwise output, input and socket are closed in that order. On success the cached streams
     * are nulled, so send then returns 0 and getAvailable returns -1.
     */
    public void closeSocket(boolean shutdown_output) {
        try {
            if (shutdown_output) {
                if (socket != null) {
                    socket.shutdownOutput();
                    socket.close();
                }
            } else {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
                if (socket != null)
                    socket.close();
            }
            inputStream = null;
            outputStream = null;
        }
        catch (Exception e) {
            LogService.LogE(_LOG_LEVEL_HIGH, TAG, "closeSocket : " + e.toString());
        }
    }

    /**
     * Returns null when the socket is not valid or when the input stream is not a FileInputStream,
     * because the failed cast is caught.
     */
    public FileDescriptor getFileDescriptor() {
        FileDescriptor fd = null;
        if (isSocketValid()) {
            try {
                fd = ((FileInputStream) inputStream).getFD();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fd;
    }

    /**
     * Returns -1 on any exception, including a stream never set by init; recv treats that the same
     * as no data.
     */
    public int getAvailable() {
        try {
            return inputStream.available();
        } catch (Exception e) {
            LogService.LogE(_LOG_LEVEL_HIGH, TAG, "getAvailable : " + e.toString());
            return -1;
        }
    }

    /**
     * Returns the number of bytes written, or 0 for null or empty data, a missing stream or a
     * write failure.
     */
    public int send(byte[] data) {
        try {
            if (data == null || data.length == 0) return 0;

            if (outputStream == null) return 0;
            outputStream.write(data);
            outputStream.flush();
            return data.length;
        } catch (Exception e) {
            LogService.LogE(_LOG_LEVEL_HIGH, TAG, "send : " + e.toString());
        }
        return 0;
    }

    /**
     * Polls every 100 ms until data is available or timeout milliseconds have passed; even with a
     * timeout of 0 it checks once and sleeps once. Returns null on timeout, end of stream or
     * error.
     */
    public byte[] recv(int timeout) {
        try {
            long ts = System.currentTimeMillis();
            long te = 0;
            do {
                if (getAvailable() > 0) {
                    // Read one byte first, then whatever else is already buffered
                    int ret = inputStream.read();
                    if (ret == -1) {
                        LogService.LogE(_LOG_LEVEL_MIDDLE, TAG, "Connection loss : read -1");
                        return null;
                    }

                    // The buffer is sized from the count available after the first byte: if 5
                    // bytes were waiting, one is read above, remainSize is 4 and buf holds 5.
                    int remainSize = getAvailable();
                    int totalSize = 0;
                    byte[] buf = new byte[remainSize + 1];
                    buf[0] = (byte)ret;
                    do {
                        // Fills the slots after the first byte until remainSize bytes are read;
                        // end of stream partway discards the buffer so null is returned.
                        int readSize = inputStream.read(buf, totalSize + 1, remainSize - totalSize);
                        if (readSize == -1) {
                            buf = null;
                            break;
                        }

                        totalSize += readSize;
                    }
                    while (totalSize < remainSize);
                    return buf;
                }
                Thread.sleep(100);
                te = System.currentTimeMillis();
            } while ((te - ts) < timeout);

            LogService.LogE(_LOG_LEVEL_HIGH, TAG, "Socket read timeout : " + timeout);
        } catch (Exception e) {
            LogService.LogE(_LOG_LEVEL_HIGH, TAG, "recv : " + e.toString());
        }
        return null;
    }

}
