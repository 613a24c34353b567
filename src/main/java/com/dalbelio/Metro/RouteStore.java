/*
 * Persists the current city and the saved route stations in the "MetroRoutes" record store as one
 * record: an int city, an int count, then a UTF "city:name" string per station. save recreates the
 * store and writes that record, and load reads it back into the navigator. Stations of the current
 * city are looked up in the map, and the rest become placeholders. Storage and stream errors are
 * swallowed.
 */
package com.dalbelio.Metro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RouteStore {
    private final MetroNavigator navigator;
    private RecordStore store = null;

    public RouteStore(MetroNavigator navigator) {
        this.navigator = navigator;
    }

    public final void load() {
        try {
            this.store = RecordStore.openRecordStore("MetroRoutes", true);
            // An empty store, as on first run, leaves currentCity and savedRoutes unchanged.
            if (0 != this.store.getNumRecords()) {
                try {
                    byte[] record = this.store.getRecord(1);
                    ByteArrayInputStream byteIn = new ByteArrayInputStream(record);
                    DataInputStream dataIn = new DataInputStream(byteIn);
                    // Fields are read in the order save writes them.
                    this.navigator.currentCity = dataIn.readInt();
                    if (MetroMap.instance == null) { // схема строится один раз, чтобы станции маршрутов оставались теми же объектами
                        this.navigator.initNetwork();
                    }
                    this.navigator.savedRoutes.removeAllElements();
                    int count = dataIn.readInt();
                    for (int i = 0; i < count; i++) {
                        String entry = dataIn.readUTF();
                        // Splits at the first colon, so "1:Central" gives city 1 and station name
                        // Central; colons later in the name stay in the name.
                        String cityText = this.navigator.substring(entry, 0, entry.indexOf(":"));
                        String stationName = this.navigator.substring(entry, entry.indexOf(":") + 1, entry.length());
                        int city = Integer.parseInt(cityText);
                        if (city == this.navigator.currentCity) {
                            Station station = MetroMap.instance.findStation(stationName);
                            this.navigator.savedRoutes.addElement(station);
                        } else {
                            // Stations of other cities are not in the loaded map, so a placeholder
                            // keeps their name and city for the next save.
                            Station station = new Station(stationName, 0, 0, 0, 0, city);
                            this.navigator.savedRoutes.addElement(station);
                        }
                    }
                    dataIn.close();
                } catch (IOException ex) {
                }
            }
            // Runs after a read error too, since the inner catch swallows it.
            this.store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public final void save() {
        try {
            // Recreating the store drops the old record, so the new one is the only record and
            // gets id 1, where load reads it.
            RecordStore.deleteRecordStore("MetroRoutes");
            this.store = RecordStore.openRecordStore("MetroRoutes", true);
            try {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                DataOutputStream dataOut = new DataOutputStream(byteOut);
                dataOut.writeInt(this.navigator.currentCity);
                dataOut.writeInt(this.navigator.savedRoutes.size());
                for (int i = 0; i < this.navigator.savedRoutes.size(); i++) {
                    Station station = (Station) this.navigator.savedRoutes.elementAt(i);
                    dataOut.writeUTF(station.city + ":" + station.baseName());
                }
                byte[] bytes = byteOut.toByteArray();
                dataOut.close();
                this.store.addRecord(bytes, 0, bytes.length);
            } catch (IOException ex) {
            } finally {
                this.store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
        }
    }
}
