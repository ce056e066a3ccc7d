/*
 * Builds the fragment for position 0, 1 or 2 in two ways. newInstance chooses ApplyRecordFragment,
 * ApplyRecordFragment1 or ApplyRecordFragment2 with a switch, while getInstance loads the same
 * classes by name using the suffixes in className.
 */
package com.elvaro.wsf.fragment;

import android.support.v4.app.Fragment;

public class FragmentUtils {
    public static final Fragment newInstance(int position) {
        Fragment  f= null;

        // Any other position hits default and returns null.
        switch (position) {
            case 0:
                f = new ApplyRecordFragment();
                break;
            case 1:
                f = new ApplyRecordFragment1();
                break;
            case 2:
                f = new ApplyRecordFragment2();
                break;

            default:
                break;

        }

        return f;

    }


    //获取的类名
   public static final String [] className={"","1","2"};

    public static final Fragment  getInstance(int  position) {
        Fragment f = null;

        try {

            // The suffix is appended to the base name, so position 1 loads ApplyRecordFragment1.
            // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            Class fragmentClass=Class.forName("com.elvaro.wsf.fragment.ApplyRecordFragment"+className[position]);
            // Requires an accessible no-argument constructor; reflection failures are printed and
            // null is returned.
            f = (Fragment) fragmentClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return f;
    }
}
