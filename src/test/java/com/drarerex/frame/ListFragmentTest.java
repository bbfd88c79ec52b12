/*
 * Drives the list fragment base through Fx.Lst and LPres, whose pages under three items mark the
 * end. Item edits switch the state layout between content and no data, and the adapter checks
 * insert positions. Pages fill or replace the list, and scrolling asks for more only at the last
 * item while no short page has arrived.
 */
package com.drarerex.frame;

import static org.junit.Assert.*;

import com.drarerex.frame.Fx.Lst;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    private final Lst l = Fx.add(Fx.start(), new Lst());
    private final Fx.LPres p = l.pres;

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void itemChangesSwitchBetweenContentAndNoData() {
        l.setItems(list());
        assertEquals(4, l.root.getViewState());
        l.addItems(list("a", "c"));
        // Index 1 lies between a and c, giving a, b, c.
        assertTrue(l.insertItem(1, "b"));
        assertTrue(l.updateItem("b", false));
        assertEquals(list("a", "b", "c"), l.ad.items());
        assertEquals(0, l.root.getViewState());
        assertTrue(l.removeItem("a") && l.removeItem("b"));
        assertEquals(0, l.root.getViewState());
        assertTrue(l.removeItem("c"));
        assertEquals(4, l.root.getViewState());
    }

    @Test
    public void adapterInsertAcceptsOnlyIndicesFromZeroToSize() {
        Fx.Adp a = new Fx.Adp();
        assertFalse(a.insertItem("x", 1));
        assertFalse(a.insertItem("x", -1));
        assertTrue(a.insertItem("c", 0));
        assertTrue(a.insertItem("d", 1));
        assertEquals(list("c", "d"), a.items());
    }

    @Test
    public void firstPageReplacesLaterPagesAppendUntilAShortOrEmptyPage() {
        // Before the first page arrives, the layout shows loading (2).
        assertEquals(2, l.root.getViewState());
        p.page("a", "b", "c");
        p.page("d", "e", "f");
        assertFalse(p.isLoadingMore());
        assertEquals(list("a", "b", "c", "d", "e", "f"), l.ad.items());
        // A page of one item is short, so the presenter sets its loading flag and scrolling asks
        // for nothing more. refresh clears the flag, and the next page replaces the list.
        p.page("g");
        assertTrue(p.isLoadingMore());
        p.refresh();
        assertFalse(p.isLoadingMore());
        p.page("x", "y", "z");
        assertEquals(list("x", "y", "z"), l.ad.items());
        p.page();
        assertTrue(p.isLoadingMore());
    }

    @Test
    public void scrollLoadsMoreOnlyAtTheLastItemAndWhileNotLoading() {
        // Sixty items are a full page and leave the flag clear. The first scroll happens at the
        // top, away from the last item, so nothing loads.
        p.page(Collections.nCopies(60, "i").toArray(new String[0]));
        Fx.idle();
        l.scrolled();
        // The short page appends a 61st item and sets the flag, so even a scroll at position 60,
        // the last one, loads nothing until refresh clears it.
        p.page("last");
        l.rv.scrollToPosition(60);
        Fx.idle();
        l.scrolled();
        assertEquals(0, p.loads);
        p.refresh();
        l.scrolled();
        assertEquals(1, p.loads);
    }
}
