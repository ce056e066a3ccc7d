/*
 * Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.model.IPickerViewData (not served by any
 * registry): an item that gives the picker its label.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
