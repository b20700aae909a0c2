/*
 * Keeps the raw JSON of the last good ads answer in ads.json under the app's files directory; the
 * tests read that file back as the cached answer.
 */
package com.obnovex.mixpad.scripto.launchpad.Ads.helper;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The ads JSON of the last good answer, kept in the app's files folder. */
public class AdsCache
{
    public static File cacheFile(Context context)
    {
        return new File(context.getFilesDir(), "ads.json");
    }

    public static void save(File file, String json) throws IOException
    {
        // FileWriter overwrites any earlier file and writes with the platform's default charset.
        try (FileWriter writer = new FileWriter(file))
        {
            writer.write(json);
        }
    }
}
