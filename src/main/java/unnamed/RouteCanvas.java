/*
 * Draws a pannable metro scheme at two scales and overlays a chosen route on it. paint clears the
 * screen and calls drawMap, which clips each line segment to the viewport whose top-left corner is
 * (originX, originY) in map pixels, draws station markers and labels, then calls drawRouteOverlay.
 * A thread begun by start() advances a frame counter and repaints about every 200 ms. The counter
 * drives the blinking highlight and, once a route command sets animating, the stepwise recentring
 * along the route. Key presses set pan flags read by applyPan, '#' swaps scales through
 * toggleZoom, and the route commands go through setRoute, which uses buildRoute to expand a route
 * into every intermediate station.
 */
package unnamed;

import com.dalbelio.Metro.MetroNavigator;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

public final class RouteCanvas extends FullScreenCanvas implements Runnable, CommandListener {
    public MetroNavigator navigator;
    public List menu;

    /**
     * Top-left corner of the visible area in map pixels at the current scale; clampView keeps it
     * inside the map.
     */
    private int originX, originY;
    private int viewWidth, viewHeight;
    /**
     * 3 at full scale and 1 when zoomed; besides the stroke width it sets the divisor 4 -
     * lineWidth, so grid coordinates are divided by 1 or by 3.
     */
    private int lineWidth;
    /**
     * The expanded route built by buildRoute, with room for 60 stations; unused trailing slots
     * stay null.
     */
    public Route route;

    /**
     * Count of animation ticks, used for the blink phase and to step the route animation on every
     * fifth tick.
     */
    private int frame;
    private boolean blink;
    /**
     * Station drawn enlarged while blink is on; the route animation overwrites it with each
     * station it reaches.
     */
    private Station selected;
    /**
     * Index in route.stations of the next station the animation centres on, capped at
     * route.stationCount.
     */
    private int routeIndex;
    private boolean zoomed;
    private boolean animating;

    /**
     * Static, so every instance shares the sizes toggleZoom last set: 700 by 730 with margin 40
     * and pan step 20 at full scale, 190 by 270 with margin 10 and step 10 when zoomed.
     */
    public static int mapWidth = 700;
    public static int mapHeight = 730;
    public static int margin = 40;
    public static int step = 20;

    /**
     * The run loop continues only while this field still refers to the running thread; clearing or
     * replacing it ends the loop after the current tick.
     */
    private volatile Thread thread = null;

    /**
     * Set by keyPressed and cleared by keyReleased; applyPan moves by the first flag set, in the
     * order declared.
     */
    private boolean panUpLeft, panUp, panUpRight;
    private boolean panLeft, panRight;
    private boolean panDownLeft, panDown, panDownRight;

    /**
     * Uses the same scale as drawing. At full scale a station at gridX 400 with viewWidth 176
     * gives originX 40 + 400 - 88 = 352; zoomed, with margin 10, it gives 10 + 133 - 88 = 55,
     * before clamping.
     */
    private void centerOnStation(Station s) {
        if (zoomed) originX = margin + s.gridX / 3 - viewWidth / 2;
        else originX = margin + s.gridX - viewWidth / 2;
        if (zoomed) originY = margin + s.gridY / 3 - viewHeight / 2;
        else originY = margin + s.gridY - viewHeight / 2;
        clampView();
    }

    /**
     * Copies the route's transfers and total time and expands each consecutive pair of its
     * stations into the stations between them, along every line copy that holds either one. The
     * previous route is released and a garbage collection requested before each new allocation.
     * routeIndex restarts at 0 so the animation begins at the first station.
     */
    private void buildRoute(Route source) {
        route = null;
        Runtime.getRuntime().gc();
        route = new Route();
        route.transfers = source.transfers;
        route.totalTime = source.totalTime;
        route.stations = null;
        Runtime.getRuntime().gc();
        route.stations = new Station[60];
        route.stationCount = 0;

        routeIndex = 0;
        for (int i = 0; i < source.stations.length; i++) {
            Station s = source.stations[i];
            Station next;
            // The last station has no successor, so it is paired with itself and only it is added.
            if ((i + 1) == source.stations.length) next = s;
            else next = source.stations[i + 1];
            // Every line containing s or next contributes, so a station lying on several lines is
            // added once per such line.
            for (int j = 0; j < MetroNetwork.instance.lineCopies.length; j++) {
                Line ln = MetroNetwork.instance.lineCopies[j];
                int startIdx = ln.indexOf(s);
                int endIdx = ln.indexOf(next);
                if (startIdx != -1 || endIdx != -1) {
                    // The ring line's station array starts and ends with this named station, and
                    // indexOf finds it at 0. When the other stop of the pair lies in the second
                    // half of the array, the named station's index becomes the last entry, so the
                    // walk runs to the end of that array instead of back around the ring.
                    if (ln.name.equals("Кольцевая") && startIdx > ln.stations.length / 2 && endIdx != -1 && next.name.equals("Парк культуры[кольцевая]")) endIdx = ln.stations.length - 1;
                    if (ln.name.equals("Кольцевая") && endIdx > ln.stations.length / 2 && startIdx != -1 && s.name.equals("Парк культуры[кольцевая]")) startIdx = ln.stations.length - 1;
                    // A line holding only one of the pair uses that index for both, so only s is
                    // added for it.
                    if (startIdx == -1) startIdx = endIdx;
                    else if (endIdx == -1) endIdx = startIdx;
                    if (Math.abs(startIdx - endIdx) == 0) {
                        route.addStation(s);
                    } else if (Math.abs(startIdx - endIdx) == 1) {
                        route.addStation(s);
                        route.addStation(next);
                    } else {
                        // For stations at indexes 2 and 6 this adds s and then stations 3, 4 and
                        // 5. The stations in between are added from the lower index upward,
                        // whichever way the pair runs, and next is left to be added as s of the
                        // following pair.
                        int start = Math.min(startIdx, endIdx) + 1;
                        route.addStation(s);
                        for (int k = 0; k < Math.abs(startIdx - endIdx) - 1; k++) {
                            route.addStation(ln.stations[start + k]);
                        }
                    }
                }
            }
        }
    }

    public final void setRoute(Route r) {
        // A route from a station to itself has no stations, so the map shows no route for it.
        if (r == null || r.stations == null) return;
        buildRoute(r);
        // After buildRoute routeIndex is 0, so the view centres on the route's first station.
        centerOnStation(route.stations[routeIndex]);
    }

    public final void selectStation(String name) {
        // When no stop is found, selected becomes null, which removes the highlight and leaves the
        // view where it is.
        selected = MetroNetwork.findStop(name);
        if (selected != null) centerOnStation(selected);
    }

    /**
     * Swaps scales by rewriting the shared static sizes. With a station selected the view
     * recentres on it. Otherwise an origin of 0 is centred on the map, and any other origin is
     * divided or multiplied by 3 to match the new scale, so originX 300 becomes 100 when zooming.
     */
    private void toggleZoom() {
        zoomed = !zoomed;
        mapWidth = zoomed ? 190 : 700;
        mapHeight = zoomed ? 270 : 730;
        margin = zoomed ? 10 : 40;
        step = zoomed ? 10 : 20;
        if (selected != null) {
            centerOnStation(selected);
        } else {
            originX = originX == 0 ? (mapWidth - viewWidth) / 2 : (zoomed ? originX / 3 : originX * 3);
            originY = originY == 0 ? (mapHeight - viewHeight) / 2 : (zoomed ? originY / 3 : originY * 3);
        }
    }

    public RouteCanvas(MetroNavigator nav, List menu) {
        this.navigator = nav;
        this.menu = menu;
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        this.lineWidth = 3;
        zoomed = false;
        animating = false;
        frame = 0;
        blink = false;
        panUpLeft = panUp = panUpRight = false;
        panLeft = panRight = false;
        panDownLeft = panDown = panDownRight = false;
        // zoomed is set true only so the following toggleZoom flips it to false and loads the
        // full-scale sizes. With the origin still 0 this centres the view, e.g. originX (700 -
        // 176) / 2 = 262 on a 176-pixel-wide screen.
        zoomed = true;
        toggleZoom();
        // The route-choice commands are offered only when the navigator already holds a transfer
        // route.
        if (nav.transferRoute != null) {
            addCommand(MetroNavigator.minTimeCommand);
            addCommand(MetroNavigator.minPathCommand);
        }
        addCommand(MetroNavigator.helpCommand);
        addCommand(MetroNavigator.backCommand);
        setCommandListener(this);
    }

    /**
     * Direction 1 fills a rectangle; 2 draws width parallel diagonals running down and to the
     * right, and 3 draws them running up and to the right, each shifted one pixel in x from the
     * last. Other directions draw nothing. Before drawing, the width grows by 4 at full scale and
     * by 1 when zoomed.
     */
    private void drawSegment(Graphics g, int direction, int ax, int ay, int width, int height, int len) {
        if (!zoomed) width += 4;
        else width++;
        switch (direction) {
        case 1:
            g.fillRect(ax, ay, width, height);
            break;
        case 2:
            for (int i = 0; i < width; i++) g.drawLine(ax + i, ay, ax + i + len, ay + len);
            break;
        case 3:
            for (int i = 0; i < width; i++) g.drawLine(ax + i, ay, ax + i + len, ay - len);
            break;
        }
    }

    /**
     * Draws the route as a dotted line that alternates between white and black with blink,
     * clipping each leg to the view as drawMap does, then advances the route animation. A changed
     * origin takes effect on the next paint, since this pass uses the origin passed in.
     */
    private void drawRouteOverlay(Graphics g, int originX, int originY) {
        if (route == null) return;
        if (zoomed) lineWidth = 1;
        else lineWidth = 3;
        if (blink) g.setColor(0xFFFFFF);
        else g.setColor(0x000000);
        g.setStrokeStyle(1);
        for (int i = 1; i < route.stations.length; i++) {
            // Null entries are the unused tail of the 60-slot array.
            if (route.stations[i] == null) continue;
            int x0 = margin + route.stations[i - 1].gridX / (4 - lineWidth);
            int y0 = margin + route.stations[i - 1].gridY / (4 - lineWidth);
            int x1 = margin + route.stations[i].gridX / (4 - lineWidth);
            int y1 = margin + route.stations[i].gridY / (4 - lineWidth);
            // clip the segment to the visible viewport
            if (x0 < originX) {
                if (x1 < originX) continue;
                // The end left of the view moves to the left edge and its y is interpolated in
                // whole pixels: from (0, 0) to (100, 50) with originX 20, y0 becomes 50 * 20 / 100
                // = 10.
                y0 += (y1 - y0) * (originX - x0) / (x1 - x0);
                x0 = originX;
            } else if (x0 > originX + viewWidth) {
                if (x1 > originX + viewWidth) continue;
                y0 += (y1 - y0) * (originX + viewWidth - x0) / (x1 - x0);
                x0 = originX + viewWidth;
            }
            if (x1 < originX) {
                y1 += (y0 - y1) * (originX - x1) / (x0 - x1);
                x1 = originX;
            } else if (x1 > originX + viewWidth) {
                y1 += (y0 - y1) * (originX + viewWidth - x1) / (x0 - x1);
                x1 = originX + viewWidth;
            }
            if (y0 < originY) {
                if (y1 < originY) continue;
                x0 += (x1 - x0) * (originY - y0) / (y1 - y0);
                y0 = originY;
            } else if (y0 > originY + viewHeight) {
                if (y1 > originY + viewHeight) continue;
                x0 += (x1 - x0) * (originY + viewHeight - y0) / (y1 - y0);
                y0 = originY + viewHeight;
            }
            if (y1 < originY) {
                x1 += (x0 - x1) * (originY - y1) / (y0 - y1);
                y1 = originY;
            } else if (y1 > originY + viewHeight) {
                x1 += (x0 - x1) * (originY + viewHeight - y1) / (y0 - y1);
                y1 = originY + viewHeight;
            }
            // Two one-pixel lines side by side make the route two pixels wide; at full scale they
            // are shifted by (2, 1) and (3, 1) to sit over the wider track drawn by drawMap.
            if (zoomed) {
                g.drawLine(x0 - originX, y0 - originY, x1 - originX, y1 - originY);
                g.drawLine(x0 - originX + 1, y0 - originY, x1 - originX + 1, y1 - originY);
            } else {
                g.drawLine(x0 - originX + 2, y0 - originY + 1, x1 - originX + 2, y1 - originY + 1);
                g.drawLine(x0 - originX + 3, y0 - originY + 1, x1 - originX + 3, y1 - originY + 1);
            }
        }
        g.setStrokeStyle(0);

        if (animating) {
            // Steps one station every fifth tick, roughly once a second when each tick takes 200
            // ms, until routeIndex reaches route.stationCount.
            if (routeIndex != route.stationCount && frame % 5 == 0) {
                selected = route.stations[routeIndex];
                if (selected.name.length() != 0) centerOnStation(selected);
                if (++routeIndex > route.stationCount) routeIndex = route.stationCount;
            }
        }
    }

    /**
     * Draws in two passes, so markers lie over the tracks: first the segments of every line copy,
     * then the markers and labels of the stations in lines. The route overlay goes last. On a
     * display without colour the tracks are black and the backing dots white.
     */
    private void drawMap(Graphics g) {
        Display d = Display.getDisplay(navigator);
        boolean hasColor = d.isColor();
        int ox = originX;
        int oy = originY;
        if (zoomed) lineWidth = 1;
        else lineWidth = 3;

        // r only borrows each line's station array for the loops below.
        Route r = new Route();
        for (int i = 0; i < MetroNetwork.instance.lineCopies.length; i++) {
            r.stations = MetroNetwork.instance.lineCopies[i].stations;
            r.stationCount = MetroNetwork.instance.lineCopies[i].stations.length;
            g.setColor(hasColor ? MetroNetwork.instance.lineCopies[i].color : 0);
            g.setStrokeStyle(0);

            for (int j = 1; j < r.stations.length; j++) {
                int x0 = margin + r.stations[j - 1].gridX / (4 - lineWidth);
                int y0 = margin + r.stations[j - 1].gridY / (4 - lineWidth);
                int x1 = margin + r.stations[j].gridX / (4 - lineWidth);
                int y1 = margin + r.stations[j].gridY / (4 - lineWidth);

                if (x0 < ox) {
                    if (x1 < ox) continue;
                    y0 += (y1 - y0) * (ox - x0) / (x1 - x0);
                    x0 = ox;
                } else if (x0 > ox + viewWidth) {
                    if (x1 > ox + viewWidth) continue;
                    y0 += (y1 - y0) * (ox + viewWidth - x0) / (x1 - x0);
                    x0 = ox + viewWidth;
                }
                if (x1 < ox) {
                    y1 += (y0 - y1) * (ox - x1) / (x0 - x1);
                    x1 = ox;
                } else if (x1 > ox + viewWidth) {
                    y1 += (y0 - y1) * (ox + viewWidth - x1) / (x0 - x1);
                    x1 = ox + viewWidth;
                }
                if (y0 < oy) {
                    if (y1 < oy) continue;
                    x0 += (x1 - x0) * (oy - y0) / (y1 - y0);
                    y0 = oy;
                } else if (y0 > oy + viewHeight) {
                    if (y1 > oy + viewHeight) continue;
                    x0 += (x1 - x0) * (oy + viewHeight - y0) / (y1 - y0);
                    y0 = oy + viewHeight;
                }
                if (y1 < oy) {
                    x1 += (x0 - x1) * (oy - y1) / (y0 - y1);
                    y1 = oy;
                } else if (y1 > oy + viewHeight) {
                    x1 += (x0 - x1) * (oy + viewHeight - y1) / (y0 - y1);
                    y1 = oy + viewHeight;
                }

                // After clipping, the ends become screen coordinates and the segment is drawn
                // according to its shape.
                x0 -= ox; x1 -= ox; y0 -= oy; y1 -= oy;
                // A vertical leg becomes a rectangle lineWidth wide, starting from its upper end;
                // drawSegment then widens it by 4 or 1.
                if (x0 == x1) {
                    if (y0 > y1) drawSegment(g, 1, x0, y1, Math.abs(x1 - x0) + lineWidth, Math.abs(y1 - y0), 0);
                    else drawSegment(g, 1, x0, y0, Math.abs(x1 - x0) + lineWidth, Math.abs(y1 - y0), 0);
                } else if (y0 == y1) {
                    // A horizontal leg becomes a rectangle from its left end, moved 2 right and
                    // lineWidth up, 2 * lineWidth tall; drawSegment lengthens it by 4 or 1.
                    if (x0 > x1) drawSegment(g, 1, x1 + 2, y1 - lineWidth, Math.abs(x1 - x0), Math.abs(y1 - y0) + lineWidth + lineWidth, 0);
                    else drawSegment(g, 1, x0 + 2, y1 - lineWidth, Math.abs(x1 - x0), Math.abs(y1 - y0) + lineWidth + lineWidth, 0);
                } else if (Math.abs(y0 - y1) == Math.abs(x0 - x1)) {
                    // An exact 45-degree leg is always drawn from its left end, down-right with
                    // direction 2 and up-right with direction 3, |dy| + 1 pixels long.
                    if (x0 < x1 && y0 < y1) drawSegment(g, 2, x0, y0, lineWidth, 0, Math.abs(y0 - y1) + 1);
                    else if (x0 < x1 && y0 > y1) drawSegment(g, 3, x0, y0, lineWidth, 0, Math.abs(y0 - y1) + 1);
                    else if (x0 > x1 && y0 < y1) drawSegment(g, 3, x1, y1, lineWidth, 0, Math.abs(y0 - y1) + 1);
                    else if (x0 > x1 && y0 > y1) drawSegment(g, 2, x1, y1, lineWidth, 0, Math.abs(y0 - y1) + 1);
                } else {
                    // Any other slope is drawn as parallel one-pixel lines, each shifted one pixel
                    // right: 1 line when zoomed and 7 at full scale.
                    if (zoomed) {
                        for (int k = 0; k < (lineWidth + 0); k++) g.drawLine(x0 + k, y0, x1 + k, y1);
                    } else {
                        for (int k = 0; k < (lineWidth + 4); k++) g.drawLine(x0 + k, y0, x1 + k, y1);
                    }
                }
            }
        }

        for (int i = 0; i < MetroNetwork.instance.lines.length; i++) {
            r.stations = MetroNetwork.instance.lines[i].stations;
            r.stationCount = MetroNetwork.instance.lines[i].stations.length;
            for (int j = 0; j < r.stations.length; j++) {
                // Stations with labelSide 0 get no marker or label. Stations with labelSide -1 have
                // their label drawn to the left.
                if (r.stations[j].labelSide == 0) continue;
                int cx = margin + r.stations[j].gridX / (4 - lineWidth);
                int cy = margin + r.stations[j].gridY / (4 - lineWidth);
                // Only stations whose centre falls inside the view, right and bottom edges
                // excluded, get a marker.
                if (cx < ox || cy < oy || cx >= ox + viewWidth || cy >= oy + viewHeight) continue;
                // A zoomed marker is a 4-pixel coloured dot over a backing dot offset by one
                // pixel. Only the selected station grows to 6 pixels and gets a label, and only
                // while blink is on.
                if (zoomed) {
                    g.setColor(hasColor ? 0x000000 : 0xFFFFFF);
                    if (r.stations[j].sameAs(selected) && blink) g.fillArc(cx - ox - 1, cy - oy - 1, 6, 6, 0, 360);
                    else g.fillArc(cx - ox, cy - oy, 4, 4, 0, 360);
                    g.setColor(hasColor ? MetroNetwork.instance.lines[i].color : 0);
                    if (r.stations[j].sameAs(selected) && blink) {
                        g.fillArc(cx - ox - 2, cy - oy - 2, 6, 6, 0, 360);
                        g.setColor(0x000000);
                        g.fillRect(cx - ox, cy - oy + 1, 2, 1);
                    } else g.fillArc(cx - ox - 1, cy - oy - 1, 4, 4, 0, 360);
                    if (r.stations[j].sameAs(selected) && blink) {
                        int dir = 1;
                        // The label goes toward the wider side. On a 176-pixel view a marker at
                        // screen x 120 has 56 pixels to its right, so dir is -1 and the label is
                        // drawn leftward from x 117.
                        if (cx - ox > viewWidth - (cx - ox)) dir = -1;
                        if (dir == 1) FontRenderer.getInstance().drawText(g, cx - ox + 6, cy - oy - 1, r.stations[j].baseName(), dir);
                        else FontRenderer.getInstance().drawText(g, cx - ox - 3, cy - oy - 1, r.stations[j].baseName(), dir);
                    }
                } else {
                    // At full scale a 12-pixel coloured ring sits on a backing disc with a 4-pixel
                    // centre dot. While blink is on, the selected station grows to 16 pixels, its
                    // centre turns white and its label is hidden, so the label flashes.
                    g.setColor(hasColor ? 0x000000 : 0xFFFFFF);
                    if (r.stations[j].sameAs(selected) && blink) g.fillArc(cx - ox - 4, cy - oy - 5, 16, 16, 0, 360);
                    else g.fillArc(cx - ox - 2, cy - oy - 3, 12, 12, 0, 360);
                    g.setColor(hasColor ? MetroNetwork.instance.lines[i].color : 0);
                    if (r.stations[j].sameAs(selected) && blink) g.fillArc(cx - ox - 5, cy - oy - 6, 16, 16, 0, 360);
                    else g.fillArc(cx - ox - 3, cy - oy - 4, 12, 12, 0, 360);
                    g.setColor(r.stations[j].sameAs(selected) && blink ? 0xFFFFFF : (hasColor ? 0x000000 : 0xFFFFFF));
                    g.fillArc(cx - ox + 1, cy - oy, 4, 4, 0, 360);
                    if (!r.stations[j].sameAs(selected) || !blink) {
                        if (r.stations[j].labelSide == -1) FontRenderer.getInstance().drawText(g, cx - ox - 3, cy - oy - 1, r.stations[j].baseName(), -1);
                        else FontRenderer.getInstance().drawText(g, cx - ox + 12, cy - oy - 1, r.stations[j].baseName(), 1);
                    }
                }
            }
        }

        drawRouteOverlay(g, ox, oy);
    }

    public final void start() {
        // Each call starts a new thread and replaces the field, which makes any earlier loop stop
        // at its next check.
        thread = new Thread(this);
        thread.start();
    }

    public final void run() {
        Thread myThread = Thread.currentThread();
        try {
            while (myThread == thread) {
                // Each tick sleeps for whatever remains of 200 ms after the repaint request; a
                // tick that takes 200 ms or more only yields.
                long t0 = System.currentTimeMillis();
                advanceBlink();
                repaint();
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed < 200) {
                    // The sleep happens while holding this canvas's monitor.
                    synchronized (this) { Thread.sleep(200 - elapsed); }
                } else {
                    Thread.yield();
                }
            }
        } catch (InterruptedException e) {}
    }

    /**
     * blink turns on at frames divisible by 4 and off at frames equal to 2 mod 4, and odd frames
     * keep it. It therefore stays on for two ticks and off for two: on at 4 and 5, off at 6 and 7.
     */
    private void advanceBlink() {
        frame++;
        if (frame % 4 == 0) { blink = true; }
        else if (frame % 2 == 0) { blink = false; }
    }

    /**
     * Moves the origin one step for the first pan flag set, then clamps it. When no flag is set it
     * returns false without clamping. Both key handlers ignore the result.
     */
    private boolean applyPan() {
        if (panUpLeft) { originX -= step; originY -= step; }
        else if (panUp) { originY -= step; }
        else if (panUpRight) { originX += step; originY -= step; }
        else if (panLeft) { originX -= step; }
        else if (panRight) { originX += step; }
        else if (panDownLeft) { originX -= step; originY += step; }
        else if (panDown) { originY += step; }
        else if (panDownRight) { originX += step; originY += step; }
        else return false;
        clampView();
        return true;
    }

    /**
     * The frame border uses viewWidth and viewHeight, taken from the canvas size at construction.
     */
    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setClip(0, 0, getWidth(), getHeight());
        drawMap(g);
        g.setColor(0x000000);
        g.drawRect(0, 0, viewWidth - 1, viewHeight - 1);
    }

    public final void commandAction(Command c, Displayable d) {
        // Help opens a form whose commands go to the navigator, and navigator.parentDisp is set to
        // this canvas before the form is shown.
        if (c == MetroNavigator.helpCommand) {
            Form f = new Form(MetroNavigator.titleHelp);
            f.append(MetroNavigator.schemeHelp);
            f.addCommand(MetroNavigator.backCommand);
            f.setCommandListener(navigator);
            navigator.parentDisp = this;
            Display.getDisplay(navigator).setCurrent(f);
        } else if (c == MetroNavigator.backCommand) {
            // Ends the animation thread; every visit to the map builds and starts a new canvas.
            thread = null;
            Display.getDisplay(navigator).setCurrent(menu);
        } else if (c == MetroNavigator.minPathCommand) {
            // animating is set before setRoute so the overlay starts stepping from the first
            // station of the new route.
            animating = true;
            setRoute(navigator.transferRoute);
        } else if (c == MetroNavigator.minTimeCommand) {
            animating = true;
            setRoute(navigator.timeRoute);
        }
    }

    /**
     * Keeps the origin at or above 0 and the view's far edge within mapWidth - margin and
     * mapHeight - margin. At full scale with a 176-pixel view, originX stays within 0 to 484;
     * zoomed, the bound is 190 - 10 - 176 = 4.
     */
    private void clampView() {
        if (originX < 0) originX = 0;
        else if (originX + viewWidth > mapWidth - margin) originX = mapWidth - margin - viewWidth;
        if (originY < 0) originY = 0;
        else if (originY + viewHeight > mapHeight - margin) originY = mapHeight - margin - viewHeight;
    }

    /**
     * Clears the flag for the released key, then pans again for any direction still held.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
        // '5' is unused. Any other key falls back to the UP, DOWN, LEFT and RIGHT game actions.
        case KEY_NUM1: panUpLeft = false; break;
        case KEY_NUM2: panUp = false; break;
        case KEY_NUM3: panUpRight = false; break;
        case KEY_NUM4: panLeft = false; break;
        case KEY_NUM6: panRight = false; break;
        case KEY_NUM7: panDownLeft = false; break;
        case KEY_NUM8: panDown = false; break;
        case KEY_NUM9: panDownRight = false; break;
        default:
            switch (getGameAction(keyCode)) {
            case UP: panUp = false; break;
            case DOWN: panDown = false; break;
            case LEFT: panLeft = false; break;
            case RIGHT: panRight = false; break;
            }
        }
        applyPan();
    }

    /**
     * '#' swaps scales. The number keys around 5 and the arrow game actions set a pan flag, and
     * applyPan moves one step at once.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
        case KEY_POUND: toggleZoom(); break;
        case KEY_NUM1: panUpLeft = true; break;
        case KEY_NUM2: panUp = true; break;
        case KEY_NUM3: panUpRight = true; break;
        case KEY_NUM4: panLeft = true; break;
        case KEY_NUM6: panRight = true; break;
        case KEY_NUM7: panDownLeft = true; break;
        case KEY_NUM8: panDown = true; break;
        case KEY_NUM9: panDownRight = true; break;
        default:
            switch (getGameAction(keyCode)) {
            case UP: panUp = true; break;
            case DOWN: panDown = true; break;
            case LEFT: panLeft = true; break;
            case RIGHT: panRight = true; break;
            }
        }
        applyPan();
    }
}
