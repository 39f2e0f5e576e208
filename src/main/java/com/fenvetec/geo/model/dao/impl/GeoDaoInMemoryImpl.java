/*
 * Keeps currencies, languages, geo areas, geo locations and countries in synchronized in-memory
 * hash maps, each kind filled from its util class's full list the first time any public method for
 * that kind runs. Every public method calls the matching cache method first, so a save adds to or
 * replaces entries in the loaded data rather than starting from an empty map. Name and short-name
 * keys are stored and queried upper-cased, so those lookups ignore case. Each kind loads on its
 * own: loading countries does not load currencies, languages or locations.
 */
package com.fenvetec.geo.model.dao.impl;

import com.fenvetec.geo.model.dao.GeoDao;
import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.object.Currency;
import com.fenvetec.geo.model.object.GeoArea;
import com.fenvetec.geo.model.object.GeoLocation;
import com.fenvetec.geo.model.object.Language;
import com.fenvetec.geo.model.util.Countries;
import com.fenvetec.geo.model.util.Currencies;
import com.fenvetec.geo.model.util.GeoAreas;
import com.fenvetec.geo.model.util.GeoLocations;
import com.fenvetec.geo.model.util.Languages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoDaoInMemoryImpl implements GeoDao {

  /**
   * Currencies are indexed twice, by id and by upper-cased short name, and every write puts the
   * same object into both maps.
   */
  private Map<Integer, Currency> currencyIdMap
      = Collections.synchronizedMap(new HashMap<Integer, Currency>());
  private Map<String, Currency> currencyShortNameMap
      = Collections.synchronizedMap(new HashMap<String, Currency>());

  private Map<Integer, Language> languageIdMap =
      Collections.synchronizedMap(new HashMap<Integer, Language>());
  private Map<String, Language> languageNameMap =
      Collections.synchronizedMap(new HashMap<String, Language>());

  private Map<Integer, GeoArea> geoAreaMap =
      Collections.synchronizedMap(new HashMap<Integer, GeoArea>());
  private Map<Integer, GeoLocation> geoLocationIdMap =
      Collections.synchronizedMap(new HashMap<Integer, GeoLocation>());

  private Map<Integer, Country> countryIdMap =
      Collections.synchronizedMap(new HashMap<Integer, Country>());
  private Map<String, Country> countryNameMap =
      Collections.synchronizedMap(new HashMap<String, Country>());

  /**
   * The emptiness check makes loading happen once per kind, and the method is synchronized on this
   * DAO so two threads cannot both see an empty map and load it together. If the source list is
   * empty, the map stays empty and the load is repeated on every later call.
   */
  private synchronized void cacheGeoLocations() {
    if (geoLocationIdMap.size() == 0) {
      for (GeoLocation l : GeoLocations.getAllGeoLocations()) {
        geoLocationIdMap.put(l.getId(), l);
      }
    }
  }

  private synchronized void cacheGeoAreas() {
    if (geoAreaMap.size() == 0) {
      for (GeoArea a : GeoAreas.getAllGeoAreas()) {
        geoAreaMap.put(a.getId(), a);
      }
    }
  }

  private synchronized void cacheLanguages() {
    if (languageIdMap.size() == 0) {
      for (Language l : Languages.getAllLanguages()) {
        languageIdMap.put(l.getId(), l);
        // Upper-casing the key makes getLanguageByName("english") and getLanguageByName("English")
        // find the same entry; a language with a null name throws NullPointerException here.
        languageNameMap.put(l.getName().toUpperCase(), l);
      }
    }
  }

  private synchronized void cacheCountries() {
    if (countryIdMap.size() == 0) {
      List<Country> list = Countries.getAllCountries();
      for (Country c : list) {
        countryIdMap.put(c.getId(), c);
        countryNameMap.put(c.getName().toUpperCase(), c);
      }
    }
  }

  private synchronized void cacheCurrencies() {
    if (currencyIdMap.size() == 0) {
      for (Currency c : Currencies.getAllCurrencies()) {
        currencyIdMap.put(c.getId(), c);
        currencyShortNameMap.put(c.getShortName().toUpperCase(), c);
      }
    }
  }

  /**
   * Loading before the put matters: a save into a still-empty map would make the size check skip
   * loading, and the listed currencies would then never appear. A currency with an id or short
   * name already present replaces the old entry under that key.
   */
  public void saveOrUpdate(Currency c) throws Exception {
    cacheCurrencies();

    currencyIdMap.put(c.getId(), c);
    currencyShortNameMap.put(c.getShortName().toUpperCase(), c);
  }

  public void saveOrUpdate(Language l) throws Exception {
    cacheLanguages();

    languageIdMap.put(l.getId(), l);
    languageNameMap.put(l.getName().toUpperCase(), l);
  }

  public void saveOrUpdate(GeoArea area) throws Exception {
    cacheGeoAreas();

    geoAreaMap.put(area.getId(), area);
  }

  public void saveOrUpdate(GeoLocation location) throws Exception {
    cacheGeoLocations();

    geoLocationIdMap.put(location.getId(), location);
  }

  public void saveOrUpdate(Country country) throws Exception {
    cacheCountries();

    countryIdMap.put(country.getId(), country);
    countryNameMap.put(country.getName().toUpperCase(), country);
  }

  /**
   * A null short name throws NullPointerException; a short name with no match returns null.
   */
  public Currency getCurrencyByShortName(String shortName) throws Exception {
    cacheCurrencies();

    return currencyShortNameMap.get(shortName.toUpperCase());
  }

  /**
   * The int id is boxed to match the Integer keys; an unknown id returns null.
   */
  public Currency getCurrencyById(int id) throws Exception {
    cacheCurrencies();

    return currencyIdMap.get(id);
  }

  public Language getLanguageById(int id) throws Exception {
    cacheLanguages();

    return languageIdMap.get(id);
  }

  public Language getLanguageByName(String name) throws Exception {
    cacheLanguages();

    return languageNameMap.get(name.toUpperCase());
  }

  public GeoArea getGeoAreaById(int id) throws Exception {
    cacheGeoAreas();

    return geoAreaMap.get(id);
  }

  public GeoLocation getGeoLocationById(int id) throws Exception {
    cacheGeoLocations();

    return geoLocationIdMap.get(id);
  }

  public Country getCountryById(int id) throws Exception {
    cacheCountries();

    return countryIdMap.get(id);
  }

  public Country getCountryByName(String name) throws Exception {
    cacheCountries();

    return countryNameMap.get(name.toUpperCase());
  }

  /**
   * Returns a new list, so callers can change it without touching the stored map; its order
   * follows HashMap iteration and is not defined.
   */
  public List<Country> getCountries() throws Exception {
    cacheCountries();

    return new ArrayList<Country>(countryIdMap.values());
  }
}
