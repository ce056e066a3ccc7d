/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.channel.event.IWxCallback (not served by any
 * registry; the IM service is absent): the outcome of an IM call.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
