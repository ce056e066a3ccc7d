/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.contact.IYWCrossContactProfileCallback (not
 * served by any registry): the app supplies contacts' profiles; the chat screen asks it for the name
 * to show.
 */
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {
    Intent onShowProfileActivity(String userId, String appKey);

    void updateContactInfo(Contact contact);

    IYWContact onFetchContactInfo(String userId, String appKey);
}
