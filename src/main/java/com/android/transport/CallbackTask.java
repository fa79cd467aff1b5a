/*
 * A Runnable that sends a remote listener a response header built from a request id and a
 * parameter map. It gives up quietly if the remote call throws RemoteException.
 */
package com.android.transport;

import android.os.RemoteException;

import com.android.ipc.RemoteListener;
import com.android.ipc.ResponseHeader;

import java.util.Map;

public class CallbackTask implements Runnable {

    public final RemoteListener callback;
    public final int requestId;
    public final Map params;

    public CallbackTask(Connection connection,RemoteListener callback,int requestId,Map params) {
        this.callback = callback;
        this.requestId =requestId;
        this.params =params;
    }

    @Override
    public void run() {
        try {
            // The request id appears both as the callback's first argument and inside the header.
            callback.onResponseCode(requestId, new ResponseHeader(requestId, params));
        } catch (RemoteException ignored) {
        }
    }
}
