/*
 * View contract that presenters use to reach the fragment and its host activity, to handle back
 * presses and to go back.
 */
package com.drarerex.frame.view.fragment;

import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.base.BaseFragmentCallback;
import com.drarerex.frame.view.base.BaseView;

public interface BaseFragmentView extends BaseView, BaseFragmentCallback {

    BaseFragment getBaseFragment();

    BaseActivity getBaseActivity();

    boolean onBackPressed();

    void goBackActivity();
}
