// Stand-in for the public NTP pool server (0.de.pool.ntp.org), which can't be reached here: a small
// SNTP server on 127.0.0.1 port 123 that answers from this machine's clock shifted by a given offset.
package sntp;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpServer implements Runnable, AutoCloseable {
    private final DatagramSocket socket;
    private final long offsetMillis;

    public NtpServer(long offsetMillis) throws IOException {
        this.offsetMillis = offsetMillis;
        socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        new Thread(this).start();
    }

    private TimeStamp now() {
        return TimeStamp.getNtpTime(System.currentTimeMillis() + offsetMillis);
    }

    public void run() {
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(new byte[48], 48);
                socket.receive(packet);
                TimeStamp received = now();
                NtpV3Impl request = new NtpV3Impl();
                request.setDatagramPacket(packet);
                NtpV3Impl reply = new NtpV3Impl();
                reply.setMode(NtpV3Packet.MODE_SERVER);
                reply.setVersion(request.getVersion());
                // Stratum is fixed at 1, and no reference timestamp, root delay or leap indicator
                // is filled in, whereas a real server reports its own.
                reply.setStratum(1);
                reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                reply.setReceiveTimeStamp(received);
                reply.setTransmitTime(now());
                DatagramPacket answer = reply.getDatagramPacket();
                answer.setSocketAddress(packet.getSocketAddress());
                socket.send(answer);
            }
        } catch (IOException closed) {
            // the socket was closed
        }
    }

    public void close() {
        socket.close();
    }
}
