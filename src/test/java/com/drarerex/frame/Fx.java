/*
 * Gives the framework tests screens built in code. Act replaces its content with a
 * MultiStateFrameLayout holding a FrameLayout with id ROOT. The fragments build their views
 * through root(), which wraps the content in such a layout so state switching has something to act
 * on. Frag, Lst and Tb keep the views and presenters they create in fields so tests can reach
 * them, and Pres and LPres expose protected presenter members. add() commits through the
 * activity's own addFragment and then runs the main looper, so callers get a fragment whose view
 * exists.
 */
package com.drarerex.frame;

import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.*;
import com.drarerex.frame.view.base.BaseView;
import com.drarerex.frame.view.fragment.*;
import com.drarerex.frame.view.fragment.list.*;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.*;
import java.util.function.Consumer;
import org.robolectric.*;

/** Shared fixtures. The framework's test screens have no layouts of their own, so their views are built in code. */
public final class Fx {
    /**
     * Generated ids do not collide with the ids made at build time, so ROOT and CHILD cannot match
     * a view from a real layout.
     */
    static final int ROOT = View.generateViewId(), CHILD = View.generateViewId();

    static Act start() { return Robolectric.buildActivity(Act.class).setup().get(); }

    /** No back stack entry: back with nothing else to pop finishes the activity. */
    static <F extends Fragment> F add(Act a, F f) {
        a.addFragment(ROOT, f, false, a.getSupportFragmentManager());
        // Runs what the transaction queued on the main looper, so the fragment's view and
        // presenter exist when it is returned.
        idle();
        return f;
    }

    static void idle() { Shadows.shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Adapts a lambda to OnAsyncSetter, whose onValueSet forwards the value to the setter. Frag
     * uses it to write a restored value back into its field.
     */
    static VariableHolder var(Object value, Consumer<Object> setter) {
        return new VariableHolder(value, new OnAsyncSetter<Object>() {
            @Override public void onValueSet(Object v) { setter.accept(v); }
        });
    }

    /**
     * Gives the content the id that screens or children are placed into and makes it the only
     * child of a new state layout, which becomes the returned root.
     */
    static MultiStateFrameLayout root(View content, int id) {
        content.setId(id);
        MultiStateFrameLayout root = new MultiStateFrameLayout(content.getContext());
        root.addView(content);
        return root;
    }

    public static class Act extends BaseActivity<BaseView, BaseActivityPresenter<BaseView>> {
        @Override protected int getLayoutId() { return 0; }
        /**
         * Whatever layout id arrives is ignored; the content becomes a state layout around a
         * FrameLayout with id ROOT, the container that add() targets.
         */
        @Override public void setContentView(int layoutResID) { setContentView(root(new FrameLayout(this), ROOT)); }
    }

    public static class Pres extends BaseFragmentPresenterImpl<BaseFragmentView> {
        /**
         * These expose the presenter's protected view field and addDisposable to the tests.
         */
        BaseFragmentView view() { return view; }
        void keep(Disposable d) { addDisposable(d); }
    }

    public static class Frag extends BaseFragment<BaseFragmentView, Pres> {
        MultiStateFrameLayout root;
        Pres pres;
        String note = "n";
        int retries;
        @Override protected int getLayoutId() { return 0; }
        @Override public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
            // Assigned on every inflation, so after a detach and attach, root points at the new
            // view. The inner frame's id CHILD is the container for child fragments.
            return root = root(new FrameLayout(getContext()), CHILD);
        }
        @Override protected MultiStateFrameLayout getStateLayout() { return root; }
        /**
         * Keeps the created presenter so tests can reach it.
         */
        @Override protected Pres createPresenter() { return pres = new Pres(); }
        @Override protected BaseFragmentView getMvpView() { return this; }
        @Override public void onRetry() { retries++; }
        int containerId() { return containerId; }
        /**
         * Adds a holder for note to the base's list. On restore the setter writes the value back
         * into the field, which is how note survives recreation.
         */
        @Override protected List<VariableHolder> collectVariables() {
            List<VariableHolder> holders = super.collectVariables();
            holders.add(var(note, v -> note = (String) v));
            return holders;
        }
        public static class B extends CoreBuilder<B, Frag> {
            @Override protected Class<Frag> getFragmentClass() { return Frag.class; }
        }
    }

    public static class Tb extends SimpleToolbarFragment {
        Toolbar tb;
        int navClicks;
        boolean menuHook;
        @Override protected int getLayoutId() { return 0; }
        @Override public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
            // The toolbar is the content of a state layout and gets the id R.id.y.
            return root(tb = new Toolbar(getContext()), R.id.y);
        }
        /**
         * hasSubtitle turns the subtitle on and getSubtitle gives its text. The icon gives the
         * toolbar a navigation button, and menuHook records whether the menu callback ran.
         */
        @Override protected boolean hasSubtitle() { return true; }
        @Override protected String getSubtitle() { return "Sub"; }
        @Override protected int getNavigationIconRes() { return android.R.drawable.ic_menu_revert; }
        @Override public void onNavigationClick() { navClicks++; }
        @Override public void onCreateOptionsFragmentMenu(Menu menu) { menuHook = true; }
    }

    public static class Adp extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        /**
         * Exposes the adapter's backing list so tests compare it directly.
         */
        List<String> items() { return mDataSet; }
        /**
         * Rows are bare TextViews and binding does nothing, since the list tests only look at the
         * data.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    }

    /** A page under 3 items means the source has run out. */
    public static class LPres extends BaseListFragmentPresenterImpl<String, BaseListFragmentView<String>> {
        int loads;
        @Override protected int getMinItemCount() { return 3; }
        /**
         * Counts load requests instead of fetching anything, so tests can tell whether scrolling
         * asked for more.
         */
        @Override public void loadMore() { loads++; }
        /**
         * Copies the items into an ArrayList, giving the presenter a resizable list rather than
         * the fixed-size one Arrays.asList returns.
         */
        void page(String... items) { checkAndFillMore(new ArrayList<>(Arrays.asList(items))); }
    }

    public static class Lst extends BaseListFragment<String, RecyclerView, Adp, BaseListFragmentView<String>, LPres> {
        MultiStateFrameLayout root;
        RecyclerView rv;
        Adp ad;
        LPres pres;
        @Override protected int getLayoutId() { return 0; }
        @Override public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
            // The RecyclerView gets no id and becomes the content of the state layout kept in
            // root.
            return root = root(rv = new RecyclerView(getContext()), View.NO_ID);
        }
        @Override protected MultiStateFrameLayout getStateLayout() { return root; }
        @Override protected RecyclerView createRecyclerView() { return rv; }
        @Override protected Adp createAdapter() { return ad = new Adp(); }
        @Override protected EndlessScrollListener createScrollListener() { return getScrollListener(); }
        @Override protected LPres createPresenter() { return pres = new LPres(); }
        @Override protected BaseListFragmentView<String> getMvpView() { return this; }
        /**
         * Calls the scroll listener directly with a downward step of one pixel, in place of a
         * touch scroll.
         */
        void scrolled() { getScrollListener().onScrolled(rv, 0, 1); }
    }
}
