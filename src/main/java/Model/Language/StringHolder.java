package Model.Language;

/**
 * Uebersetzbarer Text, der nicht in einer Swing-Komponente steht. Wird beim
 * LocationTransform angemeldet, der beim Sprachwechsel den Text neu setzt.
 */
public class StringHolder {

	private String text;

	public StringHolder(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
