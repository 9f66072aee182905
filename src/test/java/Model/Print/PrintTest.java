/*
 * Checks printing of a measurement chart. DruloUtilities.getAnzPages derives the page count from
 * how much of the measurement's time span the chart's domain axis shows. MyPageable maps a
 * document page index to the printable and page format appended for it. ChartPrintable and
 * CompleteChartPrintable print into an in-memory page whose middle row is then checked for ink.
 * Each test builds its chart with chart(), so a test changes only its own chart's time axis.
 */
package Model.Print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Model.Utilitie.DruloUtilities;
import Model.com.Drulo.DruloMesurement;
import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;

import de.java.print.TabelPrintable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Date;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.Range;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Fixtures;

/** The rules of printing a chart: the page count, the pages of a MyPageable and what the printables draw. */
class PrintTest {

    /**
     * Start time of every test measurement in epoch milliseconds; the time ranges below are
     * offsets from it.
     */
    static final long T = 1700000000000L;

    @BeforeAll
    static void setUp() {
        Fixtures.freshHome();
    }

    /** a chart of 60 values, 10 s apart (590 s), as the main window shows it */
    static JChartPanel chart() {
        DruloMesurement m = Fixtures.zkm(4711, new Date(T), 60);
        JChartPanel chart = new JChartPanel(null, null);
        chart.setChart(m, null);
        return chart;
    }

    @Test
    void pagesAreTheMeasurementDividedByTheVisibleTimeRoundedUp() {
        JChartPanel chart = chart();
        ValueAxis time = chart.getChart().getXYPlot().getDomainAxis();
        assertEquals(1, DruloUtilities.getAnzPages(chart), "all of it visible");
        // Only the width of the visible range counts: 590000 ms shown 147500 ms at a time gives
        // 590000 / 147500 = 4 pages exactly.
        time.setRange(T, T + 147500);
        assertEquals(4, DruloUtilities.getAnzPages(chart));
        // A window 140000 ms wide, wherever it starts, gives 590000 / 140000 ≈ 4.2, rounded up to
        // 5.
        time.setRange(T + 100000, T + 240000);
        assertEquals(5, DruloUtilities.getAnzPages(chart));
    }

    @Test
    void pageableHandsEachPageToItsPrintableAndFormat() throws Exception {
        // A single-page printable that draws nothing, enough to fill page 0.
        Printable first = (g, f, i) -> Printable.PAGE_EXISTS;
        int[] start = new int[1];
        TabelPrintable table = new TabelPrintable() {
            public int print(java.awt.Graphics g, PageFormat f, int i) {
                // Records the startPage that append gave the table, showing where its pages begin
                // in the document.
                start[0] = startPage;
                return PAGE_EXISTS;
            }
        };
        PageFormat a = new PageFormat();
        PageFormat b = new PageFormat();
        MyPageable pages = new MyPageable();
        // Pages are numbered in the order of append: page 0 for first, pages 1 to 3 for the table.
        pages.append(first, a, 1);
        pages.append(table, b, 3);

        assertEquals(4, pages.getNumberOfPages());
        assertSame(first, pages.getPrintable(0));
        assertSame(a, pages.getPageFormat(0));
        for (int i = 1; i <= 3; i++) {
            assertSame(table, pages.getPrintable(i));
            assertSame(b, pages.getPageFormat(i));
        }
        // Index 4 is past the last page, so both lookups return null.
        assertNull(pages.getPrintable(4));
        assertNull(pages.getPageFormat(4));
        // append set startPage to 1 because one page precedes the table.
        table.print(null, b, 1);
        assertEquals(1, start[0], "a table goes on counting the pages of the document");
    }

    @Test
    void chartPrintableDrawsOnePage() throws Exception {
        ChartPrintable printable = new ChartPrintable(chart(), "Messung 4711", "Drulo Control");
        BufferedImage page = page();
        // Page index 0 is the only page this printable has; any higher index is refused.
        assertEquals(Printable.PAGE_EXISTS, printable.print(page.createGraphics(), new PageFormat(), 0));
        assertTrue(inked(page, 300), "the chart is drawn between header and footer");
        assertEquals(Printable.NO_SUCH_PAGE, printable.print(page().createGraphics(), new PageFormat(), 1));
    }

    @Test
    void completeChartPrintableDrawsItsTimeRange() throws Exception {
        JChartPanel chart = chart();
        CompleteChartPrintable printable = new CompleteChartPrintable(chart, "Messung 4711", "");
        // Page index 1 of four pages is the second quarter of the 590 s: 147500 to 295000 ms after
        // T.
        printable.setAnzPages(4);
        printable.setRange(new Range(T + 147500, T + 295000));
        BufferedImage page = page();
        assertEquals(Printable.PAGE_EXISTS, printable.print(page.createGraphics(), new PageFormat(), 1));
        // Printing moves the chart's own domain axis to the page's range, so the chart itself is
        // changed.
        assertEquals(new Range(T + 147500, T + 295000), chart.getChart().getXYPlot().getDomainAxis().getRange());
        assertTrue(inked(page, 300));
        // Without a chart there is nothing to print, even on page 0.
        assertEquals(Printable.NO_SUCH_PAGE,
                new CompleteChartPrintable(null, "", "").print(page().createGraphics(), new PageFormat(), 0));
    }

    static BufferedImage page() {
        // 612 by 792 pixels match the default letter PageFormat at one pixel per point, painted
        // white so inked sees only what print drew.
        BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 612, 792);
        g.setColor(Color.BLACK);
        return page;
    }

    /** whether the page has something drawn in the middle row y */
    static boolean inked(BufferedImage page, int y) {
        // Leaves out 80 pixels at each side, so only the inner part of the row counts.
        for (int x = 80; x < 530; x++) {
            if (page.getRGB(x, y) != Color.WHITE.getRGB()) {
                return true;
            }
        }
        return false;
    }
}
