/*
 * Declares lookups of countries, geographic locations, areas, currencies and languages by numeric
 * id or by name, plus a draw of several random countries.
 */
package com.fenvetec.geo.model.service;

import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.object.Currency;
import com.fenvetec.geo.model.object.GeoArea;
import com.fenvetec.geo.model.object.GeoLocation;
import com.fenvetec.geo.model.object.Language;

public interface GeoService {


    public static final String DEFAULT_SERVICE_ADDRESS = "geoService";

    /**
     * Implementations return count countries; the default one makes them distinct and skips
     * recently returned ones.
     */
    public Country[] getRandomCountry(int count);

    public Country getCountryById(int id);

    public GeoLocation getGeoLocationById(int id);

    public GeoArea getGeoAreaById(int id);

    public Currency getCurrencyById(int id);

    public Language getLanguageById(int id);


    public Currency getCurrencyByShortName(String name);

    public Language getLanguageByName(String name);

    public Country getCountryByName(String name);


}
