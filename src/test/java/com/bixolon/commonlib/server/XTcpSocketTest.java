/*
 * Each test gets a fresh loopback pair: the client end is wrapped by xs, and the peer is the
 * server-side end read and written directly. The tests cover peer reporting after init, send and
 * recv round trips, recv timing out with null, and closing with or without shutdown. They also pin
 * down the return values of an uninitialised or closed wrapper: 0 from send and -1 from
 * getAvailable.
 */
package com.bixolon.commonlib.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class XTcpSocketTest {

    private final byte[] data = "hello".getBytes(StandardCharsets.US_ASCII);
    private final XTcpSocket xs = new XTcpSocket();
    private ServerSocket server;
    private Socket client;
    private Socket peer;

    /**
     * The connection is queued on the backlog before accept, so accept returns at once with the
     * server-side socket.
     */
    @BeforeEach
    void connect() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        client = new Socket(server.getInetAddress(), server.getLocalPort());
        peer = server.accept();
        // Reads on the peer fail after one second instead of hanging a broken test.
        peer.setSoTimeout(1000);
    }

    @AfterEach
    void close() throws Exception {
        client.close();
        peer.close();
        server.close();
    }

    @Test
    void initOnConnectedSocketGivesPeer() {
        assertTrue(xs.init(client));
        assertTrue(xs.isSocketValid());
        // The wrapper reports the peer host as a string address.
        assertEquals(server.getInetAddress().getHostAddress(), xs.getInetAddress());
        assertEquals(server.getLocalPort(), xs.getPort());
    }

    @Test
    void sendReachesPeerAndRecvReturnsWholeReply() throws Exception {
        xs.init(client);
        assertEquals(data.length, xs.send(data));
        byte[] got = new byte[data.length];
        // readFully waits for all 5 bytes, because a single read may return fewer.
        new DataInputStream(peer.getInputStream()).readFully(got);
        assertArrayEquals(data, got);

        byte[] reply = "a longer reply".getBytes(StandardCharsets.US_ASCII);
        peer.getOutputStream().write(reply);
        // recv returns an array sized to the 14 bytes received, not a fixed-size buffer.
        assertArrayEquals(reply, xs.recv(500));
    }

    @Test
    void recvWithNothingSentTimesOut() {
        xs.init(client);
        long start = System.currentTimeMillis();
        assertNull(xs.recv(250));
        // A null result must come only after the full 250 ms has passed.
        assertTrue(System.currentTimeMillis() - start >= 250);
    }

    @Test
    void closeWithShutdownEndsPeerStreamAndInvalidates() throws Exception {
        xs.init(client);
        xs.closeSocket(true);
        // A -1 from the peer's read is end of stream, which shows the wrapper shut its output
        // down.
        assertEquals(-1, peer.getInputStream().read());
        assertFalse(xs.isSocketValid());
        assertEquals(0, xs.send(data));
        assertEquals(-1, xs.getAvailable());
    }

    @Test
    void closeWithoutShutdownClosesSocket() {
        xs.init(client);
        xs.closeSocket(false);
        assertTrue(client.isClosed());
        assertFalse(xs.isSocketValid());
    }

    @Test
    void sendOfNothingAndUninitialisedWrapperGiveZeroAndMinusOne() {
        // Before init, send writes nothing and reports 0.
        assertEquals(0, xs.send(data));
        assertEquals(-1, xs.getAvailable());
        xs.init(client);
        assertEquals(0, xs.send(new byte[0]));
    }

    @Test
    void initWithClosedSocketFails() throws Exception {
        client.close();
        // init refuses a socket that is already closed.
        assertFalse(xs.init(client));
    }
}
