/*
 * Shows the current map's lines as an implicit list with their icons and puts itself on the
 * navigator's display at once. Choosing an item opens a StationList for that line, passing on the
 * mode this list was given. The back command returns to the navigator's station list.
 */
package com.dalbelio.Metro;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class LineList extends List implements CommandListener {
    /**
     * Not read here except to pass on to StationList.
     */
    private int mode;

    /**
     * Static because it is evaluated inside the super call, before the instance exists.
     */
    static final String[] namesOf(MetroLine[] lines) {
        String[] names = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            names[i] = lines[i].name;
        }
        return names;
    }

    static final Image[] imagesOf(MetroLine[] lines) {
        Image[] images = new Image[lines.length];
        for (int i = 0; i < lines.length; i++) {
            images[i] = lines[i].icon;
        }
        return images;
    }

    public LineList(int mode) {
        super("Выбор ветки", List.IMPLICIT, namesOf(MetroMap.instance.lines), imagesOf(MetroMap.instance.lines));
        this.mode = mode;
        // MicroEmulator leaves out the images an IMPLICIT List is built with; set puts the icons back
        for (int i = 0; i < size(); i++) {
            set(i, getString(i), MetroMap.instance.lines[i].icon);
        }
        setCommandListener(this);
        addCommand(MetroNavigator.selectCommand);
        addCommand(MetroNavigator.backAltCommand);
        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        MetroNavigator navigator = MetroNavigator.getInstance();
        if (command == MetroNavigator.backAltCommand) {
            Display.getDisplay(navigator).setCurrent(navigator.stationList);
            return;
        }
        // List positions follow MetroMap.instance.lines, so this index picks the same line there.
        int selectedIndex = getSelectedIndex();
        new StationList(selectedIndex, this.mode);
    }
}
