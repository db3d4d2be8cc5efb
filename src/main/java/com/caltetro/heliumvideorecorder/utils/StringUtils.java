/*
 * Reads a whole stream as text, line by line, and closes it when done.
 */
package com.caltetro.heliumvideorecorder.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtils {

    public static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                // Each line gets "\n" appended, so "\r\n" endings become "\n" and a last line
                // without a newline gains one.
                sb.append(line+"\n");
            }

        } catch (IOException e) {
            // On a read failure the text read so far is returned; an empty stream gives "".
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }
}
