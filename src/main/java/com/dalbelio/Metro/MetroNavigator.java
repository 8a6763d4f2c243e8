/*
 * Runs a metro-map MIDlet: it builds the menu screens, handles every command in one listener, and
 * keeps the chosen start and end stations with the two routes computed between them. commandAction
 * decides which screen sent a command by comparing its title with the title constants, then moves
 * to the next screen or reads and changes the shared fields (from, till, pickMode, workTime,
 * parentDisp, citySel). Routes come from a RouteFinder that only createSheme builds, so
 * createSheme must run before updateRoute is reached with both stations set. Saved routes sit in
 * stationRecords as start/end pairs, which RouteStorage loads and saves and the route menu reads
 * right after each load.
 */
package com.dalbelio.Metro;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.LinePicker;
import unnamed.MetroNetwork;
import unnamed.RouteCanvas;
import unnamed.RouteFinder;
import unnamed.RouteStorage;
import unnamed.Route;
import unnamed.SearchForm;
import unnamed.SplashCanvas;
import unnamed.Station;

public class MetroNavigator extends MIDlet implements CommandListener {
    
    /**
     * Set as the last step of the constructor and cleared in quit, so getInstance returns null
     * before construction and after quit.
     */
    private static MetroNavigator instance = null;
    
    /**
     * Built with this MIDlet. commandAction calls load before each scan of stationRecords and save
     * after adding a pair.
     */
    private RouteStorage routeStorage;
    /**
     * Null until createSheme runs; updateRoute dereferences it once both stations are set.
     */
    private RouteFinder routeGraph;
    /**
     * Chosen start and end stations. createSheme resets both to null, and loading a saved route
     * sets them from the parsed names.
     */
    public Station from, till;    
    /**
     * Which end is being picked: 0 for the start row and 1 for the end row of stationList, copied
     * from the selected row index.
     */
    private int pickMode;
    /**
     * City index: 0, 1 and 2 pick the guide text, it is passed to MetroNetwork in createSheme, and
     * saved records are shown only when their cityId equals it.
     */
    public int citySel;
    /**
     * Screen that a help, about or guide Form returns to; when it is null those Forms fall back to
     * mainList.
     */
    public Displayable parentDisp = null;
    /**
     * Records how pathModeList was opened: true from main menu item 5, false from the station
     * menu, so its back row returns to the right screen.
     */
    public boolean workTime = false;
    
    /**
     * timeRoute is the result of findRoute with 0 and transferRoute with 100; the calc menu's
     * first row shows timeRoute and the second shows transferRoute.
     */
    public Route timeRoute, transferRoute;
    /**
     * Flat list of Station objects in pairs: each even index holds a route start and the next odd
     * index holds its end.
     */
    public Vector stationRecords;
    
    /**
     * Put on every help, about and guide Form; any command on those Forms returns to parentDisp.
     */
    public static final Command backCommand = new Command("Назад", Command.OK, 1);
    public static final Command backCommandAlt = new Command("Назад", Command.CANCEL, 1);
    public static final Command helpCommand = new Command("Справка", Command.CANCEL, 0);
    public static final Command schemeCommand = new Command("На схеме", Command.CANCEL, 1);
    /**
     * Added to the saved-route list; commandAction handles any command from that list the same
     * way.
     */
    public static final Command selectCommand = new Command("Выбрать", Command.ITEM, 1);
    public static final Command okCommand = new Command("Ок", Command.CANCEL, 0);
    
    public static final Command minTimeCommand = new Command("Мин.время", Command.ITEM, 2);
    public static final Command minPathCommand = new Command("Мин.путь", Command.ITEM, 2);
    
    /**
     * The titles double as routing keys in commandAction, so changing a title or giving two
     * screens the same title changes which branch handles them.
     */
    public static String titleMain = "Главное меню";
    public static String titleStation = "Станции";
    private static String titleSelectStation = "Выбор станции";
    public static String titleSelectRoute = "Выбор маршрута";
    public static String titleRoute = "Маршруты";
    public static String titleSheme = "Схема";
    public static String titleCalc = "Расчеты";
    public static String titleHelp = "Помощь";
    public static String titlePath = "Путеводитель";
    public static String titleTime = "Время работы станций";
    
    /**
     * Loaded once in the constructor and placed into the icon arrays before each List is built.
     */
    private static Image imageBack, imageBeg, imageEnd, imageInfo, imageAbout, imageExit,
            imageScheme, imageStation, imageSave, imageLoad, imageCalc, imageList,
            imageTime, imageChange;
    
    /**
     * Guide text appended to the guide Form when citySel is 0; spbPaths and kievPaths serve
     * citySel 1 and 2.
     */
    public static String moscowPaths = "На Красную площадь, к Кремлю, собору Василия Блаженного, Успенскому собору, Историческому музею можно попасть, выйдя из м. Охотный ряд, м. Александровский сад, м. Площадь революции. " +
            "На выходе из м. Театральная располагается Театральная площадь, на которой стоят самые знаменитые театры столицы – Большой и Малый театры. " +
            "Попасть на Старый Арбат можно выйдя из м. Смоленская (АП) и двигаясь направо в сторону МИДа, либо выйдя со станции метро Арбатская (АП). Если перепутать ветки метро, то дорога к Старому Арбату затянется на 5-10 минут. " +
	    "Со станции м. Арбатская (АП) также можно попасть на Новый Арбат, который одно время называли «вставной челюстью» Москвы из-за небывало высоких на то время зданий, уживавшихся со старыми историческими постройками. " +
	    "На Новом Арбате находится знаменитый московский Дом Книги. " +
	    "Из м. Китай-город можно попасть в один из древнейших исторических районов Москвы, бывший ремесленным и торговым посадом с XIV века. " +
	    "Станции м. Пушкинская, Чеховская и Тверская выведут к Пушкинской площади и кинотеатру «Пушкинский», а также на главную центральную улицу – Тверскую, связывающую Пушкинскую площадь с Кремлем. " +
	    "Станция м. Комсомольская выходит на площадь трех вокзалов – Ленинградского, Казанского и Ярославского. " +
	    "Станции м. Чистые пруды и Тургеневская выводят на Чистопрудный бульвар и к памятнику Тургенева. На Чистопрудном бульваре находится театр «Современник» и главное здание компании Лукойл. " +
	    "Из м. Воробьевы горы можно попасть на главную смотровую площадку столицы, с которой открывается вид на всю Москву, а за спиной наблюдателя гордо возвышается один из главных вузов страны – МГУ. " +
	    "У м. Лубянка находится знаменитое здание КГБ (а ныне – ФСБ). " +
	    "На станции м. Парк Победы находится огромнейший мемориальный комплекс «Поклонная гора», открытый в 1995 году. " +
	    "На станции м. Коломенская находится музей-заповедник, в пределах которого расположились церковь Вознесения и церковь Иоанна Предтечи, церковь-колокольня Георгия Победоносца, Часовая башня и Въездные ворота, а также множество других, привезенных позже, памятников деревянной архитектуры. " +
	    "На станции м. Проспект Мира находится Мемориальный музей космонавтики и огромнейший обелиск в честь покорителей космоса. " +
	    "В 10 минутах ходьбы от м. Кутузовская находится музей-панорама «Бородинская битва», открытый к 150-летию со дня легендарного сражения. Немного далее возвышается Триумфальная арка, созданная в честь победы русского оружия в Отечественной войне 1812 г. " +
	    "На станции м. Краснопресненская находится Московский зоопарк. " +
	    "Если выйти из м. Третьяковская и пройти 200 м до середины Лаврушинского переулка, можно наткнуться на знаменитую Третьяковскую галерею. " +
	    "Рядом с м. Маяковская, на Большой Садовой улице находятся Московский театр сатиры и театр им. Моссовета. " +
	    "Напротив выхода из м. Кропоткинская находится Музей изобразительных искусств им. А.С. Пушкина. " +
	    "У станции м. Цветной бульвар находится цирк, в котором всю свою жизнь проработал известный русский клоун и актер Ю.В. Никулин. " +
	    "Между станциями м. Беговая и м. Улица 1905 года находится Ваганьковское кладбище (возникшее как место успокоения жертв чумы 1771 года), на котором похоронены Сергей Есенин, Булат Окуджава, Владимир Высоцкий, Олег Даль, Георгий Вицин, Влад Листьев, Виталий Соломин, Спартак Мишулин и многие другие знаменитые люди, любимые народом. Знаменитые по роману «Мастер и Маргарита» Булгакова Патриаршие пруды находятся на Малой Бронной улице, между м. Баррикадная и м. Пушкинская. " +
	    "Между м. Парк культуры и м. Октябрьская находится парк культуры и отдыха им. Горького. " +
	    "Рядом со станцией м. Царицыно находится еще один музей-заповедник – «Царицыно», сочетающий в себе неповторимую архитектуру старинной усадьбы императрицы Екатерины II и огромный живописный парк. " +
	    "Если идти от м. Краснопресненская в сторону Москвы-реки по Конюшковской улице, то примерно через 700 м возникнет Белый дом – дом правительства Москвы. А еще через 300 м можно свернуть на Новый Арбат.";
    
    public static String spbPaths = "Санкт-Петербург – город-символ европейской России, вошедший в почетную когорту великих столиц мира. Закладка Петропавловской крепости положила начало славной истории Санкт-Петербурга. Здесь были открыты первые музеи и академии. Первая железная дорога в России была проложена сначала до Царского Села, а потом до Москвы. Сменялись государи, неудачно пытались изменить общественный строй декабристы, успешно свершили переворот большевики. Питрецы пережили всё и даже блокаду. Но ничто не повлияло на красоту, величие и великолепие Дворцовой площади с Александрийским столпом. " +
            "По Невскому проспекту мимо Казанского собора к Исаакиевскому, как и много лет назад, гуляют люди. Они наслаждаются Летним садом, забредают в колодцы дворов, плутают по мостикам, взирают на холодную гладь каналов и приобщаются к духу Петербурга. " +
            "Сердце города Санкт-Петербурга - это Невский проспект, по нему и его главным достопримечательностям мы и отправимся в нашем мобильном путеводителе. " +
            "В пяти минутах от ст.м.Гостиный Двор расположен Аничков мост через реку Фонтанку. Из малых мостов это пожалуй самый известный мост Петербурга. Хотя его нельзя назвать самым красивым, но скульптурная группа коней Клодта сделала мост одной из самых ярких визитных карточек города. " +
            "Сфотографировать мост без прохожих и туристов невозможно в любое время дня и ночи. " +
            "Его длина 54,6 метра, а ширина — 37,9 метра. " +
            "Через Неву перекинуто восемь разводных мостов, каждый из которых является сложным, а под час уникальным, инженерно архитектурным сооружением. " +
            "Мосты Невы воспринимаются как триумфальные врата над могучими водами, а в час прохода судов они приветственно распахивают крылья гостеприимства. " +
            "Соединяет Центральную часть города между Зимним дворцом и Адмиралтейством и стрелку Васильевского острова, где находилась главная Биржа страны. Таким образом, можно считать Дворцовый мост главным мостом Российской Империи, соединяющий Высшие эшелоны власти и магнатов отечественного бизнеса прошлого.  Длина моста 260 метров, а ширина 27,8 метра. " +
            "Особое место в городе занимает Государственный Эрмитаж! Он включает в себя шесть величественных зданий, расположенных вдоль набережной Невы в самом центре Санкт-Петербурга. Ведущее место в этом неповторимом архитектурном ансамбле, сложившемся в XVIII - XIX веках, занимает Зимний дворец - резиденция русских царей, построенная в 1754 -1762 годах по проекту Ф.Б. Растрелли. В музейный комплекс входят также восточное крыло здания Главного штаба, Меншиковский дворец и недавно построенное Фондохранилище. Обратите внимание на Здание Главного Адмиралтейства, оно имеет долгую строительную историю. План нынешнего сооружения следует плану кораблестроительной верфи, заложенной в 1704 году по чертежу Петра I. Позднее здание было перестроено в камне, добавилась башня с позолоченным шпилем. По проекту А.Д. Захарова проведена радикальная перестройка, превратившая утилитарное сооружение в торжественно-импозантное здание, символизирующее величие и мощь Российского государства. Ансамбль Исаакиевской площади – одно из звеньев грандиозного архитектурно-художественного комплекса площади, связанных с левым берегом Невы. Площадь занимает один из тех участков, который начали застраивать в первые годы основания Санкт-Петербурга. Здесь находилось строение морской слободы, связанной с Адмиралтейской крепостью-верфью. Об этом напоминают названия двух улиц, пересекающих площадь: Большая и Малая Морские. Город прекрасен особенно при пешей прогулке или на автобусе. Желаем Вам приятного путешествия по Санкт-Петербургу!";

    public static String kievPaths = "В разработке";
    
    /**
     * Body of the about Form, which uses titleHelp so its back command takes the help-form branch.
     */
    public static String aboutText = "Программа \"Метро трех столиц\", это интерактивная схема метрополитена трех великих городов: Москва, Санкт-Петербурга и Киева.\n\nВыбор города возможен только при запуске приложения.\n\nОсновные возможности:\n1. Удобное задание маршрута несколькими способами [Меню СТАНЦИИ]\n2. Сохранение любого маршрута, с возможностью быстрого возврата к сохранениям [Меню МАРШРУТЫ]\n3. Просмотр схемы метро, заданного маршрута, а также любой станции в нормальном (100%) и уменьшенном режиме. В режиме 100% маршрут отображается динамически (анимация), в уменшенном режиме большинство маршрутов целиком умещается на экран [Меню СХЕМА]\n4. Расчет и отображение маршрута, оптимального по времени или по числу станций (пересадок) [Меню РАСЧЕТ]\n\nНачните работу с задания маршрута в меню СТАНЦИИ. Подробная информация о каждом пункте меню доступна по кнопке СПРАВКА.\n\nВ следующих версиях утилиты будет добавлены схемы основных мировых столиц (!), а также дополнительная справка по каждой станции (ближайшие магазины, кинотеатры, бары), а также возможность задания собственнх заметок для каждой станции. Следите за обновлениями !\n\n(c) Разработка компании Example Studio, 2007\nwww.example-studio.example";
    /**
     * Help text for the station menu; the next three strings serve the station-pick, route and
     * scheme screens, and calcHelp serves the calc menu.
     */
    public static String stationHelp = "Для задания интересующего маршрута выбрите Начальную и Конечную станции. После возврата в главное меню (по кнопе Назад) рекомендуем сохранить настройки в меню МАРШРУТЫ.";
    public static String selectStationHelp = "Здесь вы можете найти любую станцию метро по первым буквам ее названия (меню ПО НАЗВАНИЮ) или выбрать из списка станций (меню ПО ВЕТКЕ). После этого вы можете посмотреть расположение выбранной станции на схеме нажав соответствующую кнопку.";
    public static String routeHelp = "Здесь вы можете сохранить текущий маршрут (если он не был сохранен до этого) или загрузить любой сохраненный ранее маршрут.";
    public static String schemeHelp = "Здесь вы можете посмотреть текущий маршрут на карте, по умолчанию запускается режим без анимации, когда можно прокрутить карту вручную в любом направлении." +
	    	"В любой момент вы можете нажать кнопку # для перехода в режим компактной карты (для телефонов с большим экраном карта целиком поместиться на один экран). " +
	    	"Для возврата в подробный режим повторно нажмите #. " +
	        "Также, в дополнительном меню, можно посмотреть минимальный по времени или по числу станций (пересадок) маршрут между заданнми станциями, при этом весь маршрут будет показан автоматически в режиме анимации.";
    public static String calcHelp = "Здесь вы можете посмотреть текстовое описание маршрута с указанием общего времени в пути, а также названий станций-пересадок. Как и на схеме, вы можете помотреть два маршрута между заданными станцими: минимальный по времени следования или по числу станций (пересадок).";
    
    /**
     * The order of these nine labels must match the switch cases 0 to 8 in the main-menu branch of
     * commandAction; menuIcons is a parallel array of the same length.
     */
    private static String[] menuLabels = new String[]{
        "Станции",
        "Маршруты",
        "Схема",
        "Расчёт",
        "Путеводитель",
        "Время работы станций",
	"Сменить город",
        "О программе",
        "Выход"
    };
    
    private static Image[] menuIcons = new Image[]{null, null, null, null, null, null, null, null, null};
    
    /**
     * Rows 0 and 1 are replaced with station names by updateStMenu and restored from this array by
     * createSheme; row 2 goes back.
     */
    private static String[] stationMenuLabels = new String[]{
        "Начальная",
        "Конечная",
        "Назад"
    };
    
    private static Image[] stationMenuIcons = new Image[]{null, null, null};
    
    /**
     * Row 0 opens name search (SearchForm), row 1 opens line selection (LinePicker), row 2 goes
     * back.
     */
    private static String[] pathModeLabels = new String[]{
        "По названию",
        "По ветке",
        "Назад"
    };
    
    private static Image[] pathModeIcons = new Image[]{null, null, null};
    
    /**
     * Row 0 lists saved routes, row 1 saves the current one, row 2 goes back.
     */
    private static String[] routeMenuLabels = new String[]{
        "Загрузить",
        "Сохранить",
        "Назад"
    };
    
    private static Image[] routeMenuIcons = new Image[]{null, null, null};
    
    /**
     * Row 0 shows timeRoute details, row 1 shows transferRoute details, row 2 goes back.
     */
    private static String[] calcMenuLabels = new String[]{
        "Мин.время",
        "Мин.путь",
        "Назад"
    };
    
    private static Image[] calcMenuIcons = new Image[]{null, null, null};
    
    /**
     * Built once in the constructor except routeRecordList, which is rebuilt each time saved
     * routes are listed; navScreen is recreated whenever the scheme is opened.
     */
    public List mainList, stationList, pathModeList, routeList, calcList, routeRecordList;
    public RouteCanvas navScreen;
    
    /**
     * Creates storage and the record vector, loads icons, then builds each List after its icon
     * array is filled, because the List is constructed from that array. The static instance is set
     * last.
     */
    public MetroNavigator() {
	    routeStorage = new RouteStorage(this);
        stationRecords = new Vector();
        
        try {
            imageBack = Image.createImage("/back.png");
            imageBeg = Image.createImage("/beg.png");
            imageEnd = Image.createImage("/end.png");
            imageCalc = Image.createImage("/calc.png");
            imageScheme = Image.createImage("/sheme.png");
            imageList = Image.createImage("/list.png");
            imageStation = Image.createImage("/station.png");
            imageInfo = Image.createImage("/info.png");
            imageAbout = Image.createImage("/about.png");
            imageExit = Image.createImage("/exit.png");
            imageLoad = Image.createImage("/load.png");
            imageSave = Image.createImage("/save.png");
            imageTime = Image.createImage("/time.png");
            imageChange = Image.createImage("/change.png");
        } catch (Exception e) {
            System.out.println(e);
        }

        menuIcons[0] = imageList;
        menuIcons[1] = imageStation;
        menuIcons[2] = imageScheme;
        menuIcons[3] = imageCalc;
        menuIcons[4] = imageInfo;
        menuIcons[5] = imageTime;
	menuIcons[6] = imageChange;
        menuIcons[7] = imageAbout;
        menuIcons[8] = imageExit;
        // IMPLICIT lists send a command on plain selection; commandAction reads the selected index
        // rather than the command for these menus.
        mainList = new List(titleMain, Choice.IMPLICIT, menuLabels, menuIcons);
        mainList.setCommandListener(this);
        
        stationMenuIcons[0] = imageBeg;
        stationMenuIcons[1] = imageEnd;
        stationMenuIcons[2] = imageBack;
        stationList = new List(titleStation, Choice.IMPLICIT, stationMenuLabels, stationMenuIcons);
        stationList.setCommandListener(this);
        stationList.addCommand(helpCommand);
        
        pathModeIcons[0] = imageList;
        pathModeIcons[1] = imageStation;
        pathModeIcons[2] = imageBack;
        pathModeList = new List(titleSelectStation, Choice.IMPLICIT, pathModeLabels, pathModeIcons);
        pathModeList.setCommandListener(this);
        pathModeList.addCommand(helpCommand);
        
        routeMenuIcons[0] = imageLoad;
        routeMenuIcons[1] = imageSave;
        routeMenuIcons[2] = imageBack;
        routeList = new List(titleRoute, Choice.IMPLICIT, routeMenuLabels, routeMenuIcons);
        routeList.setCommandListener(this);
        routeList.addCommand(helpCommand);
        
        calcMenuIcons[0] = imageTime;
        calcMenuIcons[1] = imageStation;
        calcMenuIcons[2] = imageBack;
        calcList = new List(titleCalc, Choice.IMPLICIT, calcMenuLabels, calcMenuIcons);
        calcList.setCommandListener(this);
        calcList.addCommand(helpCommand);
        
        instance = this;
    }
    
    public static MetroNavigator getInstance() {
        return instance;
    }
    
    /**
     * Recomputes the routes, then swaps rows 0 and 1 of stationList for the chosen station names.
     */
    public void updateStMenu() {
        updateRoute();
        
        if (from != null) {
            // Delete followed by insert at the same index keeps the three rows in place, so
            // selected-index 0 and 1 still mean start and end.
            stationList.delete(0);
            stationList.insert(0, from.baseName(), imageBeg);
        }
        if (till != null) {
            stationList.delete(1);
            stationList.insert(1, till.baseName(), imageEnd);
        }
        // Once either station is set, the help command gives way to the scheme command.
        // createSheme resets the row labels but not these commands, and re-adding a command that
        // is already present has no effect.
        if (from != null || till != null) {
            stationList.removeCommand(helpCommand);
            stationList.addCommand(schemeCommand);
        }
    }
    
    /**
     * Does nothing unless both stations are set, so earlier routes stay in place when only one end
     * is chosen.
     */
    public void updateRoute() {        
        if (from != null && till != null) {
            timeRoute = null;
            transferRoute = null;
            // Both routes are rebuilt together so that the calc rows and the scheme always refer
            // to the same from/till pair.
            timeRoute = routeGraph.findRoute(from, till, 0);
            transferRoute = routeGraph.findRoute(from, till, 100);
        }
    }
    
    /**
     * Copies the characters in [start, end) of source through getChars. Any exception, such as end
     * less than start or an index outside the string, yields an empty string instead of being
     * thrown.
     */
    public String subStringFixed(String source, int start, int end) {
        String fixed = "";
        try {
            // With end less than start the array size is negative and throws, which the catch
            // turns into "". For "3: A - B" with start 3 and end 4 the result is "A".
            char[] tmpChars = new char[end - start];
            source.getChars(start, end, tmpChars, 0);
            fixed = new String(tmpChars);
        } catch (Exception e) {
            return "";
        }
        return fixed;
    }
    
    /**
     * Clears only mainList; quit calls this before notifyDestroyed.
     */
    public void destroyApp(boolean conditional) {
        mainList = null;
    }
    
    public void pauseApp() {
    }
    
    public void startApp() {
        // startApp runs again when a paused MIDlet resumes; the screen it was on stays.
        if (Display.getDisplay(this).getCurrent() != null) return;
        // Saved routes are read before the splash screen appears, on the first start only.
        routeStorage.load();
        SplashCanvas splash = new SplashCanvas();
        Display.getDisplay(this).setCurrent(splash);
    }
    
    /**
     * Must run again after citySel changes. The stations and routes chosen before are dropped,
     * because the new graph does not hold them.
     */
    public void createSheme() {
        routeGraph = null;
        MetroNetwork metro = new MetroNetwork(citySel);
        routeGraph = new RouteFinder(metro.lines, metro.transfers);
        from = till = null;
        timeRoute = transferRoute = null;
        // Restores the placeholder labels that updateStMenu replaced with station names.
        stationList.set(0, stationMenuLabels[0], imageBeg);
        stationList.set(1, stationMenuLabels[1], imageEnd);
    }
    
    /**
     * Signals the platform to end the MIDlet, then clears the static instance so getInstance
     * returns null.
     */
    public void quit() {
        destroyApp(true);
        notifyDestroyed();
        instance = null;
    }
    
    /**
     * display.setCurrent(alert, back) shows the alert and switches to back once it times out or is
     * dismissed; time is in milliseconds, or Alert.FOREVER to wait for the user.
     */
    public final void showAlert(List back, AlertType type, String title, String message, int time) {
        Alert alert = new Alert(title);
        alert.setTimeout(time);
        alert.setString(message);
        alert.setType(type);
        Display display = Display.getDisplay(this);
        display.setCurrent(alert, back);
    }

    /**
     * Builds a text summary: total time, transfer count, station count, then one numbered line per
     * transfer. It is shown as an alert that returns to calcList. With two transfers the lines are
     * numbered 1. and 2.
     */
    public final void showRouteDetails(Route route) {
        String message = "Время в пути: " + route.totalTime + " мин.";
        message += "\nПересадок: " + route.transfers.length;
        message += "\nСтанций: " + route.stationCount;
        String firstStation, nextStation;
        for(int i = 0; i < route.transfers.length; i ++) {
            firstStation = route.transfers[i].fromStation.baseName();
            nextStation = route.transfers[i].station.baseName();
            // Equal base names mean a line change at one station, so only the new line is named;
            // different names mean a move to another station, so that station and its line are
            // both named.
            if(firstStation.equals(nextStation)) {
                message += "\n" + (i+1) + ".Пересадка на станции " + firstStation + " на линию " + route.transfers[i].station.line.name;
            } else {
                message += "\n" + (i+1) + ".Пересадка на станции " + firstStation + " на станцию " + nextStation + " линии " + route.transfers[i].station.line.name;
            }
	}
    	showAlert(calcList, AlertType.INFO, "Маршрут", message, Alert.FOREVER);
    }
    
    /**
     * Saves the records and then calls createSheme, which clears the chosen stations and both
     * routes.
     */
    public void storeRecord() {
        routeStorage.save();
        createSheme();
    }
    
    /**
     * Every screen built here sends its commands to this listener. Forms titled titleHelp or
     * titlePath return to their parent screen, and anything else must be a List, because it is
     * cast to one and routed by its title.
     */
    public void commandAction(Command cmd, Displayable disp) {
        String title;
        
        if (disp instanceof Form) {
            String formTitle = ((Form) disp).getTitle();
            if (formTitle.equals(titleHelp)) {
                // A null parentDisp falls back to the main menu so the Form always has somewhere
                // to go.
                if (parentDisp == null) {
                    parentDisp = mainList;
                }
                Display.getDisplay(this).setCurrent(parentDisp);
                return;
            } else if (formTitle.equals(titlePath)) {
                if (parentDisp == null) {
                    parentDisp = mainList;
                }
                Display.getDisplay(this).setCurrent(parentDisp);
                return;
            }
        }
        
        // Any other Form, or a Canvas using this listener, would fail at this cast.
        List l = (List) disp;
        title = l.getTitle();
        if (title.equals(titleMain)) {
            int selectedIndex = mainList.getSelectedIndex();
            switch (selectedIndex) {
                case 0:
                    // Refreshes the station rows before showing them, so they reflect stations
                    // chosen elsewhere, such as a loaded route.
                    updateStMenu();
                    Display.getDisplay(this).setCurrent(stationList);
                    break;
                    
                case 1:
                    Display.getDisplay(this).setCurrent(routeList);
                    break;
                    
                case 2:
                    // A new canvas each time, returning to mainList and showing transferRoute,
                    // which is still null when the stations are not both set.
                    navScreen = new RouteCanvas(this, mainList);
                    navScreen.setRoute(transferRoute);
                    navScreen.start();
                    Display.getDisplay(this).setCurrent(navScreen);
                    break;
                    
                case 3:
                    // Calc details need both stations; otherwise a two-second warning returns to
                    // the main menu.
                    if (from == null || till == null) {
                        showAlert(mainList,
                                AlertType.WARNING, "", "Маршрут не задан.", 2000);
                    } else {
                        Display.getDisplay(this).setCurrent(calcList);
                    }
                    break;
                    
                case 4:
                    Form pathForm = new Form(titlePath);
                    // A citySel other than 0, 1 or 2 leaves the guide Form empty.
                    if (citySel == 0) {
                        pathForm.append(moscowPaths);
                    }
                    if (citySel == 1) {
                        pathForm.append(spbPaths);
                    }
                    if (citySel == 2) {
                        pathForm.append(kievPaths);
                    }
                	pathForm.addCommand(backCommand);
                    pathForm.setCommandListener(this);
                    parentDisp = mainList;
                    Display.getDisplay(this).setCurrent(pathForm);
                    break;
                    
                case 5:
                    // Marks the pick screen as opened from the main menu, so its back row returns
                    // there instead of to stationList.
                    workTime = true;
                    parentDisp = mainList;
                    Display.getDisplay(this).setCurrent(pathModeList);
                    break;
                    
		case 6:
		    // Shows a new SplashCanvas, the same screen startApp opens first.
		    SplashCanvas splash = new SplashCanvas();
    		Display.getDisplay(this).setCurrent(splash);
		    break;
                    
                case 7:
                	// Titled titleHelp so that its back command is handled by the shared help-form
                	// branch above.
                	Form aboutForm = new Form(titleHelp);
                	aboutForm.append(aboutText);
                	aboutForm.addCommand(backCommand);
                	aboutForm.setCommandListener(this);
                    parentDisp = mainList;
                    Display.getDisplay(this).setCurrent(aboutForm);
                    break;
                    
                case 8:
                    quit();
                    break;
            }
            return;
            
        } else if (title.equals(titleCalc)) {
            // The help command must be checked before the row switch, because the selected row is
            // meaningless for it.
            if (cmd == helpCommand) {
            	Form helpForm = new Form(titleHelp);
            	helpForm.append(calcHelp);
            	helpForm.addCommand(backCommand);
            	helpForm.setCommandListener(this);
                parentDisp = calcList;
                Display.getDisplay(this).setCurrent(helpForm);
                return;
            }
            
            switch (calcList.getSelectedIndex()) {
                case 0:
                    // Routes are recomputed before each display so the details match the current
                    // stations.
                    updateRoute();
                    showRouteDetails(timeRoute);
                    break;
                    
                case 1:
                    updateRoute();
                    showRouteDetails(transferRoute);
                    break;
                    
                case 2:
                    Display.getDisplay(this).setCurrent(mainList);
                    break;
            }
            
        } else if (title.equals(titleStation)) {
            // The selected row is read first because the scheme command also depends on it: row 0
            // shows the start station, row 1 the end station.
            int selectedIndex = stationList.getSelectedIndex();
            if (cmd == helpCommand) {
            	Form form = new Form(titleHelp);
            	form.append(stationHelp);
            	form.addCommand(backCommand);
            	form.setCommandListener(this);
    			parentDisp = stationList;
    			Display.getDisplay(this).setCurrent(form);
        		return;
        	}
            if (cmd == schemeCommand) {
                navScreen = new RouteCanvas(this, stationList);
                if (selectedIndex == 0) {
                    if (from == null) {
                        showAlert(stationList, AlertType.WARNING, "", "Станиция не задана.", 2000);
                    } else {
                        // The canvas is given the station name and made current before start is
                        // called.
                        navScreen.selectStation(from.baseName());
                        Display.getDisplay(this).setCurrent(navScreen);
                        navScreen.start();
                    }
                } else if (selectedIndex == 1) {
                    if (till == null)
                        showAlert(stationList, AlertType.WARNING,
                                "", "Станиция не задана.", 2000);
                    else {
                        navScreen.selectStation(till.baseName());
                        Display.getDisplay(this).setCurrent(navScreen);
                        navScreen.start();
                    }
                }
                return;
            }
            switch (selectedIndex) {
                case 0:
                case 1:
                    // Remembers which end is being chosen for the pick screens, and clears
                    // workTime so back returns to the station menu.
                    pickMode = selectedIndex;
                    workTime = false;
                    Display.getDisplay(this).setCurrent(pathModeList);
                    break;
                    
                case 2:
                    // Drops the canvas and refreshes the routes from the current stations before
                    // returning to the main menu.
                    navScreen = null;
                    updateRoute();
                    Display.getDisplay(this).setCurrent(mainList);
                    break;
            }
            
        } else if (title.equals(titleSelectStation)) {
            if (cmd == helpCommand) {
            	Form form = new Form(titleHelp);
            	form.append(selectStationHelp);
            	form.addCommand(backCommand);
            	form.setCommandListener(this);
                parentDisp = pathModeList;
                Display.getDisplay(this).setCurrent(form);
                return;
        	}
            switch (pathModeList.getSelectedIndex()) {
                case 0:
                    // Receives stationList and pickMode; the object is not kept here.
                    new SearchForm(stationList, pickMode);
                    break;
                    
                case 1:
                    new LinePicker(pickMode);
                    break;
                    
                case 2:
                    // Back goes to the station menu or the main menu, depending on how this screen
                    // was opened.
                    if (!workTime) {
                        Display.getDisplay(this).setCurrent(stationList);
                    } else {
                        Display.getDisplay(this).setCurrent(mainList);
                    }
                    break;
            }
            
        } else if (title.equals(titleSelectRoute)) {
            // Any command from the saved-route list loads the selected entry. The bound check also
            // rejects -1 from an empty list; entries never outnumber stationRecords.size().
            if (routeRecordList != null) {
                int selectedIndex = routeRecordList.getSelectedIndex();
                if (selectedIndex >= 0 && selectedIndex < stationRecords.size()) {
                    String selectedRoute = routeRecordList.getString(selectedIndex);
                    // entries look like "N: start - end"; station names may contain hyphens
                    String loadBegStName = subStringFixed(selectedRoute,
                        selectedRoute.indexOf(":") + 2,
                        selectedRoute.indexOf(" - "));
                    String loadTillStName = subStringFixed(selectedRoute,
                        selectedRoute.indexOf(" - ") + 3,
                        selectedRoute.length());
                    // Stations are looked up by the parsed names, not by the entry number.
                    // updateStMenu runs later, when the station menu is opened from the main menu,
                    // so the station labels update then.
                    from = MetroNetwork.findStop(loadBegStName);
                    till = MetroNetwork.findStop(loadTillStName);
                    updateRoute();
                }
                Display.getDisplay(this).setCurrent(mainList);
            }
            
        } else if (title.equals(titleRoute)) {
	    	if (cmd == helpCommand) {
	        	Form form = new Form(titleHelp);
	        	form.append(routeHelp);
	        	form.addCommand(backCommand);
	        	form.setCommandListener(this);
	            parentDisp = routeList;
	            Display.getDisplay(this).setCurrent(form);
	    		return;
        	}
	    	Station start, end;
	    	switch (routeList.getSelectedIndex()) {
            case 0:
            	// Reloads from storage so the scan sees what was last saved.
            	routeStorage.load();
            	// records are stored as consecutive start/end station pairs
            	boolean noneForCity = true;
            	// Steps by two over the start stations and stops at the first one whose cityId
            	// matches citySel.
            	for (int i = 0; i < stationRecords.size(); i += 2) {
            		start = (Station) stationRecords.elementAt(i);
            		if (start.cityId == citySel) {
            			noneForCity = false;
            			break;
            		}
            	}
            	if (stationRecords.size() == 0 || noneForCity) {
            		showAlert(this.routeList, AlertType.WARNING,
                            "", "Нет сохраненных маршрутов.", 2000);
            	} else {
            		// Numbers count only this city's entries. For records Moscow A-B, other-city
            		// C-D, Moscow E-F with citySel 0, the list shows "1: A - B" and "2: E - F".
            		int number = 1;
            		routeRecordList = new List(titleSelectRoute, Choice.IMPLICIT);
            		for (int i = 0; i < stationRecords.size(); i += 2) {
            			start = (Station) stationRecords.elementAt(i);
            			end = (Station) stationRecords.elementAt(i + 1);
            			if (start.cityId != citySel) {
            				continue;
            			}
            			routeRecordList.append("" + number++ + ": " + start.baseName() + " - " + end.baseName(), null);
    				}
    				routeRecordList.addCommand(MetroNavigator.selectCommand);
    				routeRecordList.setCommandListener(this);
                    Display.getDisplay(this).setCurrent(routeRecordList);
            }
            break;

        case 1:
            // Saving needs both ends; otherwise a two-second warning returns to the route menu.
            if (from == null || till == null) {
                showAlert(this.routeList, AlertType.WARNING,
                        "", "Маршрут не задан.", 2000);
            } else {
            	String alert = "";
            	// Reloads first so the duplicate check and the save both start from the stored
            	// records.
            	routeStorage.load();
            	boolean saved = false;
                int i;
                for (i = 0; i < stationRecords.size(); i += 2) {
                    start = (Station) stationRecords.elementAt(i);
                    end = (Station) stationRecords.elementAt(i + 1);
                    // A route counts as saved in either direction, so after A-B is stored, saving
                    // B-A is refused.
                    if (((start.equals(from)) && (end.equals(till)))
                    	|| ((start.equals(till)) && (end.equals(from)))) {
                        saved = true;
                        break;
                    }
                }
                if (saved) {
                	alert = "Текущий маршрут уже сохранен.";
                	showAlert(this.routeList, AlertType.WARNING,
                            "", alert, 2000);
                	// Leaves the switch without adding the pair.
                	break;
                }
                // Appends start then end, keeping the even/odd pair layout the readers above
                // depend on, before writing to storage.
                stationRecords.addElement(from);
                stationRecords.addElement(till);
                routeStorage.save();
                showAlert(this.routeList, AlertType.INFO,
                        "", "Маршрут: " +
                        from.baseName() +
                        " - " +
                        till.baseName() +
                        " успешно сохранен.", 2000);
            	// Recomputes the routes after saving so they match the saved pair.
            	updateRoute();
            }
            break;

        case 2:
            Display.getDisplay(this).setCurrent(mainList);
            break;
	    	}
	    }
    }
}
