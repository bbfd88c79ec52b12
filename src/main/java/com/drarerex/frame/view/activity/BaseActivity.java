/*
 * Base activity of the frame. onCreate runs fixed hooks that subclasses fill in and wires the
 * presenter to the view and a shared CompositeDisposable, and onDestroy undoes this in reverse.
 * Screen states go to an optional MultiStateFrameLayout, while messages, snackbars and dialogs go
 * through the app's DialogManager. Chosen variables survive recreation by being saved under their
 * list position in the instance-state bundle and handed back through OnAsyncSetter. Fragment
 * helpers add or replace fragments with commits that tolerate state loss, back and retry reach
 * fragments first, and CoreBuilder starts a subclass with optional task clearing.
 */
package com.drarerex.frame.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BaseView;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for the MVP pattern: inflates its layout, binds views with ButterKnife, attaches
 * its presenter, keeps the state layout, saves variables and hosts the fragments.
 * Order in onCreate: readArguments, injectDependencies, layout and binding, state layout,
 * presenter attach, restore of saved variables, initViews.
 */
public abstract class BaseActivity<V extends BaseView, P extends BaseActivityPresenter<V>>
        extends AppCompatActivity implements BaseView {

    /**
     * Joined with the list position, e.g. frame_variable_0 and frame_variable_1 for a two-entry
     * list.
     */
    private static final String VARIABLE_KEY = "frame_variable_";

    /**
     * Runtime class name, so each subclass logs under its own tag.
     */
    protected final String logTag = getClass().getSimpleName();

    /**
     * Handed to the presenter on attach and cleared in onDestroy; clear, unlike dispose, leaves it
     * usable for later additions.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null when providePresenter returns null, and reset to null after detaching in onDestroy.
     */
    protected P basePresenter;

    /**
     * Null when provideStateLayout gives none; the state methods then only log a warning.
     */
    protected MultiStateFrameLayout stateFrame;

    /**
     * Set in onCreate, so the message and dialog methods need onCreate to have run first.
     */
    protected DialogManager dialogManager;

    /**
     * Kept so onDestroy can unbind the views that ButterKnife bound.
     */
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called after binding, so it can return a view field that ButterKnife filled.
     */
    protected MultiStateFrameLayout provideStateLayout() {
        return null;
    }

    /**
     * Passed as-is to the presenter's attachView; the default null is passed too.
     */
    protected V provideView() {
        return null;
    }

    /**
     * Called after the state layout is set; returning null skips both attaching and detaching.
     */
    protected P providePresenter() {
        return null;
    }

    /**
     * Runs only when the launching intent has extras, and before the layout exists, so views must
     * not be touched here.
     */
    protected void readArguments(@NonNull Bundle extras) {
    }

    /**
     * Runs before the layout is set and before the DialogManager is fetched.
     */
    protected void injectDependencies() {
    }

    /**
     * Last step of onCreate: views are bound, the presenter is attached and saved variables are
     * already restored.
     */
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called on both save and restore; each call must list the same holders in the same order,
     * since positions are the keys. The default empty list saves nothing.
     */
    protected List<VariableHolder> collectVariables() {
        return new ArrayList<>();
    }

    /**
     * Whether the frame's toolbar (id y), when the layout has one, is shown.
     */
    protected boolean shouldShowToolbar() {
        return true;
    }

    /**
     * Whether the screen's content can be pulled to refresh; screens without a refresh layout
     * answer false.
     */
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity was started without extras, in which case readArguments is
        // skipped.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            readArguments(extras);
        }
        injectDependencies();
        dialogManager = FrameApp.getInstance().getDialogManager();
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks the views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        // Layouts without a view of id y skip the toolbar step.
        View toolbar = findViewById(R.id.y);
        if (toolbar != null) {
            toolbar.setVisibility(shouldShowToolbar() ? View.VISIBLE : View.GONE);
        }
        stateFrame = provideStateLayout();
        if (stateFrame != null) {
            // Registers this activity as the state layout's retry listener; screens without a
            // state layout register nothing.
            stateFrame.setRetryListener(this);
        }
        basePresenter = providePresenter();
        if (basePresenter != null) {
            // Attaching comes after binding and the state layout, so the presenter can drive views
            // and states from its first call.
            basePresenter.attachView(provideView(), disposables);
        }
        if (savedInstanceState != null) {
            // Runs only on recreation; restoring before initViews lets initViews see the restored
            // values.
            restoreVariables(savedInstanceState, collectVariables());
        }
        initViews(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // super runs first, then the variables are added to the same bundle.
        super.onSaveInstanceState(outState);
        saveVariables(outState, collectVariables());
    }

    @Override
    protected void onDestroy() {
        // Subscriptions stop before the presenter detaches, so none of them finishes against a
        // detached view.
        disposables.clear();
        if (basePresenter != null) {
            basePresenter.detachView(true);
            basePresenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // super.onDestroy runs last, after the frame's own teardown.
        super.onDestroy();
    }

    /**
     * Each value goes under its position in the list, so the restoring list must be built in the
     * same order.
     */
    public static void saveVariables(Bundle bundle, List<VariableHolder> holders) {
        // For example, [a Parcelable user, an Integer count] stores the user with putParcelable
        // under frame_variable_0 and the count with putSerializable under frame_variable_1.
        for (int i = 0; i < holders.size(); i++) {
            Object value = holders.get(i).getValue();
            // Parcelable is checked first, so a value that is both is stored as Parcelable; null
            // and values that are neither are not saved, leaving a gap at their position.
            if (value instanceof Parcelable) {
                bundle.putParcelable(VARIABLE_KEY + i, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(VARIABLE_KEY + i, (Serializable) value);
            }
        }
    }

    /**
     * Positions missing from the bundle keep their current value.
     */
    public static void restoreVariables(Bundle bundle, List<VariableHolder> holders) {
        for (int i = 0; i < holders.size(); i++) {
            // A holder list longer than the saved one finds nothing at the extra positions; saved
            // entries past the list's end are ignored.
            Object value = bundle.get(VARIABLE_KEY + i);
            if (value != null) {
                // Null is never passed, which keeps OnAsyncSetter's rule that handed-on values are
                // not null.
                holders.get(i).getSetter().setValue(value);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including navigateBack, goes through handleBackPress, the one method
        // to override.
        handleBackPress();
    }

    /**
     * The topmost shown fragment handles back first; otherwise the back stack is popped or the
     * activity finishes.
     */
    protected void handleBackPress() {
        // onBackPressedInChildren answering true means a fragment used the press; only false falls
        // through to the default back.
        if (!FragmentHelper.onBackPressedInChildren(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    public void navigateBack() {
        // Goes through onBackPressed, so fragments get the press before the activity.
        onBackPressed();
    }

    public void closeActivity() {
        finish();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void popFragment() {
        // Asynchronous; with an empty back stack it does nothing.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Adds outside the back stack: the activity removes the fragment itself.
     */
    public boolean addFragment(@IdRes int containerId, Fragment fragment) {
        // Not backable, and committed asynchronously.
        return addFragment(containerId, fragment, false, getSupportFragmentManager());
    }

    public boolean addFragment(@IdRes int containerId, Fragment fragment, boolean isBackable, FragmentManager manager) {
        addFragmentWithManager(containerId, fragment, isBackable, manager, false);
        // The result only tells whether the activity is still live; false means nothing was added.
        // True does not mean the fragment is attached yet, since the commit is asynchronous.
        return !isFinishing();
    }

    public boolean addFragmentToContainer(@IdRes int containerId, Fragment fragment, FragmentManager manager) {
        // Backable, so a back press or popFragment removes it.
        return addFragment(containerId, fragment, true, manager);
    }

    /**
     * commitNow commits at once; a transaction on the back stack is always committed
     * asynchronously.
     */
    public void addFragmentWithManager(@IdRes int containerId, Fragment fragment, boolean isBackable, FragmentManager manager, boolean commitNow) {
        if (isFinishing()) {
            return;
        }
        // The tag is the simple class name, so two fragments of one class in one manager share a
        // tag.
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment, tag);
        if (isBackable) {
            // commitNow is not allowed together with addToBackStack, so a backable add ignores
            // commitNow. The state-loss-allowing commits do not throw after onSaveInstanceState,
            // but such a change may be lost if the activity is recreated.
            transaction.addToBackStack(tag).commitAllowingStateLoss();
        } else if (commitNow) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    public void replaceFragment(@IdRes int containerId, Fragment fragment, FragmentManager manager) {
        if (!isFinishing()) {
            // Replace removes every fragment in the container and is not put on the back stack, so
            // back does not bring the old fragment back.
            manager.beginTransaction().replace(containerId, fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    protected void setViewState(int viewState) {
        if (stateFrame != null) {
            stateFrame.setViewState(viewState);
        } else {
            Logger.w(logTag, "stateFrame is null");
        }
    }

    @Override
    public void showToast(String message) {
        // Always the long duration.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorSnackbar(String message) {
        // Shown on whichever activity DialogManager finds in front, not necessarily this one.
        dialogManager.showSnackbar(new SnackbarBuilder()
                .setMessage(message)
                .setTextColor(R.color.snackbar_text)
                .setBackgroundColor(R.color.snackbar_background));
    }

    @Override
    public void showErrorSnackbarRes(int errorRes) {
        showErrorSnackbar(ResourceHelper.getString(errorRes));
    }

    @Override
    public void showContent() {
        setViewState(MultiStateFrameLayout.STATE_CONTENT);
    }

    @Override
    public void showErrorState(String message) {
        // A null or empty message keeps the error text already in the layout and only switches the
        // state.
        if (stateFrame != null && message != null && !message.isEmpty()) {
            stateFrame.setErrorText(message);
        }
        setViewState(MultiStateFrameLayout.STATE_ERROR);
    }

    @Override
    public void showEmpty() {
        // Uses the error state with its current text, not STATE_NO_DATA; showNoData is the method
        // that uses that state.
        showErrorState("");
    }

    @Override
    public void showLoading() {
        setViewState(MultiStateFrameLayout.STATE_LOADING);
    }

    @Override
    public void showRetry() {
        setViewState(MultiStateFrameLayout.STATE_RETRY);
    }

    @Override
    public void showNoData() {
        setViewState(MultiStateFrameLayout.STATE_NO_DATA);
    }

    @Override
    public void showErrorRes(int errorRes) {
        // Shown as a toast, not as a screen state.
        showToast(ResourceHelper.getString(errorRes));
    }

    @Override
    public void showMessageRes(int messageRes) {
        showMessageDialog(ResourceHelper.getString(messageRes));
    }

    @Override
    public void showMessageDialog(String message) {
        // Goes to the activity in front through DialogManager, with a single OK button.
        dialogManager.showMessage(message);
    }

    @Override
    public void showAlertDialog(int title, int message, final OnAsyncSetter<Integer> setter) {
        // Cancelable only without a setter, so a caller waiting for an answer always gets the OK
        // press; which is then DialogInterface.BUTTON_POSITIVE, -1.
        dialogManager.show(new AlertDialogBuilder()
                .setTitle(title)
                .setMessage(message)
                .setCancelable(setter == null)
                .setPositiveButton(R.string.ok)
                .setPositiveClickListener((DialogInterface dialog, int which) -> {
                    if (setter != null) {
                        setter.setValue(which);
                    }
                }));
    }

    @Override
    public void showSimpleAlertDialog(int title, int message) {
        // With no setter, the dialog can be cancelled and the press reports nothing.
        showAlertDialog(title, message, null);
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Runs at once when already on the main thread, otherwise posts to it.
        runOnUiThread(runnable);
    }

    /**
     * Hands the retry to the shown fragments.
     */
    @Override
    public void onRetry() {
        // Only fragments directly in this activity's manager are reached, not their children;
        // non-BaseFragments and fragments not added are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded() && !fragment.isHidden()) {
                ((BaseFragment) fragment).onRetry();
            }
        }
    }

    /**
     * Starts the activity of {@link #getActivityClass()} with the intent that
     * {@link #prepareIntent(Intent)} fills.
     */
    public static abstract class CoreBuilder<B extends CoreBuilder, A extends BaseActivity> {

        /**
         * When set, start clears the current task so the new activity is the only one in it.
         */
        private boolean clearStack;

        protected abstract Class<? extends A> getActivityClass();

        /**
         * Subclasses that add extras override this and should call super to keep the clearStack
         * flags.
         */
        protected Intent prepareIntent(Intent intent) {
            if (clearStack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            return intent;
        }

        /**
         * B is the concrete builder type, so chained calls keep returning the subclass; the cast
         * is unchecked.
         */
        @SuppressWarnings("unchecked")
        public B setClearStack(boolean clearStack) {
            this.clearStack = clearStack;
            return (B) this;
        }

        public void start(Context context) {
            Intent intent = prepareIntent(new Intent(context, getActivityClass()));
            // A context that is not an Activity needs NEW_TASK to start anything; with clearStack
            // the flag is already set.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
