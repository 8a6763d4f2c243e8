package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.SplashCanvas;

public class StorageTest {
	/** From the main menu: Маршруты → Загрузить (0) or Сохранить (1). */
	static void routes(int item) {
		Phone.choose(1, MetroNavigator.titleRoute);
		Phone.choose(item);
	}

	@Test
	public void aSavedRouteIsListedAndLoadedInItsCityOnly() {
		MetroNavigator nav = Phone.startIn(0);
		routes(1);
		assertEquals("Маршрут не задан.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleRoute);
		Phone.choose(2, MetroNavigator.titleMain);
		StationTest.setByName(0, "Сокольн", 0);
		StationTest.setByName(1, "Щелк", 0);
		routes(1);
		assertEquals("Маршрут: Сокольники - Щелковская успешно сохранен.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleRoute);
		Phone.choose(2, MetroNavigator.titleMain);
		routes(0);
		List saved = (List) Phone.waitFor(MetroNavigator.titleSelR);
		assertEquals(1, saved.size());
		assertEquals("1: Сокольники - Щелковская", saved.getString(0));
		Phone.choose(0, MetroNavigator.titleMain);
		assertEquals("Сокольники", nav.from.baseName());
		assertEquals("Щелковская", nav.till.baseName());

		Phone.choose(6);
		Phone.waitFor(SplashCanvas.class);
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitFor(MetroNavigator.titleMain);
		routes(0);
		assertEquals("Нет сохраненных маршрутов.", Phone.alertText());
	}
}
