/*
 * Supplies the shared lifecycle, view wiring and navigation for presenter-driven fragments. In
 * onCreate it applies arguments and any saved state to its fields, then gets a dialog manager. In
 * onCreateView it inflates the layout, binds views and hooks up the optional state and refresh
 * layouts. In onViewCreated it creates the presenter and attaches it with the fragment's
 * disposables. onDestroyView clears the disposables, unbinds the views and detaches the presenter.
 * Fields are saved and restored through the holder list from collectVariables, and the nested
 * builder creates instances with the arguments that initExtras reads back.
 */
package com.drarerex.frame.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.enums.CommitState;
import com.drarerex.frame.provider.helper.AccessibilityHelper;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for the MVP pattern; views are bound with ButterKnife.
 *
 * @param <BaseViewType>      your fragment implement it from base fragment-view
 * @param <BasePresenterType> your presenter implement it from base fragment-presenter
 * @see BaseFragmentPresenter
 * @see BaseFragmentView
 */
public abstract class BaseFragment<BaseViewType extends BaseFragmentView
        , BasePresenterType extends BaseFragmentPresenter<BaseViewType>>
        extends Fragment implements BaseFragmentView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Simple name of the runtime subclass, used as the tag for every log and breadcrumb.
     */
    protected final String className = getClass().getSimpleName();

    /**
     * Handed to the presenter in onViewCreated, cleared in onDestroyView and disposed in
     * onDestroy; RxJava disposes anything added to a composite that is already disposed.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set in onCreate; showSnackbar, showMessageDialog and showErrorDialogWithCallback use it
     * without a null check, so they need onCreate to have run.
     */
    protected DialogManager dialogManager;

    /**
     * Assigned in setupViews from getStateLayout; while it is null, every state change only logs a
     * warning.
     */
    protected MultiStateFrameLayout stateLayout;

    protected SwipeRefreshLayout refreshLayout;

    /**
     * Read from the "containerViewId" argument written by CoreBuilder.build, and saved and
     * restored through collectVariables.
     */
    protected int containerId;

    protected int styleId;
    private Unbinder unbinder;

    /**
     * True between onResume and onPause; gates onResumeOnReturn.
     */
    private boolean resumed;

    protected BasePresenterType presenter;
    /**
     * Set from the builder through setFragmentVisible and returned by isVisibleToUser.
     */
    private boolean visibleHint;

    private boolean retainable = true;
    /**
     * Saved with the other fields, so a recreated fragment keeps false once it has been resumed.
     */
    private boolean firstResume = true;
    /**
     * Mirrors the last setMenuVisibility call; while false, isActiveFragment returns false without
     * asking FragmentHelper.
     */
    private boolean menuVisible = true;

    @Override
    public void showToast(String message) {
        // Uses the host activity as the context, so it needs the fragment to be attached.
        Toast.makeText(getBaseActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Inflates the layout returned by {@link #getLayoutId()}; override it to inflate differently.
     *
     * @param inflater  layoutInflater to help inflate your layout
     * @param container ViewGroup that may contain your view
     * @return inflated View
     */
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Called in onCreate before the dialog manager is created
     */
    protected void initBeforeCreate() {

    }

    /**
     * Initialize Dialog Manager, it is called after {@link #initBeforeCreate()}
     *
     * @return create Dialog Manager instance
     */
    protected DialogManager createDialogManager() {
        // By default every fragment shares the application-wide dialog manager.
        return FrameApp.getInstance().getDialogManager();
    }

    /**
     * Call when arguments are not null
     *
     * @param extras arguments bundle
     */
    protected void initExtras(@NonNull final Bundle extras) {
        Logger.debug(className, "initExtras() called with: extras = [" + extras + "]");
        // The explicit read below runs after restoreVariables, so its value wins; when the key is
        // absent, the current containerId is kept as the default.
        restoreVariables(extras);
        containerId = extras.getInt("containerViewId", containerId);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Override to return a bound layout; returning null turns off all state switching.
     */
    protected MultiStateFrameLayout getStateLayout() {
        return null;
    }



    protected abstract BasePresenterType createPresenter();

    /**
     * Returning null skips the colour and listener setup in setupViews.
     */
    protected SwipeRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public final BaseActivity getBaseActivity() {
        // Returns null when the fragment is detached; isActivityAttached checks the type first, so
        // callers that test it never get a failing cast.
        return (BaseActivity) getActivity();
    }

    @ColorInt
    protected int getRefreshColor() {
        return ResourceHelper.getColor(R.color.refresh_color);
    }

    public final synchronized boolean addFragment(@IdRes int containerId, Fragment fragment, boolean isBackable) {
        // Short-circuits to false without touching the activity when it is not attached; the child
        // manager nests the fragment under this one.
        return isActivityAttached() && getBaseActivity().addFragment(containerId, fragment, isBackable, getChildFragmentManager());
    }

    public final synchronized boolean addNonBackStackFragment(@IdRes int containerId, Fragment fragment) {
        return addFragment(containerId, fragment, false);
    }

    public final boolean isFragmentResumed() {
        return resumed;
    }

    /**
     * All three checks must pass: an activity exists, it is not finishing, and it is a
     * BaseActivity.
     */
    public boolean isActivityAttached() {
        return getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity;
    }

    public boolean isRetainable() {
        return retainable;
    }

    public final boolean isFirstResume() {
        return firstResume;
    }

    /**
     * Only consults FragmentHelper while the menu is visible; otherwise the fragment counts as
     * inactive.
     */
    public boolean isActiveFragment() {
        synchronized (this) {
            if (menuVisible) {
                return FragmentHelper.isActive(getBaseFragment());
            }
        }
        return false;
    }

    protected boolean shouldShowErrorRetry() {
        return ResourceHelper.getBoolean(R.bool.show_error_retry);
    }


    /**
     * Returns false when the fragment is null or, for NO_ID, when this fragment has no view yet.
     */
    public final synchronized boolean addFragmentToParent(int containerId, Fragment fragment) {
        Logger.debug(className, "addFragmentToParent() called with: viewId = [" + containerId + "], fragment = [" + fragment + "]");
        if (fragment == null)
            return false;

        // NO_ID means use the container this fragment sits in; for example, a view inside a
        // FrameLayout with id 7 gives containerId 7.
        if (containerId == ViewGroup.NO_ID) {
            final View thisView = getView();
            if (thisView == null)
                return false;

            // The parent of a fragment's root view is the container it was added to, so it is cast
            // to ViewGroup.
            containerId = ((ViewGroup) thisView.getParent()).getId();
        }

        // getFragmentManagerForView picks the manager of the nearest fragment whose view holds the
        // container.
        return isActivityAttached() && getBaseActivity().addFragmentToContainer(containerId, fragment, getFragmentManagerForView(containerId));
    }

    protected boolean shouldHandleErrorAction() {
        return ResourceHelper.getBoolean(R.bool.handle_error_action);
    }

    @Override
    public void showErrorSnackbar(String message) {
        // Whether a retry action appears comes from the show_error_retry boolean resource.
        showSnackbar(message, shouldShowErrorRetry());
    }

    protected boolean shouldHandleNoDataAction() {
        return ResourceHelper.getBoolean(R.bool.handle_no_data_action);
    }

    @Override
    public void showNoData() {
        // An empty message leaves the no-data text already set in the state layout unchanged.
        showNoDataView("");
    }

    protected void saveVariables(@NonNull Bundle outState) {
        // The holders carry the current field values; BaseActivity writes them into the bundle.
        BaseActivity.saveVariables(outState, collectVariables());
    }

    protected void restoreVariables(@NonNull Bundle extras) {
        // The setters built in collectVariables assign the values back into this fragment's
        // fields.
        BaseActivity.restoreVariables(extras, collectVariables());
    }

    @Override
    public void onResumeOnReturn() {
        Logger.debug(className, "onResumeOnReturn() called");
        // Only a resumed fragment forwards the return event.
        if (isFragmentResumed()) {
            FragmentHelper.onResumeOnReturn(getBaseFragment());
        }
    }

    @Override
    public void showErrorState(String message) {
        // An empty message keeps the previous error text and still switches the state.
        if (stateLayout != null && !TextUtils.isEmpty(message)) {
            stateLayout.setErrorText(message);
        }
        setViewState(MultiStateFrameLayout.STATE_ERROR);
    }

    protected View setupViews(View view) {
        // The layout getters run after ButterKnife.bind, so overrides may return bound fields.
        unbinder = ButterKnife.bind(this, view);
        stateLayout = getStateLayout();
        if (stateLayout != null) {
            // Retry clicks in the state layout reach onRetry on this fragment.
            stateLayout.setRetryListener(this);
            if (shouldHandleErrorAction()) {
                stateLayout.setSupportActionListenerOnError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dialogManager is already set here, because onCreate runs before
                        // onCreateView.
                        dialogManager.openSupport();
                    }
                });
            }
            if (shouldHandleNoDataAction()) {
                stateLayout.setSupportActionListenerOnNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogManager.openSupport();
                    }
                });
            }
        }
        refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(getRefreshColor());
            refreshLayout.setOnRefreshListener(this);
        }
        return view;
    }

    /**
     * Runs last in onCreate, after the dialog manager exists.
     */
    protected void onAfterInit() {

    }

    public void showNoDataView(String message) {
        if (stateLayout != null && !TextUtils.isEmpty(message)) {
            stateLayout.setNoDataText(message);
        }
        setViewState(MultiStateFrameLayout.STATE_NO_DATA);
    }

    /**
     * Gets the view after binding and setup; whatever it returns becomes the fragment's root view.
     */
    protected View wrapView(View inflatedView) {
        return inflatedView;
    }

    @Override
    public void showMessageRes(int messageRes) {
        showMessageDialog(ResourceHelper.getString(messageRes));
    }

    public final synchronized boolean containsChildFragment(BaseFragment fragment) {
        return FragmentHelper.containsFragment(getChildFragmentManager(), fragment);
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        try {
            // If the fragment is detached, getBaseActivity returns null; the exception is logged
            // and the runnable never runs.
            getBaseActivity().runOnUiThread(runnable);
        } catch (Exception e) {
            Logger.error(className, "runOnMainThread: ", e);
        }
    }

    /**
     * Does nothing unless the fragment is added and the parent manager holds fragments; both
     * commit modes allow state loss, and commitNow chooses the synchronous one.
     */
    public final synchronized void removeFromParent(boolean commitNow) {
        BaseFragment containerFragment = getBaseFragment();
        if (FragmentHelper.isAdded(containerFragment)) {
            FragmentManager parentManager = getParentFragmentManager();
            if (ListUtils.isNotEmpty(parentManager.getFragments())) {
                FragmentHelper.removeFragment(parentManager, containerFragment, commitNow ?
                        CommitState.COMMIT_NOW_ALLOWING_STATE_LOSS :
                        CommitState.COMMIT_ALLOWING_STATE_LOSS);
            }
        }
    }

    public final synchronized void addFragmentToActivity(@IdRes int containerId, Fragment sentFragment) {
        // Goes through the child fragment manager, with no back stack and a deferred commit.
        addFragmentWithStack(containerId, sentFragment, false);
    }

    public final synchronized void addFragmentWithStack(@IdRes int containerId, Fragment sentFragment, boolean isBackable) {
        addFragmentInternal(containerId, sentFragment, isBackable, false);
    }

    public final synchronized void addFragmentInternal(@IdRes int containerId, Fragment sentFragment, boolean isBackable, boolean commitNow) {
        // Does nothing, and reports nothing, when the activity is not attached.
        if (isActivityAttached())
            getBaseActivity().addFragmentWithManager(containerId, sentFragment, isBackable, getChildFragmentManager(), commitNow);
    }

    /**
     * Resolves the container the same way as addFragmentToParent, but returns nothing when it
     * fails.
     */
    public final synchronized void replaceFragmentInParent(int containerId, Fragment fragment) {
        Logger.debug(className, "replaceFragmentInParent() called with: viewId = [" + containerId + "], fragment = [" + fragment + "]");
        if (fragment == null)
            return;


        if (containerId == ViewGroup.NO_ID) {
            final View thisView = getView();
            if (thisView == null)
                return;

            containerId = ((ViewGroup) thisView.getParent()).getId();
        }

        if (isActivityAttached())
            getBaseActivity().replaceFragment(containerId, fragment, getFragmentManagerForView(containerId));
    }

    @Override
    public void showEmpty() {
        // Shows the error state with whatever error text the layout already has.
        showErrorState("");
    }

    public final void popFragment() {
        if (isActivityAttached()) {
            getBaseActivity().popFragment();
        }
    }

    public final void launchActivity(Intent intent) {
        if (isActivityAttached()) {
            getBaseActivity().launchActivity(intent);
        }
    }

    protected void setRetainable(boolean retainable) {
        this.retainable = retainable;
    }

    protected void setFragmentVisible(boolean visibleHint) {
        this.visibleHint = visibleHint;
    }

    @Override
    public void showLoading() {
        setViewState(MultiStateFrameLayout.STATE_LOADING);
    }

    @Override
    public boolean isVisibleToUser() {
        return visibleHint;
    }

    public void setViewState(int viewState) {
        Logger.debug(className, "setViewState() called with: viewState = [" + viewState + "]");
        if (stateLayout != null) {
            stateLayout.setViewState(viewState);
        } else {
            Logger.warn(className, "stateLayout is null");
        }
    }

    protected void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void showErrorDialog(int errorRes) {
        showErrorDialogWithCallback(errorRes, null);
    }

    public void showErrorDialogWithCallback(int errorRes, OnAsyncSetter<Integer> callback) {
        showAlertDialog(R.string.error_title, errorRes, callback);
        // The breadcrumb is left after the dialog is requested; this call needs dialogManager even
        // though showAlertDialog checks it.
        BreadcrumbHelper.leaveBreadcrumb(className, ResourceHelper.getString(errorRes), dialogManager.getCurrentScreen());
    }

    @Override
    public int getDefaultState() {
        // Zero is the default state value unless a subclass overrides it.
        return 0;
    }

    /**
     * The retry action passes the original message to dialogManager.retryAction; the breadcrumb is
     * recorded before the snackbar is shown.
     */
    public void showSnackbar(final String message, boolean showRetry) {
        SnackbarBuilder builder = new SnackbarBuilder()
                .setMessage(message)
                .setTextColor(R.color.snackbar_text)
                .setBackgroundColor(R.color.snackbar_background);
        if (showRetry) {
            builder.setActionText(ResourceHelper.getString(R.string.retry))
                    .setActionTextColor(R.color.snackbar_action)
                    .setActionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.debug(className, "onClick() called with: v = [" + view + "]");
                            dialogManager.retryAction(message);
                        }
                    });
        }
        BreadcrumbHelper.leaveBreadcrumb(className, message, dialogManager.getCurrentScreen());
        dialogManager.showSnackbar(builder);
    }

    /**
     * Fields written to the saved state and read back from arguments or saved state.
     */
    protected List<VariableHolder> collectVariables() {
        // Builds a fresh list on each call, so saving captures the field values at that moment.
        // Each setter unboxes with a cast, so a value of the wrong type throws ClassCastException.
        final List<VariableHolder> holders = new ArrayList<>();
        holders.add(new VariableHolder(containerId, new OnAsyncSetter<Object>() {
            @Override
            public void onValueSet(Object value) {
                containerId = (int) value;
            }
        }));
        holders.add(new VariableHolder(styleId, new OnAsyncSetter<Object>() {
            @Override
            public void onValueSet(Object value) {
                styleId = (int) value;
            }
        }));
        holders.add(new VariableHolder(retainable, new OnAsyncSetter<Object>() {
            @Override
            public void onValueSet(Object value) {
                retainable = (boolean) value;
            }
        }));
        holders.add(new VariableHolder(resumed, new OnAsyncSetter<Object>() {
            @Override
            public void onValueSet(Object value) {
                resumed = (boolean) value;
            }
        }));
        holders.add(new VariableHolder(visibleHint, new OnAsyncSetter<Object>() {
            @Override
            public void onValueSet(Object value) {
                visibleHint = (boolean) value;
            }
        }));
        holders.add(new VariableHolder(firstResume, new OnAsyncSetter<Object>() {
            @Override
            public void onValueSet(Object value) {
                firstResume = (boolean) value;
            }
        }));
        holders.add(new VariableHolder(menuVisible, new OnAsyncSetter<Object>() {
            @Override
            public void onValueSet(Object value) {
                menuVisible = (boolean) value;
            }
        }));
        return holders;
    }

    @Override
    public void showRetry() {
        setViewState(MultiStateFrameLayout.STATE_RETRY);
    }

    @Override
    public void showErrorRes(int errorRes) {
        // Shows a toast rather than a dialog, despite matching the other error methods.
        showToast(ResourceHelper.getString(errorRes));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call runs first, then the result is forwarded through FragmentHelper.
        FragmentHelper.onActivityResult(getBaseFragment(), requestCode, resultCode, data);
    }

    @Override
    public synchronized boolean onBackPressed() {
        Logger.debug(className, "onBackPressed() called");
        return FragmentHelper.onBackPressed(getBaseFragment());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(className, "onCreate() called with: savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");
        Bundle bundle = getArguments();
        if (bundle != null) {
            initExtras(bundle);
        }
        if (savedInstanceState != null) {
            // The values saved in onSaveInstanceState come back after recreation.
            restoreVariables(savedInstanceState);
        }
        initBeforeCreate();
        dialogManager = createDialogManager();
        onAfterInit();
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(className, "onCreateView() called with: inflater, container, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");
        // Inflate, then setupViews for binding, then wrapView, so wrappers receive a view that is
        // already wired.
        final View view = inflateLayout(inflater, container);
        return wrapView(setupViews(view));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(className, "onDestroyView() called");
        // clear() disposes current subscriptions; the composite stays open for a recreated view.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            // The presenter is set to null so that the next onViewCreated creates a fresh one; if
            // detachView throws, the field keeps the old presenter and the error becomes a
            // breadcrumb.
            try {
                presenter.detachView(false);
                presenter = null;
            } catch (Exception e) {
                BreadcrumbHelper.leaveErrorBreadcrumb(className, "onDestroyView: ", e);
            }
        } else {
            Logger.info(className, "presenter is null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is gone for good: the composite itself is closed.
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(className, "onPause() called");
        setResumed(false);
    }

    @Override
    public void onRefresh() {
        Logger.debug(className, "onRefresh() called");
        // The default only hides the spinner at once; subclasses that load data on refresh
        // override this.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentHelper.onRequestPermissionsResult(getBaseFragment(), requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(className, "onResume() called");
        // The flag is cleared inside onResume, so a subclass that reads isFirstResume after
        // calling super.onResume sees false even on the first resume.
        if (firstResume) {
            firstResume = false;
        }
        setResumed(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveVariables(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(className, "onViewCreated() called with: view, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");
        // A new presenter is made for each view and attached with getMvpView and the shared
        // disposables.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(getMvpView(), disposables);
        } else {
            Logger.info(className, "presenter is null");
        }
        AccessibilityHelper.applyAccessibility(this, true);
    }

    @Override
    public void showContent() {
        setViewState(MultiStateFrameLayout.STATE_CONTENT);
    }

    protected void addDisposable(Disposable disposable) {
        // Disposables added here are cleared in onDestroyView, not kept for the fragment's whole
        // life.
        disposables.add(disposable);
    }

    @Override
    public void showErrorSnackbarRes(int errorRes) {
        showErrorSnackbar(ResourceHelper.getString(errorRes));
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        Logger.debug(className, "setMenuVisibility() called with: menuVisible = [" + menuVisible + "]");
        // Stored before the call to FragmentHelper, so isActiveFragment already sees the new
        // value.
        this.menuVisible = menuVisible;
        FragmentHelper.setMenuVisibility(getBaseFragment(), menuVisible);
    }

    @Override
    public void showMessageDialog(String message) {
        dialogManager.showMessage(message);
    }

    @Override
    public void showAlertDialog(int title, int message, final OnAsyncSetter<Integer> setter) {
        if (dialogManager != null) {
            dialogManager.show(new AlertDialogBuilder()
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(setter == null)
                    .setPositiveButton(R.string.ok)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.debug(className, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            if (setter != null)
                                setter.setValue(which);
                        }
                    }));
        }
    }

    @Override
    public void showSimpleAlertDialog(int title, int message) {
        showAlertDialog(title, message, null);
    }

    @Override
    public void goBackActivity() {
        try {
            Activity activity = getBaseActivity();
            // Goes back only while the activity exists and is not finishing; any exception is
            // logged.
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        } catch (Exception e) {
            Logger.error(className, "goBackActivity: ", e);
        }
    }

    @Override
    public void onRetry() {
        // Default retry handling only logs; subclasses override it to reload.
        Logger.debug(className, "onRetry() called");
    }

    /**
     * Walks up from the given fragment to the first one whose view contains the container id.
     */
    private Fragment findFragmentWithView(Fragment parentFragment, int containerId) {
        Fragment selectedFragment = null;
        synchronized (this) {
            final View thisView;
            if (parentFragment != null &&
                    (thisView = parentFragment.getView()) != null) {

                if (thisView.findViewById(containerId) != null) {
                    selectedFragment = parentFragment;
                } else {
                    selectedFragment = findFragmentWithView(parentFragment.getParentFragment(), containerId);
                }
            }
        }
        return selectedFragment;
    }

    @Override
    public synchronized BaseFragment getBaseFragment() {
        return this;
    }

    protected abstract BaseViewType getMvpView();

    private void setResumed(boolean isResumed) {
        this.resumed = isResumed;
    }

    private synchronized FragmentManager getFragmentManagerForView(final int containerId) {
        // Falls back to the activity's support manager when no fragment in the chain holds the
        // container.
        Fragment containerFragment = findFragmentWithView(getBaseFragment(), containerId);
        return containerFragment != null ?
                containerFragment.getChildFragmentManager() : getBaseActivity().getSupportFragmentManager();
    }

    public final synchronized void removeSelf() {
        // Uses the deferred commit.
        removeFromParent(false);
    }

    /**
     * Collects builder settings and copies them onto a new fragment in build; BuilderType lets the
     * chained setters return the subclass builder.
     */
    public static abstract class CoreBuilder
            <BuilderType extends CoreBuilder, BaseFragmentType extends BaseFragment> {

        private final String className = getClass().getSimpleName();

        private boolean retainable = true;

        private boolean visibleHint;

        private int styleId;

        private int containerViewId;

        /**
         * Override this method to append properties into passed bundle, {@link #build()} method call
         * this method and sets returned bundle as the created fragment's arguments
         *
         * @param bundle inner bundle that has nothing in it
         * @return un-touched given bundle
         */
        protected Bundle configureArguments(Bundle bundle) {
            return bundle;
        }

        protected abstract Class<? extends BaseFragmentType> getFragmentClass();

        /**
         * Creates the fragment through its no-argument constructor by reflection; on failure it
         * leaves a breadcrumb and returns null.
         */
        public BaseFragmentType build() {
            Logger.debug(className, "build() called");
            BaseFragmentType fragment = null;
            try {
                fragment = getFragmentClass().newInstance();
                Bundle bundle = configureArguments(new Bundle());
                // Written after configureArguments, so it overrides any same key a subclass adds;
                // the key must match the one read in initExtras.
                bundle.putInt("containerViewId", containerViewId);
                fragment.setArguments(bundle);
                fragment.setRetainable(retainable);
                fragment.setStyleId(styleId);
                fragment.setFragmentVisible(visibleHint);
            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.leaveErrorBreadcrumb(className, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.leaveErrorBreadcrumb(className, "Builder IllegalAccessException error", e);
            }
            return fragment;
        }

        public BuilderType setRetainable(boolean retainable) {
            this.retainable = retainable;
            // Unchecked cast, which holds only when BuilderType is the concrete builder's own
            // class.
            return ((BuilderType) this);
        }

        public BuilderType setVisibleHint(boolean visibleHint) {
            this.visibleHint = visibleHint;
            return ((BuilderType) this);
        }

        public BuilderType setContainerId(int containerViewId) {
            this.containerViewId = containerViewId;
            return ((BuilderType) this);
        }

        public BuilderType setStyleId(int styleId) {
            this.styleId = styleId;
            return ((BuilderType) this);
        }

    }

}
