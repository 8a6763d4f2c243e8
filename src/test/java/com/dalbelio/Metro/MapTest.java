/*
 * Drives the map screen (RouteCanvas) through the headless phone and checks what it paints by
 * rendering it into an image and comparing pixels. blackPixels counts black pixels inside a
 * one-pixel frame. blinking polls repainted frames against the first one and returns the centre of
 * whatever changed. keyChangesTheMap presses a key and polls the same way. Tests reach the map
 * from the main menu, often after setting stations with StationTest.setByName, and most end by
 * going back and waiting for the screen they came from.
 */
package com.dalbelio.Metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.FontRenderer;
import unnamed.Route;
import unnamed.RouteCanvas;

public class MapTest {
	/** Counts the black pixels (station markers) inside the map's frame. */
	static int blackPixels(RouteCanvas map) {
		// Pixels come row by row, so index i is column i % w of row i / w.
		int[] pixels = Phone.screen(map);
		int w = map.getWidth(), black = 0;
		// Starting at w and stopping before length - w skips the top and bottom rows, and the i %
		// w checks skip the outer columns; for a 5×4 canvas only the six pixels of rows 1–2,
		// columns 1–3 are counted. Masking with 0xFFFFFF drops the alpha byte, so only RGB zero
		// counts as black.
		for (int i = w; i < pixels.length - w; i++) {
			if (i % w > 0 && i % w < w - 1 && (pixels[i] & 0xFFFFFF) == 0) {
				black++;
			}
		}
		return black;
	}

	/** Waits for the map to blink and returns the middle {x, y} of what changed, or null. */
	static int[] blinking(RouteCanvas map) {
		int[] first = Phone.screen(map);
		int w = map.getWidth();
		for (int t = 0; t < 100; t++) {
			Phone.sleep(10);
			int[] now = Phone.screen(map);
			// The bounds start beyond any real pixel, so the first changed pixel sets them all;
			// right stays -1 only when nothing changed, which is what the check below tests.
			int left = w, right = -1, top = first.length, bottom = -1;
			for (int i = 0; i < now.length; i++) {
				if (now[i] != first[i]) {
					left = Math.min(left, i % w);
					right = Math.max(right, i % w);
					top = Math.min(top, i / w);
					bottom = Math.max(bottom, i / w);
				}
			}
			if (right >= 0) {
				// Integer midpoint of the changed box: changes in columns 10..14 and rows 20..22
				// give {12, 21}.
				return new int[] {(left + right) / 2, (top + bottom) / 2};
			}
		}
		// About one second of sleeping (100 polls of 10 ms) with no change counts as no blink.
		return null;
	}

	/** Presses a key and tells whether the map then looks different. */
	static boolean keyChangesTheMap(RouteCanvas map, int key) {
		// The frame is taken before the key, and polling afterwards gives the map time to repaint.
		int[] before = Phone.screen(map);
		Phone.key(key);
		for (int i = 0; i < 100; i++) {
			Phone.sleep(10);
			if (!Arrays.equals(before, Phone.screen(map))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void mapPaintsStationMarkersPansAndZooms() {
		// Entry 2 of the first city's main menu opens the map; with no station set, nothing on it
		// blinks.
		Phone.startIn(0);
		Phone.choose(2);
		RouteCanvas map = (RouteCanvas) Phone.waitFor(RouteCanvas.class);
		assertTrue(blackPixels(map) > 0);
		assertNull(blinking(map));
		// Keys '6' and '#' must each alter the painted image.
		assertTrue(keyChangesTheMap(map, '6'));
		assertTrue(keyChangesTheMap(map, '#'));
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleMain);
	}

	/** «На схеме» on a station that is not set warns and goes back to Станции. */
	static void unsetStationWarns(List stations, int index) {
		// Entry 0 of Станции is the start and entry 1 the end.
		stations.setSelectedIndex(index, true);
		Phone.command(MetroNavigator.schemeCommand);
		assertEquals("Станиция не задана.", Phone.alertText());
		Phone.dismiss(MetroNavigator.titleStation);
	}

	@Test
	public void onTheMapCentresTheChosenStation() {
		Phone.startIn(0);
		List stations = (List) Phone.choose(0, MetroNavigator.titleStation);
		// Neither end is set yet, so the start entry warns.
		unsetStationWarns(stations, 0);
		Phone.choose(2, MetroNavigator.titleMain);
		// Only the start is set, so the end entry still warns, while the start entry then opens
		// the map.
		StationTest.setByName(0, "Новосл", 0);
		Phone.choose(0, MetroNavigator.titleStation);
		unsetStationWarns(stations, 1);
		stations.setSelectedIndex(0, true);
		Phone.command(MetroNavigator.schemeCommand);
		RouteCanvas map = (RouteCanvas) Phone.waitFor(RouteCanvas.class);
		int[] marker = blinking(map);
		assertNotNull(marker);
		// The blinking marker must lie within 8 pixels of the canvas centre on both axes.
		assertTrue(Math.abs(marker[0] - map.getWidth() / 2) < 8);
		assertTrue(Math.abs(marker[1] - map.getHeight() / 2) < 8);
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleStation);
	}

	@Test
	public void routeCommandsAnimateThatRoute() {
		MetroNavigator nav = Phone.startIn(0);
		StationTest.setByName(0, "Сокольн", 0);
		StationTest.setByName(1, "Щелк", 0);
		Phone.choose(2);
		RouteCanvas map = (RouteCanvas) Phone.waitFor(RouteCanvas.class);
		// Each route command puts that route on the map: the time route begins with the very
		// station object held in nav.from.
		Phone.command(MetroNavigator.minTimeCommand);
		assertSame(nav.from, map.route.stations[0]);
		assertEquals(nav.timeRoute.totalTime, map.route.totalTime);
		Phone.command(MetroNavigator.minPathCommand);
		assertEquals(nav.transferRoute.totalTime, map.route.totalTime);
		// Help over the map returns to the map, not to the main menu.
		Phone.command(MetroNavigator.helpCommand);
		assertEquals(MetroNavigator.schemeHelp, Phone.formText(MetroNavigator.titleHelp));
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(RouteCanvas.class);
	}

	/** Sets the route by name, animates Мин.время on the map and returns the map's route. */
	static Route animated(String from, int fromMatch, String till, int tillMatch) {
		StationTest.setByName(0, from, fromMatch);
		StationTest.setByName(1, till, tillMatch);
		Phone.choose(2);
		RouteCanvas map = (RouteCanvas) Phone.waitFor(RouteCanvas.class);
		Phone.command(MetroNavigator.minTimeCommand);
		Phone.command(MetroNavigator.backCommand);
		Phone.waitFor(MetroNavigator.titleMain);
		// The canvas keeps its route field after the screen is left, so it can still be read here.
		return map.route;
	}

	@Test
	public void theAnimatedRouteTakesTheRingsShortWayAndEndsAtTheDestination() {
		MetroNavigator nav = Phone.startIn(0);
		// Next to each other: a two-station route from start to end.
		Route route = animated("Парк к", 0, "Октяб", 0);
		assertEquals(2, route.stationCount);
		assertSame(nav.from, route.stations[0]);
		assertSame(nav.till, route.stations[1]);
		// Via the ring's Парк культуры, three stations.
		route = animated("Октяб", 0, "Кропот", 0);
		assertEquals(3, route.stationCount);
		assertEquals("Парк культуры[кольцевая]", route.stations[1].name);
		assertSame(nav.till, route.stations[2]);
		// Match indexes 1 and 2 pick other stations from the search list; the end turns out to be
		// the ring's Киевская.
		route = animated("Парк к", 1, "Киев", 2);
		assertEquals("Киевская[кольцевая]", nav.till.name);
		assertEquals(3, route.stationCount);
		assertSame(nav.till, route.stations[2]);
	}

	@Test
	public void theMapOpensWithTheSameStationAsStartAndEnd() {
		Phone.startIn(0);
		// The same station at both ends leaves the map's route null.
		assertNull(animated("Сокольн", 0, "Сокольн", 0));
	}

	@Test
	public void labelsDrawTimesAndADashAtEitherEnd() {
		// Has no assertion: it passes as long as drawing these hyphenated texts at either edge of
		// a 100×40 image raises nothing.
		Phone.start("memory");
		Image image = Image.createImage(100, 40);
		String[] texts = {"5:30-1:00", "Китай-", "-город"};
		for (int i = 0; i < texts.length; i++) {
			FontRenderer.getInstance().drawText(image.getGraphics(), 0, 0, texts[i], 1);
			FontRenderer.getInstance().drawText(image.getGraphics(), 90, 0, texts[i], -1);
		}
	}
}
