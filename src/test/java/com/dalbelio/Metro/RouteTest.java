package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RouteTest {
	@Test
	public void calcWithoutBothStationsSaysNoRoute() {
		Phone.startIn(0);
		StationTest.setByName(0, "Сокол", 0);
		Phone.choose(3);
		assertEquals("Маршрут не задан.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleMain);
	}
}
