/*
 * Toolbar presenter that reuses BaseFragmentPresenterImpl's behaviour unchanged, typed to toolbar
 * views.
 */
package com.drarerex.frame.view.fragment.toolbar;

import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

public class BaseToolbarFragmentPresenterImpl<V extends BaseToolbarFragmentView>
        extends BaseFragmentPresenterImpl<V> implements BaseToolbarFragmentPresenter<V> {
}
