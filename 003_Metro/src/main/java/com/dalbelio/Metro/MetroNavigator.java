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
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet Метро Навигатор
 */
public class MetroNavigator extends MIDlet implements CommandListener {
	private static MetroNavigator instance = null;
	private RouteStorage routeStorage;
	private RoutePlanner planner;
	
	// начальная и конечная станции
	public Station fromStation;
	public Station toStation;

	private int selectedMode; // [0 - beg, 1 - end] для выбора из списка	
	public Displayable returnScreen = null; // экран для возврата из помощи
	Route minTimeRoute; // минимальный маршрут по времени
	Route minTransfersRoute; // и по числу пересадок
	public Vector savedRoutes; // массив сохраненных маршрутов
	
	// команды
	final static Command backCommand = new Command("Назад", Command.OK, 1);
	final static Command backAltCommand = new Command("Назад", Command.CANCEL, 1);
	final static Command helpCommand = new Command("Справка", Command.CANCEL, 0);
	final static Command schemeCommand = new Command("На схеме", Command.CANCEL, 1);
	final static Command selectCommand = new Command("Выбрать", Command.ITEM, 1);
	final static Command okCommand = new Command("Ок", Command.CANCEL, 0);
	final static Command minTimeCommand = new Command("Мин.время", Command.ITEM, 2);
	final static Command minTransfersCommand = new Command("Мин.путь", Command.ITEM, 2);
	
	// рисунки меню
	private static Image backIcon;	
	private static Image begIcon;	
	private static Image endIcon;
	private static Image infoIcon;
	private static Image exitIcon;
	private static Image schemeIcon;
	private static Image stationIcon;
	private static Image saveIcon;	
	private static Image loadIcon;
	private static Image calcIcon;	
	private static Image listIcon;	
	private static Image timeIcon;	
	
	// элементы меню
	public static String mainMenuTitle = "Главное меню";
	public static String stationsTitle = "Станции";
	private static String stationSelectTitle = "Выбор станции";
	public static String routeSelectTitle = "Выбор маршрута";
	public static String routesTitle = "Маршруты";
	public static String calcTitle = "Расчеты";
	public static String helpTitle = "Помощь";
	public static String aboutText;
	public static String routeHelpText;
	public static String stationHelpText;
	public static String savedRoutesHelpText;
	public static String mapHelpText;
	public static String calcHelpText;
	private static String[] mainMenuItems = {"СТАНЦИИ", "МАРШРУТЫ", "СХЕМА", "РАСЧЕТ", "О ПРОГРАММЕ", "ВЫХОД"};
	private static Image[] mainMenuIcons = {null, null, null, null, null, null};
	private static String[] stationMenuItems = {"НАЧАЛЬНАЯ", "КОНЕЧНАЯ", "НАЗАД"};
	private static Image[] stationMenuIcons = {null, null, null};
	private static String[] routeMenuItems = {"ПО НАЗВАНИЮ", "ПО ВЕТКЕ", "НАЗАД"};
	private static Image[] routeMenuIcons = {null, null, null};
	private static String[] savedRoutesItems = {"ЗАГРУЗИТЬ", "СОХРАНИТЬ", "НАЗАД"};
	private static Image[] savedRoutesIcons = {null, null, null};
	private static String[] calcMenuItems = {"МИН.ВРЕМЯ", "МИН.ПУТЬ", "НАЗАД"};
	private static Image[] calcMenuIcons = {null, null, null};
	
	// экраны
	List mainMenu;
	List routeMenu;
	List stationMenu;
	List savedRoutesMenu;
	List calcMenu;
	List routePickList;

	RouteCanvas activeCanvas; // ссылка на текущее полотно схемы

	static {
		new Command("Выход", Command.BACK, 1);
		new Command("Поиск", Command.OK, 0);
		
		routeHelpText = "Для задания интересующего маршрута выбрите "+
				"Начальную и Конечную станции. "+
				"После возврата в главное меню (по кнопе Назад) "+
				"рекомендуем сохранить настройки "+
				"в меню МАРШРУТЫ.";
		stationHelpText = "Здесь вы можете найти любую станцию "+
				"метро по первым буквам ее названия (меню ПО НАЗВАНИЮ) "+
				"или выбрать из списка станций (меню ПО ВЕТКЕ). "+
				"После этого вы можете посмотреть расположение "+
				"выбранной станции на схеме нажав "+
				"соответствующую кнопку.";
		savedRoutesHelpText = "Здесь вы можете сохранить текущий маршрут "+
				"(если он не был сохранен до этого) или "+
				"загрузить любой сохраненный ранее маршрут.";
		mapHelpText = "Здесь вы можете посмотреть текущий маршрут на карте, "+
				"по умолчанию запускается режим без анимации, "+
				"когда можно прокрутить карту вручную "+
				"в любом направлении."+
				"В любой момент вы можете нажать кнопку # "+
				"для перехода в режим компактной карты "+
				"(для телефонов с большим экраном "+
				"карта целиком поместиться на один экран). "+
				"Для возврата в подробный режим повторно "+
				"нажмите #. Также, в дополнительном меню, "+
				"можно посмотреть минимальный по времени или "+
				"по числу станций (пересадок) маршрут между "+
				"заданнми станциями, при этом весь маршрут будет "+
				"показан автоматически в режиме анимации.";
		calcHelpText = "Здесь вы можете посмотреть текстовое описание "+
				"маршрута с указанием общего времени в пути, а также "+
				"названий станций-пересадок. Как и на схеме, вы можете "+
				"помотреть два маршрута между заданными станцими: "+
				"минимальный по времени следования или по числу "+
				"станций (пересадок).";
		
		aboutText = "Программа МетроНавигатор, "+
				"это интерактивная схема Киевского метрополитена."+
				"\n\nОсновные возможности:\n"+
				"1. Удобное задание маршрута несколькими способами "+
				"[Меню СТАНЦИИ]"+
				"\n2. Сохранение любого маршрута, с возможностью быстрого "+
				"возврата к сохранениям [Меню МАРШРУТЫ]"+
				"\n3. Просмотр схемы метро, заданного маршрута, "+
				"а также любой станции в нормальном (100%) и уменьшенном режиме. "+
				"В режиме 100% маршрут отображается динамически (анимация), "+
				"в уменшенном режиме большинство маршрутов целиком умещается "+
				"на экран [Меню СХЕМА]"+
				"\n4. Расчет и отображение маршрута, оптимального "+
				"по времени или по числу станций (пересадок) [Меню РАСЧЕТ]"+
				"\n\nНачните работу с задания маршрута в меню СТАНЦИИ. "+
				"Подробная информация о каждом пункте меню доступна по кнопке СПРАВКА."+
				"\n\nВы также можете приобрести схемы метро Москвы, Санкт-Петербурга "+
				"или версию программы, объединяющую все доступные города."+
				"\n\nБазовая версия разработана Иваном Петровым."+
				"\n\n(c) Разработка компании MetroSoft, 2005"+
				"\nwww.metrosoft.example";
	}
	
	public MetroNavigator() {
		// создаем схему метро и планировщик маршрутов
		MetroMap mm = new MetroMap();
		planner = new RoutePlanner(mm.lines, mm.transfers);
		savedRoutes = new Vector();
			
		routeStorage = new RouteStorage(this);
		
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
		
		mainMenuIcons[0] = listIcon; mainMenuIcons[1] = stationIcon;
		mainMenuIcons[2] = schemeIcon; mainMenuIcons[3] = calcIcon;
		mainMenuIcons[4] = infoIcon; mainMenuIcons[5] = exitIcon;
		mainMenu = new List(mainMenuTitle, List.IMPLICIT, 
				mainMenuItems, mainMenuIcons);
		mainMenu.setCommandListener(this);

		stationMenuIcons[0] = begIcon; stationMenuIcons[1] = endIcon;
		stationMenuIcons[2] = backIcon;
		routeMenu = new List(stationsTitle, List.IMPLICIT, 
				stationMenuItems, stationMenuIcons);
		routeMenu.setCommandListener(this);
		routeMenu.addCommand(helpCommand);

		routeMenuIcons[0] = listIcon; routeMenuIcons[1] = stationIcon;
		routeMenuIcons[2] = backIcon;
		stationMenu = new List(stationSelectTitle, List.IMPLICIT, 
				routeMenuItems, routeMenuIcons);
		stationMenu.setCommandListener(this);
		stationMenu.addCommand(helpCommand); 
		
		savedRoutesIcons[0] = loadIcon; savedRoutesIcons[1] = saveIcon;
		savedRoutesIcons[2] = backIcon;
		savedRoutesMenu = new List(routesTitle, List.IMPLICIT, 
				savedRoutesItems, savedRoutesIcons);
		savedRoutesMenu.setCommandListener(this);
		savedRoutesMenu.addCommand(helpCommand); 
		
		calcMenuIcons[0] = timeIcon; calcMenuIcons[1] = stationIcon;
		calcMenuIcons[2] = backIcon;
		calcMenu = new List(calcTitle, List.IMPLICIT, 
				calcMenuItems, calcMenuIcons);
		calcMenu.setCommandListener(this);
		calcMenu.addCommand(helpCommand); 
		
		instance = this;
	} // MetroNavigator
	
	final static MetroNavigator getInstance() {
		return instance;
	}
	
	// показываем на списке станции и определяем маршрут
	public final void refreshStations() {
		computeRoutes();
	    if (fromStation != null) {
	    	routeMenu.delete(0);
	    	routeMenu.insert(0, fromStation.getName(), begIcon);
	    }
	    if (toStation != null) {
	    	routeMenu.delete(1);
	    	routeMenu.insert(1, toStation.getName(), endIcon);
	    }
	    if (fromStation != null || toStation != null){
	    	routeMenu.removeCommand(helpCommand);
	    	routeMenu.addCommand(schemeCommand); 
	    }
	} // refreshStations
	
	public final void computeRoutes() {
		if (fromStation != null && toStation != null) {
		    minTimeRoute = null; minTransfersRoute = null;	
			minTimeRoute = this.planner.findRoute(fromStation, toStation, 0);
			minTransfersRoute = this.planner.findRoute(fromStation, toStation, 100);
		} 
	} // computeRoutes
	
	// на закрытие приложения освобождаем память
	protected final void destroyApp(boolean unconditional) {
		mainMenu = null;
	} // destroyApp
	
	// приостанавливаем работу
	protected final void pauseApp() {
	} // pauseApp

	// стартуем приложение
	protected final void startApp() {
		Display display = Display.getDisplay(this);
		SplashScreen splashCanvas = new SplashScreen();
		display.setCurrent(splashCanvas);
	} // startApp
	
	public final void quit() {
	    destroyApp(true);
	    notifyDestroyed();
	    instance = null;
	} // quit
	
	// вывод сообщения
	final void showAlert(List curList, AlertType mType, String title, 
					  String mString, int mtime) {
		Alert mAlert = new Alert(title);
		mAlert.setTimeout(mtime);
		mAlert.setString(mString);
		mAlert.setType(mType);
		Display display = Display.getDisplay(this);
		display.setCurrent(mAlert, curList);
	} // showAlert
	
	// показаываем детали как в текстовом формате выбранный маршрут
	final void showRouteDetails(Route curRoute) {
		String detailsString = "Время в пути: "+curRoute.time+" мин.";
		detailsString += "\nПересадок: "+curRoute.transfers.length;
		detailsString += "\nСтанций: "+curRoute.stationCount;
		for (int i=0; i<curRoute.transfers.length; i++) {
			String fromName = curRoute.transfers[i].from.getName();
			String toName = curRoute.transfers[i].to.getName();
			if (fromName.equals(toName)) {
				detailsString += "\n"+(i+1)+".Пересадка на станции "+
					fromName+" на линию "+
					curRoute.transfers[i].to.line.name;
			} else {
				detailsString += "\n"+(i+1)+".Пересадка на станции "+
					fromName+" на станцию "+toName+
					" линии "+curRoute.transfers[i].to.line.name;
			}
		}
		showAlert(calcMenu, AlertType.INFO, "Маршрут", detailsString, Alert.FOREVER);
	} // showRouteDetails
	
	// обработка событий на экране
	public final void commandAction(Command command, Displayable displayable) {
		// дополнительный экран помощи
		if (displayable instanceof Form &&
			((Form)displayable).getTitle().equals(helpTitle)) {
			if (returnScreen == null) returnScreen = mainMenu;
			Display.getDisplay(this).setCurrent(returnScreen);
			return;
		}
		List currentList = (List)displayable;
		String title = currentList.getTitle();  
		if (title.equals(mainMenuTitle)) {
			int mmOption = mainMenu.getSelectedIndex();
			switch (mmOption) {
				case 0: // станции маршрута
					refreshStations();
					Display.getDisplay(this).setCurrent(routeMenu);
					break;
				case 1: // сохраненные маршруты
					Display.getDisplay(this).setCurrent(savedRoutesMenu);
					break;
				case 2: // схема метро
					activeCanvas = null;
					activeCanvas = new RouteCanvas(this, mainMenu); 
					if (activeCanvas != null) {
						activeCanvas.setRoute(minTransfersRoute);
						activeCanvas.prepare();
						Display.getDisplay(this).setCurrent(activeCanvas);
					}
					break;
				case 3: // расчет маршрута
					if (fromStation == null || toStation == null) {
						showAlert(mainMenu, AlertType.WARNING, "",
						  "Маршрут не задан.", 2000);
					} else {
						Display.getDisplay(this).setCurrent(calcMenu);
					}
					break;
				case 4: // помощь
					Form helpScr = new Form(helpTitle);
					helpScr.append(aboutText);
					helpScr.addCommand(backCommand); 
					helpScr.setCommandListener(this);
					returnScreen = mainMenu;
					Display.getDisplay(this).setCurrent(helpScr);
					break;
				case 5: // выход
					quit();
					break;
			} // switch mainMenu.getSelectedIndex
		} else
		if (title.equals(calcTitle)) { // расчеты маршрутов
			if (command == helpCommand) { // помощь
				Form helpScr = new Form(helpTitle);
				helpScr.append(calcHelpText);
				helpScr.addCommand(backCommand); 
				helpScr.setCommandListener(this);
				returnScreen = calcMenu;
				Display.getDisplay(this).setCurrent(helpScr);
				return;
			}
			int mmOption = calcMenu.getSelectedIndex();
			switch (mmOption) {
				case 0: // минимальное время
					computeRoutes();
					showRouteDetails(minTimeRoute);
					break;
				case 1: // минимальный путь
					computeRoutes();
					showRouteDetails(minTransfersRoute);
					break;
				case 2: // назад
					Display.getDisplay(this).setCurrent(mainMenu);
					break;
			}
		} else
		if (title.equals(stationsTitle)) { // меню задания маршрута
			int mOption = routeMenu.getSelectedIndex();
			if (command == helpCommand) { // помощь
				Form helpScr = new Form(helpTitle);
				helpScr.append(routeHelpText);
				helpScr.addCommand(backCommand); 
				helpScr.setCommandListener(this);
				returnScreen = routeMenu;
				Display.getDisplay(this).setCurrent(helpScr);
				return;
			}
			if (command == schemeCommand) { // отображение на схеме
				activeCanvas = null;
				activeCanvas = new RouteCanvas(this, routeMenu);
				if (mOption == 0) { // начальная	станция
					if (fromStation == null) {
						showAlert(routeMenu, AlertType.WARNING, "",
								  "Станиция не задана.", 2000);
					} else {
						activeCanvas.selectStation(fromStation.getName());
					}
					Display.getDisplay(this).setCurrent(activeCanvas);
					activeCanvas.prepare();
				} else if (mOption == 1) { // конечная станция
					if (toStation == null) {
						showAlert(routeMenu, AlertType.WARNING, "",
								  "Станиция не задана.", 2000);
					} else {
						activeCanvas.selectStation(toStation.getName());
					}
					Display.getDisplay(this).setCurrent(activeCanvas);
					activeCanvas.prepare();
				}
				return;
			}
			switch (mOption) {
				case 0: // начальная станция 
				case 1: // конечная станция
					selectedMode = mOption;
					Display.getDisplay(this).setCurrent(stationMenu);
					break;
				case 2: // назад
					activeCanvas = null;
					this.computeRoutes();
					Display.getDisplay(this).setCurrent(mainMenu);
					break;
			} // switch routeMenu.getSelectedIndex
		} else
		if (title.equals(stationSelectTitle)) { // меню задания станции начальной/конечной
			if (command == helpCommand) { // помощь
				Form helpScr = new Form(helpTitle);
				helpScr.append(stationHelpText);
				helpScr.addCommand(backCommand); 
				helpScr.setCommandListener(this);
				returnScreen = stationMenu;
				Display.getDisplay(this).setCurrent(helpScr);
				return;
			}
			int mOption = stationMenu.getSelectedIndex();
			switch (mOption) {
				case 0: // по имени станции 
					new StationNameSearch(routeMenu, selectedMode);
					break;
				case 1: // по списку станций
					new StationLineSearch(selectedMode);
					break;
				case 2: // назад
					Display.getDisplay(this).setCurrent(routeMenu);
					break;
			} // switch stationMenu.getSelectedIndex 
		} else
		if (title.equals(routeSelectTitle)) { // выбор сохраненного маршрута
		    if (routePickList != null) { 
		    	int selectedIndex = routePickList.getSelectedIndex();
		    	if (selectedIndex >= 0 && selectedIndex < savedRoutes.size()) {
			    	fromStation = (Station)savedRoutes.elementAt(selectedIndex*2);
			    	toStation = (Station)savedRoutes.elementAt(selectedIndex*2+1);
		    		computeRoutes();
		    	}
		    	Display.getDisplay(this).setCurrent(mainMenu);
		    	return;
		    }
		} else if (title.equals(routesTitle)) { // загрузить/сохранить маршрут
			if (command == helpCommand) { // помощь
				Form helpScr = new Form(helpTitle);
				helpScr.append(savedRoutesHelpText);
				helpScr.addCommand(backCommand); 
				helpScr.setCommandListener(this);
				returnScreen = savedRoutesMenu;
				Display.getDisplay(this).setCurrent(helpScr);
				return;
			}
			int selectedIndex = savedRoutesMenu.getSelectedIndex();
			switch(selectedIndex) {
				case 0: // загрузить
					routeStorage.load();
					if (savedRoutes.size() == 0) {
						showAlert(savedRoutesMenu, AlertType.WARNING, "",
								  "Нет сохраненных маршрутов.", 2000);
					} else {
						routePickList = new List(routeSelectTitle, List.IMPLICIT);
						for (int j=0; j<savedRoutes.size(); j=j+2) {
							Station fst = (Station)savedRoutes.elementAt(j);
							Station tst = (Station)savedRoutes.elementAt(j+1);
							routePickList.append(""+((j/2)+1)+
									": "+fst.getName()+" - "+
									  tst.getName(), null);
						}
						routePickList.addCommand(selectCommand);
						routePickList.setCommandListener(this);
						Display.getDisplay(this).setCurrent(routePickList);
					}
					break;
				case 1: // сохранить
					if (fromStation == null || toStation == null) { 
						showAlert(savedRoutesMenu, AlertType.WARNING, "",
								"Маршрут не задан.", 2000);
					} else {
						routeStorage.load();
						for (int j=0; j<savedRoutes.size(); j=j+2) {
							Station fst1 = (Station)savedRoutes.elementAt(j);
							Station tst1 = (Station)savedRoutes.elementAt(j+1);
							if ((fst1.equals(fromStation) && tst1.equals(toStation)) ||
								(fst1.equals(toStation) && tst1.equals(fromStation))) { 
								showAlert(savedRoutesMenu, AlertType.WARNING, "",
									"Текущий маршрут уже сохранен.", 2000);
								return;
							}
						}
						// добавляем маршрут в список сохраненных
						savedRoutes.addElement(fromStation);
						savedRoutes.addElement(toStation);
						routeStorage.save();
						showAlert(savedRoutesMenu, AlertType.INFO, "",
							"Маршрут: "+fromStation.getName()+" - "+
							  toStation.getName()+" успешно сохранен.", 2000);
						// вычисление минимального маршрута
						computeRoutes();
					}
					break;
				case 2: // назад
					Display.getDisplay(this).setCurrent(mainMenu);
					break;
			} // switch savedRoutesMenu.getSelectedIndex() in savedRoutesTitle
		} // title.equals(routesTitle)
	} // commandAction
	
} // MetroNavigator
