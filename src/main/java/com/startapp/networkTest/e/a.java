package com.startapp.networkTest.e;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;

// SNTP client
public class a {
    /**
     * Stays 0 until an answer is accepted. A failed call keeps the earlier value.
     */
    private long time;

    // asks the host once; true when a valid server answer came in time
    public boolean a(String host) {
        NTPUDPClient client = new NTPUDPClient();
        // A silent server makes the call fail after five seconds instead of blocking.
        client.setDefaultTimeout(5000);
        try {
            TimeInfo info = client.getTime(InetAddress.getByName(host));
            NtpV3Packet message = info.getMessage();
            // The offset is only available after computeDetails. It stays null when the reply
            // lacks the needed timestamps.
            info.computeDetails();
            // Stratum 0 means the server has no time to give.
            if (message.getMode() != NtpV3Packet.MODE_SERVER || message.getStratum() < 1 || info.getOffset() == null) {
                return false;
            }
            // Arrival time on the local clock plus the offset gives the true time at arrival.
            time = info.getReturnTime() + info.getOffset();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closing in finally releases the socket on every path.
            client.close();
        }
    }

    // the NTP time when the last valid answer came, corrected for the round trip
    public long a() {
        return time;
    }
}
