/*
 * Stand-in for the FragmentNavigator library's adapter interface (not served by any registry):
 * the interface only, with the members FragmentAdapter implements.
 */
package com.aspsine.fragmentnavigator;

import android.support.v4.app.Fragment;

public interface FragmentNavigatorAdapter {
    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
