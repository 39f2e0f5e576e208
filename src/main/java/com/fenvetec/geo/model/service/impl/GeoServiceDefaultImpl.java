/*
 * Answers each geo lookup by delegating to a GeoDao and rethrowing any failure wrapped in a
 * RuntimeException. The random draw caches all country ids once, picks ids at random, loads each
 * country through getCountryById and rejects any still held in a rolling list of the last twenty
 * returned. Both the id cache and that list belong to the instance and are shared by all its
 * callers.
 */
package com.fenvetec.geo.model.service.impl;

import com.fenvetec.geo.model.dao.GeoDao;
import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.object.Currency;
import com.fenvetec.geo.model.object.GeoArea;
import com.fenvetec.geo.model.object.GeoLocation;
import com.fenvetec.geo.model.object.Language;
import com.fenvetec.geo.model.service.GeoService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GeoServiceDefaultImpl  implements GeoService {

    private static Random RND = new Random();
    private GeoDao geoDao;
    /**
     * Filled lazily by cacheCountryIds; null or empty means not loaded, so an empty DAO result is
     * fetched again on each draw.
     */
    private int[] countryIds;
    /**
     * At most twenty countries from earlier draws, oldest at index 0; membership uses Country's
     * equals.
     */
    private List<Country> recentlyUsedCountries = Collections.synchronizedList(new ArrayList<Country>());


    public GeoServiceDefaultImpl(GeoDao geoDao){
        this.geoDao = geoDao;
    }

    /**
     * Currently caches all country IDs
     */
    private synchronized void cacheCountryIds(){
        // Synchronized, so threads racing on the first draw load the ids only once.
        if (countryIds == null || countryIds.length == 0){
            List<Country> countries = getCountries();
            countryIds = new int[countries.size()];
            for (int i=0; i<countries.size(); i++){
                countryIds[i] = countries.get(i).getId();
            }
        }
    }

    public List<Country>getCountries(){
        try{
            return geoDao.getCountries();
        }catch(Exception e){
            // Same pattern in every DAO call here: any exception surfaces as a RuntimeException
            // with the original as its cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public GeoArea getGeoAreaById(int id) {
        try{
            return geoDao.getGeoAreaById(id);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public Country getCountryById(int id) {
        try{
            return geoDao.getCountryById(id);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public GeoLocation getGeoLocationById(int id) {
        try{
            return geoDao.getGeoLocationById(id);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public Currency getCurrencyById(int id) {
        try{
            return geoDao.getCurrencyById(id);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public Language getLanguageById(int id) {
        try{
            return geoDao.getLanguageById(id);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public Currency getCurrencyByShortName(String shortName) {
        try{
            return geoDao.getCurrencyByShortName(shortName);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public Language getLanguageByName(String name) {
        try{
            return geoDao.getLanguageByName(name);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public Country getCountryByName(String name){
        try{
            return geoDao.getCountryByName(name);
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public Country[] getRandomCountry(int n) {

        // Must run before the draw indexes countryIds; with no countries, nextInt(0) throws
        // IllegalArgumentException.
        cacheCountryIds();

        Set<Country> set = new HashSet<Country>(n);

        // Counts every draw, rejected or repeated ones included, so after 151 draws without n
        // distinct countries the loop throws; asking for more than exist outside the recent list
        // always ends so. With n of 0 the result is an empty array.
        int attempt = 0;
        while(set.size() < n) {
            if (attempt > 150){
                throw new RuntimeException("Not enough countries available");
            }

            // make sure country is not on list of recently used countries
            Country c = getCountryById(countryIds[RND.nextInt(countryIds.length)]);
            if (!recentlyUsedCountries.contains(c)){
                set.add(c);
            }
            attempt++;
        }
        for (Country c : set){
            recentlyUsedCountries.add(c);
            // Removing index 0 keeps only the twenty newest: a 21st addition drops the oldest.
            if (recentlyUsedCountries.size() > 20){
                recentlyUsedCountries.remove(0);
            }
        }
        return set.toArray(new Country[n]);
    }

}
