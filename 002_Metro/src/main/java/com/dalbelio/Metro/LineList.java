/*
 * Shows every metro line with its icon and opens a StationList for the chosen line. It passes on
 * mode, which says whether the start or the end station is being picked. Back returns to the home
 * screen.
 */
package com.dalbelio.Metro;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class LineList extends List implements CommandListener
{

    private int mode;

    /**
     * Names and icons come out in line order, so row i of the list is line i.
     */
    static final String[] getLineNames(MetroLine lines[])
    {
        String names[] = new String[lines.length];
        for(int i = 0; i < lines.length; i++)
            names[i] = lines[i].name;

        return names;
    }

    static final Image[] getLineIcons(MetroLine lines[])
    {
        Image icons[] = new Image[lines.length];
        for(int i = 0; i < lines.length; i++)
            icons[i] = lines[i].icon;

        return icons;
    }

    public LineList(int mode)
    {
        // List type 3 is Choice.IMPLICIT, built from the parallel name and icon arrays.
        super("Выбор ветки", 3, getLineNames(MetroMap.instance.lines), getLineIcons(MetroMap.instance.lines));
        this.mode = mode;
        setCommandListener(this);
        addCommand(MetroNavigator.okCommand);
        addCommand(MetroNavigator.backCommand);
        Display.getDisplay(MetroNavigator.getNavigator()).setCurrent(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        MetroNavigator navigator = MetroNavigator.getNavigator();
        if(command == MetroNavigator.backCommand)
        {
            Display.getDisplay(navigator).setCurrent(navigator.homeScreen);
            return;
        }
        // Any command but back, including OK, opens the station list; StationList shows itself, so
        // the new object need not be kept.
        int i = getSelectedIndex();
        new StationList(i, mode);
    }
}
