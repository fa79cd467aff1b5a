/*
 * Sends a fixed NetBIOS request to one host over UDP port 137 and extracts a MAC address and a
 * machine name from the reply. probe opens a fresh socket, waits up to two seconds for one reply
 * and parses it with parseMacAddress and the name-slot checks. It closes the socket whether or not
 * a reply came.
 */
package com.android.wifiscan;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NetBiosProber {
    public byte[] receiveBuffer = new byte[1024];
    public DatagramSocket socket = null;
    public int port = 137;
    public String ip;

    public NetBiosProber(String ip) {
        this.ip = ip;
    }

    public final String parseMacAddress(byte[] data) throws Exception {

        // 取得最后结果，开始生成，注意，是根据NetBios协议得出的
        int i = data[56] * 18;
        // 偏移 i + 57 到 i + 62 的 6 个字节是机器的硬件地址
        int j = 56;
        StringBuffer buffer = new StringBuffer(17);
        // With byte 56 equal to 3, i is 54, and k from 1 to 6 reads offsets 111 to 116. Each byte
        // is masked to 0-255 and padded to two lowercase hex digits, so 0x0A gives "0a" and the
        // result has 17 characters. An offset past the buffer throws, and probe then returns null.
        for (int k = 1; k < 7; k++) {
            String temp = Integer.toHexString(0xFF & data[(i + j + k)]);
            if (temp.length() < 2) {
                buffer.append(0);
            }
            buffer.append(temp);
            if (k < 6) {
                buffer.append(':');
            }
        }
        return buffer.toString();
    }

    public final void closeSocket() {
        try {
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final NetBiosResult probe() {
        try {
            byte[] sourceByte = new byte[]{(byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x10, (byte) 0x0, (byte) 0x1, (byte) 0x0,
                    (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x20,
                    (byte) 0x43, (byte) 0x4b, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                    (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                    (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                    (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                    (byte) 0x0, (byte) 0x0, (byte) 0x21, (byte) 0x0, (byte) 0x1};

            // A fresh socket for each call, bound to any free local port; the finally block closes
            // it whether a reply arrives or not.
            socket = new DatagramSocket();

            DatagramPacket sendPacket = new DatagramPacket(sourceByte, sourceByte.length, InetAddress.getByName(ip), port);
            // receive throws after two seconds without a reply, and the catch below then returns
            // null.
            socket.setSoTimeout(2000);
            socket.send(sendPacket);
            DatagramPacket receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            socket.receive(receivePacket);
            NetBiosResult netBiosResult = new NetBiosResult();
            netBiosResult.ip = ip;
            netBiosResult.mac = parseMacAddress(receivePacket.getData());

            byte[] data = receivePacket.getData();
            String name = "";
            // Picks the first 16-byte name slot whose following byte has its top bit clear, trying
            // offsets 57, 75 and 93; if none qualifies, offset 57 is used anyway. The bytes are
            // decoded as GB2312 and trimmed, which strips leading and trailing spaces and control
            // characters.
            if(data.length > 74 && (data[73] & 0x80) == 0){
                name = new String(data, 57, 16, "GB2312");
            }else if(data.length > 92 && (data[91] & 0x80) == 0){
                name = new String(data, 75, 16, "GB2312");
            }else if(data.length > 110 && (data[109] & 0x80) == 0){
                name = new String(data, 93, 16, "GB2312");
            }else {
                name = new String(data, 57, 16, "GB2312");
            }
            netBiosResult.name = name.trim();

            return netBiosResult;
        } catch (Exception e) {
            // Any failure, from an unresolvable host name to a timeout or a bad offset, gives null
            // rather than a partial result.
            return null;
        } finally {
            closeSocket();
        }
    }

    /**
     * Non-static, so each result keeps a reference to the prober that made it.
     */
    public class NetBiosResult{
        public String ip;
        public String mac;
        public String name;

        @Override
        public final String toString() {
            return String.format("ip:%s, mac:%s, name:%s", ip, mac, name);
        }
    }
}
