// Stand-in for de.java.print.PageFormatDinA4 of an external print library (not available):
// a PageFormat on DIN A4 paper (210 x 297 mm) with 2 cm margins.
package de.java.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class PageFormatDinA4 extends PageFormat {
    public PageFormatDinA4() {
        double mm = 72 / 25.4;
        Paper paper = new Paper();
        paper.setSize(210 * mm, 297 * mm);
        paper.setImageableArea(20 * mm, 20 * mm, 170 * mm, 257 * mm);
        setPaper(paper);
    }
}
