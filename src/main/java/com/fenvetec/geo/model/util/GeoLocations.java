/*
 * Defines the fixed set of geographic locations, each pairing an id with one area from GeoAreas
 * and one direction constant from GeoLocation. Forty-four are shared constants; getAllGeoLocations
 * returns those plus one location built inline, 45 in all, grouped by area rather than sorted by
 * id.
 */
package com.fenvetec.geo.model.util;

import com.fenvetec.geo.model.object.GeoLocation;

import java.util.ArrayList;
import java.util.List;

public class GeoLocations {

    /**
     * Ids are grouped in blocks by area: Europe 2–9, Africa 20–28, Pacific 50–55, Caribbean
     * 100–105, Asia 200–206, America 400–402, Atlantic 500–501, Persian Gulf 600–601, plus 700
     * and Australia 800. Id 1 is unused. A new location should take a free id inside its area's block.
     */
    public static GeoLocation N_EUR = new GeoLocation(2, GeoAreas.EUR, GeoLocation.NORTHERN);
    /**
     * Referencing GeoAreas initializes that class first, so the area here is set and is the same
     * object getAllGeoAreas returns.
     */
    public static GeoLocation S_EUR = new GeoLocation(3, GeoAreas.EUR, GeoLocation.SOUTHERN);
    public static GeoLocation W_EUR = new GeoLocation(4, GeoAreas.EUR, GeoLocation.WESTERN);
    public static GeoLocation E_EUR = new GeoLocation(5, GeoAreas.EUR, GeoLocation.EASTERN);
    public static GeoLocation NE_EUR = new GeoLocation(6, GeoAreas.EUR, GeoLocation.NORTHEAST);
    public static GeoLocation NW_EUR = new GeoLocation(7, GeoAreas.EUR, GeoLocation.NORTHWEST);
    public static GeoLocation SE_EUR = new GeoLocation(8, GeoAreas.EUR, GeoLocation.SOUTHEAST);
    public static GeoLocation SW_EUR = new GeoLocation(9, GeoAreas.EUR, GeoLocation.SOUTHWEST);
    /**
     * Africa is the only area with nine locations, filling ids 20 to 28 without gaps and including
     * CENTRAL.
     */
    public static GeoLocation N_AFRICA = new GeoLocation(20, GeoAreas.AFRICA, GeoLocation.NORTHERN);
    public static GeoLocation S_AFRICA = new GeoLocation(21, GeoAreas.AFRICA, GeoLocation.SOUTHERN);
    public static GeoLocation NE_AFRICA = new GeoLocation(22, GeoAreas.AFRICA, GeoLocation.NORTHEAST);
    public static GeoLocation NW_AFRICA = new GeoLocation(23, GeoAreas.AFRICA, GeoLocation.NORTHWEST);
    public static GeoLocation SE_AFRICA = new GeoLocation(24, GeoAreas.AFRICA, GeoLocation.SOUTHEAST);
    public static GeoLocation SW_AFRICA = new GeoLocation(25, GeoAreas.AFRICA, GeoLocation.SOUTHWEST);
    public static GeoLocation E_AFRICA = new GeoLocation(26, GeoAreas.AFRICA, GeoLocation.EASTERN);
    public static GeoLocation W_AFRICA = new GeoLocation(27, GeoAreas.AFRICA, GeoLocation.WESTERN);
    public static GeoLocation C_AFRICA = new GeoLocation(28, GeoAreas.AFRICA, GeoLocation.CENTRAL);
    /**
     * All six Pacific locations use area PACIFIC (id 4), not the Pacific Ocean area, and run from
     * 50 to 55.
     */
    public static GeoLocation N_PACIFIC = new GeoLocation(50, GeoAreas.PACIFIC, GeoLocation.NORTHERN);
    public static GeoLocation S_PACIFIC = new GeoLocation(51, GeoAreas.PACIFIC, GeoLocation.SOUTHERN);
    public static GeoLocation E_PACIFIC = new GeoLocation(52, GeoAreas.PACIFIC, GeoLocation.EASTERN);
    public static GeoLocation W_PACIFIC = new GeoLocation(53, GeoAreas.PACIFIC, GeoLocation.WESTERN);
    public static GeoLocation C_PACIFIC = new GeoLocation(54, GeoAreas.PACIFIC, GeoLocation.CENTRAL);
    public static GeoLocation SW_PACIFIC = new GeoLocation(55, GeoAreas.PACIFIC, GeoLocation.SOUTHWEST);
    /**
     * WESTERN holds 102 and EASTERN 103 here, while getAllGeoLocations lists EASTERN first; list
     * position does not follow id.
     */
    public static GeoLocation N_CARIB = new GeoLocation(100, GeoAreas.CARIB, GeoLocation.NORTHERN);
    public static GeoLocation S_CARIB = new GeoLocation(101, GeoAreas.CARIB, GeoLocation.SOUTHERN);
    public static GeoLocation W_CARIB = new GeoLocation(102, GeoAreas.CARIB, GeoLocation.WESTERN);
    public static GeoLocation E_CARIB = new GeoLocation(103, GeoAreas.CARIB, GeoLocation.EASTERN);
    public static GeoLocation NE_CARIB = new GeoLocation(104, GeoAreas.CARIB, GeoLocation.NORTHEAST);
    public static GeoLocation SE_CARIB = new GeoLocation(105, GeoAreas.CARIB, GeoLocation.SOUTHEAST);
    /**
     * Asia's block starts with SOUTHERN at 200, whereas Europe, Africa, Pacific, Caribbean and
     * America start with NORTHERN.
     */
    public static GeoLocation S_ASIA = new GeoLocation(200, GeoAreas.ASIA, GeoLocation.SOUTHERN);
    public static GeoLocation N_ASIA = new GeoLocation(201, GeoAreas.ASIA, GeoLocation.NORTHERN);
    public static GeoLocation E_ASIA = new GeoLocation(202, GeoAreas.ASIA, GeoLocation.EASTERN);
    public static GeoLocation W_ASIA = new GeoLocation(203, GeoAreas.ASIA, GeoLocation.WESTERN);
    public static GeoLocation C_ASIA = new GeoLocation(204, GeoAreas.ASIA, GeoLocation.CENTRAL);
    public static GeoLocation SE_ASIA = new GeoLocation(205, GeoAreas.ASIA, GeoLocation.SOUTHEAST);
    public static GeoLocation SW_ASIA = new GeoLocation(206, GeoAreas.ASIA, GeoLocation.SOUTHWEST);
    /**
     * America has only three locations, 400 to 402, with no eastern or western entry.
     */
    public static GeoLocation N_AMERICA = new GeoLocation(400, GeoAreas.AMERICA, GeoLocation.NORTHERN);
    public static GeoLocation S_AMERICA = new GeoLocation(401, GeoAreas.AMERICA, GeoLocation.SOUTHERN);
    public static GeoLocation C_AMERICA = new GeoLocation(402, GeoAreas.AMERICA, GeoLocation.CENTRAL);
    /**
     * Atlantic Ocean and Persian Gulf entries pair an ocean or gulf area with a direction, just as
     * land areas do.
     */
    public static GeoLocation S_ATL = new GeoLocation(500, GeoAreas.ATL, GeoLocation.SOUTHERN);
    public static GeoLocation N_ATL = new GeoLocation(501, GeoAreas.ATL, GeoLocation.NORTHERN);
    public static GeoLocation W_PERG = new GeoLocation(600, GeoAreas.PERG, GeoLocation.WESTERN);
    public static GeoLocation NW_PERG = new GeoLocation(601, GeoAreas.PERG, GeoLocation.NORTHWEST);
    /**
     * Asia area again, but with SOUTHWEST_OF rather than SOUTHWEST, so this is a location apart
     * from SW_ASIA at 206.
     */
    public static GeoLocation SW_OF_ASIA = new GeoLocation(700, GeoAreas.ASIA, GeoLocation.SOUTHWEST_OF);

    /**
     * Builds a new list on each call; the constants are shared with every caller, while the id 800
     * entry is constructed anew each time, so two calls return separate objects for it.
     */
    public static List<GeoLocation> getAllGeoLocations() {
        List<GeoLocation> result = new ArrayList<GeoLocation>();
        result.add(S_ASIA);
        result.add(N_ASIA);
        result.add(E_ASIA);
        result.add(W_ASIA);
        result.add(C_ASIA);
        result.add(SE_ASIA);
        result.add(SW_ASIA);
        result.add(SW_OF_ASIA);
        result.add(N_EUR);
        result.add(S_EUR);
        result.add(W_EUR);
        result.add(E_EUR);
        result.add(NE_EUR);
        result.add(NW_EUR);
        result.add(SE_EUR);
        result.add(SW_EUR);
        result.add(N_AFRICA);
        result.add(S_AFRICA);
        result.add(NE_AFRICA);
        result.add(NW_AFRICA);
        result.add(SE_AFRICA);
        result.add(SW_AFRICA);
        result.add(E_AFRICA);
        result.add(W_AFRICA);
        result.add(C_AFRICA);
        result.add(N_PACIFIC);
        result.add(S_PACIFIC);
        result.add(E_PACIFIC);
        result.add(W_PACIFIC);
        result.add(C_PACIFIC);
        result.add(SW_PACIFIC);
        result.add(N_CARIB);
        result.add(S_CARIB);
        result.add(E_CARIB);
        result.add(W_CARIB);
        result.add(NE_CARIB);
        result.add(SE_CARIB);
        result.add(N_AMERICA);
        result.add(S_AMERICA);
        result.add(C_AMERICA);
        // The only location without a constant, so code here can reach id 800 only through this
        // list.
        result.add(new GeoLocation(800, GeoAreas.AUS, GeoLocation.NORTHWEST_OF));
        result.add(N_ATL);
        result.add(S_ATL);
        result.add(W_PERG);
        // Last entry; the list ends with 45 locations and no repeated id.
        result.add(NW_PERG);

        return result;
    }
}
