/*
 * Draws a tab title as an Icon turned by 90 degrees. Size and text both come from the tab pane's
 * font, so the icon follows later font changes. Width and height are swapped compared with plain
 * text.
 */
package View.Utillitis;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Icon, das den Reitertitel um 90 Grad gedreht zeichnet (von oben nach unten
 * lesbar), fuer Reiter an der rechten Seite eines JTabbedPane.
 */
public class TabTextRotation implements Icon {

	private JTabbedPane tabPane;
	private String text;

	public TabTextRotation(JTabbedPane tabPane, String text) {
		this.tabPane = tabPane;
		this.text = text;
	}

	private FontMetrics getFontMetrics() {
		return tabPane.getFontMetrics(tabPane.getFont());
	}

	/**
	 * Width is one text line high, because the text runs vertically.
	 */
	public int getIconWidth() {
		return getFontMetrics().getHeight();
	}

	/**
	 * Height is the text's pixel length.
	 */
	public int getIconHeight() {
		return getFontMetrics().stringWidth(text);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Works on a copy, so translate and rotate do not change the caller's Graphics. dispose
		// then frees the copy.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(tabPane.getFont());
		g2.setColor(tabPane.getForeground());
		g2.translate(x, y);
		g2.rotate(Math.PI / 2);
		// After the rotation, the baseline at minus descent lies descent pixels to the right of x.
		// This keeps the descenders inside the icon width.
		g2.drawString(text, 0, -getFontMetrics().getDescent());
		g2.dispose();
	}
}
