/*
 * Tests for the city-0 graph and the shared navigator that runs route search, station lookup,
 * saved-route storage, route drawing on the map canvas, label rendering and viewport scrolling.
 * The navigator and graph are built once before all tests and shared. The storage test and the
 * canvas tests change or read the navigator's state.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: routes, lookups, storage and the map view. */
public class RouteRulesTest {
    /**
     * One navigator for every test in the class; the storage test replaces its city and saved
     * routes.
     */
    static MetroNavigator nav;
    static RouteGraph graph;

    @BeforeClass
    public static void buildMoscow() throws Exception {
        nav = NavigatorJobsTest.start();
        MetroMap map = new MetroMap(0);
        graph = new RouteGraph(map.lines, map.transfers);
    }

    /**
     * Looks a station up by its full key, bracket suffix included, which tells apart same-named
     * stations on different lines.
     */
    static Station station(String name) {
        return (Station) graph.stations.get(name);
    }

    /**
     * Joins the non-null names, each followed by ';', so two stations give "A;B;" and an empty
     * array gives "".
     */
    static String names(Station[] stations) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < stations.length; i++) {
            if (stations[i] != null) text.append(stations[i].name).append(';');
        }
        return text.toString();
    }

    @Test
    public void minTimeRouteTakesMoreTransfersThanMinTransferRoute() {
        // The third argument trades time against transfers: at 0 the route is 29 minutes with two
        // changes, at 100 it is 34 minutes with one change over 8 stations.
        Route fast = graph.findRoute(station("Сокол"), station("Китай-город[6]"), 0);
        Route few = graph.findRoute(station("Сокол"), station("Китай-город[6]"), 100);
        assertEquals(29, fast.totalTime);
        assertEquals(2, fast.transfers.length);
        assertEquals("Тверская", fast.transfers[0].origin.name);
        assertEquals("Пушкинская", fast.transfers[0].target.name);
        assertEquals(34, few.totalTime);
        assertEquals(1, few.transfers.length);
        assertEquals("Третьяковская[5]", few.transfers[0].target.name);
        assertEquals(8, few.stationCount);

        // Start equal to end gives a zero-time route whose stations array is null, not empty.
        Route none = graph.findRoute(station("Сокол"), station("Сокол"), 0);
        assertEquals(0, none.totalTime);
        assertNull(none.stations);
    }

    @Test
    public void ringLineJoinsItsRepeatedEnd() {
        // On the ring the route goes through Парк культуры in 7 minutes with no transfer.
        Route route = graph.findRoute(station("Октябрьская[кольцевая]"), station("Киевская[кольцевая]"), 100);
        assertEquals("Октябрьская[кольцевая];Парк культуры[кольцевая];Киевская[кольцевая];", names(route.stations));
        assertEquals(7, route.totalTime);
        assertEquals(0, route.transfers.length);
    }

    @Test(timeout = 5000)
    public void graphBuildsLineThatEndsInUnnamedPoint() {
        Station first = new Station("Первая", 2, 0, 0, 1, 0);
        Station last = new Station("Вторая", 0, 0, 10, 1, 0);
        // The unnamed entries, one of them after the last named station, are left out of the
        // route; the timeout fails the test if the build loops on that trailing point.
        RouteGraph line = new RouteGraph(new MetroLine[] {new MetroLine("Линия", 0, new Station[] {
                first, new Station("", 0, 0, 5, 0, 0), last, new Station("", 0, 0, 20, 0, 0)})}, new Transfer[0]);
        Route route = line.findRoute(first, last, 0);
        assertEquals("Первая;Вторая;", names(route.stations));
        assertEquals(2, route.totalTime);
    }

    @Test
    public void findStationGoesByBaseNameInAnyCase() {
        // Matching ignores case and the bracket suffix, so a name given with its suffix finds
        // nothing.
        assertSame(station("Сокол"), MetroMap.instance.findStation("сОКОЛ"));
        assertSame(station("Киевская[3]"), MetroMap.instance.findStation("Киевская"));
        assertNull(MetroMap.instance.findStation("Киевская[3]"));
        assertNull(MetroMap.instance.findStation("Нет такой"));
    }

    @Test
    public void routeStoreKeepsTheCityAndEachRoutesCity() {
        nav.currentCity = 0;
        nav.savedRoutes.removeAllElements();
        nav.savedRoutes.addElement(station("Сокол"));
        nav.savedRoutes.addElement(station("Китай-город[6]"));
        nav.savedRoutes.addElement(new Station("Невский пр.", 0, 0, 0, 0, 1));
        nav.savedRoutes.addElement(new Station("Садовая", 0, 0, 0, 0, 1));
        // Four routes are saved under city 0, two of them for city 1.
        new RouteStore(nav).save();

        // The city is set to 2 before loading so the assertion shows that load restores 0.
        nav.currentCity = 2;
        nav.savedRoutes.removeAllElements();
        new RouteStore(nav).load();
        assertEquals(0, nav.currentCity);
        assertEquals(4, nav.savedRoutes.size());
        // A station of the loaded city comes back as the same graph object; one of another city
        // comes back with its name and city.
        assertSame(station("Сокол"), nav.savedRoutes.elementAt(0));
        Station other = (Station) nav.savedRoutes.elementAt(3);
        assertEquals("Садовая", other.name);
        assertEquals(1, other.city);
    }

    @Test
    public void canvasExpandsRouteAlongTheDrawnLine() {
        MetroCanvas map = new MetroCanvas(nav, nav.mainList);
        // buildRoute adds unnamed drawing points, so index 3 is a point at gridY 151 and the route
        // grows to 8 entries.
        map.buildRoute(graph.findRoute(station("Сокол"), station("Театральная"), 0));
        Station point = map.currentRoute.stations[3];
        assertEquals("", point.name);
        assertEquals(151, point.gridY);
        assertEquals(8, map.currentRoute.stationCount);
        assertEquals("Белорусская[радиальная]", map.currentRoute.stations[4].name);

        // across the ring's seam the route stays the short way
        map.buildRoute(graph.findRoute(station("Киевская[кольцевая]"), station("Октябрьская[кольцевая]"), 0));
        // Four entries, ending at the target, show the route did not go the long way around the
        // ring.
        assertEquals(4, map.currentRoute.stationCount);
        assertEquals("Октябрьская[кольцевая]", map.currentRoute.stations[3].name);
    }

    /**
     * Draws text into a 200 by 20 image, at x 0 for align 1 and at x 150 otherwise, and returns
     * its pixels for comparison.
     */
    static int[] drawn(String text, int align) {
        Image image = Image.createImage(200, 20);
        FontRenderer.getInstance().drawString(image.getGraphics(), align == 1 ? 0 : 150, 0, text, align);
        int[] pixels = new int[200 * 20];
        image.getRGB(pixels, 0, 200, 0, 0, 200, 20);
        return pixels;
    }

    @Test
    public void namesAreDrawnWithoutTheirSuffixFromEitherSide() {
        assertArrayEquals(drawn("Парк культуры", -1), drawn("Парк культуры[кольцевая]", -1));
        assertArrayEquals(drawn("Парк культуры", 1), drawn("Парк культуры[кольцевая]", 1));
        // a character past the glyphs, such as ':', leaves a gap
        assertArrayEquals(drawn("1 2", 1), drawn("1:2", 1));
    }

    @Test
    public void viewportStaysOnTheMap() throws Exception {
        MetroCanvas map = new MetroCanvas(nav, nav.mainList);
        // Forty presses of 9 push the view right and down until it is clamped at 700 - 40 - width
        // and 730 - 40 - height.
        for (int i = 0; i < 40; i++) {
            map.keyPressed(Canvas.KEY_NUM9);
            map.keyReleased(Canvas.KEY_NUM9);
        }
        assertEquals(700 - 40 - map.getWidth(), NavigatorJobsTest.field(map, "offsetX"));
        assertEquals(730 - 40 - map.getHeight(), NavigatorJobsTest.field(map, "offsetY"));

        // Selecting a station centres it horizontally at 40 + 486 and clamps the top at 0.
        map.selectStation("Улица Подбельского");
        assertEquals(0, NavigatorJobsTest.field(map, "offsetY"));
        assertEquals(40 + 486 - map.getWidth() / 2, NavigatorJobsTest.field(map, "offsetX"));

        map.keyPressed(Canvas.KEY_POUND);
        for (int i = 0; i < 40; i++) {
            map.keyPressed(Canvas.KEY_NUM4);
            map.keyReleased(Canvas.KEY_NUM4);
        }
        // After the pound key, forty presses of 4 scroll the view left until it is clamped at 0.
        assertEquals(0, NavigatorJobsTest.field(map, "offsetX"));
    }
}
