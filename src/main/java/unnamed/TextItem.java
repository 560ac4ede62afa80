package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An item that shows a text; all texts are measured and drawn with one font.
 */
public abstract class TextItem extends Item {
    /**
     * One static font, so measured widths and heights match what drawText draws.
     */
    private static Font font = Font.getDefaultFont();
    public String text;

    public TextItem(ItemHost host, String text) {
        super(host);
        this.text = text;
    }

    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public final void drawText(Graphics g, String s, int x, int y) {
        g.setFont(font);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final int getFontHeight() {
        return font.getHeight();
    }
}
