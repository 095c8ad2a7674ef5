/*
 * Loads the category list once from the internal file data/category, where each usable line holds
 * a category name and a filename separated by one comma. The two static lists stay index-aligned,
 * so getCategories()[i] goes with getFilenames()[i]. Until load has run, both getters return empty
 * arrays.
 */
package com.selvavex.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CategoryManager {
    private static ArrayList<String> categories = new ArrayList<String>();
    private static ArrayList<String> filenames = new ArrayList<String>();

    public static void load() {
        // A second call returns without rereading, so entries are not duplicated; if nothing valid
        // was read the first time, the file is read again.
        if (!categories.isEmpty())
            return;
        FileHandle categoryHandle = Gdx.files.internal("data/category");
        InputStream is = null;
        try {
            is = categoryHandle.read();
            BufferedReader reader= new BufferedReader(new InputStreamReader(is));
            String line = null;
            while( ( line = reader.readLine() ) != null ) {
                if (line.length() <= 0)
                    continue;
                String[] value = line.split(",");
                // A line with no comma or with extra fields, such as "Animals,a,b", is skipped, so
                // both lists always grow together.
                if (value.length != 2)
                    continue;
                categories.add(value[0].trim());
                filenames.add(value[1].trim());
            }
        }
        catch (IOException e) {
        }
        finally {
            // Runs on success and on failure; a read error is swallowed and keeps the lines read
            // before it.
            StreamUtils.closeQuietly(is);
        }
    }

    public static Object[] getCategories() {
        return categories.toArray();
    }

    public static Object[] getFilenames() {
        return filenames.toArray();
    }
}
