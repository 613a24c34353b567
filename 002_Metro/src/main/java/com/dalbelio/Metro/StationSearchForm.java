/*
 * Lets the user find a station by typing the first letters of its name and then pick one from the
 * matches. Each change to the text field rebuilds an exclusive ChoiceGroup and a parallel matches
 * vector from every line's stations. Choosing an entry stores it on the navigator as fromStation
 * for mode 0 or toStation for mode 1, refreshes the navigator and returns to returnList. The form
 * always keeps the text field as item 0 and replaces everything after it.
 */
package com.dalbelio.Metro;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class StationSearchForm extends Form
    implements CommandListener, ItemStateListener
{

    ChoiceGroup resultGroup;
    /**
     * Stations in the same order as the choices, so choice i is matches.elementAt(i).
     */
    Vector      matches;
    TextField   searchField;
    List    returnList;
    int     mode;

    StationSearchForm(List list, int mode)
    {
        super("Поиск Cтанции");
        returnList = list;
        this.mode = mode;
        matches = new Vector();
        // Input is limited to 8 characters; constraint 0 is TextField.ANY.
        searchField = new TextField("Введите первые буквы названия:", "", 8, 0);
        append(searchField);
        setItemStateListener(this);
        setCommandListener(this);
        addCommand(MetroNavigator.backCommand);
        Display.getDisplay(MetroNavigator.getNavigator()).setCurrent(this);
    }

    public final void itemStateChanged(Item item)
    {
        // A selection in the result group applies the choice; with nothing selected, it only
        // returns.
        if(item instanceof ChoiceGroup)
        {
            int i;
            if(resultGroup != null && (i = resultGroup.getSelectedIndex()) != -1)
            {
                if(mode == 0)
                    MetroNavigator.getNavigator().fromStation = (Station)matches.elementAt(i);
                else
                if(mode == 1)
                    MetroNavigator.getNavigator().toStation = (Station)matches.elementAt(i);
                MetroNavigator.getNavigator().refresh();
            }
            Display.getDisplay(MetroNavigator.getNavigator()).setCurrent(returnList);
            return;
        }
        if(item instanceof TextField)
        {
            searchField = (TextField)item;
            String s;
            // Matching uses the uppercased query; an empty query returns and keeps the previous
            // results.
            if((s = searchField.getString().toUpperCase()).length() == 0)
                return;
            resultGroup = null;
            // Type 1 is Choice.EXCLUSIVE.
            resultGroup = new ChoiceGroup("", 1);
            matches.removeAllElements();
            // The Route only holds each line's stations array while scanning.
            Route route = new Route();
            for(int j = 0; j < MetroMap.instance.lines.length; j++)
            {
                route.stations = MetroMap.instance.lines[j].stations;
                for(int k = 0; k < route.stations.length; k++)
                    if(route.stations[k].getBaseName().toUpperCase().startsWith(s) && (k <= 0 || !route.stations[k].getBaseName().equals(route.stations[k - 1].getBaseName())))
                    {
                        resultGroup.append(route.stations[k].getBaseName(), null);
                        matches.addElement(route.stations[k]);
                    }

            }

            // Removes every item after the text field at index 0 before showing new results.
            for(int l = size() - 1; l >= 1; l--)
                delete(l);

            if(resultGroup.size() == 0)
            {
                append(new StringItem("", (new StringBuffer()).append("Нет станций с '").append(s).append("' в названии !").toString()));
                return;
            }
            append(new StringItem("", "Выберите станцию:"));
            append(resultGroup);
            // Once results are shown, back is swapped for select.
            removeCommand(MetroNavigator.backCommand);
            addCommand(MetroNavigator.selectCommand);
            return;
        }
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        // Any command first applies the current choice, and when a group exists that step itself
        // switches to returnList.
        if(resultGroup != null)
            itemStateChanged(resultGroup);
        if(command == MetroNavigator.backCommand)
            Display.getDisplay(MetroNavigator.getNavigator()).setCurrent(returnList);
    }
}
