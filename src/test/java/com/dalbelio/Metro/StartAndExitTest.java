/*
 * Runs in name order over one MIDlet: the first test starts the program and picks a city, and the
 * second exits it.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Start with the city choice, then exit: in this order, in one run of the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndExitTest {
    /**
     * Set by the first test and used by the second, so they can't run alone.
     */
    static MetroNavigator nav;

    @Test
    public void choosesCityAtStart() throws Exception {
        nav = NavigatorJobsTest.start();
        IntroCanvas intro = (IntroCanvas) NavigatorJobsTest.waitFor(nav, IntroCanvas.class);
        // These keys leave the selection on city 1, which FIRE then confirms.
        intro.keyReleased(Canvas.KEY_NUM6);
        intro.keyReleased(intro.getKeyCode(Canvas.RIGHT));
        intro.keyReleased(Canvas.KEY_NUM4);
        intro.keyReleased(intro.getKeyCode(Canvas.FIRE));
        List menu = (List) NavigatorJobsTest.waitFor(nav, List.class);
        assertEquals("Главное меню", menu.getTitle());
        assertEquals(1, nav.currentCity);
        assertEquals("Линия 1", MetroMap.instance.lines[0].name);

        // the next start reads the city back and preselects it
        nav.currentCity = 0;
        // Loading after the reset to 0 reads back the stored city 1, and a new intro canvas
        // selects it.
        new RouteStore(nav).load();
        IntroCanvas next = new IntroCanvas();
        next.animator = null;
        assertEquals(1, NavigatorJobsTest.field(next, "selection"));
    }

    @Test
    public void exitEndsTheProgram() throws Exception {
        // Entry 5 of the main menu is exit, after which no instance is left.
        nav.mainList.setSelectedIndex(5, true);
        nav.commandAction(List.SELECT_COMMAND, nav.mainList);
        assertNull(MetroNavigator.getInstance());
    }
}
