package com.dalbelio.Metro;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MetroNetwork;
import unnamed.RouteCanvas;
import unnamed.SplashCanvas;

/**
 * Test helper: starts MetroNavigator in MicroEmulator's Headless host and acts on its screens as a
 * user would, through the host's display (commands, keys), waiting for each screen to show.
 */
public final class Phone {
	public static MetroNavigator nav;

	/** Starts the MIDlet; rms is "memory" or "file" (the file store lives under user.home). */
	public static MetroNavigator start(String rms) {
		MetroNavigator old = nav;
		// A phone starts each run in a fresh VM, with no network built yet.
		MetroNetwork.instance = null;
		Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", MetroNavigator.class.getName()});
		for (int i = 0; i < 1000 && (MetroNavigator.getInstance() == old || MetroNavigator.getInstance() == null); i++) {
			sleep(10);
		}
		nav = MetroNavigator.getInstance();
		waitFor(SplashCanvas.class);
		return nav;
	}

	/** Starts the MIDlet and takes the city on the splash screen: 6 moves right, 5 takes it. */
	public static MetroNavigator startIn(int city) {
		start("memory");
		for (int i = 0; i < city; i++) {
			key(Canvas.KEY_NUM6);
		}
		key(Canvas.KEY_NUM5);
		waitFor(MetroNavigator.titleMain);
		return nav;
	}

	public static Displayable current() {
		return Display.getDisplay(nav).getCurrent();
	}

	private static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(nav).getDisplayAccess();
	}

	/** Waits until a screen with this title is shown and returns it. */
	public static Displayable waitFor(String title) {
		for (int i = 0; i < 1000; i++) {
			Displayable d = current();
			if (d != null && title.equals(d.getTitle())) {
				return d;
			}
			sleep(10);
		}
		throw new AssertionError("no screen '" + title + "', current: " + describe(current()));
	}

	/** Waits until a screen of this class is shown and returns it. */
	public static Displayable waitFor(Class type) {
		for (int i = 0; i < 1000; i++) {
			Displayable d = current();
			if (type.isInstance(d)) {
				return d;
			}
			sleep(10);
		}
		throw new AssertionError("no " + type.getName() + ", current: " + describe(current()));
	}

	/** Waits for a form with this title and returns the text of its first item. */
	public static String formText(String title) {
		return ((StringItem) ((Form) waitFor(title)).get(0)).getText();
	}

	/** Waits for an alert and returns its text. */
	public static String alertText() {
		return ((Alert) waitFor(Alert.class)).getString();
	}

	/** Dismisses the alert shown and waits for the screen it returns to. */
	public static void dismiss(String nextTitle) {
		command(Alert.DISMISS_COMMAND);
		waitFor(nextTitle);
	}

	public static void command(Command c) {
		access().commandAction(c, current());
	}

	/** Highlights an entry of the list shown and selects it. */
	public static void choose(int index) {
		List list = (List) current();
		list.setSelectedIndex(index, true);
		command(List.SELECT_COMMAND);
	}

	/** Chooses an entry of the list shown, then waits for the screen with that title. */
	public static Displayable choose(int index, String nextTitle) {
		choose(index);
		return waitFor(nextTitle);
	}

	/** Paints the map into an image and returns its pixels, row by row. */
	public static int[] screen(RouteCanvas canvas) {
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(image.getGraphics());
		int[] pixels = new int[canvas.getWidth() * canvas.getHeight()];
		image.getRGB(pixels, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
		return pixels;
	}

	public static void key(int code) {
		access().keyPressed(code);
		access().keyReleased(code);
	}

	private static String describe(Displayable d) {
		if (d instanceof Alert) {
			return "alert " + ((Alert) d).getString();
		}
		return d == null ? "null" : d.getClass().getName() + " '" + d.getTitle() + "'";
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
