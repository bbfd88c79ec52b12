/*
 * View contract for toolbar fragments; it declares nothing beyond BaseFragmentView.
 */
package com.drarerex.frame.view.fragment.toolbar;

import com.drarerex.frame.view.fragment.BaseFragmentView;

public interface BaseToolbarFragmentView extends BaseFragmentView {
}
