/*
 * Delivers one payload over a Connection in one of two ways, depending on the connection's mode.
 * In packet mode it wraps the payload, type and sequence in a DataChunk and hands that to the
 * listener. In stream mode the first task to run creates and stores a RemoteStream on the
 * connection, initializes it and writes the payload, then gives the stream to the listener. Later
 * tasks only write to the stored stream.
 */
package com.android.transport;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import com.android.ipc.DataChunk;
import com.android.ipc.RemoteListener;
import com.android.stream.RemoteStream;

public class PacketSendTask implements Runnable {

  public final Connection channel;
  public final int packetType;
  public final ByteArray payload;
  public final int sequence;
  public final RemoteListener listener;

  public PacketSendTask(Connection connection, int packetType, ByteArray payload, int sequence, RemoteListener listener) {
    this.channel = connection;
    this.packetType = packetType;
    this.payload = payload;
    this.sequence = sequence;
    this.listener = listener;

  }

  @Override
  public void run() {
    if (!Connection.isStreamMode(channel)) {
      DataChunk cp = new DataChunk(this.packetType, this.payload.getDataLength(), this.sequence, this.payload.getBuffer());
      try {
        this.listener.onDataReceived(cp);
      } catch (RemoteException ignored) {
      }
    } else {
      try {
        // The stream is stored on the connection before init and write. The listener then receives
        // the same instance that Connection.getStream returns.
        if (Connection.getStream(channel) == null) {
          RemoteStream framer = new RemoteStream();
          Connection.setStream(channel, framer);
          // The sequence number of the first payload initializes the stream.
          framer.init(Connection.getStreamContext(channel), this.sequence);
          framer.write(this.payload);
          this.listener.onStreamReady(Connection.getStream(channel));
        } else {
          Connection.getStream(channel).write(this.payload);
        }
      } catch (Exception e) {
        // On any failure the stored stream, if one exists, is closed. An exception thrown by close
        // itself is swallowed.
        if (Connection.getStream(channel) != null) {
          try {
            Connection.getStream(channel).close();
          } catch (RemoteException ignored) {
          }
        }
      }
    }
  }
}
