// Stand-in for de.java.print.TabelPrintable of an external print library (not available):
// a table Printable that numbers its pages from the start page it has in the whole document
// (set by Model.Print.MyPageable.append).
package de.java.print;

import java.awt.print.Printable;

public abstract class TabelPrintable implements Printable {
    protected int startPage;

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }
}
