package com.android.ipc;

import android.os.RemoteException;

import com.android.stream.RemoteStream;

/**
 * Stands in for the Alibaba networking SDK's ParcelableNetworkListener: the (possibly remote)
 * receiver of a response's code, data packets or stream.
 */
public interface RemoteListener {

    void onResponseCode(int code, ResponseHeader header) throws RemoteException;

    void onDataReceived(DataChunk chunk) throws RemoteException;

    void onStreamReady(RemoteStream stream) throws RemoteException;
}
