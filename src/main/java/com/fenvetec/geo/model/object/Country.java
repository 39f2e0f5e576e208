/*
 * Represents a country that keeps only the ids of its currency, geo location, languages and
 * neighbors, and turns those ids back into objects on each getter call through the geo service
 * from Services. Constructors take objects and pull out their ids. The neighbor-array constructor
 * and setNeighboringCountry share the same id-extraction helper. Equality and hash code depend on
 * the id alone, so neighbor checks compare countries by id. Because every lookup goes through the
 * service, getters return whatever it holds for those ids at call time.
 */
package com.fenvetec.geo.model.object;

import com.fenvetec.geo.model.Services;
import com.fenvetec.util.ObjectToStringConverter;
import com.fenvetec.util.StringUtil;

import java.util.Arrays;

public class Country {

  /**
   * These converters reduce a language or a country to its name for the comma-separated strings
   * built by getLanguageString and getNeighboringCountriesString.
   */
  private static final ObjectToStringConverter<Language> L_CONV =
      new ObjectToStringConverter<Language>() {

        @Override
        public String toString(Language obj) {
          return obj.getName();
        }
      };
  private static final ObjectToStringConverter<Country> C_CONV =
      new ObjectToStringConverter<Country>() {

        @Override
        public String toString(Country obj) {
          return obj.getName();
        }
      };

  private int id;
  private String name;
  private int currencyId;
  private String capital;
  private int geoLocationId;
  private int languageId[];
  private int neighboringCountryId[];

  /**
   * Passes an empty neighbor array, so a country built this way has no neighbors until
   * setNeighboringCountry is called.
   */
  public Country(int id, String name, Currency currency, String capital,
      Language language[], GeoLocation location) {
    this(id, name, currency, capital, language, location, new Country[0]);
  }

  public Country(int id, String name, Currency currency, String capital,
      Language language[], GeoLocation location, Country neighboringCountry[]) {
    this(id, name, currency, capital, language, location,
        getNeighboringCountryIds(neighboringCountry));
  }

  /**
   * Copies the ids in array order; an empty array gives an empty id array, and a null element
   * throws NullPointerException.
   */
  private static int[] getNeighboringCountryIds(Country[] neighboringCountry) {
    int neighboringCountryId[];
    neighboringCountryId = new int[neighboringCountry.length];
    for (int i = 0; i < neighboringCountry.length; i++) {
      neighboringCountryId[i] = neighboringCountry[i].getId();
    }
    return neighboringCountryId;
  }

  /**
   * Currency and location are checked before any field is set. A null language array or element
   * throws NullPointerException in the loop. The neighbor id array is kept by reference, not
   * copied.
   */
  public Country(int id, String name, Currency currency, String capital,
      Language language[], GeoLocation location, int neighboringCountryId[]) {
    if (currency == null) {
      throw new NullPointerException("Currency is null");
    } else if (location == null) {
      throw new NullPointerException("GeoLocation is null");
    }

    this.id = id;
    this.name = name;
    this.currencyId = currency.getId();
    this.capital = capital;
    this.geoLocationId = location.getId();

    languageId = new int[language.length];
    for (int i = 0; i < language.length; i++) {
      languageId[i] = language[i].getId();
    }
    this.neighboringCountryId = neighboringCountryId;
  }

  public String getName() {
    return name;
  }

  /**
   * A negative id counts as no currency and gives null without calling the service.
   */
  public Currency getCurrency() {
    return currencyId < 0 ? null
        : Services.getGeoService().getCurrencyById(currencyId);
  }

  public String getCapital() {
    return capital;
  }

  /**
   * Builds a new array on each call, with the same length and order as the stored ids; a negative
   * id leaves a null slot instead of calling the service.
   */
  public Language[] getLanguage() {
    Language languages[] = new Language[languageId.length];
    for (int i = 0; i < languageId.length; i++) {
      if (languageId[i] < 0) {
        languages[i] = null;
      } else {
        languages[i] = Services.getGeoService().getLanguageById(languageId[i]);
      }
    }
    return languages;
  }

  public Country[] getNeighboringCountries() {
    Country countries[] = new Country[neighboringCountryId.length];
    for (int i = 0; i < neighboringCountryId.length; i++) {
      if (neighboringCountryId[i] < 0) {
        countries[i] = null;
      } else {
        countries[i] =
            Services.getGeoService().getCountryById(neighboringCountryId[i]);
      }
    }
    return countries;
  }

  public GeoLocation getLocation() {
    return geoLocationId < 0 ? null
        : Services.getGeoService().getGeoLocationById(geoLocationId);
  }

  /**
   * Two countries are equal when they share a class and an id, whatever their other fields; for
   * example, two objects with id 5 and different names are equal, and hashCode returns the id to
   * match.
   */
  public boolean equals(Object o) {
    boolean result = true;
    if (this != o) {
      if (o == null || getClass() != o.getClass()) {
        result = false;
      } else {
        Country country = (Country) o;
        if (id != country.id) {
          result = false;
        }
      }
    }
    return result;
  }

  public int hashCode() {
    return id;
  }

  public String getLanguageString() {
    return StringUtil.toString(getLanguage(), L_CONV, ", ");
  }

  public int getId() {
    return id;
  }

  public void setNeighboringCountry(Country neighboringCountry[]) {
    neighboringCountryId = getNeighboringCountryIds(neighboringCountry);
  }

  /**
   * Returns true when at least one neighbor of c is also a neighbor of this country, and false
   * when either list is empty. This country's neighbors are fetched again from the service for
   * each neighbor of c.
   */
  public boolean sharesNeighbors(Country c) {
    for (Country n : c.getNeighboringCountries()) {
      for (Country mn : getNeighboringCountries()) {
        if (mn != null && mn.equals(n)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Null entries in the neighbor list are skipped, and a null x never matches.
   */
  public boolean isNeighbor(Country x) {
    for (Country mn : getNeighboringCountries()) {
      if (mn != null && mn.equals(x)) {
        return true;
      }
    }
    return false;
  }

  public String getNeighboringCountriesString() {
    return StringUtil.toString(getNeighboringCountries(), C_CONV, ", ");
  }

  /**
   * The currencyId and geoLocationId labels are followed by the full toString of the looked-up
   * objects, not by the raw ids.
   */
  public String toString() {
    Language languages[] = new Language[languageId.length];
    for (int i = 0; i < languageId.length; i++) {
      languages[i] = Services.getGeoService().getLanguageById(languageId[i]);
    }
    return "Country{" + "id=" + id + ", name='" + name + '\'' + ", currencyId="
        + Services.getGeoService().getCurrencyById(currencyId).toString()
        + ", capital='" + capital + '\'' + ", languageId=" + Arrays
        .toString(languages) + ", geoLocationId=" + Services.getGeoService()
        .getGeoLocationById(geoLocationId).toString() + '}';
  }
}
