package unnamed;

public final class TextUtil {
    // Latin letters for а to я, in the order of their codes.
    private static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "zh", "z", "i", "j", "k", "l", "m", "n", "o", "p", "r", "s", "t", "u", "f", "h", "c", "ch", "sh", "sch", "'", "y", "'", "e", "yu", "ya"};

    // How many leading characters of text fit in width when drawn by item.
    public static int fitLength(TextItem item, String text, int width) {
        int length = 0;
        // Grows one character at a time; an empty text, or a width narrower than the first
        // character, gives 0.
        while (length < text.length() && item.stringWidth(text.substring(0, length + 1)) <= width) {
            length++;
        }
        return length;
    }

    // Writes Cyrillic letters in Latin ones; every other character stays as it is.
    public static StringBuffer transliterate(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'а' && c <= 'я') {
                sb.append(LATIN[c - 'а']);
            } else if (c == 'ё') {
                sb.append("yo");
            } else if (c >= 'А' && c <= 'Я') {
                String latin = LATIN[c - 'А'];
                // Only the first Latin letter is capitalised: Щ gives Sch.
                sb.append(Character.toUpperCase(latin.charAt(0))).append(latin.substring(1));
            } else if (c == 'Ё') {
                sb.append("Yo");
            } else {
                sb.append(c);
            }
        }
        return sb;
    }
}
