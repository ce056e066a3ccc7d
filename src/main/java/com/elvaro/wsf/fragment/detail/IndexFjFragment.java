package com.elvaro.wsf.fragment.detail;

import android.support.v4.app.Fragment;

/**
 * An empty support-library Fragment with no view or behaviour of its own.
 */
public class IndexFjFragment extends Fragment {
}
