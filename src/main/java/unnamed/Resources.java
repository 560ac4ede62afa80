package unnamed;

/**
 * The UI strings and the sprite sheets, by id.
 */
public final class Resources {
    private static final String[] strings = {"SMS Box", "Exit", "Back", "Open", "New SMS", "Menu", "Send", "Number", "Text", "Translit"};
    // Sheet 0 is the strip of list icons, sheet 1 the logo as one frame.
    private static final String[] sheetPaths = {"/icons.png", "/logo.png"};
    /**
     * Frame widths in pixels, index for index with sheetPaths.
     */
    private static final int[] frameWidths = {16, 96};
    private static SpriteSheet[] sheets = new SpriteSheet[sheetPaths.length];

    public static String getString(int id) {
        // Unlike getSpriteSheet, an id out of range throws.
        return strings[id];
    }

    // Returns null for an id that has no sheet.
    public static SpriteSheet getSpriteSheet(int id) {
        if (id < 0 || id >= sheets.length) {
            return null;
        }
        // Each sheet is loaded and cut into frames on first use, then reused.
        if (sheets[id] == null) {
            sheets[id] = new SpriteSheet(sheetPaths[id], frameWidths[id]);
            sheets[id].buildFrames();
        }
        return sheets[id];
    }
}
