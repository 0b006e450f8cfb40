// Stand-in for the photo filters library, which no registry here serves: only what ThumbnailItem calls.
package com.zomato.photofilters.imageprocessors;

/**
 * Empty here; the library's Filter holds sub-filters and processes bitmaps.
 */
public class Filter {
}
