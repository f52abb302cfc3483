/*
 * Keeps the selected region in a process-wide singleton and persists it by Java-serialising the
 * whole object to a private app file. saveData updates memory and then writes the file, and
 * loadData replaces the singleton with the copy read from the file. clearData deletes the file and
 * restores a fresh instance with region "0". After a restart, loadData must run before getRegion
 * reflects a stored value.
 */
package com.lannetec.ngl2019catalogla.misc;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class UserData implements Serializable {

    private static final String DATA_FILE_NAME = "user.data";
    /**
     * This instance field is the only state serialised, because the file name and the singleton
     * reference are static and are not part of the written object.
     */
    private String region = "0";

    private static UserData singleton = new UserData();

    private UserData() {}

    public static void saveData(Context context, String id) {

        // Memory is updated before the write, so a failed write still leaves the new region in
        // effect for the rest of this process.
        singleton.region = id;

        try {
            FileOutputStream fileOutputStream = context.openFileOutput(DATA_FILE_NAME , Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(singleton);
            objectOutputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            Log.e("Error", "User info not saved" + e.getMessage());
        }
    }

    public static void loadData(Context context) {
        try {
            FileInputStream fileInputStream = context.openFileInput(DATA_FILE_NAME);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            UserData.singleton = (UserData)objectInputStream.readObject();
            objectInputStream.close();
            fileInputStream.close();
        } catch (IOException | ClassNotFoundException e) {
            // A missing or unreadable file keeps the current data
        }
    }

    public static void clearData(Context context) {
        context.deleteFile(DATA_FILE_NAME);
        singleton = new UserData();
    }

    public static String getRegion() {
        return singleton.region;
    }


}
