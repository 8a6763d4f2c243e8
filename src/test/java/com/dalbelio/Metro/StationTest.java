/*
 * Covers choosing stations by name through SearchForm, by line through StationPicker, the
 * working-hours screens and each menu's help. type and setByName are shared with the other test
 * classes. setByName needs the main menu on screen and returns to it, so calls can be chained.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import unnamed.MetroNetwork;
import unnamed.SearchForm;
import unnamed.StationPicker;

public class StationTest {
	/** Types the letters into the search form shown and returns it. */
	static SearchForm type(String letters) {
		SearchForm form = (SearchForm) Phone.waitFor(SearchForm.class);
		// setString alone does not notify the form's item listener, so notifyStateChanged is
		// called to make the match list refresh as if the user had typed.
		form.searchField.setString(letters);
		form.searchField.notifyStateChanged();
		return form;
	}

	/** From the main menu: Станции → Начальная (0) or Конечная (1) → По названию → the match. */
	static void setByName(int end, String letters, int match) {
		Phone.choose(0, MetroNavigator.titleStation);
		Phone.choose(end, "Выбор станции");
		// Entry 0 of the choice screen is search by name.
		Phone.choose(0);
		SearchForm form = type(letters);
		// match indexes the filtered list, so it depends on which stations contain the letters.
		form.stationChoice.setSelectedIndex(match, true);
		Phone.command(MetroNavigator.okCommand);
		Phone.waitFor(MetroNavigator.titleStation);
		// Entry 2 of Станции returns to the main menu.
		Phone.choose(2, MetroNavigator.titleMain);
	}

	@Test
	public void searchByNameSetsTheStartAndTheMenuShowsIt() {
		MetroNavigator nav = Phone.startIn(0);
		Phone.choose(0, MetroNavigator.titleStation);
		Phone.choose(0, "Выбор станции");
		Phone.choose(0);
		SearchForm form = type("кие");
		ChoiceGroup found = form.stationChoice;
		// Three stations contain "кие"; OK takes the first, as nothing else was selected.
		assertEquals(3, found.size());
		assertEquals("Киевская", found.getString(0));
		Phone.command(MetroNavigator.okCommand);
		List stations = (List) Phone.waitFor(MetroNavigator.titleStation);
		// The start is the same object findStop returns, and the end entry still shows its
		// placeholder.
		assertSame(MetroNetwork.findStop("Киевская"), nav.from);
		assertEquals("Киевская", stations.getString(0));
		assertEquals("Конечная", stations.getString(1));
	}

	@Test
	public void noMatchSaysSoAndAnEmptyEntryChangesNothing() {
		MetroNavigator nav = Phone.startIn(0);
		Phone.choose(0, MetroNavigator.titleStation);
		Phone.choose(1, "Выбор станции");
		Phone.choose(0);
		// With empty text the form holds only its search field.
		SearchForm form = type("");
		assertEquals(1, form.size());
		type("Щщ");
		// The no-match message is the second item and shows the letters upper-cased.
		assertEquals("Нет станций с 'ЩЩ' в названии !", ((StringItem) form.get(1)).getText());
		// Leaving with backCommandAlt sets nothing.
		Phone.command(MetroNavigator.backCommandAlt);
		Phone.waitFor(MetroNavigator.titleStation);
		assertNull(nav.till);
	}

	/** From «Выбор станции»: По ветке → the line → the station, with Выбрать. */
	static void byLine(int line, int station) {
		// Entry 1 of the choice screen lists lines; the station is picked on that line's list and
		// confirmed with Выбрать.
		Phone.choose(1, "Выбор ветки");
		Phone.choose(line);
		((List) Phone.waitFor(StationPicker.class)).setSelectedIndex(station, true);
		Phone.command(MetroNavigator.selectCommand);
	}

	@Test
	public void byLineSetsTheStationOrShowsItsHours() {
		MetroNavigator nav = Phone.startIn(0);
		Phone.choose(0, MetroNavigator.titleStation);
		Phone.choose(1, "Выбор станции");
		byLine(0, 3);
		List stations = (List) Phone.waitFor(MetroNavigator.titleStation);
		assertSame(MetroNetwork.findStop("Сокольники"), nav.till);
		assertEquals("Сокольники", stations.getString(1));
		Phone.choose(2, MetroNavigator.titleMain);
		// Main menu entry 5 uses the same picker, but choosing opens a form titled with the
		// station name and its hours instead of setting an end.
		Phone.choose(5, "Выбор станции");
		byLine(0, 5);
		assertEquals("5:30-1:00", Phone.formText("Комсомольская"));
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleMain);
	}

	@Test
	public void workingHoursByNameShowTheStationsHours() {
		Phone.startIn(1);
		Phone.choose(5, "Выбор станции");
		Phone.choose(0);
		SearchForm search = type("Парн");
		search.stationChoice.setSelectedIndex(0, true);
		// In the hours flow, picking a match opens the hours form at once, with no OK.
		search.stationChoice.notifyStateChanged();
		assertEquals("5:40 -0:00", Phone.formText("Парнас"));
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleMain);
	}

	@Test
	public void helpOnEachMenuShowsItsTextAndReturnsThere() {
		Phone.startIn(0);
		Phone.choose(0, MetroNavigator.titleStation);
		assertHelp(MetroNavigator.titleStation, MetroNavigator.stationHelp);
		Phone.choose(0, "Выбор станции");
		assertHelp("Выбор станции", MetroNavigator.selectStationHelp);
		Phone.choose(1, "Выбор ветки");
		Phone.choose(0, "Сокольническая");
		assertHelp("Сокольническая", MetroNavigator.selectStationHelp);
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleMain);
		// Маршруты has its own help text.
		Phone.choose(1, MetroNavigator.titleRoute);
		assertHelp(MetroNavigator.titleRoute, MetroNavigator.routeHelp);
		Phone.choose(2, MetroNavigator.titleMain);
		// The calc screen opens only with both ends set.
		setByName(0, "Сокол", 0);
		setByName(1, "Кропот", 0);
		Phone.choose(3, MetroNavigator.titleCalc);
		assertHelp(MetroNavigator.titleCalc, MetroNavigator.calcHelp);
	}

	/**
	 * Help must come back to the screen it was opened from.
	 */
	static void assertHelp(String screen, String text) {
		Phone.command(MetroNavigator.helpCommand);
		assertEquals(text, Phone.formText(MetroNavigator.titleHelp));
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(screen);
	}
}
