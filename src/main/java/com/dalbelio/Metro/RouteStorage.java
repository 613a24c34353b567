/*
 * Saves and restores the navigator's saved station list in a record store named MetroRoutes.
 * Everything lives in one record: a count followed by each station's base name in UTF form. load
 * rebuilds navigator.savedRoutes by resolving those names through MetroMap.instance.findStation,
 * and save rewrites the whole store.
 */
package com.dalbelio.Metro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RouteStorage
{
    private RecordStore recordStore;
    private final MetroNavigator navigator;
    
    public RouteStorage(MetroNavigator nav)
    {
        navigator = nav;
    }
    
    public final void load()
    {
        try
        {
            // Opening with create set to true makes the store if it is missing, so a first load
            // leaves an empty store.
            recordStore = RecordStore.openRecordStore("MetroRoutes", true);
            if(0 != recordStore.getNumRecords())
            {
                try
                {
                    // Only record 1 is read; save always writes the data as the single record of a
                    // fresh store.
                    byte record[] = recordStore.getRecord(1);
                    ByteArrayInputStream bytestream = new ByteArrayInputStream(record);
                    DataInputStream input = new DataInputStream(bytestream);
                    // The list is cleared before reading, so an IOException part way through
                    // leaves only the stations read so far.
                    navigator.savedRoutes.removeAllElements();
                    int i = input.readInt();
                    for(int j = 0; j < i; j++)
                    {
                        String s = input.readUTF();
                        navigator.savedRoutes.addElement(MetroMap.instance.findStation(s));
                    }

                    input.close();
                }
                catch(IOException e) { }
            }
            recordStore.closeRecordStore();
        }
        catch(RecordStoreException e)
        {
        }
    }
    public final void save()
    {
        try
        {
            // Deleting first drops the old record so the new one is the only record; deleting a
            // store that does not exist throws RecordStoreNotFoundException, caught below, so
            // nothing is written unless the store already exists.
            RecordStore.deleteRecordStore("MetroRoutes");
            recordStore = RecordStore.openRecordStore("MetroRoutes", true);
            try
            {
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                DataOutputStream output = new DataOutputStream(bytestream);
                output.writeInt(navigator.savedRoutes.size());
                for(int i = 0; i < navigator.savedRoutes.size(); i++)
                    output.writeUTF(((Station)navigator.savedRoutes.elementAt(i)).baseName());

                byte data[] = bytestream.toByteArray();
                output.close();
                recordStore.addRecord(data, 0, data.length);
            }
            catch(IOException e) { }
            finally
            {
                recordStore.closeRecordStore();
            }
        }
        catch(RecordStoreException e)
        {
        }
    }
}
