/*
 * Checks route calculation two ways: through the menus, where the calc screen shows each route in
 * an alert, and directly. In the direct case fastest sets the navigator's ends and calls
 * updateRoute, and named looks stations up by full name in the built network. The last test builds
 * a one-line network by hand and runs RouteFinder on it.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.Crossing;
import unnamed.Line;
import unnamed.MetroNetwork;
import unnamed.Route;
import unnamed.RouteFinder;
import unnamed.Station;

public class RouteTest {
	/** The fastest route between two stations, as the program computes it for Мин.время. */
	private static Route fastest(MetroNavigator nav, Station from, Station till) {
		// Bypasses the menus, so a city must already be taken for MetroNetwork.instance to exist.
		nav.from = from;
		nav.till = till;
		nav.updateRoute();
		return nav.timeRoute;
	}

	/** The first station with this full name, bracketed suffix included. */
	private static Station named(String name) {
		// Scans line by line and returns the first match; an unknown name fails with that name as
		// the message.
		for (int i = 0; i < MetroNetwork.instance.lines.length; i++) {
			Station[] stations = MetroNetwork.instance.lines[i].stations;
			for (int j = 0; j < stations.length; j++) {
				if (stations[j].name.equals(name)) {
					return stations[j];
				}
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void calcWithoutBothStationsSaysNoRoute() {
		Phone.startIn(0);
		StationTest.setByName(0, "Сокол", 0);
		// Only the start is set, so entry 3 (calc) warns instead of opening.
		Phone.choose(3);
		assertEquals("Маршрут не задан.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleMain);
	}

	@Test
	public void calcShowsTimeTransfersAndEachTransferOfBothRoutes() {
		Phone.startIn(0);
		StationTest.setByName(0, "Сокольн", 0);
		StationTest.setByName(1, "Щелк", 0);
		Phone.choose(3, MetroNavigator.titleCalc);
		// Entry 0 is the time route and entry 1 the transfer route: 48 minutes with 2 transfers
		// against 59 minutes with 1.
		Phone.choose(0);
		assertEquals("Время в пути: 48 мин.\nПересадок: 2\nСтанций: 10"
				+ "\n1.Пересадка на станции Комсомольская на линию Кольцевая"
				+ "\n2.Пересадка на станции Курская на линию Арбатско-Покровская", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleCalc);
		Phone.choose(1);
		assertEquals("Время в пути: 59 мин.\nПересадок: 1\nСтанций: 14"
				+ "\n1.Пересадка на станции Охотный ряд на станцию Площадь Революции линии Арбатско-Покровская",
				Phone.alertText());
		Phone.dismiss(MetroNavigator.titleCalc);
	}

	@Test
	public void theRingsParkKulturyIsOneStationThatClosesTheLoop() {
		MetroNavigator nav = Phone.startIn(0);
		Route change = fastest(nav, named("Парк культуры[радиальная]"), named("Октябрьская[кольцевая]"));
		assertEquals(7, change.totalTime);
		assertEquals(1, change.transfers.length);
		// The first station of line index 4 is the start; the 4-minute route back to the ring's
		// Киевская keeps that exact station first and needs no transfer.
		Station ringStart = MetroNetwork.instance.lines[4].stations[0];
		Route back = fastest(nav, ringStart, named("Киевская[кольцевая]"));
		assertEquals(ringStart, back.stations[0]);
		assertEquals(4, back.totalTime);
		assertEquals(0, back.transfers.length);
	}

	@Test
	public void kupchinoToParnasAndDybenkoToKomendantskyRunTheirLinesLength() {
		// City 1's networks: two trips that each stay on one line.
		MetroNavigator nav = Phone.startIn(1);
		Route line = fastest(nav, named("Купчино"), named("Парнас"));
		assertEquals(45, line.totalTime);
		assertEquals(17, line.stationCount);
		line = fastest(nav, named("Ул.Дыбенко"), named("Комендантский пр"));
		assertEquals(37, line.totalTime);
		assertEquals(0, line.transfers.length);
	}

	/**
	 * The timeout turns a hang while building the graph into a failure.
	 */
	@Test(timeout = 20000)
	public void aLineEndingInAnUnnamedBendStillBuildsItsGraph() {
		Phone.start("memory");
		Station first = new Station("А", 2, 10, 10, 1, 0, ""), last = new Station("Б", 0, 20, 10, 1, 0, "");
		// The last station has an empty name; the route from the first to the second still takes 2
		// with a stationCount of 1.
		Line line = new Line("Л", 0, new Station[] {first, last, new Station("", 0, 30, 10, 0, 0, "")});
		Route route = new RouteFinder(new Line[] {line}, new Crossing[0]).findRoute(first, last, 0);
		assertEquals(2, route.totalTime);
		assertEquals(1, route.stationCount);
	}
}
