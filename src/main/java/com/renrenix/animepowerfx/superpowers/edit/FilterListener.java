/*
 * Callback for a chosen photo filter, passing the filter and its position in the list.
 */
package com.renrenix.animepowerfx.superpowers.edit;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter, int position);

}
