/*
 * Base presenter for fragments: it logs visibility-hint changes and can close its screen after a
 * half-second delay by asking the view to go back in its activity.
 */
package com.drarerex.frame.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.base.BasePresenterImpl;

public abstract class BaseFragmentPresenterImpl<BaseViewType extends BaseFragmentView>
        extends BasePresenterImpl<BaseViewType> implements BaseFragmentPresenter<BaseViewType> {
    /**
     * Called when the screen is shown to or hidden from the user.
     */
    public void onVisibleHintChanged(boolean isVisibleHint) {
        Logger.debug(className, "onVisibleHintChanged() called with: isVisibleHint = [" + isVisibleHint + "]");
    }

    public void removeSelfDelayed() {
        // Posting to the main looper runs the view call on the UI thread 500 ms later; removeSelf
        // logs any exception instead of throwing it.
        new Handler(Looper.getMainLooper()).postDelayed(()-> removeSelf(),500);
    }

    private void removeSelf() {
        try{
            view.goBackActivity();
        }catch (Exception e){
            Log.e(className, "removeSelfDelayed: ",e);
        }
    }
}
