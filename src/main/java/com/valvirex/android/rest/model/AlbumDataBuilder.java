/*
 * Converts a NotificationContent into an Album and its AlbumItem rows. buildAlbum copies the
 * scalar fields, leaving hasRead false and items unset; buildAlbumItems then links each item to
 * that album, so buildAlbum must run first.
 */
package com.valvirex.android.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * build to album data
 */
public class AlbumDataBuilder {
    
    
    public static Album buildAlbum(NotificationContent content){
        
        Album album = new Album();
        album.setRecordid(content.getRecordid());
        album.setChannel(content.getChannel());
        album.setNemoid(content.getNemoid());
        album.setOperator(content.getOperator());
        album.setCount(content.getCount());
        album.setTimestamp(content.getTimestamp());
        return album;
        
    }
    
    /**
     * Changes the content's own items in place and returns that same list, not a copy. getItems
     * must return a non-null list for the loop to run.
     */
    public static List<AlbumItem> buildAlbumItems(Album album,NotificationContent content){
        
        ArrayList<AlbumItem> items = content.getItems();
        for (AlbumItem albumItem : items) {
            albumItem.setRecordid(content.getRecordid());
            albumItem.setAlbum(album);
        }
        return items;
        
    }

}
