/*
 * Drives a two-level list canvas. showScreen rebuilds the item list, either from the parsed menu
 * records (screen 1, with a logo and a spacer above the entries) or from one loaded category
 * (screen 2); it then resets focus and the scroll bar and starts the focused item scrolling. Key
 * presses and commands move focus, switch screens or pass the chosen text to the compose form.
 * paint draws the items, scrolls the focused one into view, then draws the title bar and scroll
 * bar over them. Send results are forwarded to the SendListener, which must be set before any
 * result arrives.
 */
package unnamed;

import box.SmsBox;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The item screen: screen 1 lists the categories of menu.txt, screen 2 the texts of one category.
 * Also TaskQueue's callback, which it passes on to the form's SendListener.
 */
public final class AppController extends Canvas implements ItemHost, CommandListener {
    private static final int MARGIN = 2;
    /**
     * Width of the scroll bar at the right edge; entry widths and the focus highlight stop one
     * pixel short of it.
     */
    private static final int BAR_WIDTH = 4;
    private static AppController instance;
    private Command exitCommand = new Command(Resources.getString(1), Command.EXIT, 1);
    private Command backCommand = new Command(Resources.getString(2), Command.BACK, 1);
    private Command openCommand = new Command(Resources.getString(3), Command.OK, 1);
    /**
     * Placed and scaled by showScreen each time the list is rebuilt.
     */
    private ProgressBar scrollBar = new ProgressBar(0, 0, 0, 0, 0, 0);
    /**
     * Paint order, top to bottom; entries start at firstEntry.
     */
    private Vector items = new Vector();
    /**
     * 1 is the menu; any other value is treated as the category screen.
     */
    private byte screenId;
    private String title;
    // Index in items of the first entry; the items before it never take focus.
    private int firstEntry;
    /**
     * Can equal items.size() when there are no entries, and getFocusedItem then returns null.
     */
    private int focusIndex;
    // The record of menu.txt that screen 2 shows.
    private int category;
    /**
     * Pixels the list is shifted up; only paint changes it, to keep the focused item visible.
     */
    private int scrollY;
    private SendListener sendListener;

    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * The refresher is not kept in a field; its timer repaints this canvas every 250 ms.
     */
    private AppController() {
        setCommandListener(this);
        new ScreenRefresher(this);
    }

    public final void show(MIDlet midlet) {
        Display.getDisplay(midlet).setCurrent(this);
    }

    /**
     * Worked example: with four menu records, items are the logo, the spacer and four entries, so
     * firstEntry is 2, entryCount is 4 and the bar's maximum is 3.
     */
    public final void showScreen(byte id) {
        // Only one ScrollTask runs at a time.
        Item focused = getFocusedItem();
        if (focused != null) {
            focused.stopScrolling();
        }
        this.items.removeAllElements();
        this.screenId = id;
        if (id == 1) {
            // Parsed only while no records are loaded, so coming back from a category reuses the
            // records already held.
            if (!StringTable.isLoaded()) {
                StringTable.parseRecords(ResourceReader.loadResource("/menu.txt").toString());
            }
            this.title = Resources.getString(0);
            ImageItem logo = new ImageItem(this, Resources.getSpriteSheet(1).getFrame(0));
            // Centres the logo: a 96-pixel frame on a 176-pixel screen gives left 40.
            logo.left = (getWidth() - logo.width) / 2;
            this.items.addElement(logo);
            this.items.addElement(new SpacerItem(this, 4));
            this.firstEntry = this.items.size();
            for (int i = 0; i < StringTable.getRecordCount(); i++) {
                // The record's id must parse as an int, or NumberFormatException stops the
                // rebuild.
                addEntry(StringTable.getKey(i).toString()).setImage(0, Integer.parseInt(StringTable.getId(i).toString()));
            }
            // Exit is offered only on the menu and Back only on a category; MIDP ignores removing
            // a command that is not present.
            removeCommand(this.backCommand);
            addCommand(this.exitCommand);
        } else {
            // The entry number picked on the menu selects the record whose value is handed to
            // StringTable.load.
            StringTable.load(StringTable.getValue(this.category).toString());
            this.title = StringTable.getTitle();
            this.firstEntry = 0;
            for (int i = 0; i < StringTable.getEntryCount(); i++) {
                addEntry(StringTable.getEntry(i).toString());
            }
            removeCommand(this.exitCommand);
            addCommand(this.backCommand);
        }
        // MIDP ignores adding a command that is already present, so repeated calls are harmless.
        addCommand(this.openCommand);
        this.focusIndex = this.firstEntry;
        this.scrollY = 0;
        int top = getTitleHeight();
        int entryCount = this.items.size() - this.firstEntry;
        this.scrollBar.setBounds(getWidth() - BAR_WIDTH - 1, top, BAR_WIDTH, getHeight() - top - 1, 1);
        this.scrollBar.setMaxValue(entryCount - 1);
        this.scrollBar.setValue(0);
        // The thumb takes one entry's share of the track: 190 free pixels and 5 entries give 38.
        // With no entries the maximum is -1 and the guard keeps the thickness at 0 instead of
        // dividing by zero.
        this.scrollBar.setThickness(entryCount > 0 ? (getHeight() - top) / entryCount : 0);
        focused = getFocusedItem();
        if (focused != null) {
            focused.startScrolling();
        }
        repaint();
    }

    private ScrollingTextItem addEntry(String text) {
        ScrollingTextItem item = new ScrollingTextItem(this, text);
        item.left = MARGIN;
        // On a 176-pixel screen this leaves 176 - 4 - 4 - 1 = 167 pixels for the text.
        item.setAvailableWidth(getWidth() - (MARGIN * 2) - BAR_WIDTH - 1);
        this.items.addElement(item);
        return item;
    }

    public final Item getFocusedItem() {
        return this.focusIndex < this.items.size() ? (Item) this.items.elementAt(this.focusIndex) : null;
    }

    private int getTitleHeight() {
        // Two pixels above and below the text, since the title is drawn at y 2.
        return Font.getDefaultFont().getHeight() + 4;
    }

    /**
     * Paints twice when the focused item falls outside the area between the title bar and the
     * bottom. Example: top 18, height 208, and a 16-pixel focused item at y 200; scrollY grows by
     * 200 + 16 - 208 = 8, and the second pass draws it at 192.
     */
    protected final void paint(Graphics g) {
        int top = getTitleHeight();
        int focusTop = paintItems(g, top);
        Item focused = getFocusedItem();
        // Scrolls the focused entry into view and paints again.
        if (focused != null && (focusTop < top || focusTop + focused.getHeight() > getHeight())) {
            this.scrollY += focusTop < top ? focusTop - top : focusTop + focused.getHeight() - getHeight();
            paintItems(g, top);
        }
        // Drawn after the items so that anything scrolled above top is covered.
        g.setColor(0x336699);
        g.fillRect(0, 0, getWidth(), top);
        g.setColor(0xFFFFFF);
        g.setFont(Font.getDefaultFont());
        g.drawString(this.title, MARGIN, 2, Graphics.TOP | Graphics.LEFT);
        this.scrollBar.paint(g);
    }

    // Paints the background and the items below top; returns the y of the focused item.
    private int paintItems(Graphics g, int top) {
        g.setColor(0xFFFFFF);
        // Clears the whole canvas, because items may have moved since the last frame.
        g.fillRect(0, 0, getWidth(), getHeight());
        int y = top - this.scrollY;
        int focusTop = y;
        for (int i = 0; i < this.items.size(); i++) {
            Item item = (Item) this.items.elementAt(i);
            if (i == this.focusIndex) {
                focusTop = y;
                g.setColor(0xCCDDFF);
                g.fillRect(0, y, getWidth() - BAR_WIDTH - 1, item.getHeight());
            }
            g.setColor(0);
            y = item.paint(g, y);
        }
        return focusTop;
    }

    /**
     * UP stops at firstEntry and DOWN at the last item; other game actions are ignored.
     */
    protected final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == UP && this.focusIndex > this.firstEntry) {
            moveFocus(this.focusIndex - 1);
        } else if (action == DOWN && this.focusIndex < this.items.size() - 1) {
            moveFocus(this.focusIndex + 1);
        } else if (action == FIRE) {
            openEntry();
        }
    }

    private void moveFocus(int index) {
        // The old item stops before the new one starts, so only one item scrolls at a time.
        // Callers pass only indices that keyPressed has bounded, so both items exist.
        getFocusedItem().stopScrolling();
        this.focusIndex = index;
        // The bar counts entries, not items: focusIndex 3 with firstEntry 2 shows position 1.
        this.scrollBar.setValue(index - this.firstEntry);
        getFocusedItem().startScrolling();
        repaint();
    }

    private void openEntry() {
        // Does nothing on a screen without entries.
        if (getFocusedItem() == null) {
            return;
        }
        if (this.screenId == 1) {
            // Example: focusIndex 3 with firstEntry 2 opens record 1.
            this.category = this.focusIndex - this.firstEntry;
            showScreen((byte) 2);
        } else {
            SmsComposeForm form = SmsComposeForm.getInstance();
            form.setMessageText(StringTable.getEntry(this.focusIndex - this.firstEntry).toString());
            form.show(SmsBox.getInstance());
        }
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == this.exitCommand) {
            // Ends the MIDlet without calling destroyApp.
            SmsBox.getInstance().notifyDestroyed();
        } else if (cmd == this.backCommand) {
            showScreen((byte) 1);
        } else if (cmd == this.openCommand) {
            openEntry();
        }
    }

    public final void setSendListener(SendListener listener) {
        // Set by SendQueue's constructor; a later call replaces the earlier listener.
        this.sendListener = listener;
    }

    // False means that the message's connection could not be opened. The form shows each
    // message right after "Sending error:", hence the leading space.
    public final void setConnected(boolean connected) {
        if (!connected) {
            this.sendListener.showError(new IOException(" the connection could not be opened"));
        }
    }

    public final void onSent(Object result) {
        // The result itself is not passed on.
        this.sendListener.showSentAlert();
    }

    public final void onSendFailed() {
        this.sendListener.showError(new IOException(" the message was not sent"));
    }
}
