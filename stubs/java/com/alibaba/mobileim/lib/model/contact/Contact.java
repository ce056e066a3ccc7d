/*
 * Stand-in for the OpenIM SDK's com.alibaba.mobileim.lib.model.contact.Contact (not served by any
 * registry). The app only names this type in a callback it implements, so it has no members.
 */
package com.alibaba.mobileim.lib.model.contact;

public class Contact {
}
