/*
 * Lists the stations of one line so the user can pick the start or end of a route. Names are shown
 * as base names, with neighbouring repeats and empty names left out. On OK, the chosen row is
 * mapped back to a station and stored on the navigator as fromStation for mode 0 or toStation for
 * mode 1, and the home screen is shown again.
 */
package com.dalbelio.Metro;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class StationList extends List implements CommandListener
{

    private int lineIndex;
    private int mode;

    public StationList(int lineIndex, int mode)
    {
        // List type 3 is Choice.IMPLICIT.
        super(MetroMap.instance.lines[lineIndex].name, 3);
        this.lineIndex = lineIndex;
        this.mode = mode;
        MetroLine line = MetroMap.instance.lines[this.lineIndex];
        for(int k = 0; k < line.stations.length; k++)
            if((k <= 0 || !line.stations[k].getBaseName().equals(line.stations[k - 1].getBaseName())) && line.stations[k].getBaseName().length() > 0)
                append(line.stations[k].getBaseName(), null);

        setCommandListener(this);
        addCommand(MetroNavigator.okCommand);
        addCommand(MetroNavigator.cancelCommand);
        Display.getDisplay(MetroNavigator.getNavigator()).setCurrent(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        MetroNavigator navigator = MetroNavigator.getNavigator();
        // Any command other than okCommand does nothing.
        if(command == MetroNavigator.okCommand)
        {
            int i = getSelectedIndex();
            // Turns the row index back into an array index: for each type 0 station found below
            // the running index, the index moves up by one.
            for(int j = 0; j < MetroMap.instance.lines[lineIndex].stations.length; j++)
                if(MetroMap.instance.lines[lineIndex].stations[j].stationType == 0 && j < i)
                    i++;

            if(mode == 0)
                navigator.fromStation = MetroMap.instance.lines[lineIndex].stations[i];
            else
            if(mode == 1)
                navigator.toStation = MetroMap.instance.lines[lineIndex].stations[i];
            navigator.refresh();
            Display.getDisplay(navigator).setCurrent(navigator.homeScreen);
            return;
        }
    }
}
