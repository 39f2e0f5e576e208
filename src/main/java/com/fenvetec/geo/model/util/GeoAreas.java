/*
 * Defines the ten geographic areas as shared constants with ids 1 to 10 and lists them in id
 * order.
 */
package com.fenvetec.geo.model.util;

import com.fenvetec.geo.model.object.GeoArea;

import java.util.ArrayList;
import java.util.List;

public class GeoAreas {

    public static GeoArea ASIA = new GeoArea(1, "Asia");
    public static GeoArea EUR = new GeoArea(2, "Europe");
    public static GeoArea AFRICA = new GeoArea(3, "Africa");
    public static GeoArea PACIFIC = new GeoArea(4, "Pacific");
    public static GeoArea CARIB = new GeoArea(5, "Caribbean Sea");
    public static GeoArea AUS = new GeoArea(6, "Australia");
    public static GeoArea AMERICA = new GeoArea(7, "America");
    public static GeoArea ATL = new GeoArea(8, "Atlantic Ocean");
    /**
     * PACIFIC (id 4) and PAC (id 9) are separate areas with different names, so neither stands in
     * for the other.
     */
    public static GeoArea PAC = new GeoArea(9, "Pacific Ocean");
    public static GeoArea PERG = new GeoArea(10, "Persian Gulf");

    /**
     * Returns a new list each call but holds the same constant instances, so its elements are the
     * very objects GeoLocations attaches to its locations.
     */
    public static List<GeoArea> getAllGeoAreas() {
        List<GeoArea> result = new ArrayList<GeoArea>();
        result.add(ASIA);
        result.add(EUR);
        result.add(AFRICA);
        result.add(PACIFIC);
        result.add(CARIB);
        result.add(AUS);
        result.add(AMERICA);
        result.add(ATL);
        result.add(PAC);
        result.add(PERG);
        return result;
    }
}
