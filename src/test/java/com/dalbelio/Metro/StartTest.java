/*
 * Covers the splash screen's city choice and the main menu entries away from stations: guide,
 * change city, about and exit. startIn takes a city by pressing 6 that many times and then 5, and
 * the chosen index is read back from citySel. Network data is checked through
 * MetroNetwork.instance, which is rebuilt for the chosen city.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;

import unnamed.MetroNetwork;
import unnamed.SplashCanvas;

public class StartTest {
	@Test
	public void fiveOnTheSplashTakesTheCityAndOpensTheMainMenu() {
		MetroNavigator nav = Phone.startIn(1);
		assertEquals(1, nav.citySel);
		assertEquals("Линия 1", MetroNetwork.instance.lines[0].name);
		// The main menu list has nine entries.
		assertEquals(9, ((List) Phone.current()).size());
	}

	@Test
	public void cityChoiceWrapsBothWays() {
		MetroNavigator nav = Phone.start("memory");
		// Two steps back and three forward from city 0 end at city 1 only if moves wrap past
		// either end.
		Phone.key(Canvas.KEY_NUM4);
		Phone.key(Canvas.KEY_NUM4);
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitFor(MetroNavigator.titleMain);
		assertEquals(1, nav.citySel);
	}

	@Test
	public void fourAndSixMoveOneCityOnAPhoneWhereTheyAreAlsoLeftAndRight() {
		MetroNavigator nav = Phone.start("memory");
		java.util.Vector buttons = DeviceFactory.getDevice().getButtons();
		// Puts two buttons at the front of the device's list that map LEFT and RIGHT to the 4 and
		// 6 key codes; one press of 6 must still move just one city.
		buttons.insertElementAt(new J2SEButton(20002, "LEFT", null, Canvas.KEY_NUM4, null, null, null, false), 0);
		buttons.insertElementAt(new J2SEButton(20002, "RIGHT", null, Canvas.KEY_NUM6, null, null, null, false), 0);
		try {
			Phone.key(Canvas.KEY_NUM6);
			Phone.key(Canvas.KEY_NUM5);
			Phone.waitFor(MetroNavigator.titleMain);
			assertEquals(1, nav.citySel);
		} finally {
			// Removes both added buttons so later tests see the device's list unchanged.
			buttons.removeElementAt(0);
			buttons.removeElementAt(0);
		}
	}

	@Test
	public void guideShowsTheChosenCitysText() {
		Phone.startIn(2);
		Phone.choose(4);
		assertEquals(MetroNavigator.kievPaths, Phone.formText(MetroNavigator.titlePath));
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleMain);
	}

	@Test
	public void changeCityShowsTheSplashAndBuildsTheNewNetwork() {
		MetroNavigator nav = Phone.startIn(0);
		StationTest.setByName(0, "Сокольн", 0);
		StationTest.setByName(1, "Щелк", 0);
		// Entry 6 reopens the splash; after choosing city 2, the first line's name shows the new
		// network is in use.
		Phone.choose(6);
		Phone.waitFor(SplashCanvas.class);
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM6);
		Phone.key(Canvas.KEY_NUM5);
		Phone.waitFor(MetroNavigator.titleMain);
		assertEquals(2, nav.citySel);
		assertEquals("Святошинско-Броварская", MetroNetwork.instance.lines[0].name);
		// Ends set before the switch are gone: the start is searched afresh in the new city, the
		// end is null and the list shows its placeholder.
		StationTest.setByName(0, "Лыб", 0);
		assertEquals("Лыбедская", nav.from.baseName());
		assertNull(nav.till);
		assertEquals("Конечная", nav.stationList.getString(1));
	}

	@Test
	public void aboutShowsTheProgramText() {
		Phone.startIn(0);
		Phone.choose(7);
		assertEquals(MetroNavigator.aboutText, Phone.formText(MetroNavigator.titleHelp));
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleMain);
	}

	@Test
	public void exitEndsTheMidlet() {
		Phone.startIn(0);
		// Entry 8 ends the MIDlet, which clears getInstance.
		Phone.choose(8);
		assertNull(MetroNavigator.getInstance());
	}
}
