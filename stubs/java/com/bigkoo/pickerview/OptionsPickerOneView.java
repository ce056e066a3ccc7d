/*
 * Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.OptionsPickerOneView (not served by any
 * registry). The app only declares a field of this type, so it has no members.
 */
package com.bigkoo.pickerview;

public class OptionsPickerOneView {
}
