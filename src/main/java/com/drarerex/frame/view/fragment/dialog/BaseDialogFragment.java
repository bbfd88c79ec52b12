/*
 * Base dialog fragment whose subclasses supply a layout and optionally a style and theme. onCreate
 * hands those to setStyle before onCreateDialog reads getTheme. Child fragments added or replaced
 * through the helpers live in the child fragment manager that the dialog's back handling consults.
 * CoreBuilder creates the concrete subclass reflectively.
 */
package com.drarerex.frame.view.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.FragmentHelper;

/**
 * A dialog fragment showing the layout of {@link #getLayoutResId()} in the style of
 * {@link #getDialogStyle()} and theme of {@link #getThemeResId()}. A back press goes to its shown
 * child fragments first; the dialog is cancelled only when none of them takes it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected final String tag = getClass().getSimpleName();

    /**
     * @return the dialog's theme; 0 for the default dialog theme
     */
    @StyleRes
    protected int getThemeResId() {
        return 0;
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * @return one of DialogFragment's STYLE_ constants
     */
    public int getDialogStyle() {
        return STYLE_NORMAL;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which reads getTheme(); a theme of 0 leaves the theme
        // DialogFragment chooses for that style.
        setStyle(getDialogStyle(), getThemeResId());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme() returns what setStyle stored in onCreate, so this custom Dialog keeps the
        // chosen theme.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // When no child takes the press, Dialog's own onBackPressed cancels the dialog,
                // but only if it is cancelable.
                if (!FragmentHelper.onBackPressedInChildren(getChildFragmentManager())) {
                    super.onBackPressed();
                }
            }
        };
    }

    /**
     * The tag is the simple class name, so two children of one class share a tag.
     * commitAllowingStateLoss lets this run after state is saved, at the cost that the change may
     * be lost on restore.
     */
    public void addChildFragment(@IdRes int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * replace first removes whatever the container holds, then adds this fragment under the same
     * tag and commit rule as addChildFragment.
     */
    public void replaceChildFragment(@IdRes int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Creates the dialog fragment of {@link #getDialogFragmentClass()}; show it with
     * {@code show(fragmentManager, tag)}.
     */
    public static abstract class CoreBuilder<BuilderType extends CoreBuilder, DialogFragmentType extends BaseDialogFragment> {

        private final String className = getClass().getSimpleName();

        protected abstract Class<DialogFragmentType> getDialogFragmentClass();

        /**
         * Requires a public no-arg constructor; on failure the breadcrumb is left and null is
         * returned.
         */
        public DialogFragmentType build() {
            try {
                // Calls the no-arg constructor; only the two reflective exceptions are caught, so
                // an exception thrown by the constructor itself propagates.
                return getDialogFragmentClass().newInstance();
            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.leaveErrorBreadcrumb(className, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.leaveErrorBreadcrumb(className, "Builder IllegalAccessException error", e);
            }
            // Reached only after a logged failure; callers get null and must check it before show.
            return null;
        }
    }
}
