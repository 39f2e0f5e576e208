/*
 * Declares operations on geographic records: saveOrUpdate overloads for locations, areas,
 * countries, languages and currencies. It also declares lookups by numeric id, lookups by name for
 * countries and languages, a lookup by short name for currencies, and a method returning a list of
 * countries. Every method declares the checked Exception, so callers must catch it or propagate
 * it.
 */
package com.fenvetec.geo.model.dao;

import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.object.Currency;
import com.fenvetec.geo.model.object.GeoArea;
import com.fenvetec.geo.model.object.GeoLocation;
import com.fenvetec.geo.model.object.Language;

import java.util.List;

public interface GeoDao {

    public void saveOrUpdate(GeoLocation geoLocation) throws Exception;

    public void saveOrUpdate(GeoArea geoArea) throws Exception;

    public void saveOrUpdate(Country country) throws Exception;

    public void saveOrUpdate(Language lang) throws Exception;

    public void saveOrUpdate(Currency curr) throws Exception;

    public GeoLocation getGeoLocationById(int id) throws Exception;

    public GeoArea getGeoAreaById(int id) throws Exception;

    public Country getCountryById(int id) throws Exception;

    public Country getCountryByName(String name) throws Exception;

    public List<Country> getCountries() throws Exception;

    public Language getLanguageById(int id) throws Exception;

    public Language getLanguageByName(String name) throws Exception;

    public Currency getCurrencyById(int id) throws Exception;

    public Currency getCurrencyByShortName(String name) throws Exception;


}
