/*
 * Static store for two kinds of delimited text. load reads a resource into a title and a list of
 * entries, and parseRecords splits a string into parallel key, value, note, tag and id lists.
 * Index i means the same record in every record getter. Getters return the stored StringBuffers
 * themselves, so changes made to them show up in the table.
 */
package unnamed;

import java.util.Vector;

public final class StringTable {
    private static String title;
    private static Vector entries = new Vector();

    private static Vector keys = new Vector();
    private static Vector values = new Vector();
    private static Vector notes = new Vector();
    private static Vector tags = new Vector();
    private static Vector ids = new Vector();

    private static boolean loaded = false;

    // The resource holds a title followed by "&~"-terminated entries.
    public static void load(String resourcePath) {
        reset();
        StringBuffer sb = ResourceReader.loadResource(resourcePath);
        String content = sb.toString();
        int startIndex = 0;
        int delimiterIndex = content.indexOf("&~", startIndex);
        // Needs at least one "&~": with none, indexOf gives -1 and substring throws.
        title = content.substring(0, delimiterIndex);
        startIndex = delimiterIndex + "&~".length();
        // Example: "T&~a&~b&~c" gives title "T" and entries "a" and "b"; text after the last
        // delimiter is dropped.
        while ((delimiterIndex = content.indexOf("&~", startIndex)) >= 0) {
            StringBuffer block = new StringBuffer(content.substring(startIndex, delimiterIndex));
            entries.addElement(block);
            startIndex = delimiterIndex + "&~".length();
        }
    }

    public static void reset() {
        // The record lists and the loaded flag are left as they are.
        title = null;
        entries.removeAllElements();
    }

    public static String getTitle() {
        return title;
    }

    public static StringBuffer getEntry(int index) {
        return (StringBuffer) entries.elementAt(index);
    }

    public static int getEntryCount() {
        return entries.size();
    }

    // Each record ends with "~" and holds four "|"-terminated fields followed by an id.
    public static void parseRecords(String content) {
        keys.removeAllElements();
        values.removeAllElements();
        notes.removeAllElements();
        tags.removeAllElements();
        ids.removeAllElements();

        int startIndex = 0;
        int pipeIndex = 0;
        int nextTilde = 0;
        while ((nextTilde = content.indexOf("~", startIndex)) >= 0) {
            // Each pipe search can run past "~", so every record needs four pipes before its
            // tilde.
            for (int fieldIndex = 0; fieldIndex < 4; fieldIndex++) {
                pipeIndex = content.indexOf("|", startIndex);
                StringBuffer sb = new StringBuffer(content.substring(startIndex, pipeIndex));
                switch (fieldIndex) {
                    case 0:
                        keys.addElement(sb);
                        break;
                    case 1:
                        values.addElement(sb);
                        break;
                    case 2:
                        notes.addElement(sb);
                        break;
                    case 3:
                        tags.addElement(sb);
                }
                startIndex = pipeIndex + "|".length();
            }
            // The id is the text between the fourth pipe and the tilde: "k|v|n|t|7~" yields key k,
            // value v, note n, tag t and id 7.
            StringBuffer tail = new StringBuffer(content.substring(pipeIndex + 1, nextTilde));
            ids.addElement(tail);
            startIndex = nextTilde + "~".length();
        }
        // Set even when content holds no record.
        loaded = true;
    }

    public static StringBuffer getKey(int index) {
        return (StringBuffer) keys.elementAt(index);
    }

    public static StringBuffer getValue(int index) {
        return (StringBuffer) values.elementAt(index);
    }

    public static StringBuffer getNote(int index) {
        return (StringBuffer) notes.elementAt(index);
    }

    public static StringBuffer getTag(int index) {
        return (StringBuffer) tags.elementAt(index);
    }

    public static StringBuffer getId(int index) {
        return (StringBuffer) ids.elementAt(index);
    }

    public static int getRecordCount() {
        // Keys stand for the count because all five lists grow together.
        return keys.size();
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
