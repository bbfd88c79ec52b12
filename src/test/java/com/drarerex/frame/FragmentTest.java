/*
 * Exercises the fragment base class through Fx.Frag. Every test gets its own fully set-up activity
 * with a Frag added to the ROOT container without a back stack entry. Each test then drives one
 * behaviour and checks the fragment, its presenter or the activity: view states and presenter
 * lifetime, saved variables, disposables across a view rebuild, child fragments and back, delayed
 * removal, and toolbar setup.
 */
package com.drarerex.frame;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageButton;
import com.drarerex.frame.Fx.Frag;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FragmentTest {
    /**
     * JUnit makes a new instance per test method, so these fields give each test a fresh activity
     * and fragment.
     */
    private final ActivityController<Fx.Act> ctl = Robolectric.buildActivity(Fx.Act.class).setup();
    private final Fx.Act act = ctl.get();
    private final Frag f = Fx.add(act, new Frag.B().setContainerId(Fx.ROOT).build());

    /**
     * The numbers compared here are the state layout values the calls below produce: loading 2,
     * error 1, no data 4, content 0, retry 3.
     */
    private void state(int expected) {
        assertEquals(expected, f.root.getViewState());
    }

    private List<?> kids() {
        return f.getChildFragmentManager().getFragments();
    }

    @Test
    public void presenterLivesWithTheViewAndStatesSwitchTheLayout() {
        assertEquals(Fx.ROOT, f.containerId());
        assertSame(f, f.pres.view());
        f.showLoading();
        state(2);
        f.showErrorState("Boom");
        state(1);
        f.showNoData();
        state(4);
        f.showContent();
        state(0);
        f.showRetry();
        state(3);
        ArrayList<View> retry = new ArrayList<>();
        f.root.findViewsWithText(retry, "Retry", View.FIND_VIEWS_WITH_TEXT);
        // The retry view is found by its text, and clicking it reaches Frag.onRetry, which counts
        // the call.
        retry.get(0).performClick();
        assertEquals(1, f.retries);
        // Destroying the activity tears down the fragment's view, after which the presenter no
        // longer holds it.
        ctl.pause().stop().destroy();
        assertNull(f.pres.view());
    }

    @Test
    public void variablesSurviveRecreation() {
        f.note = "kept";
        // Recreation builds a new Frag, so the kept value can only come back through the
        // VariableHolder that Frag.collectVariables registers.
        ctl.recreate();
        Fx.idle();
        assertEquals("kept", ((Frag) ctl.get().getSupportFragmentManager().findFragmentByTag("Frag")).note);
    }

    @Test
    public void aRecreatedViewKeepsItsSubscriptionsUntilItIsDestroyed() {
        // Detaching and re-attaching destroys and rebuilds the fragment's view while the presenter
        // stays. A disposable added after that must still be cleared when the activity dies.
        act.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        act.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        Disposable d = Disposable.empty();
        f.pres.keep(d);
        assertFalse(d.isDisposed());
        ctl.pause().stop().destroy();
        assertTrue(d.isDisposed());
    }

    @Test
    public void childFragmentsGoThroughTheActivityAndBackPopsThemFirst() {
        Frag c1 = new Frag(), c2 = new Frag(), c3 = new Frag();
        f.replaceFragmentInParent(Fx.CHILD, c1);
        assertTrue(f.addFragmentToParent(Fx.CHILD, c2));
        Fx.idle();
        assertEquals(Arrays.asList(c1, c2), kids());
        // Back removes the child added last before it reaches the activity, so the activity keeps
        // running.
        act.onBackPressed();
        Fx.idle();
        assertEquals(Arrays.asList(c1), kids());
        assertFalse(act.isFinishing());
        f.replaceFragmentInParent(Fx.CHILD, c3);
        Fx.idle();
        assertEquals(Arrays.asList(c3), kids());
        // Once the last child is removed nothing is left to pop, and f was added without a back
        // stack entry, so the next back finishes the activity.
        c3.removeFromParent(true);
        assertEquals(0, kids().size());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void removeSelfDelayedPressesBackAfter500ms() {
        // The presenter posts the back press with a 500 ms delay. At 499 ms nothing has happened,
        // and one more millisecond runs it; with nothing to pop, the activity finishes.
        f.pres.removeSelfDelayed();
        ShadowLooper.idleMainLooper(499, MILLISECONDS);
        assertFalse(act.isFinishing());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertTrue(act.isFinishing());
    }

    @Test
    public void toolbarGetsTitleSubtitleNavigationAndNoMenuWithoutMenuRes() {
        Fx.Tb t = Fx.add(act, new Fx.Tb());
        assertEquals("Tb", t.tb.getTitle().toString());
        assertEquals("Sub", t.tb.getSubtitle().toString());
        // The navigation button appears among the toolbar's children as an ImageButton, and
        // clicking it must reach onNavigationClick once.
        for (int i = 0; i < t.tb.getChildCount(); i++) {
            if (t.tb.getChildAt(i) instanceof ImageButton) {
                t.tb.getChildAt(i).performClick();
            }
        }
        assertEquals(1, t.navClicks);
        // With no menu resource given, the menu hook never runs and the toolbar menu stays empty.
        assertFalse(t.menuHook);
        assertEquals(0, t.tb.getMenu().size());
    }
}
