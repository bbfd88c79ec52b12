/*
 * Registers a fragment for activity results through the Activity Result API and routes each result
 * by its code to one of two OnAsyncSetter callbacks. The launcher that is returned is what starts
 * the activity.
 */
package com.drarerex.frame.provider.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.drarerex.frame.provider.widget.OnAsyncSetter;

/**
 * Activity results for fragments, through the Activity Result API.
 */
public final class ActivityResultHelper {

    private ActivityResultHelper() {
    }

    /**
     * Must be called before the fragment is created. An OK result goes to onOk, any other to
     * onFail.
     */
    public static ActivityResultLauncher<Intent> registerForResult(Fragment fragment, OnAsyncSetter<ActivityResult> onOk,
                                                                   OnAsyncSetter<ActivityResult> onFail) {
        // Chosen per result: RESULT_CANCELED, for example after a back press, and any custom code
        // go to onFail with the full result.
        return fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> (result.getResultCode() == Activity.RESULT_OK ? onOk : onFail).setValue(result));
    }
}
