/*
 * Holds named settings of any type in a synchronized map, and the typed getters turn each stored
 * value back into the requested type. Each getter takes the value either in its own type or as a
 * String that it parses, and returns the caller's default when the key is missing, maps to null or
 * holds some other type. Dates are stored as epoch milliseconds in a Long, so getDateSetting reads
 * back what addSetting(String, Date) wrote. getSettingMap hands out a copy taken under the map's
 * lock.
 */
package com.fenvetec.game.general;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class Settings implements Serializable {
    private Map<String, Object> settingMap = Collections.synchronizedMap(new HashMap<>());


    public Object getSetting(String key) {
        return settingMap.get(key);
    }

    public Integer getIntegerSetting(String key, Integer defaultValue) {
        Object val = settingMap.get(key);
        // A String that is not a valid integer makes parseInt throw NumberFormatException rather
        // than fall back to the default.
        return val != null && val instanceof String ? Integer.valueOf(Integer.parseInt((String) val)) :
               val != null && val instanceof Integer ? (Integer) val : defaultValue;
    }

    public Date getDateSetting(String key, Date defaultValue) {
        Date date = defaultValue;
        Object val = settingMap.get(key);
        if (val != null && val instanceof String) {
            // For example, the String "1500" becomes the Date 1500 ms after the epoch; a
            // non-numeric String throws NumberFormatException.
            date = new Date(Long.parseLong((String) val));
        } else if (val != null && val instanceof Long) {
            date = new Date((long) val);
        }
        return date;
    }

    public Boolean getBooleanSetting(String key, Boolean defaultValue) {
        Object val = settingMap.get(key);
        // Boolean.parseBoolean yields true only for "true" in any case, so any other String gives
        // false, never the default.
        return val != null && val instanceof String ? Boolean.valueOf(Boolean.parseBoolean((String) val)) :
               val != null && val instanceof Boolean ? (Boolean) val : defaultValue;
    }

    public String getStringSetting(String key, String defaultValue) {
        Object val = settingMap.get(key);
        // A non-String value, such as an Integer, returns the default rather than its text form.
        if (val != null && val instanceof String) {
            val = (String) val;
        } else {
            val = defaultValue;
        }
        return (String) val;
    }

    public Long getLongSetting(String key, Long defaultValue) {
        Object val = settingMap.get(key);
        return val != null && val instanceof String ? Long.valueOf(Long.parseLong((String) val)) :
               val != null && val instanceof Long ? (Long) val : defaultValue;
    }

    public void addSetting(String key, Object val) {
        settingMap.put(key, val);
    }

    /**
     * This overload is chosen only when the argument's static type is Date; storing null makes
     * getDateSetting return the default.
     */
    public void addSetting(String key, Date val) {
        if (val == null) {
            settingMap.put(key, null);
        } else {
            settingMap.put(key, val.getTime());
        }
    }

    public Map<String, Object> getSettingMap() {
        // Copying iterates the map, and a synchronizedMap needs its own lock held during iteration
        // to avoid concurrent modification.
        synchronized (settingMap) {
            return new HashMap<>(settingMap);
        }
    }

    @Override
    public String toString() {
        return "Settings{" +
                "settingMap=" + settingMap +
                '}';
    }
}
