package com.android.request2;

import com.android.callback.NetworkListener;

/**
 * Stands in for the Alibaba networking SDK's UnifiedRequestTask, which owns a request's holder and
 * runs its interceptor chain. There is no network engine here: proceeding the chain only hands the
 * holder the request's listener again.
 */
public class RequestTask {
    public final RequestHolder holder;

    public RequestTask(RequestHolder holder) {
        this.holder = holder;
    }

    public class RequestChain {
        public final int index;
        public final Object request;
        public final NetworkListener listener;

        public RequestChain(int index, Object request, NetworkListener listener) {
            this.index = index;
            this.request = request;
            this.listener = listener;
        }

        public void proceed(Object request, NetworkListener listener) {
            holder.listener = listener;
        }
    }
}
