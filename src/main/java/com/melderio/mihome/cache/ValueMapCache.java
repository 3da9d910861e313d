/*
 * Process-wide singleton that exposes two shared Integer-keyed maps, one holding Long values and
 * one holding Integer values.
 */
package com.melderio.mihome.cache;

import java.util.HashMap;

public class ValueMapCache {
    public static ValueMapCache instance;
    private HashMap <Integer, Long> longMap = new HashMap<Integer, Long>();
    private HashMap <Integer, Integer> intMap = new HashMap<Integer, Integer>();
    synchronized public static ValueMapCache getInstance() {
        if(instance==null){
            instance = new ValueMapCache();
        }
        return instance;
    }

    /**
     * Returns the live map, so changes made by any caller are visible to every other caller.
     */
    public HashMap<Integer, Integer> getIntMap(){
        return intMap;
    }
    public HashMap<Integer, Long> getLongMap(){
        return longMap;
    }

}
