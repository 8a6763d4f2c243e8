/*
 * Covers saving and loading routes through the Маршруты menu, whose entry 0 loads and entry 1
 * saves. Most tests use the in-memory store; the last uses the file store under a fresh user.home
 * and restarts the MIDlet to read what it saved.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.SplashCanvas;

public class StorageTest {
	/** From the main menu: Маршруты → Загрузить (0) or Сохранить (1). */
	static void routes(int item) {
		Phone.choose(1, MetroNavigator.titleRoute);
		// The item's screen is not awaited, since it may be an alert or the saved-route list.
		Phone.choose(item);
	}

	@Test
	public void aSavedRouteIsListedAndLoadedInItsCityOnly() {
		MetroNavigator nav = Phone.startIn(0);
		routes(1);
		// Saving with no ends set warns.
		assertEquals("Маршрут не задан.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleRoute);
		Phone.choose(2, MetroNavigator.titleMain);
		StationTest.setByName(0, "Сокольн", 0);
		StationTest.setByName(1, "Щелк", 0);
		routes(1);
		assertEquals("Маршрут: Сокольники - Щелковская успешно сохранен.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleRoute);
		Phone.choose(2, MetroNavigator.titleMain);
		// The start is changed before loading, so the load must restore both ends from the saved
		// entry.
		StationTest.setByName(0, "Киев", 0);
		routes(0);
		List saved = (List) Phone.waitFor(MetroNavigator.titleSelectRoute);
		assertEquals(1, saved.size());
		assertEquals("1: Сокольники - Щелковская", saved.getString(0));
		Phone.choose(0, MetroNavigator.titleMain);
		assertEquals("Сокольники", nav.from.baseName());
		assertEquals("Щелковская", nav.till.baseName());

		// After switching to the next city, routes saved in the first are not offered.
		Phone.choose(6);
		Phone.waitFor(SplashCanvas.class);
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitFor(MetroNavigator.titleMain);
		routes(0);
		assertEquals("Нет сохраненных маршрутов.", Phone.alertText());
	}

	@Test
	public void savingTheSameRouteAgainIsCaughtAndKeepsTheFastestRoute() {
		MetroNavigator nav = Phone.startIn(0);
		StationTest.setByName(0, "Сокольн", 0);
		StationTest.setByName(1, "Щелк", 0);
		routes(1);
		Phone.dismiss(MetroNavigator.titleRoute);
		// Saving the same ends again is refused, and the list still holds one entry.
		Phone.choose(1);
		assertEquals("Текущий маршрут уже сохранен.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleRoute);
		Phone.choose(0);
		assertEquals(1, ((List) Phone.waitFor(MetroNavigator.titleSelectRoute)).size());
		Phone.choose(0, MetroNavigator.titleMain);
		// Loading recomputes the time route: 48 minutes for this pair.
		assertEquals(48, nav.timeRoute.totalTime);
	}

	@Test
	public void theCityAndTheSavedRoutesOutliveARestart() throws Exception {
		// A temp file's unique name is reused as a new, empty directory for user.home, set before
		// the start so the file store lands there.
		File home = File.createTempFile("phone", "");
		home.delete();
		home.mkdirs();
		System.setProperty("user.home", home.getPath());
		Phone.start("file");
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitFor(MetroNavigator.titleMain);
		StationTest.setByName(0, "Парн", 0);
		StationTest.setByName(1, "Купч", 0);
		routes(1);
		Phone.dismiss(MetroNavigator.titleRoute);
		Phone.choose(2, MetroNavigator.titleMain);
		// Entry 8 ends the MIDlet before the second start.
		Phone.choose(8);

		MetroNavigator nav = Phone.start("file");
		// The splash starts on the city taken in the run before, so pressing 5 alone takes it.
		assertEquals(1, nav.citySel);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitFor(MetroNavigator.titleMain);
		routes(0);
		List saved = (List) Phone.waitFor(MetroNavigator.titleSelectRoute);
		assertEquals("1: Парнас - Купчино", saved.getString(0));
	}
}
