package Model.Print;

import Model.Language.LocationTransform;

import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

/**
 * Printing the complete chart
 *
 * Chart printing that allows a header and a footer
 */
public class CompleteChartPrintable implements Printable
{
    // Font to print the header and the footer
    private Font fnt = new Font("SansSerif", Font.BOLD, 14); 
    
    // Header to print
    private String header;
    
    // The Messurement Panel 
    private JChartPanel panelMessung;
    
    // how much pages to print
    private int anzPages;

    // Slider position to restore after printing, -1 for none
    private int sliderPos;
    
    /** The domain axis range. */
    private Range range;
    
    /**
     * Creates a new instance of CompleteChartPrintable
     */
    public CompleteChartPrintable(JChartPanel chart, String header, String footerSideString)
    {
        // Speichere das Diagramm
        panelMessung = chart;
        
        // Speichere den Header
        this.header = header;

        // Any value other than -1 is pushed to the panel after every printed page, not only after
        // the last one.
        sliderPos = -1;
        
        // Must be set through setRange before printing, since print hands this value straight to
        // the chart's domain axis and the constructor leaves it null.
        range = null;
    }
    
    /**
     * How much pages can we print
     * @param anz int
     */
    public void setAnzPages(int anz)
    {
        // Used only as the total in the footer's "page/total" text, e.g. 3 on page index 1 gives
        // "2/3" after the text looked up for the key CompleteChartPrintableSeite; print never
        // checks pageIndex against it.
        anzPages = anz;
    }
    
    /**
     * Die Werte vom Slider in der Zeile
     * @param pos int
     */
    public void setSliderPosition(int pos)
    {
        sliderPos = pos;
    }
    
    
    /**
     * Die Achse des X Diagramms
     *
     * @param ran Range
     */
    public void setRange(Range ran)
    {
        // Applied to the domain axis of the chart returned by the panel and not reset afterwards,
        // so the chart keeps this range once printing is done.
        range = ran;
    }
    
    /**
     * Paints the Header
     *
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int
     * @return int
     */
    private int paintHeader(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Grafikobject
        Graphics2D g2 = (Graphics2D) graphics;
        
        // Same header layout as in ChartPrintable: the returned band is font height plus 10
        // points, and pageIndex plays no part in it.
        int pageLeft = (int) Math.round(pageFormat.getImageableX()); // linker rand des Drukbaren Bereicht
        
        // Rechter rand des Druckbaren Bereicht
        int pageRight = pageLeft+(int )Math.round(pageFormat.getImageableWidth());
        
        int pageStart = (int) Math.round(pageFormat.getImageableY()); // oberer rand des Druckbaren Bereicht
        
        int pageWidth = (int)Math.round(pageFormat.getImageableWidth()); // Breite des Druckbaren Bereicht
        
        // Schriftart für den Kopf festlegen
        fnt = new Font("Arial", Font.BOLD, 20);
            
        // Setze einen gößeren Schritfztug
        g2.setFont(fnt);
        
        // Anmerkung:
        // Immer um den Descendwert der Schrift runter nutzen !
        // sonst screiben man, teilweise auf der AX Zeile
            
        // Die Höhe der Kopfzeile berechnen
        int headerHeight = pageStart+Math.round(g2.getFontMetrics().getHeight());
            
        // Zeichnen der Linie unter der Schrift
        g2.draw(new Line2D.Double(pageLeft,
                                  headerHeight,
                                  pageRight,
                                  headerHeight));
        
        /* ****************************************** */
        // Einen zu langen Titel kürzen
            
        // Titelzeile
        String headerText=header;
            
        // Den String durchmessen
        int headerLength=g2.getFontMetrics().stringWidth(headerText);
            
        // Wenn die Zeichenkettenlänge des Headers größer ist, als die Speilseite
        if (headerLength > pageWidth)
        {
            // Trims five characters per pass until the title fits; headerLength is re-measured
            // each time so the centring below uses the trimmed width.
            do
            {
                // Trimme den String
                headerText=headerText.substring(0,headerText.length()-5);
                    
                // Nessen den Netuen String ab
                headerLength=g2.getFontMetrics().stringWidth(headerText);
            }
            while (headerLength>pageWidth);
        }
            
        // Schreib das Headerobekt zentriert in den Kopfbereich
        g2.drawString(headerText,
                      pageLeft + (pageWidth / 2) - (headerLength / 2),
                      headerHeight - g2.getFontMetrics().getDescent());
        
        // Gib die verbrauchte Spalthöhe zurück
        return headerHeight - pageStart + 10;
    }

    /**
     * Paints the footer
     *
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int
     * @return int
     */
    private int paintFooter(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Grafikobject
        Graphics2D g2 = (Graphics2D) graphics;
        
        // Linker rand des Druckbaren Bereicht
        int pageLeft = (int) Math.round(pageFormat.getImageableX());
        
        // Ermittel die Druckspalthöhe
        int pageHeight = (int) Math.round(pageFormat.getImageableHeight());
        
        // Untere linie
        int pageEnd = (int) Math.round(pageFormat.getImageableY()) + pageHeight;
        
        // Rechter Rand des Druckbaren Bereicht
        int pageRight = pageLeft + (int) Math.round(pageFormat.getImageableWidth());
        
        // Das Datumsformat festlegen
        SimpleDateFormat dateForm = new SimpleDateFormat("dd.MM.yyyy / HH:mm");
        
        // Hole Aktuelles Datum
        String footerDate = dateForm.format(new Date());
        
        // Die Schriftart festlegen
        fnt = new Font("Arial", Font.PLAIN, 10);
        
        // Setze die Schriftart
        g2.setFont(fnt);
        
        // Bestimme Erst einmal die Rechthöhle die die Schrift einnimmt
        int footerHeight = pageEnd - Math.round(g2.getFontMetrics().getHeight()) - 4;
        
        // Zeichnen der Linie über der Fusszeile
        g2.draw(new Line2D.Double(pageLeft, footerHeight, pageRight, footerHeight));
        
        // Schreibe die Aktuelle Zeit / Datum in die Fusszeile
        g2.drawString(footerDate,
                      pageLeft + 5,
                      pageEnd - 3 - g2.getFontMetrics().getDescent());
        
        
        // Seite Sprache holen
        String seite = LocationTransform.getInstance().getLangKey("CompleteChartPrintableSeite");
        
        // Die Seitennummerierung festlegen
        String seiteVon = seite+": " + (pageIndex + 1)+"/"+anzPages;
        
        // Schreibe die Seitennummer rechts auf die Höhe des Datums
        g2.drawString(seiteVon, pageRight-g2.getFontMetrics().stringWidth(seiteVon)-10, pageEnd-3- g2.getFontMetrics().getDescent());
        
        // Gib die Verbrauchte Spalthöhe wieder zurück
        return pageEnd-footerHeight+10;
    }

    /**
     * Methode to print
     *
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int
     * @throws PrinterException Printer Exception
     * @return int
     */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
  {
        // Grafik Umgebung
        Graphics2D g2 = (Graphics2D) graphics;

        // Gibt es was um ein zu Drucken ?
        if (panelMessung!=null)
        {
            // den Kopf anbringen
            int headerHeight = paintHeader(graphics, pageFormat, pageIndex);
        
            // die Fusszeile anbringen
            int footerHeight = paintFooter(graphics, pageFormat, pageIndex);
        
            // oberer rand des Druckbaren Bereicht
            long pageStart = Math.round(pageFormat.getImageableY()) + headerHeight;
        
            // Berechne die Pixelhöhe die näch verfügung steht
            int pageHeight = (int) Math.round(pageFormat.getImageableHeight()) - (headerHeight + footerHeight);
        
            // Hole das Diagramm
            JFreeChart messChart = panelMessung.getChart();

            // Hole Den Achsen des Diagramms
            XYPlot plot = (XYPlot)messChart.getPlot();

            // setzt die X-Achse auf den gesetzten Bereich
            plot.getDomainAxis().setRange(range);
        
            // Die Rechteckige Fläche mit den Positions Parametern ermitteln
            Rectangle2D area = new Rectangle2D.Double(pageFormat.getImageableX(), pageStart, pageFormat.getImageableWidth(), pageHeight);
        
            // Drucke das Diagramm in die Fläche
            messChart.draw(g2 , area);

            // The move-slider-only flag is raised just for the setSliderValue call and cleared
            // right after it, so only this one move runs with it set.
            if (sliderPos!=-1) {
                // setzt die Operation Flag auf seite Wechseln
                panelMessung.setMoveSliderOnly(true);

                // bewegt den Slider an die Richtige position
                panelMessung.setSliderValue(sliderPos);

                // Setzt die Operation Flag zurück
                panelMessung.setMoveSliderOnly(false);
                } // end if
        
            // PAGE_EXISTS for every pageIndex while a panel is present, so the job stops only
            // through the caller's page count, such as the one given to MyPageable.append.
            return 0;
        }
        else
        { // kein Diagramm, keine Seite
            // NO_SUCH_PAGE: without a panel nothing is drawn, not even header or footer.
            return 1;
        }
    }
}
