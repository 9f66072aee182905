package Model.Print;

import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;

import de.java.print.PageFormatDinA4;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.Date;


/**
 * Printing a chart with a JFreeChart Diagramm in it
 *
 * Chart printing that allows a header and a footer
 */
public class ChartPrintable implements Printable
{
    // the jfreeChart Diagramm to print
    private JChartPanel panel;
    
    // font to print the header and the footer
    private Font fnt = new Font("SansSerif", Font.BOLD, 14);
    
    // String located in the header
    private String header;
    
    // String located in the footer
    private String footerSide;
    
    /**
     * Creates a new instance of ChartPrintable
     * @param chart JChartPanel  the diagramm to print
     * @param header String      the string to print in the header
     * @param footerSideString String  the string to print in the footer before the page number
     */
    public ChartPrintable(JChartPanel chart, String header, String footerSideString)
    {
        // Speicher das Diagramm
        panel = chart;
        
        // Speicher den Header
        this.header = header;
        
        // The footer text is joined with a space and the one-based page number, so "Page" on page
        // index 0 prints "Page 1"; a null value prints as "null 1".
        footerSide = footerSideString;
        
    }

    /**
     * methode to print the header
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @return int
     */
    private int paintHeader(Graphics graphics, PageFormat pageFormat)
    {
        // Grafikobject
        Graphics2D g2 = (Graphics2D) graphics;
        
        // Header geometry is rounded to whole points from the imageable area; an imageable X of 72
        // and a width of 451 give a pageRight of 523.
        int pageLeft = (int) Math.round(pageFormat.getImageableX()); // linker rand des Drukbaren Bereicht
        
        // Rechter rand des Druckbaren Bereicht
        int pageRight = pageLeft + (int )Math.round(pageFormat.getImageableWidth());
        
        // The method returns the header band as font height plus a 10-point gap, e.g. a font
        // height of 23 gives 33; print uses this to push the chart down.
        int pageStart = (int) Math.round(pageFormat.getImageableY()); // oberer rand des Druckbaren Bereicht
        
        int pageWidth = (int) Math.round(pageFormat.getImageableWidth()); // Breite des Druckbaren Bereicht
        
        // Schriftart für den Kopf festlegen
        fnt = new Font("Arial", Font.BOLD, 20);
            
        // Setze einen gößeren Schritfztug
        g2.setFont(fnt);
        
        // Anmerkung:
        // Immer um den Descendwert der Schrift runter nutzen !
        // sonst screiben man, teilweise auf der AX Zeile
            
        // Die Höhe der Kopfzeile berechnen
        int headerHeight = pageStart + Math.round(g2.getFontMetrics().getHeight());
            
        // Zeichnen der Linie unter der Schrift
        g2.draw(new Line2D.Double(pageLeft,
                                  headerHeight,
                                  pageRight,
                                  headerHeight));
        
        /* ****************************************** */
        // Einen zu langen Titel kürzen
            
        // Titelzeile
        String headerText = header;
            
        // Den String durchmessen
        int headerLength = g2.getFontMetrics().stringWidth(headerText);
            
        // Wenn die Zeichenkettenlänge des Headers größer ist, als die Speilseite
        if (headerLength > pageWidth)
        {
            // Drops five characters per pass until the title fits the width, so the result can be
            // up to four characters shorter than the tightest fit; headerLength is re-measured so
            // the centring below uses the trimmed width.
            do
            {
                // Trimme den String
                headerText = headerText.substring(0, headerText.length() - 5);
                    
                // Nessen den Netuen String ab
                headerLength = g2.getFontMetrics().stringWidth(headerText);
            }
            while (headerLength > pageWidth);
        }
            
        // Schreib das Headerobekt zentriert in den Kopfbereich
        g2.drawString(headerText,
                      pageLeft + (pageWidth / 2) - (headerLength / 2),
                      headerHeight - g2.getFontMetrics().getDescent());
        
        // Gib die verbrauchte Spalthöhe zurück
        return headerHeight - pageStart + 10;
    }
    
    /**
     * methode to print the footer and the page number
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int   Number of the page
     * @return int
     */
    private int paintFooter(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        // Grafikobject
        Graphics2D g2 = (Graphics2D) graphics;
        
        // Linker rand des Druckbaren Bereicht
        int pageLeft = (int)Math.round(pageFormat.getImageableX());
        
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
        
        // Die Seitennummerierung festlegen
        String pageString = footerSide + " " + (pageIndex + 1);
        
        // Schreibe die Seitennummer rechts auf die Höhe des Datums
        g2.drawString(pageString,
                      pageRight - g2.getFontMetrics().stringWidth(pageString) - 10,
                      pageEnd- 3 - g2.getFontMetrics().getDescent());
        
        // Gib die Verbrauchte Spalthöhe wieder zurück
        return pageEnd - footerHeight + 10;
    }

    /**
     * Header and footer are painted first because their returned heights bound the chart. The
     * chart gets a new portrait DIN A4 format whose imageable area is only the band between them:
     * imageable Y 72 and height 698 with a 33-point header and a 30-point footer give Y 105 and
     * height 635. pageIndex is passed on unchanged.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
        // den Kopf anbringen
        int headerHeight = paintHeader(graphics, pageFormat);
        
        // die Fusszeile anbringen
        int footerHeight = paintFooter(graphics, pageFormat, pageIndex);
        
        // oberer rand des Druckbaren Bereicht
        long pageStart = Math.round(pageFormat.getImageableY()) + headerHeight;
        
        // Berechne die Pixelhöhe die näch verfügung steht
        int pageHeight = (int) Math.round(pageFormat.getImageableHeight()) - (headerHeight + footerHeight);
        
        // Erzeuge eine neue Seitenbeschreibung mit DINA4 für den Bereich zwischen Kopf und Fusszeile
        PageFormat form = new PageFormatDinA4();
        
        // Erzeuge ein neues Papier
        Paper pap = new Paper();
            
        // Gedrukt wird hier nur von der Unterkante des Kopfes bis zur Oberkante der Fusszeile !
        pap.setImageableArea(pageFormat.getImageableX(), pageStart, pageFormat.getImageableWidth(), pageHeight);
            
        // Setze das so modifizirte Papier auf das Gewählte Objekt Papierformat
        form.setPaper(pap);
        
        // Setze das Grafikepapier ganz normal auf Hochformat
        form.setOrientation(PageFormatDinA4.PORTRAIT);
        
        // Drucke das Diagramm
        int richtig = panel.printChart(graphics, form, pageIndex);
        
        // The result of printChart is returned as is, so the panel decides whether the page
        // exists; header and footer are already drawn by then in either case.
        return richtig;
    }
    
}
