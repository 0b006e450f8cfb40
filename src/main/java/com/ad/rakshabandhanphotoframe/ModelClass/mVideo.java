/*
 * A plain holder with no checks. getAl_imagepath returns the stored list itself, so clearing it,
 * as GalleryTest does, empties what SubFolderActivity then shows for that folder.
 */
package com.ad.rakshabandhanphotoframe.ModelClass;

import java.util.ArrayList;

/**
 * One gallery entry: an image path for the grid, or a folder name with the paths of its images.
 */
public class mVideo {
    String imagepath;
    String str_folder;
    ArrayList<String> al_imagepath;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }
}
