/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.contact.IYWContactService (not served by any
 * registry): where the app registers its profile callback.
 */
package com.alibaba.mobileim.contact;

public interface IYWContactService {
    void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback);
}
