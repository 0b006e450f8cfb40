/*
 * Accepts only names ending in lowercase .png; the directory argument is ignored.
 */
package com.ad.rakshabandhanphotoframe;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter {

    @Override
    public boolean accept(File filePath, String fileName) {
        return fileName.endsWith(".png");
    }

}
