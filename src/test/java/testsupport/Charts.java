package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;

/**
 * The mouse on a JChartPanel as a user moves and clicks it: events go to the inner jfree ChartPanel, which hands them
 * to JChartPanel.chartMouseClicked/-Moved with the entity under the mouse.
 */
public final class Charts {

    private Charts() {
    }

    /** the inner ChartPanel of the chart shown in c, laid out and painted (so the mouse can be placed on it) */
    public static ChartPanel rendered(Container c) {
        // Validating gives the chart a size, and painting fills the rendering info (data area,
        // entities) that positions are read from.
        return onEdt(() -> {
            Window w = SwingUtilities.getWindowAncestor(c);
            if (w != null) {
                w.validate();
            }
            ChartPanel cp = find(c);
            cp.paintImmediately(0, 0, cp.getWidth(), cp.getHeight());
            return cp;
        });
    }

    /** the point on the screen at the time (ms), half way up the chart */
    private static Point at(ChartPanel cp, double time) {
        // The data area from the last paint; time is mapped to an x on it with the chart's own
        // domain axis.
        Rectangle2D area = cp.getChartRenderingInfo().getPlotInfo().getDataArea();
        XYPlot plot = cp.getChart().getXYPlot();
        double x = plot.getDomainAxis().valueToJava2D(time, area, plot.getDomainAxisEdge());
        return cp.translateJava2DToScreen(new Point2D.Double(x, area.getCenterY()));
    }

    /** moves the mouse to the time and clicks there (clicks = 1 or 2) */
    public static void click(ChartPanel cp, double time, int clicks) {
        // Moves first, as a user does, so the chart has seen the mouse at that point before the
        // click.
        mouse(cp, () -> at(cp, time), MouseEvent.MOUSE_MOVED, 0);
        mouse(cp, () -> at(cp, time), MouseEvent.MOUSE_CLICKED, clicks);
    }

    /** marks the interval from..to (ms) as the user does: click at from, move to to, click there */
    public static void mark(ChartPanel cp, double from, double to) {
        // Two single clicks, one at each end, mark the interval.
        click(cp, from, 1);
        click(cp, to, 1);
    }

    /** clicks on the measuring point item of series (as painted) */
    public static void clickItem(ChartPanel cp, int series, int item) {
        mouse(cp, () -> {
            for (Iterator<?> it = cp.getChartRenderingInfo().getEntityCollection().iterator(); it.hasNext();) {
                Object e = it.next();
                if (e instanceof XYItemEntity && ((XYItemEntity) e).getSeriesIndex() == series
                        && ((XYItemEntity) e).getItem() == item) {
                    Rectangle2D r = ((XYItemEntity) e).getArea().getBounds2D();
                    return cp.translateJava2DToScreen(new Point2D.Double(r.getCenterX(), r.getCenterY()));
                }
            }
            // Only painted items have entities, so an item off the chart or hidden cannot be
            // clicked.
            throw new AssertionError("no item " + item + " of series " + series + " painted");
        }, MouseEvent.MOUSE_CLICKED, 1);
    }

    /** paints the chart as it is now, then sends the event to the point on it */
    private static void mouse(ChartPanel cp, Supplier<Point> where, int id, int clicks) {
        Fixtures.onEdt(() -> {
            // Painted again first, so the point is computed from the chart as it is now.
            cp.paintImmediately(0, 0, cp.getWidth(), cp.getHeight());
            Point p = where.get();
            // Only a click carries button 1; a move has no button.
            cp.dispatchEvent(new MouseEvent(cp, id, System.currentTimeMillis(), 0, p.x, p.y, clicks, false,
                    id == MouseEvent.MOUSE_CLICKED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON));
        });
    }

    private static ChartPanel find(Component c) {
        if (c instanceof ChartPanel) {
            return (ChartPanel) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                ChartPanel found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T> T onEdt(Supplier<T> s) {
        // The array carries the result out of the Runnable; the cast is unchecked but holds,
        // because result[0] is only set from s.
        Object[] result = new Object[1];
        Fixtures.onEdt(() -> result[0] = s.get());
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
