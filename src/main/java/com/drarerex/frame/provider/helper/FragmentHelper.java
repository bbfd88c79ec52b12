/*
 * Static helpers that check a BaseFragment's state and pass events to its child fragments. Back
 * presses go to the topmost shown child first, then pop the child back stack. Menu visibility is
 * copied to every child, and resume-on-return reaches only resumed children. Activity and
 * permission results are only logged, because the fragment manager delivers them itself.
 */
package com.drarerex.frame.provider.helper;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarerex.frame.provider.enums.CommitState;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.List;

/**
 * Fragment state checks and the events a fragment hands on to its child fragments.
 */
public final class FragmentHelper {

    private static final String TAG = "FragmentHelper";

    private FragmentHelper() {
    }

    /**
     * Added, shown and resumed.
     */
    public static boolean isActive(BaseFragment fragment) {
        // A null fragment counts as inactive.
        return fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.isFragmentResumed();
    }

    public static boolean isAdded(BaseFragment fragment) {
        return fragment != null && fragment.isAdded();
    }

    public static boolean containsFragment(FragmentManager manager, BaseFragment fragment) {
        // Checked against the fragments the manager currently holds.
        return manager.getFragments().contains(fragment);
    }

    public static void removeFragment(FragmentManager manager, BaseFragment fragment, CommitState commitState) {
        // Commit now runs the removal at once; the other mode schedules it. Both allow state loss,
        // so a removal after the state is saved does not throw.
        FragmentTransaction transaction = manager.beginTransaction().remove(fragment);
        if (commitState == CommitState.COMMIT_NOW_ALLOWING_STATE_LOSS) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Tells the resumed child fragments that their screen is in front again.
     */
    public static void onResumeOnReturn(BaseFragment fragment) {
        // Only direct children are visited here.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment && ((BaseFragment) child).isFragmentResumed()) {
                ((BaseFragment) child).onResumeOnReturn();
            }
        }
    }

    /**
     * The topmost shown child fragment handles back first; otherwise the child back stack is
     * popped. False when nothing in the fragment took the back press.
     */
    public static boolean onBackPressed(BaseFragment fragment) {
        // getChildFragmentManager can throw for a fragment without a host, so this check comes
        // first.
        if (!fragment.isAdded()) {
            return false;
        }
        FragmentManager childManager = fragment.getChildFragmentManager();
        if (onBackPressedInChildren(childManager)) {
            return true;
        }
        // Reached only when no child took the press; for example, a child back stack of 2 entries
        // drops to 1.
        if (childManager.getBackStackEntryCount() > 0) {
            childManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * The topmost shown fragment of the manager handles back first.
     *
     * @return true when a fragment took the back press
     */
    public static boolean onBackPressedInChildren(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Walks from the end of the list, where the most recently added fragments, which sit on
        // top, are found.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Hidden or unadded fragments are skipped; a fragment that returns false lets the next
            // one below try.
            if (fragment instanceof BaseFragment && fragment.isAdded() && !fragment.isHidden()
                    && ((BaseFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fragment manager already delivers results to the fragment that asked; this only logs.
     */
    public static void onActivityResult(BaseFragment fragment, int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult() " + fragment.getClass().getSimpleName() + " requestCode = " + requestCode + ", resultCode = " + resultCode);
    }

    /**
     * The fragment manager already delivers results to the fragment that asked; this only logs.
     */
    public static void onRequestPermissionsResult(BaseFragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        Logger.d(TAG, "onRequestPermissionsResult() " + fragment.getClass().getSimpleName() + " requestCode = " + requestCode);
    }

    /**
     * Child fragments follow the menu visibility of their parent.
     */
    public static void setMenuVisibility(BaseFragment fragment, boolean menuVisible) {
        // Returns early for the same reason as onBackPressed: the child manager needs a host.
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            // Every child is updated, including hidden ones.
            child.setMenuVisibility(menuVisible);
        }
    }

    public static boolean isDetached(BaseFragment fragment) {
        // Also true for a fragment that was never added.
        return fragment.isDetached() || !fragment.isAdded();
    }

    /**
     * Whether the fragment took the back press itself; see {@link #onBackPressed(BaseFragment)}.
     */
    public static boolean handleBackPressed(BaseFragment fragment) {
        // Calls the fragment's own onBackPressed directly, without the child-first walk.
        return fragment.onBackPressed();
    }
}
