package com.example.administrator.caigou51.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's page fragments.
 */
public class BaseFragment extends Fragment {
}
