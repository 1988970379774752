/*
 * Holds a static singleton slot plus the activity and fragment manager used for navigation.
 */
package com.brivatro.khortha.navigation;

import android.support.v4.app.FragmentManager;

import com.brivatro.khortha.MainActivity;

public class FragmentNavigationManager {

    private static FragmentNavigationManager sInstance;

    private MainActivity mActivity;
    private FragmentManager mFragmentManager;
}
