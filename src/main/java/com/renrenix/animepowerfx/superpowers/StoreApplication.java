/*
 * Holds sticker data for the whole process: a list of theme entries and eleven lists of sticker
 * path strings, one per category. onCreate makes them all empty and collects the eleven in
 * arrayLists, so an index from 0 to 10 picks a category's list. MainEditActivity uses a chosen
 * theme's position as that index. SplashScreenActivity fills the theme list and passes it to its
 * load task.
 */
package com.renrenix.animepowerfx.superpowers;

import android.app.Application;

import com.renrenix.animepowerfx.superpowers.edit.ThemeSticker;

import java.util.ArrayList;

public class StoreApplication extends Application {
    /**
     * Theme entries; the chosen flag on each is set by MainEditActivity when a tab is picked.
     */
    public ArrayList<ThemeSticker> themeStickerArrayList;
    public ArrayList<String> uri01ArrayList;
    public ArrayList<String> uri02ArrayList;
    public ArrayList<String> uri03ArrayList;
    public ArrayList<String> uri04ArrayList;
    public ArrayList<String> uri05ArrayList;
    public ArrayList<String> uri06ArrayList;
    public ArrayList<String> uri07ArrayList;
    public ArrayList<String> uri08ArrayList;
    public ArrayList<String> uri09ArrayList;
    public ArrayList<String> uri10ArrayList;
    public ArrayList<String> uri11ArrayList;

    /**
     * Category lists in fixed order, index 0 to 10; a theme's position in themeStickerArrayList
     * must match its index here.
     */
    public ArrayList<ArrayList<String>> arrayLists;

    @Override
    public void onCreate() {
        super.onCreate();
        themeStickerArrayList=new ArrayList<>();
        uri01ArrayList=new ArrayList<>();
        uri02ArrayList=new ArrayList<>();
        uri03ArrayList=new ArrayList<>();
        uri04ArrayList=new ArrayList<>();
        uri05ArrayList=new ArrayList<>();
        uri06ArrayList=new ArrayList<>();
        uri07ArrayList=new ArrayList<>();
        uri08ArrayList=new ArrayList<>();
        uri09ArrayList=new ArrayList<>();
        uri10ArrayList=new ArrayList<>();
        uri11ArrayList=new ArrayList<>();

        arrayLists = new ArrayList<ArrayList<String>>();
        arrayLists.add(uri01ArrayList);//0
        arrayLists.add(uri02ArrayList);//1
        arrayLists.add(uri03ArrayList);//2
        arrayLists.add(uri04ArrayList);//3
        arrayLists.add(uri05ArrayList);//4
        arrayLists.add(uri06ArrayList);//5
        arrayLists.add(uri07ArrayList);//6
        arrayLists.add(uri08ArrayList);//7
        arrayLists.add(uri09ArrayList);//8
        arrayLists.add(uri10ArrayList);//9
        arrayLists.add(uri11ArrayList);//10


    }


}
