/*
 * Lets the user find a station by the first letters of its name. Typing into the text field
 * rebuilds a choice group of matching stations from every line. Choosing one, or pressing any
 * command while the group exists, stores it as the navigator's start or end station by mode and
 * returns to returnList. The form puts itself on screen from its constructor.
 */
package com.dalbelio.Metro;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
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

public final class StationSearchForm extends Form implements CommandListener, ItemStateListener {
    ChoiceGroup choiceGroup;
    /**
     * Matching stations in the same order as the choice group's rows, so a row index picks its
     * Station.
     */
    Vector matches;
    TextField nameField;
    List returnList;
    int mode;

    StationSearchForm(List returnList, int mode) {
        super("Поиск Cтанции");
        this.returnList = returnList;
        this.mode = mode;
        this.matches = new Vector();
        // Input is capped at 8 characters.
        this.nameField = new TextField("Введите первые буквы названия:", "", 8, TextField.ANY);
        append(this.nameField);
        setItemStateListener(this);
        setCommandListener(this);
        addCommand(MetroNavigator.backAltCommand);
        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
    }

    public final void itemStateChanged(Item item) {
        if (item instanceof ChoiceGroup) {
            int selectedIndex;
            // With no group yet, or nothing selected, the form still goes back to returnList
            // without setting a station.
            if (this.choiceGroup != null && (selectedIndex = this.choiceGroup.getSelectedIndex()) != -1) {
                if (this.mode == 0) {
                    MetroNavigator.getInstance().startStation = (Station) this.matches.elementAt(selectedIndex);
                } else if (this.mode == 1) {
                    MetroNavigator.getInstance().endStation = (Station) this.matches.elementAt(selectedIndex);
                }
                MetroNavigator.getInstance().refreshStationList();
            }
            Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this.returnList);
        } else if (item instanceof TextField) {
            this.nameField = (TextField) item;
            // Upper-casing both the prefix and each name makes the match case-insensitive.
            // Clearing the field leaves the previous results showing.
            String prefix = this.nameField.getString().toUpperCase();
            if (prefix.length() == 0) {
                return;
            }
            this.choiceGroup = null;
            // A new group and an emptied matches list keep rows and stations aligned from index 0.
            this.choiceGroup = new ChoiceGroup("", Choice.EXCLUSIVE);
            this.matches.removeAllElements();
            VertexSet set = new VertexSet();
            for (int i = 0; i < MetroMap.instance.lines.length; i++) {
                set.items = MetroMap.instance.lines[i].stations;
                for (int j = 0; j < set.items.length; j++) {
                    // Within one line, consecutive stations with the same base name are listed
                    // once; a name found on two lines appears twice.
                    if (set.items[j].baseName().toUpperCase().startsWith(prefix) && (j <= 0 || !set.items[j].baseName().equals(set.items[j - 1].baseName()))) {
                        this.choiceGroup.append(set.items[j].baseName(), null);
                        this.matches.addElement(set.items[j]);
                    }
                }
            }
            // Keep only the text field
            while (size() > 1) {
                delete(1);
            }
            // With no match, only the message follows the text field and the command set is left
            // as it is.
            if (this.choiceGroup.size() == 0) {
                append(new StringItem("", "Нет станций с '" + prefix + "' в названии !"));
                return;
            }
            append(new StringItem("", "Выберите станцию:"));
            append(this.choiceGroup);
            // Once there is something to choose, back gives way to ok.
            removeCommand(MetroNavigator.backAltCommand);
            addCommand(MetroNavigator.okCommand);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Any command first applies the group's selection when a group exists. An exclusive group
        // with rows always has one selected, so ok right after a search takes the first match
        // unless another was picked.
        if (this.choiceGroup != null) {
            itemStateChanged(this.choiceGroup);
        }
        // The back command returns to returnList without choosing.
        if (command == MetroNavigator.backAltCommand) {
            Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this.returnList);
        }
    }
}
