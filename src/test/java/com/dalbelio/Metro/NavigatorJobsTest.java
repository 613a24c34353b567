/*
 * Exercises the navigator end to end in a headless MicroEmulator. The MIDlet is started once and
 * moved past the intro screen. Each test then drives menus by choosing rows and pressing commands
 * as the phone would, and checks the screen shown, the navigator's fields and alert texts. Before
 * every test the stations, routes and stored route list are emptied, so tests do not depend on
 * each other's order.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each job of the navigator, driven through its screens in the running MIDlet (Moscow). */
public class NavigatorJobsTest {
    /**
     * Shared by every test; the MIDlet runs once for the class.
     */
    static MetroNavigator nav;

    /** Starts the MIDlet in MicroEmulator, headless, with the record store in memory. */
    static MetroNavigator start() throws Exception {
        // An in-memory record store keeps saved routes from outliving the run. Naming the MIDlet
        // class makes the emulator construct it, and getInstance then yields the navigator the
        // tests drive.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "com.dalbelio.Metro.MetroNavigator"});
        MetroNavigator navigator = MetroNavigator.getInstance();
        waitFor(navigator, IntroCanvas.class);
        return navigator;
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, then fails unless the current screen is
     * an instance of screen.
     */
    static Displayable waitFor(MetroNavigator navigator, Class screen) throws InterruptedException {
        for (int i = 0; i < 100 && !screen.isInstance(Display.getDisplay(navigator).getCurrent()); i++) {
            Thread.sleep(20);
        }
        Displayable current = Display.getDisplay(navigator).getCurrent();
        assertTrue("shown: " + current, screen.isInstance(current));
        return current;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so inherited fields are not
        // found. setAccessible lets private canvas state be read.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @BeforeClass
    public static void startInMoscow() throws Exception {
        nav = start();
        ((IntroCanvas) current()).keyReleased(Canvas.KEY_NUM5);
        waitFor(nav, List.class);
    }

    @Before
    public void clearRoutes() {
        // Resets what tests change, and saves the empty list so that a later load starts from
        // nothing.
        nav.startStation = null;
        nav.endStation = null;
        nav.fastRoute = null;
        nav.minTransfersRoute = null;
        nav.savedRoutes.removeAllElements();
        new RouteStore(nav).save();
    }

    /** The screen shown once the display has handled what was asked of it. */
    static Displayable current() {
        final Object done = new Object();
        final boolean[] ran = {false};
        synchronized (done) {
            // callSerially runs the Runnable after pending display events, so once it has run, any
            // earlier setCurrent has taken effect. The ran flag skips the wait if run already
            // finished, and the wait gives up after two seconds.
            Display.getDisplay(nav).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notify();
                    }
                }
            });
            try {
                if (!ran[0]) done.wait(2000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return Display.getDisplay(nav).getCurrent();
    }

    /** What the phone does when a command is chosen on the screen shown now. */
    static void press(Command command) {
        Displayable screen = current();
        // StationList and StationSearchForm listen to themselves and get the command directly; the
        // navigator's lists and help forms send it to nav.
        CommandListener listener = screen instanceof CommandListener ? (CommandListener) screen : nav;
        listener.commandAction(command, screen);
    }

    /** Chooses row i of the list shown now. */
    static void choose(int i) {
        ((List) current()).setSelectedIndex(i, true);
        // SELECT_COMMAND is what an IMPLICIT list sends on selection; the navigator's menus act on
        // the selected row, not the command.
        press(List.SELECT_COMMAND);
    }

    static String alertText() {
        return ((Alert) current()).getString();
    }

    static void setRoute(String from, String to) {
        // Sets the pair and its routes directly, without going through the menus.
        nav.startStation = MetroMap.instance.findStation(from);
        nav.endStation = MetroMap.instance.findStation(to);
        nav.computeRoutes();
    }

    static void showMainMenu() {
        Display.getDisplay(nav).setCurrent(nav.mainList);
    }

    @Test
    public void picksStationByName() {
        showMainMenu();
        choose(0); // СТАНЦИИ
        choose(0); // НАЧАЛЬНАЯ
        choose(0); // ПО НАЗВАНИЮ
        StationSearchForm form = (StationSearchForm) current();
        // A prefix with no match leaves the message as the only item after the text field.
        form.nameField.setString("щщ");
        form.itemStateChanged(form.nameField);
        assertEquals("Нет станций с 'ЩЩ' в названии !", ((StringItem) form.get(1)).getText());

        form.nameField.setString("кит");
        form.itemStateChanged(form.nameField);
        assertEquals("Китай-город", form.choiceGroup.getString(0));
        // ok applies the choice group's selection, which is still the first match.
        press(MetroNavigator.okCommand);
        assertEquals("Китай-город", nav.startStation.baseName());
        assertSame(nav.stationList, current());
        assertEquals("Китай-город", nav.stationList.getString(0));
    }

    @Test
    public void picksStationByLine() {
        showMainMenu();
        choose(0); // СТАНЦИИ
        choose(1); // КОНЕЧНАЯ
        choose(1); // ПО ВЕТКЕ
        LineList lines = (LineList) current();
        assertEquals(11, lines.size());
        assertEquals("Арбатско-Покровская", lines.getString(2));
        assertNotNull(lines.getImage(2));
        lines.setSelectedIndex(2, true);
        press(MetroNavigator.selectCommand);
        StationList stations = (StationList) current();
        // drawing points between Курская and Смоленская are left out of the list
        assertEquals("Площадь Революции", stations.getString(8));
        assertEquals("Арбатская", stations.getString(9));
        assertEquals(13, stations.size());
        // Row 9 maps past array position 9 because of the left-out points. The stored Station
        // keeps its full name, while the menu row shows the base name.
        stations.setSelectedIndex(9, true);
        press(MetroNavigator.selectCommand);
        assertEquals("Арбатская[3]", nav.endStation.name);
        assertEquals("Арбатская", nav.stationList.getString(1));
        assertSame(nav.stationList, current());
    }

    @Test
    public void showsChosenStationOnMap() throws Exception {
        nav.startStation = MetroMap.instance.findStation("Сокол");
        showMainMenu();
        choose(0); // СТАНЦИИ
        nav.stationList.setSelectedIndex(0, true);
        // Row 0 is highlighted, so the scheme command shows the start station.
        press(MetroNavigator.schemeCommand);
        MetroCanvas map = (MetroCanvas) current();
        // Сокол, at grid 187,36, stands in the middle of the view
        assertEquals(40 + 187 - map.getWidth() / 2, field(map, "offsetX"));
        assertSame(nav.startStation, field(map, "selectedStation"));

        Display.getDisplay(nav).setCurrent(nav.stationList);
        // Row 1 with no end station set gives the warning instead of a map.
        nav.stationList.setSelectedIndex(1, true);
        press(MetroNavigator.schemeCommand);
        assertEquals("Станиция не задана.", alertText());
    }

    @Test
    public void mapPansZoomsAndAnimatesRoute() throws Exception {
        setRoute("Сокол", "Театральная");
        showMainMenu();
        choose(2); // СХЕМА
        MetroCanvas map = (MetroCanvas) current();
        int x = ((Integer) field(map, "offsetX")).intValue();
        // A press and release of 4 shifts offsetX by 20 to the left.
        map.keyPressed(Canvas.KEY_NUM4);
        map.keyReleased(Canvas.KEY_NUM4);
        assertEquals(x - 20, field(map, "offsetX"));
        // The first press of # turns compact mode on; the second turns it off before animating.
        map.keyPressed(Canvas.KEY_POUND);
        assertEquals(Boolean.TRUE, field(map, "compact"));
        map.keyPressed(Canvas.KEY_POUND);

        press(MetroNavigator.minTimeCommand);
        assertEquals(Boolean.TRUE, field(map, "animating"));
        assertEquals("Сокол", map.currentRoute.stations[0].name);
        // Waits up to 100 × 100 ms for the animation to pass its second station.
        for (int i = 0; i < 100 && ((Integer) field(map, "animIndex")).intValue() < 2; i++) {
            Thread.sleep(100);
        }
        assertTrue(((Integer) field(map, "animIndex")).intValue() >= 2);

        // Help opened from the map returns to the same canvas instance.
        press(MetroNavigator.helpCommand);
        Form help = (Form) current();
        assertEquals(MetroNavigator.helpTitle, help.getTitle());
        assertEquals(MetroNavigator.viewHelpText, ((StringItem) help.get(0)).getText());
        press(MetroNavigator.backCommand);
        assertSame(map, current());
        // The thread is captured before leaving the map, which must let it end within two seconds.
        Thread animation = (Thread) field(map, "animThread");
        press(MetroNavigator.backCommand);
        assertSame(nav.mainList, current());
        animation.join(2000);
        assertFalse("the left map keeps animating", animation.isAlive());
    }

    @Test
    public void mapOpensWithoutRouteWhenStartIsEnd() {
        // With the same start and end, the map still opens, but choosing a route leaves none
        // selected.
        setRoute("Сокольники", "Сокольники");
        showMainMenu();
        choose(2); // СХЕМА
        MetroCanvas map = (MetroCanvas) current();
        press(MetroNavigator.minTimeCommand);
        assertNull(map.currentRoute);
        press(MetroNavigator.backCommand);
        assertSame(nav.mainList, current());
    }

    @Test
    public void describesRoutes() {
        showMainMenu();
        choose(3); // РАСЧЕТ
        // Without a route, the calculation menu only shows the warning.
        assertEquals("Маршрут не задан.", alertText());

        setRoute("Сокол", "Китай-город");
        showMainMenu();
        choose(3);
        choose(0); // МИН.ВРЕМЯ
        String text = alertText();
        assertTrue(text, text.startsWith("Время в пути: " + nav.fastRoute.totalTime + " мин.\nПересадок: "
                + nav.fastRoute.transfers.length + "\nСтанций: " + nav.fastRoute.stationCount));
        assertTrue(text, text.indexOf("\n1.Пересадка на станции ") > 0);
        // The alert is still current, so the calculation menu is put back before the next choice.
        Display.getDisplay(nav).setCurrent(nav.calcList);
        choose(1); // МИН.ПУТЬ
        assertTrue(alertText().startsWith("Время в пути: " + nav.minTransfersRoute.totalTime + " мин."));
    }

    @Test
    public void savesRoute() {
        showMainMenu();
        choose(1); // МАРШРУТЫ
        choose(1); // СОХРАНИТЬ
        assertEquals("Маршрут не задан.", alertText());

        setRoute("Сокол", "Китай-город");
        Display.getDisplay(nav).setCurrent(nav.savedList);
        choose(1);
        assertEquals("Маршрут: Сокол - Китай-город успешно сохранен.", alertText());
        Display.getDisplay(nav).setCurrent(nav.savedList);
        choose(1);
        assertEquals("Текущий маршрут уже сохранен.", alertText());

        // the next start reads the routes back
        nav.savedRoutes.removeAllElements();
        // A fresh store reads back what was written. One saved route is two elements, with the end
        // station at index 1.
        new RouteStore(nav).load();
        assertEquals(2, nav.savedRoutes.size());
        assertEquals("Китай-город", ((Station) nav.savedRoutes.elementAt(1)).baseName());
    }

    @Test
    public void loadsRouteOfThisCity() {
        showMainMenu();
        choose(1); // МАРШРУТЫ
        choose(0); // ЗАГРУЗИТЬ
        assertEquals("Нет сохраненных маршрутов.", alertText());

        // The first pair is built directly and is expected to be left out of this city's listing,
        // so only the second appears, numbered 1.
        nav.savedRoutes.addElement(new Station("Невский пр.", 0, 0, 0, 0, 1));
        nav.savedRoutes.addElement(new Station("Садовая", 0, 0, 0, 0, 1));
        nav.savedRoutes.addElement(MetroMap.instance.findStation("Китай-город"));
        nav.savedRoutes.addElement(MetroMap.instance.findStation("Проспект-Вернадского"));
        // Saved so that ЗАГРУЗИТЬ, which re-reads the store, sees the pairs.
        new RouteStore(nav).save();
        Display.getDisplay(nav).setCurrent(nav.savedList);
        choose(0);
        List routes = (List) current();
        assertEquals(1, routes.size());
        assertEquals("1: Китай-город - Проспект-Вернадского", routes.getString(0));
        // Choosing the row parses both names from its text and computes the routes.
        choose(0);
        assertEquals("Китай-город", nav.startStation.baseName());
        assertEquals("Проспект-Вернадского", nav.endStation.baseName());
        assertNotNull(nav.fastRoute);
        assertSame(nav.mainList, current());
    }

    @Test
    public void showsHelpOfEachMenu() {
        showMainMenu();
        choose(4); // О ПРОГРАММЕ
        assertEquals(MetroNavigator.aboutText, ((StringItem) ((Form) current()).get(0)).getText());
        press(MetroNavigator.backCommand);
        assertSame(nav.mainList, current());

        // Menus and help texts line up by index.
        List[] menus = {nav.stationList, nav.selectStationList, nav.savedList, nav.calcList};
        String[] texts = {MetroNavigator.stationHelpText, MetroNavigator.searchHelpText,
                MetroNavigator.saveHelpText, MetroNavigator.calcHelpText};
        for (int i = 0; i < menus.length; i++) {
            Display.getDisplay(nav).setCurrent(menus[i]);
            press(MetroNavigator.helpCommand);
            Form help = (Form) current();
            assertEquals(MetroNavigator.helpTitle, help.getTitle());
            assertEquals(texts[i], ((StringItem) help.get(0)).getText());
            // Back returns to the screen the help branch stored in returnScreen.
            press(MetroNavigator.backCommand);
            assertSame(menus[i], current());
        }
    }
}
