/*
 * Lists the stations of one metro line. On the select command it stores the chosen station as the
 * navigator's start or end station, according to mode, and returns to the navigator's station
 * menu. The constructor puts the list on screen itself, so creating it is enough to show it.
 */
package com.dalbelio.Metro;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class StationList extends List implements CommandListener {
    private int lineIndex;
    private int mode;

    public StationList(int lineIndex, int mode) {
        super(MetroMap.instance.lines[lineIndex].name, List.IMPLICIT);
        this.lineIndex = lineIndex;
        this.mode = mode;
        MetroLine line = MetroMap.instance.lines[lineIndex];
        for (int i = 0; i < line.stations.length; i++) {
            // A station is left out when its base name is empty or repeats the previous station's,
            // so consecutive entries for one station appear once.
            if ((i <= 0 || !line.stations[i].baseName().equals(line.stations[i - 1].baseName())) && line.stations[i].baseName().length() > 0) {
                append(line.stations[i].baseName(), null);
            }
        }
        setCommandListener(this);
        addCommand(MetroNavigator.selectCommand);
        addCommand(MetroNavigator.helpCommand);
        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        MetroNavigator navigator = MetroNavigator.getInstance();
        if (command == MetroNavigator.selectCommand) {
            int selectedIndex = getSelectedIndex();
            // Skip stations that were not listed
            for (int i = 0; i < MetroMap.instance.lines[this.lineIndex].stations.length; i++) {
                // The index grows by one for each type-0 station found below it, and the bound
                // rises as it grows. With type 0 at positions 2 and 3 and row 4 chosen, i=2 gives
                // 5 and i=3 gives 6.
                if (MetroMap.instance.lines[this.lineIndex].stations[i].stationType == 0 && i < selectedIndex) {
                    selectedIndex++;
                }
            }
            // Mode 0 sets the start and 1 the end; any other value sets neither but still
            // refreshes and returns.
            if (this.mode == 0) {
                navigator.startStation = MetroMap.instance.lines[this.lineIndex].stations[selectedIndex];
            } else if (this.mode == 1) {
                navigator.endStation = MetroMap.instance.lines[this.lineIndex].stations[selectedIndex];
            }
            navigator.refreshStationList();
            Display.getDisplay(navigator).setCurrent(navigator.stationList);
            return;
        }
    }
}
