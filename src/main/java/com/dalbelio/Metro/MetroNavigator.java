/*
 * Runs the metro navigator MIDlet: the constructor builds the menu lists once, and commandAction
 * handles every command from them and from the help forms, picking the branch by the title of the
 * screen that sent it. The chosen start and end stations live in public fields. The search form
 * and station list set those fields directly through getInstance, then call refreshStationList,
 * which calls computeRoutes to fill fastRoute and minTransfersRoute from the RouteGraph built by
 * initNetwork. Saved routes are kept as start/end pairs in savedRoutes and persisted through
 * RouteStore. initNetwork must have run before both stations are set, because finder is assigned
 * only there.
 */
package com.dalbelio.Metro;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Screen;
import javax.microedition.midlet.MIDlet;

public class MetroNavigator extends MIDlet implements CommandListener {

	/**
	 * Set at the end of the constructor and cleared by exitApp. Other screens reach the navigator
	 * through getInstance, so it is null before construction finishes and after exit.
	 */
	private static MetroNavigator instance = null;
	private final RouteStore storage;

	/**
	 * Built only in initNetwork from the map of currentCity; computeRoutes dereferences it, so
	 * initNetwork has to run first.
	 */
	private RouteGraph finder;

	public Station startStation; // начальная станция маршрута
	public Station endStation; // конечная станция маршрута
	/**
	 * 0 while the start station is being chosen, 1 for the end station. It is copied from the row
	 * picked in stationList and handed to the search form and the line list.
	 */
	private int stationMode;
	/**
	 * Selects which MetroMap initNetwork builds, and which saved routes are listed, by comparison
	 * with Station.city.
	 */
	public int currentCity;

	/**
	 * Screen a help form returns to when its command is pressed. Each help branch sets it before
	 * showing its form, and commandAction falls back to mainList when it is null.
	 */
	public Displayable returnScreen = null;
	Route fastRoute; // самый быстрый маршрут, либо null
	Route minTransfersRoute; // маршрут с минимальным числом станций, либо null

	// пары станций (начальная, конечная) сохраненных маршрутов
	public Vector savedRoutes;

	/**
	 * These single instances are shared by all screens, and the listeners compare commands by
	 * identity (==), so they must be reused rather than recreated.
	 */
	static final Command backCommand = new Command("Назад", Command.OK, 1);
	static final Command backAltCommand = new Command("Назад", Command.CANCEL, 1);
	static final Command helpCommand = new Command("Справка", Command.CANCEL, 0);
	static final Command schemeCommand = new Command("На схеме", Command.CANCEL, 1);
	static final Command selectCommand = new Command("Выбрать",
			Command.ITEM, 1);
	static final Command okCommand = new Command("Ок", Command.CANCEL, 0);
	static final Command cancelCommand = new Command("Выход", Command.BACK,
			1);
	static final Command searchCommand = new Command("Поиск", Command.OK, 0);
	static final Command minTimeCommand = new Command("Мин.время", Command.ITEM,
			2);
	static final Command minTransfersCommand = new Command("Мин.путь",
			Command.ITEM, 2);

	/**
	 * commandAction dispatches on these titles with equals, so every menu title must stay
	 * distinct, and editing one changes which branch handles that screen.
	 */
	public static String mainMenuTitle = "Главное меню";
	public static String stationsTitle = "Станции";
	private static String stationSelectTitle = "Выбор станции";
	public static String routeSelectTitle = "Выбор маршрута";
	public static String savedRoutesTitle = "Маршруты";
	public static String calcTitle = "Расчеты";
	public static String helpTitle = "Помощь";

	/**
	 * Loaded once in the constructor. An icon whose resource fails to load stays null, and so does
	 * every icon after it in the same try block.
	 */
	private static Image backIcon, begIcon, endIcon, infoIcon, exitIcon,
			schemeIcon, stationIcon, saveIcon, loadIcon, calcIcon, listIcon, timeIcon;

	public static String aboutText = "Программа \"Метро трех столиц\", это интерактивная схема метрополитена трех великих городов: Москва, Санкт-Петербурга и Киева.\n\nВыбор города возможен только при запуске приложения.\n\nОсновные возможности:\n1. Удобное задание маршрута несколькими способами [Меню СТАНЦИИ]\n2. Сохранение любого маршрута, с возможностью быстрого возврата к сохранениям [Меню МАРШРУТЫ]\n3. Просмотр схемы метро, заданного маршрута, а также любой станции в нормальном (100%) и уменьшенном режиме. В режиме 100% маршрут отображается динамически (анимация), в уменшенном режиме большинство маршрутов целиком умещается на экран [Меню СХЕМА]\n4. Расчет и отображение маршрута, оптимального по времени или по числу станций (пересадок) [Меню РАСЧЕТ]\n\nНачните работу с задания маршрута в меню СТАНЦИИ. Подробная информация о каждом пункте меню доступна по кнопке СПРАВКА.\n\nВ следующих версиях утилиты будет добавлены схемы основных мировых столиц (!), а также дополнительная справка по каждой станции (ближайшие магазины, кинотеатры, бары), а также возможность задания собственнх заметок для каждой станции. Следите за обновлениями !\n\n(c) Разработка компании Sample Studio, 2005\nwww.sample-studio.example";
	public static String stationHelpText = "Для задания интересующего маршрута выбрите Начальную и Конечную станции. После возврата в главное меню (по кнопе Назад) рекомендуем сохранить настройки в меню МАРШРУТЫ.";
	public static String searchHelpText = "Здесь вы можете найти любую станцию метро по первым буквам ее названия (меню ПО НАЗВАНИЮ) или выбрать из списка станций (меню ПО ВЕТКЕ). После этого вы можете посмотреть расположение выбранной станции на схеме нажав соответствующую кнопку.";
	public static String saveHelpText = "Здесь вы можете сохранить текущий маршрут (если он не был сохранен до этого) или загрузить любой сохраненный ранее маршрут.";
	public static String viewHelpText = "Здесь вы можете посмотреть текущий маршрут на карте, по умолчанию запускается режим без анимации, когда можно прокрутить карту вручную в любом направлении.В любой момент вы можете нажать кнопку # для перехода в режим компактной карты (для телефонов с большим экраном карта целиком поместиться на один экран). Для возврата в подробный режим повторно нажмите #. Также, в дополнительном меню, можно посмотреть минимальный по времени или по числу станций (пересадок) маршрут между заданнми станциями, при этом весь маршрут будет показан автоматически в режиме анимации.";
	public static String calcHelpText = "Здесь вы можете посмотреть текстовое описание маршрута с указанием общего времени в пути, а также названий станций-пересадок. Как и на схеме, вы можете помотреть два маршрута между заданными станцими: минимальный по времени следования или по числу станций (пересадок).";

	/**
	 * Each items array lines up with its icons array and with the case numbers in commandAction,
	 * so a row must be moved in all three places together.
	 */
	private static String mainMenuItems[] = { "СТАНЦИИ", "МАРШРУТЫ", "СХЕМА",
			"РАСЧЕТ", "О ПРОГРАММЕ", "ВЫХОД" };
	/**
	 * Filled in the constructor after the icons are loaded and before the List that takes it is
	 * built.
	 */
	private static Image mainMenuIcons[] = { null, null, null, null, null, null };

	private static String stationMenuItems[] = { "НАЧАЛЬНАЯ", "КОНЕЧНАЯ", "НАЗАД" };
	private static Image stationMenuIcons[] = { null, null, null };

	private static String selectStationItems[] = { "ПО НАЗВАНИЮ", "ПО ВЕТКЕ",
			"НАЗАД" };
	private static Image selectStationIcons[] = { null, null, null };

	private static String routeMenuItems[] = { "ЗАГРУЗИТЬ", "СОХРАНИТЬ",
			"НАЗАД" };
	private static Image routeMenuIcons[] = { null, null, null };

	private static String calcMenuItems[] = { "МИН.ВРЕМЯ", "МИН.ПУТЬ",
			"НАЗАД" };
	private static Image calcMenuIcons[] = { null, null, null };

	/**
	 * The menu lists are built once and reused; routeList and routeView are recreated each time
	 * they are opened.
	 */
	List mainList;
	List stationList;
	List selectStationList;
	List savedList;
	List calcList;
	List routeList;
	MetroCanvas routeView;

	/**
	 * Creates the store and the empty pair list, loads the icons and builds the five menu lists
	 * with this object as their listener. Only the four submenus get the help command.
	 */
	public MetroNavigator() {
		storage = new RouteStore(this);
		savedRoutes = new Vector();

		// создание основных и функциональных компонент дисплея
		try {
			backIcon = Image.createImage("/back.png");
			begIcon = Image.createImage("/beg.png");
			endIcon = Image.createImage("/end.png");
			calcIcon = Image.createImage("/calc.png");
			schemeIcon = Image.createImage("/sheme.png");
			listIcon = Image.createImage("/list.png");
			stationIcon = Image.createImage("/station.png");
			infoIcon = Image.createImage("/info.png");
			exitIcon = Image.createImage("/exit.png");
			loadIcon = Image.createImage("/load.png");
			saveIcon = Image.createImage("/save.png");
			timeIcon = Image.createImage("/time.png");
		} catch (Exception e) {
			System.out.println(e);
		}

		mainMenuIcons[0] = listIcon;
		mainMenuIcons[1] = stationIcon;
		mainMenuIcons[2] = schemeIcon;
		mainMenuIcons[3] = calcIcon;
		mainMenuIcons[4] = infoIcon;
		mainMenuIcons[5] = exitIcon;

		// Selecting a row in an IMPLICIT list sends List.SELECT_COMMAND to the listener, and
		// commandAction then reads the selected index.
		mainList = new List(mainMenuTitle, List.IMPLICIT, mainMenuItems,
				mainMenuIcons);
		mainList.setCommandListener(this);

		stationMenuIcons[0] = begIcon;
		stationMenuIcons[1] = endIcon;
		stationMenuIcons[2] = backIcon;

		stationList = new List(stationsTitle, List.IMPLICIT, stationMenuItems,
				stationMenuIcons);
		stationList.setCommandListener(this);
		stationList.addCommand(helpCommand);

		selectStationIcons[0] = listIcon;
		selectStationIcons[1] = stationIcon;
		selectStationIcons[2] = backIcon;

		selectStationList = new List(stationSelectTitle, List.IMPLICIT,
				selectStationItems, selectStationIcons);

		selectStationList.setCommandListener(this);
		selectStationList.addCommand(helpCommand);

		routeMenuIcons[0] = loadIcon;
		routeMenuIcons[1] = saveIcon;
		routeMenuIcons[2] = backIcon;

		savedList = new List(savedRoutesTitle, List.IMPLICIT, routeMenuItems,
				routeMenuIcons);
		savedList.setCommandListener(this);
		savedList.addCommand(helpCommand);

		calcMenuIcons[0] = timeIcon;
		calcMenuIcons[1] = stationIcon;
		calcMenuIcons[2] = backIcon;

		calcList = new List(calcTitle, List.IMPLICIT, calcMenuItems,
				calcMenuIcons);
		calcList.setCommandListener(this);
		calcList.addCommand(helpCommand);

		// Published last, so getInstance yields the navigator only after its lists exist.
		instance = this;

	}

	static final MetroNavigator getInstance() {
		return instance;
	}

	/**
	 * Recomputes the routes, then replaces rows 0 and 1 of stationList with the chosen station
	 * names. It deletes then inserts so each row keeps its position and gets its begin or end
	 * icon. Once either station is set, the help command gives way to the scheme command, and this
	 * method never adds help back.
	 */
	public final void refreshStationList() {
		computeRoutes(); // пересчет маршрутов

		if (startStation != null) {
			stationList.delete(0);
			stationList.insert(0, startStation.baseName(), begIcon);
		}
		if (endStation != null) {
			stationList.delete(1);
			stationList.insert(1, endStation.baseName(), endIcon);
		}

		if (startStation != null || endStation != null) {
			stationList.removeCommand(helpCommand);
			stationList.addCommand(schemeCommand);
		}
	}

	/**
	 * Does nothing until both stations are set, which leaves any earlier routes in place.
	 * Otherwise it clears both fields and runs the same search twice: third argument 0 fills
	 * fastRoute and 100 fills minTransfersRoute.
	 */
	public final void computeRoutes() {
		if (this.startStation == null || this.endStation == null) return;

		fastRoute = null;
		minTransfersRoute = null;

		fastRoute = finder.findRoute(this.startStation, this.endStation, 0);
		minTransfersRoute = finder.findRoute(this.startStation, this.endStation, 100);
	}

	/**
	 * Copies the characters from beginIndex up to, but not including, endIndex. A negative length
	 * or an index outside src makes the allocation or getChars throw, and any such failure yields
	 * an empty string.
	 */
	public final String substring(String src, int beginIndex, int endIndex) {
		try {
			char[] destArr = new char[endIndex-beginIndex];
			src.getChars(beginIndex, endIndex, destArr, 0);
			return new String(destArr);
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Only drops the main list; saved routes are written when they change, not here.
	 */
	protected final void destroyApp(boolean unconditional) {
		this.mainList = null;
	}

	protected final void pauseApp() {
	}

	/**
	 * Under the MIDP lifecycle this runs on first start and again after each pause, so saved
	 * routes are re-read and the intro screen is shown every time.
	 */
	protected final void startApp() {
		storage.load(); // загрузка сохраненных маршрутов
		IntroCanvas spScreen = new IntroCanvas();
		Display display = Display.getDisplay(this);
		display.setCurrent(spScreen);
	}

	/**
	 * Replaces the route graph with one built from the lines and transfers of a new MetroMap for
	 * currentCity, so currentCity must hold the wanted city before the call.
	 */
	public final void initNetwork() {
		this.finder = null;
		MetroMap map = new MetroMap(currentCity);
		finder = new RouteGraph(map.lines, map.transfers);
	}

	/**
	 * notifyDestroyed does not call destroyApp, so the cleanup is run by hand first. instance is
	 * cleared last, after which getInstance returns null.
	 */
	public final void exitApp() {
		this.destroyApp(true);
		this.notifyDestroyed();
		instance = null;
	}

	/**
	 * Shows an alert in front of the current screen. When it times out after timeout milliseconds,
	 * or is dismissed when timeout is Alert.FOREVER, the display moves to screen.
	 */
	final void showAlert(List screen, AlertType type, String title,
			String text, int timeout) {
		Alert alert = new Alert(title);
		alert.setTimeout(timeout);
		alert.setString(text);
		alert.setType(type);
		Display display = Display.getDisplay(this);
		display.setCurrent(alert, screen);
	}

	/**
	 * Does nothing when the search found no route. Otherwise the text starts with totals and adds
	 * one numbered line per transfer. Example: totalTime 25, two transfers and 14 stations begin
	 * with "Время в пути: 25 мин.\nПересадок: 2\nСтанций: 14".
	 */
	final void showRouteInfo(Route route) {
		if (route == null) return; // маршрут не найден
		String msg = "Время в пути: " + route.totalTime + " мин."
				+ "\nПересадок: " + route.transfers.length
				+ "\nСтанций: " + route.stationCount;

		String transferMsg;
		for (int i = 0; i < route.transfers.length; i++) {
			String fromStation = route.transfers[i].origin.baseName();
			String toStation = route.transfers[i].target.baseName();
			// Equal base names mean the same interchange, so only the target line is named.
			// Different names mean a walk, so the target station is named as well.
			if (fromStation.equals(toStation))
				transferMsg = (i + 1) + ".Пересадка на станции " + fromStation
						+ " на линию "
						+ route.transfers[i].target.line.name;
			else
				transferMsg = (i + 1) + ".Пересадка на станции " + fromStation
						+ " на станцию " + toStation + " линии "
						+ route.transfers[i].target.line.name;
			msg = msg + "\n" + transferMsg;
		}
		// Stays until dismissed, then returns to the calculation menu.
		showAlert(calcList, AlertType.INFO, "Маршрут", msg, Alert.FOREVER);
	}

	/**
	 * Writes savedRoutes to the store, then rebuilds the route graph for currentCity.
	 */
	public final void reloadSavedRoutes() {
		storage.save();
		initNetwork();
	}

	/**
	 * Handles the navigator's own lists and help forms. A Form titled helpTitle returns to
	 * returnScreen; anything else is treated as a List and matched by its title. In the menu
	 * branches the highlighted row, not the command, decides the action, except for the help and
	 * scheme commands.
	 */
	public final void commandAction(Command command, Displayable screen) {

		if (screen instanceof Form) {
			Form curForm = (Form) screen;
			if (curForm.getTitle().equals(MetroNavigator.helpTitle)) {
				if (returnScreen == null)
					returnScreen = mainList;
				Display display = Display.getDisplay(this);
				display.setCurrent(returnScreen);
				return;
			}
		}

		// The only Forms this class registers itself on are the help forms titled helpTitle, which
		// are handled above.
		List curList = (List) screen;

		// ГЛАВНОЕ МЕНЮ
		if (curList.getTitle().equals(mainMenuTitle)) {
			// The main menu reads its selection whatever command arrived.
			int choise = mainList.getSelectedIndex();
			Display display;
			switch (choise) {
			// The station menu is refreshed first so its rows show the current station names.
			case 0:
				this.refreshStationList();
				display = Display.getDisplay(this);
				display.setCurrent(stationList);
				break;
			case 1:
				display = Display.getDisplay(this);
				display.setCurrent(savedList);
				break;
			case 2:
				// A fresh canvas each time, returning to mainList. It is given minTransfersRoute,
				// which stays null until both stations are set and computeRoutes has run.
				routeView = null;
				routeView = new MetroCanvas(this, mainList);
				if (routeView != null) {
					this.routeView.showRoute(minTransfersRoute);
					this.routeView.startAnimation();
					display = Display.getDisplay(this);
					display.setCurrent(routeView);
				}
				break;
			case 3:
				// The calculation menu needs both stations; otherwise a two-second warning appears
				// and the main menu stays.
				if (startStation == null || endStation == null) {
					this.showAlert(mainList, AlertType.WARNING, "",
							"Маршрут не задан.", 2000);
					break;
				}
				display = Display.getDisplay(this);
				display.setCurrent(calcList);
				break;
			case 4:
				// The about text is shown in a help-titled form, so its back command comes through
				// the help branch above and returns to mainList.
				Form aboutForm = new Form(helpTitle);
				aboutForm.append(aboutText);
				aboutForm.addCommand(backCommand);
				aboutForm.setCommandListener(this);
				returnScreen = mainList;
				display = Display.getDisplay(this);
				display.setCurrent(aboutForm);
				break;
			case 5:
				exitApp();
				break;
			}
			return;

		} else if (curList.getTitle().equals(calcTitle)) { // РАСЧЕТ МАРШРУТОВ
			if (command == helpCommand) {
				Form calcForm = new Form(helpTitle);
				calcForm.append(calcHelpText);
				calcForm.addCommand(backCommand);
				calcForm.setCommandListener(this);
				returnScreen = calcList;
				Display display = Display.getDisplay(this);
				display.setCurrent(calcForm);

			} else {
				int choise = calcList.getSelectedIndex();
				switch (choise) {
				case 0:
					// Routes are recomputed on each request so they match stations chosen since
					// the last computation; showRouteInfo stays silent when no route was found.
					computeRoutes();
					showRouteInfo(this.fastRoute);
					break;
				case 1:
					computeRoutes();
					showRouteInfo(this.minTransfersRoute);
					break;
				case 2:
					Display display = Display.getDisplay(this);
					display.setCurrent(mainList);
					break;
				}
			}
			return;

		} else
		// СПИСОК СТАНЦИЙ
		if (curList.getTitle().equals(stationsTitle)) {
			// Read before branching because the scheme command also uses it, to decide which
			// station to show.
			int choise = stationList.getSelectedIndex();

			if (command == helpCommand) {
				Form stationForm = new Form(helpTitle);
				stationForm.append(stationHelpText);
				stationForm.addCommand(backCommand);
				stationForm.setCommandListener(this);
				returnScreen = stationList;
				Display display = Display.getDisplay(this);
				display.setCurrent(stationForm);

			} else if (command == schemeCommand) {
				// Shows the start station (row 0) or end station (row 1) on a new canvas that
				// returns to stationList. An unset station gives a two-second warning instead, and
				// with row 2 highlighted no screen change happens.
				this.routeView = null;
				this.routeView = new MetroCanvas(this, stationList);
				if (choise == 0) {
					if (this.startStation == null) {
						this.showAlert(stationList, AlertType.WARNING, "",
								"Станиция не задана.", 2000);
						return;
					} else
						this.routeView.selectStation(this.startStation
								.baseName());

					Display display = Display.getDisplay(this);
					display.setCurrent(routeView);
					this.routeView.startAnimation();
					return;
				}
				if (choise == 1) {
					if (this.endStation == null) {
						this.showAlert(stationList, AlertType.WARNING, "",
								"Станиция не задана.", 2000);
						return;
					} else
						this.routeView.selectStation(this.endStation
								.baseName());

					Display display = Display.getDisplay(this);
					display.setCurrent(routeView);
					this.routeView.startAnimation();
					return;
				}
			} else
				switch (choise) {
				case 0:
				case 1:
					// Rows 0 and 1 double as the mode values 0 and 1 that the search form and line
					// list use to decide which station field to set.
					stationMode = choise;
					Display display = Display.getDisplay(this);
					display.setCurrent(selectStationList);
					break;
				case 2:
					// Leaving the station menu drops the canvas and recomputes the routes for
					// whatever pair is now chosen.
					this.routeView = null;
					this.computeRoutes();
					display = Display.getDisplay(this);
					display.setCurrent(mainList);
					break;
				}
			return;

			// ВЫБОР СТАНЦИИ
		} else if (curList.getTitle().equals(stationSelectTitle)) {

			if (command == helpCommand) {
				Form searchForm = new Form(helpTitle);
				searchForm.append(searchHelpText);
				searchForm.addCommand(backCommand);
				searchForm.setCommandListener(this);
				returnScreen = selectStationList;
				Display display = Display.getDisplay(this);
				display.setCurrent(searchForm);

			} else {
				int choise = selectStationList.getSelectedIndex();
				Display display;
				switch (choise) {
				case 0:
					// The form shows itself from its constructor and returns to stationList, so
					// the new object needs no reference here.
					new StationSearchForm(stationList, stationMode);
					break;
				case 1:
					new LineList(stationMode);
					break;
				case 2:
					display = Display.getDisplay(this);
					display.setCurrent(stationList);
					break;
				}
			}
			return;

			// ВЫБОР МАРШРУТА (Меню - Выбрать)
		} else if (curList.getTitle().equals(routeSelectTitle)) {

			// routeList exists only after ЗАГРУЗИТЬ has built it; while it is null this branch
			// ends without changing screen.
			if (routeList != null) {
				int choise = routeList.getSelectedIndex();

				// Rows are numbered only over routes of currentCity, so a row index need not match
				// a pair position in savedRoutes. The station names are therefore read back from
				// the row text.
				if (choise >= 0 && choise < savedRoutes.size()) {
					// строка списка имеет вид "N: начальная - конечная"
					String route = routeList.getString(choise);
					// Example: for "1: Сокол - Китай-город", indexOf(":") is 1 and indexOf(" - ")
					// is 8. That gives substring 3 to 8, "Сокол", and from 11 to the end,
					// "Китай-город".
					String station1 = substring(route, route.indexOf(":") + 2,
							route.indexOf(" - "));
					String station2 = substring(route, route.indexOf(" - ") + 3,
							route.length());
					// The names are looked up in the current map, then both routes are recomputed
					// for the loaded pair.
					startStation = MetroMap.instance.findStation(station1);
					endStation = MetroMap.instance.findStation(station2);
					computeRoutes();
				}

				// Any choice, matched or not, goes back to the main menu.
				Display display = Display.getDisplay(this);
				display.setCurrent(mainList);
				return;
			}

			// СОХРАНЕННЫЕ МАРШРУТЫ
		} else if (curList.getTitle().equals(savedRoutesTitle)) {
			if (command == helpCommand) {
				Form saveForm = new Form(helpTitle);
				saveForm.append(saveHelpText);
				saveForm.addCommand(backCommand);
				saveForm.setCommandListener(this);
				returnScreen = savedList;
				Display display = Display.getDisplay(this);
				display.setCurrent(saveForm);

			} else {
				int choise = savedList.getSelectedIndex();

				switch (choise) {
				case 0: // Меню - Загрузить
					// Re-reads the store so the listing reflects what is saved, not just what is
					// in memory.
					this.storage.load();

					// Only start stations, the even indexes, are checked. A list holding only
					// other cities' routes gets the same warning as an empty one.
					boolean isEmpty = true;
					for (int i = 0; i < this.savedRoutes.size(); i = i + 2) {
						Station station = (Station) this.savedRoutes.elementAt(i);
						if (station.city == currentCity) {
							isEmpty = false;
							break;
						}
					}

					if (this.savedRoutes.size() == 0 || isEmpty == true) {
						this.showAlert(savedList, AlertType.WARNING, "",
								"Нет сохраненных маршрутов.", 2000);
						return;
					}

					// Counts listed rows only. With pairs for another city, this city, and this
					// city, the rows are numbered 1 and 2.
					int routeNumber = 1;
					// A new list each time. Its title sends its selection to the route-select
					// branch, which ignores which command arrived.
					routeList = new List(routeSelectTitle, List.IMPLICIT);
					for (int i = 0; i < this.savedRoutes.size(); i = i + 2) {
						Station station1 = (Station) this.savedRoutes.elementAt(i);
						Station station2 = (Station) this.savedRoutes.elementAt(i + 1);
						if (station1.city == currentCity) {
							routeList
									.append(routeNumber++ + ": "
											+ station1.baseName() + " - "
											+ station2.baseName(),
											null);
						}
					}
					routeList.addCommand(selectCommand);
					routeList.setCommandListener(this);
					Display display = Display.getDisplay(this);
					display.setCurrent(routeList);

					return;

				case 1: // Меню -Сохранить
					if (startStation != null && endStation != null) {
						// Reloaded first so the duplicate check runs against what is stored.
						this.storage.load();
						for (int i = 0; i < this.savedRoutes.size(); i = i + 2) {
							Station station1 = (Station) this.savedRoutes.elementAt(i);
							Station station2 = (Station) this.savedRoutes
									.elementAt(i + 1);
							// A→B and B→A count as the same route, so either order is refused.
							if ((station1.equals(startStation) && station2
									.equals(endStation))
									|| (station1.equals(endStation) && station2
											.equals(startStation))) {
								this.showAlert(savedList, AlertType.WARNING,
										"", "Текущий маршрут уже сохранен.",
										2000);
								return;
							}
						}

						// The pair is appended as two elements, kept in step with the stride-2
						// loops, then persisted before the confirmation.
						this.savedRoutes.addElement(startStation);
						this.savedRoutes.addElement(endStation);
						this.storage.save();
						this.showAlert(savedList, AlertType.INFO, "", "Маршрут: "
								+ startStation.baseName() + " - "
								+ endStation.baseName()
								+ " успешно сохранен.", 2000);
						computeRoutes();
						break;
					}
					// Reached only when either station is unset.
					this.showAlert(savedList, AlertType.WARNING, "",
							"Маршрут не задан.", 2000);
					break;
				case 2:
					display = Display.getDisplay(this);
					display.setCurrent(mainList);
					break;
				}
			}
			return;
		}
	}
}
