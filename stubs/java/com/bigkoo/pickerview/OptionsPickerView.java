/*
 * Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.OptionsPickerView (not served by any
 * registry). show() opens a dialog with one NumberPicker wheel per level: setPicker() gives two linked
 * levels (the second wheel lists the entries of the first wheel's choice), setNPicker() up to three
 * independent ones. Items are labelled by IPickerViewData.getPickerViewText() or toString(). Confirm
 * dismisses and calls onOptionsSelect with the chosen indices, clamped to the lists (0 for an unused
 * level); cancel only dismisses. The first choice comes from setSelectOptions, clamped the same way.
 * Views: wheels ID_WHEEL1..ID_WHEEL3, the confirm button ID_SUBMIT ("确定"), cancel ID_CANCEL ("取消").
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public static final int ID_WHEEL1 = 1;
    public static final int ID_WHEEL2 = 2;
    public static final int ID_WHEEL3 = 3;
    public static final int ID_SUBMIT = 4;
    public static final int ID_CANCEL = 5;

    private final Builder mBuilder;
    private List<T> mOptions1 = new ArrayList<T>();
    private List<List<T>> mLinked2;
    private List<T> mOptions2;
    private List<T> mOptions3;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1 = options1Items;
        mLinked2 = options2Items;
        mOptions2 = null;
        mOptions3 = null;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mOptions1 = options1Items;
        mLinked2 = null;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
    }

    public void show() {
        Context context = mBuilder.mContext;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mBuilder.mOutSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setId(ID_CANCEL);
        cancel.setText("取消");
        if (mBuilder.mCancelColor != null) {
            cancel.setTextColor(mBuilder.mCancelColor);
        }
        TextView title = new TextView(context);
        title.setText(mBuilder.mTitle);
        title.setGravity(android.view.Gravity.CENTER);
        Button submit = new Button(context);
        submit.setId(ID_SUBMIT);
        submit.setText("确定");
        if (mBuilder.mSubmitColor != null) {
            submit.setTextColor(mBuilder.mSubmitColor);
        }
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker wheel1 = addWheel(wheels, ID_WHEEL1, mOptions1, mBuilder.mOption1);
        final NumberPicker wheel2 = addWheel(wheels, ID_WHEEL2,
                mLinked2 != null ? linkedList(clamp(mBuilder.mOption1, mOptions1)) : mOptions2,
                mBuilder.mOption2);
        final NumberPicker wheel3 = addWheel(wheels, ID_WHEEL3, mOptions3, mBuilder.mOption3);
        if (mLinked2 != null && wheel1 != null && wheel2 != null) {
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, linkedList(newVal), 0);
                }
            });
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int o1 = clamp(value(wheel1), mOptions1);
                int o2 = clamp(value(wheel2), mLinked2 != null ? linkedList(o1) : mOptions2);
                int o3 = clamp(value(wheel3), mOptions3);
                dialog.dismiss();
                mBuilder.mListener.onOptionsSelect(o1, o2, o3, v);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private List<T> linkedList(int option1) {
        return option1 < mLinked2.size() ? mLinked2.get(option1) : null;
    }

    private static int value(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }

    private static int clamp(int index, List<?> list) {
        if (list == null || list.isEmpty() || index < 0) {
            return 0;
        }
        return Math.min(index, list.size() - 1);
    }

    private NumberPicker addWheel(LinearLayout wheels, int id, List<T> items, int selected) {
        if (items == null) {
            return null;
        }
        NumberPicker wheel = new NumberPicker(wheels.getContext());
        wheel.setId(id);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(wheel, items, selected);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        String[] labels = new String[items == null || items.isEmpty() ? 1 : items.size()];
        labels[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(clamp(selected, items));
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitle = "";
        private Integer mSubmitColor;
        private Integer mCancelColor;
        private boolean mOutSideCancelable = true;
        private int mOption1;
        private int mOption2;
        private int mOption3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        /** Looks only: the platform wheel keeps its own divider. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Looks only: the platform wheel keeps its own text colour. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** Looks only: the platform wheel keeps its own text size. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        /** The picker is always shown as a dialog here. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            mOption1 = option1;
            mOption2 = option2;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            mOption1 = option1;
            mOption2 = option2;
            mOption3 = option3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
