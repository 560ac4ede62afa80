/*
 * Drives the menu canvas, the compose form, ResourceReader, StringTable and a scrolling item from
 * inside the MIDlet's loader, one check class per test. The checks share the singleton controller
 * and StringTable, so each starts from showMenu, which rebuilds screen 1 with focus on the first
 * category. StringTableCheck restores the menu records it overwrites. Key presses go through
 * keyPressed, using the key code the canvas maps to each game action.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.awaitCurrent;
import static unnamed.MidletHarness.fire;
import static unnamed.MidletHarness.focusedText;

import box.SmsBox;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ScreenTest {
    /**
     * Does what startApp does, then waits until the canvas is actually current.
     */
    static AppController showMenu() {
        AppController controller = AppController.getInstance();
        controller.show(SmsBox.getInstance());
        controller.showScreen((byte) 1);
        awaitCurrent(AppController.class, null);
        return controller;
    }

    static void press(int gameAction) {
        AppController controller = AppController.getInstance();
        // getGameAction in keyPressed maps the key code back to the same action.
        controller.keyPressed(controller.getKeyCode(gameAction));
    }

    @Test
    public void menuListsTheCategories() throws Exception {
        MidletHarness.run(MenuCheck.class);
    }

    public static final class MenuCheck implements Runnable {
        public void run() {
            showMenu();
            // Focus starts on the first category: the logo and the spacer never take it.
            press(Canvas.UP);
            assertEquals("Поздравления", focusedText());
            // Moving down twice more from the second entry lands on the fourth category.
            press(Canvas.DOWN);
            assertEquals("Любовь", focusedText());
            press(Canvas.DOWN);
            press(Canvas.DOWN);
            assertEquals("Разное", focusedText());
        }
    }

    @Test
    public void categoryShowsItsTextsAndBackReturns() throws Exception {
        MidletHarness.run(CategoryCheck.class);
    }

    public static final class CategoryCheck implements Runnable {
        public void run() {
            AppController controller = showMenu();
            press(Canvas.DOWN);
            // Opens record 1, since focusIndex 3 minus firstEntry 2 is 1.
            press(Canvas.FIRE);
            assertEquals("Любовь", StringTable.getTitle());
            assertEquals("Скучаю по тебе.", focusedText());
            // Back rebuilds the menu, so focus returns to the first category, not to the one that
            // was opened.
            fire(controller, "backCommand");
            assertEquals("Поздравления", focusedText());
        }
    }

    @Test
    public void textOpensInTheForm() throws Exception {
        MidletHarness.run(TextCheck.class);
    }

    public static final class TextCheck implements Runnable {
        public void run() {
            showMenu();
            // FIRE opens the first category, DOWN moves to its second text, and the last FIRE
            // copies that text into the form's field 1.
            press(Canvas.FIRE);
            press(Canvas.DOWN);
            press(Canvas.FIRE);
            SmsComposeForm form = (SmsComposeForm) awaitCurrent(SmsComposeForm.class, null);
            assertEquals("С Новым годом! Пусть всё задуманное сбудется.", ((TextField) form.get(1)).getString());
        }
    }

    @Test
    public void formMenuCommandReturnsToTheMenu() throws Exception {
        MidletHarness.run(FormMenuCheck.class);
    }

    public static final class FormMenuCheck implements Runnable {
        public void run() {
            showMenu();
            // Focus is moved off the first category first, so the assertion shows that the Menu
            // command rebuilds screen 1 rather than restoring the earlier focus.
            press(Canvas.DOWN);
            SmsComposeForm form = SmsComposeForm.getInstance();
            form.show(SmsBox.getInstance());
            awaitCurrent(SmsComposeForm.class, null);
            fire(form, "openMenuCommand");
            awaitCurrent(AppController.class, null);
            assertEquals("Поздравления", focusedText());
        }
    }

    @Test
    public void resourceReaderDecodesWindows1251() throws Exception {
        MidletHarness.run(DecodeCheck.class);
    }

    public static final class DecodeCheck implements Runnable {
        public void run() {
            assertEquals("Ёё Ая a&~first&~unterminated", ResourceReader.loadResource("/table.txt").toString());
        }
    }

    @Test
    public void stringTableRules() throws Exception {
        MidletHarness.run(StringTableCheck.class);
    }

    public static final class StringTableCheck implements Runnable {
        public void run() {
            try {
                // Against the decoded text above, only the piece between the two "&~" separators
                // becomes an entry; the part before the first separator and the unterminated tail
                // are not counted.
                StringTable.load("/table.txt");
                assertEquals(1, StringTable.getEntryCount());
                assertEquals("first", StringTable.getEntry(0).toString());
                StringTable.load("/love.txt");
                assertEquals("Любовь", StringTable.getTitle());
                assertEquals(3, StringTable.getEntryCount());
                // Each "~"-terminated record has five "|"-separated fields; the key is the first
                // and the id the last, so the second record gives "e" and "12".
                StringTable.parseRecords("a|b|c|d|7~e|f|g|h|12~");
                assertEquals(2, StringTable.getRecordCount());
                assertEquals("e", StringTable.getKey(1).toString());
                assertEquals("12", StringTable.getId(1).toString());
            } finally {
                // The menu reads the records that the program parsed once.
                StringTable.parseRecords(ResourceReader.loadResource("/menu.txt").toString());
            }
        }
    }

    @Test
    public void longTextIsCutUntilFocusedThenScrolls() throws Exception {
        MidletHarness.run(ScrollCheck.class);
    }

    public static final class ScrollCheck implements Runnable, ItemHost {
        private Item focused;

        public Item getFocusedItem() {
            return this.focused;
        }

        public void repaint() {
        }

        public void run() {
            String text = "Ты самая лучшая на свете, я думаю о тебе каждую минуту!";
            ScrollingTextItem item = new ScrollingTextItem(this, text);
            item.left = 2;
            item.setAvailableWidth(100);
            RecordingGraphics g = new RecordingGraphics();
            item.paint(g, 0);
            // The unfocused item shows as many characters as fit in the width minus padding, with
            // the last two replaced by "..".
            int visibleLength = TextUtil.fitLength(item, text, 100 - item.padding);
            assertEquals(text.substring(0, visibleLength - 2) + "..", g.text);
            // The host now reports the item as focused, as AppController does after moveFocus.
            this.focused = item;
            item.startScrolling();
            // A second of timer ticks lets the scroll advance; the full text is then drawn
            // starting left of item.left.
            MidletHarness.pause(1000);
            item.paint(g, 0);
            item.stopScrolling();
            assertEquals(text, g.text);
            assertTrue("scrolled left: " + g.x, g.x < item.left);
        }
    }

    // Keeps the last text drawn and where.
    static final class RecordingGraphics extends Graphics {
        String text;
        int x;

        public void drawString(String s, int x, int y, int anchor) {
            this.text = s;
            this.x = x;
        }

        public void setFont(Font font) {
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public int getClipX() {
            return 0;
        }

        public int getClipY() {
            return 0;
        }

        public int getClipWidth() {
            return 0;
        }

        public int getClipHeight() {
            return 0;
        }
    }
}
