/*
 * Draws a framed box with a horizontal band whose vertical position follows value out of maxValue.
 * The setters clamp value into 0..maxValue. paint layers background, band, band edges and border,
 * and skips any layer whose color is negative. The fields are public, so callers can also change
 * them between paints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar {
    public int maxValue;
    public int value;
    /**
     * Band height in pixels; it stays 0 until setThickness, which raises anything below 10 to 10.
     */
    public int thickness;
    /**
     * Height of the two edge lines at the top and bottom of the band; the constructors set it to
     * 1.
     */
    public int edgeHeight;
    public int left;
    public int top;
    public int width;
    public int height;
    public int fillColor;
    public int edgeColor;
    public int backColor;
    public int borderColor;

    private ProgressBar(int maxValue, int value, int left, int top, int width, int height, int fillColor, int edgeColor, int backColor, int borderColor) {
        // The maximum is set before the value so that setValue clamps against the new maximum.
        setMaxValue(maxValue);
        setValue(value);
        setBounds(left, top, width, height, 1);
        setColors(fillColor, edgeColor, backColor, borderColor);
    }

    public ProgressBar(int maxValue, int value, int left, int top, int width, int height) {
        // Defaults are black band, edges and border on a white background.
        this(maxValue, value, left, top, width, height, 0, 0, 0xFFFFFF, 0);
    }

    public final void setThickness(int thickness) {
        this.thickness = thickness < 10 ? 10 : thickness;
    }

    public final void paint(Graphics g) {
        int y;
        int thickness = this.thickness;
        try {
            // With maxValue 0 the division throws, and the catch hides the band for this paint by
            // zeroing its thickness. For height 100, thickness 10, value 5 of 10, y = 45.
            y = ((this.height - this.thickness) * this.value) / this.maxValue;
            // An empty bar still draws its band one pixel below the top border rather than over
            // it.
            if (this.value == 0) {
                y = 1;
            }
        } catch (Exception e) {
            thickness = 0;
            y = 1;
        }
        if (this.backColor >= 0) {
            g.setColor(this.backColor);
            // The background fills the inside of the one-pixel border, hence the +1 offsets and -1
            // sizes.
            g.fillRect(this.left + 1, this.top + 1, this.width - 1, this.height - 1);
        }
        if (this.fillColor >= 0) {
            g.setColor(this.fillColor);
            g.fillRect(this.left + 1, this.top + y, this.width, thickness);
        }
        if (this.edgeColor >= 0) {
            g.setColor(this.edgeColor);
            g.fillRect(this.left + 1, this.top + y, this.width, this.edgeHeight);
            // The second edge line sits at the band's bottom, at top + y + thickness - edgeHeight.
            g.fillRect(this.left + 1, (this.top + y) + thickness - this.edgeHeight, this.width, this.edgeHeight);
        }
        if (this.borderColor >= 0) {
            g.setColor(this.borderColor);
            g.drawRect(this.left, this.top, this.width, this.height);
        }
    }

    public final void setBounds(int left, int top, int width, int height, int edgeHeight) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.edgeHeight = edgeHeight;
    }

    public final void setColors(int fillColor, int edgeColor, int backColor, int borderColor) {
        this.fillColor = fillColor;
        this.edgeColor = edgeColor;
        this.backColor = backColor;
        this.borderColor = borderColor;
    }

    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Lowering the maximum pulls a larger current value down to it; raising it leaves value
        // alone.
        if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
    }

    public final void setValue(int value) {
        // Clamps to 0..maxValue: with maxValue 10, 15 becomes 10 and -3 becomes 0.
        this.value = value > this.maxValue ? this.maxValue : value < 0 ? 0 : value;
    }
}
