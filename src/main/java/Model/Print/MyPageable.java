package Model.Print;

import de.java.print.TabelPrintable;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Chains several Printables into one job; each entry covers a contiguous run of global page
 * indices that begins where all earlier entries end.
 */
public class MyPageable implements Pageable {
    // Ein Vektor mit allen seitenbeschriebungen um
    private Vector<MyPrintable> vec = new Vector<MyPrintable>();
    
    public MyPageable() {
    }
    
    /**
     * Methode zum anhängen von Printobjecten
     * @param printable
     * @param form
     * @param pages
     */
    public void append(Printable printable, PageFormat form, int pages) {
        // Hole die Aktuelle seiten anzahl aus allen Dokumenten
        int pagecount = getActualPageCount();
        
        // Anfügen an den Vectort
        vec.add(new MyPrintable(printable, form, pages, pagecount));
        
        // Wenn es sich um ein Tabellenobjekt handelt, so weise diesem Objekt die Seitenzahl des gesamtdocumentes zu
        if (printable instanceof TabelPrintable) {
            // Umtypen
            TabelPrintable tprin = (TabelPrintable)printable;
            
            // Setze den Startpuffer der anfandenen Tabelle an den Printablepuffer
            tprin.setStartPage(pagecount);
        }
    }
    
    /**
     * Interne Funktion zum Berechnen der Aktuellen Seitenanzahl
     * @return
     */
    private int getActualPageCount() {
        // Sum of the declared page counts, e.g. entries of 2 and 3 pages give 5; zero while
        // nothing has been appended.
        int count = 0;
        
        Iterator<MyPrintable> iter = vec.iterator();
        
        while (iter.hasNext()) {
            MyPrintable prin = iter.next();
            count = count + prin.getPages();
        }
        return count;
    }
    
    public int getNumberOfPages() {
        return getActualPageCount();
    }
    
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        Iterator<MyPrintable> iter = vec.iterator();
        
        while (iter.hasNext()) {
            MyPrintable prin = iter.next();
            
            // Inclusive range test: an entry starting at 2 with 3 pages serves indices 2 to 4, and
            // an entry declared with 0 pages is never matched.
            if (pageIndex>=prin.getStartpage() && pageIndex<=(prin.getStartpage()+prin.getPages()-1)) {
                return prin.getPagFormat();
            }
        }
        
        // An index outside every entry, negative or past the end, returns null instead of
        // throwing.
        return null;
    }
    
    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
        Iterator<MyPrintable> iter = vec.iterator();
        
        while (iter.hasNext()) {
            MyPrintable prin = iter.next();
            
            // Same lookup as in getPageFormat, so both resolve the same entry for a given index.
            if (pageIndex>=prin.getStartpage() && pageIndex<=(prin.getStartpage()+prin.getPages()-1)) {
                return prin.getPrinable();
            }
        }
        
        return null;
    }
    
    private class MyPrintable {
        // Das Druckobjekt
        private Printable prinable;
        
        // Die Seitenbeschriebung des Druckobject
        private PageFormat pagFormat;
        
        // Anzahl der Ausgedrukten Seiten
        private int pages;
        
        // Die Startseite
        private int startpage;
        
        /**
         * startpage is the page total of all earlier entries at append time; entries are only ever
         * added, so these offsets stay valid.
         */
        MyPrintable(Printable prinable, PageFormat pagFormat, int pages, int startpage) {
            // Speicher alles um
            this.prinable = prinable;
            this.pagFormat = pagFormat;
            this.pages = pages;
            this.startpage = startpage;
        }
        
        /**
         * Das Printable Objekt holen
         * @return
         */
        public Printable getPrinable() {
            return prinable;
        }
        
        /**
         * Das Seitenbeschindungs Objekt
         * @return
         */
        public PageFormat getPagFormat() {
            return pagFormat;
        }
        
        /**
         * Wie viele Seiten druckt dieser Pagable
         * @return
         */
        public int getPages() {
            return pages;
        }
        
        /**
         * Beschreibt die Startposition
         * @return
         */
        public int getStartpage() {
            return startpage;
        }
    }
}
