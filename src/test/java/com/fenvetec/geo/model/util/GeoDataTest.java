/*
 * Before each test, builds a fresh default geo service over the in-memory DAO and registers it
 * under "geoService". The tests then resolve countries, currencies, languages, areas and locations
 * by id and by name. They also check neighbour links, location similarity, serialization, and the
 * random-country picker. Name lookups are case-insensitive, as "oman", "yer" and "TURKISH" show.
 */
package com.fenvetec.geo.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvetec.geo.model.dao.impl.GeoDaoInMemoryImpl;
import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.object.GeoArea;
import com.fenvetec.geo.model.object.GeoLocation;
import com.fenvetec.geo.model.service.GeoService;
import com.fenvetec.geo.model.service.impl.GeoServiceDefaultImpl;
import com.fenvetec.util.ServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** The geo catalogue as the quiz reads it: through the service BrainMatterAppFull registers. */
public class GeoDataTest {
    /**
     * Replaced before every test, so state such as recently picked countries starts over each
     * time.
     */
    private GeoService service;

    @Before
    public void register() {
        service = new GeoServiceDefaultImpl(new GeoDaoInMemoryImpl());
        ServiceManager.registerService("geoService", service);
    }

    @Test
    public void countryFactsNeighboursAndLocationsResolveByIdAndName() {
        // A lower-case name still resolves to the country.
        Country oman = service.getCountryByName("oman");
        assertEquals("Muscat", oman.getCapital());
        assertEquals("OMR", oman.getCurrency().getShortName());
        assertEquals("Arabic", oman.getLanguageString());
        assertEquals("Southwest Asia", oman.getLocation().getReadableString());
        // Neighbours are joined with ", " in their stored order.
        assertEquals("Saudi Arabia, Yemen, United Arab Emirates", oman.getNeighboringCountriesString());
        Country yemen = service.getCountryByName("Yemen");
        assertTrue(oman.isNeighbor(yemen));
        assertEquals("Yemen", service.getCountryById(yemen.getId()).getName());
        assertEquals("Turkey", service.getCountryByName("Turkey").getName());
        assertTrue(service.getCountryByName("Saudi Arabia").isNeighbor(yemen));
        assertEquals("Yemeni Rial", service.getCurrencyByShortName("yer").getName());
        assertEquals("YER", service.getCurrencyById(64).getShortName());
        assertEquals(91, service.getLanguageByName("TURKISH").getId());
        assertEquals("Turkish", service.getLanguageById(91).getName());
        assertEquals("Southeast Caribbean Sea",
                service.getCountryByName("Barbados").getLocation().getReadableString());
        assertEquals("Persian Gulf", service.getGeoAreaById(10).getName());
    }

    /** Ids are the keys of the lookups: a shared id hides one entry behind the other. */
    @Test
    public void everyCountryAndLocationKeepsItsOwnId() {
        // Looking each country up by its own id must give back the same name; a shared id would
        // return the other entry.
        for (Country c : Countries.getAllCountries()) {
            assertEquals(c.getName(), service.getCountryById(c.getId()).getName());
            for (Country n : c.getNeighboringCountries()) {
                // Every listed neighbour must be an object, not null.
                assertNotNull(c.getName(), n);
            }
            assertNotNull(c.getName(), c.getCurrency());
        }
        for (GeoLocation l : GeoLocations.getAllGeoLocations()) {
            assertEquals(l.getReadableString(),
                    service.getGeoLocationById(l.getId()).getReadableString());
        }
    }

    @Test
    public void locationsAreSimilarWhenTheyShareAreaAndACompassPoint() {
        // SE and E Caribbean share the area and the east point; SE and N Caribbean share the area
        // but no point. SE Caribbean and SE Asia share a point but not the area; central and north
        // Asia share the area but no point.
        assertTrue(GeoLocations.SE_CARIB.isSimilar(GeoLocations.E_CARIB));
        assertFalse(GeoLocations.SE_CARIB.isSimilar(GeoLocations.N_CARIB));
        assertFalse(GeoLocations.SE_CARIB.isSimilar(GeoLocations.SE_ASIA));
        assertFalse(GeoLocations.C_ASIA.isSimilar(GeoLocations.N_ASIA));
    }

    @Test
    public void aLocationWithoutAnAreaReadsAndComparesAndSerializes() throws Exception {
        // The cast picks the constructor taking a GeoArea; with no area, the readable string is
        // only the compass word.
        GeoLocation north = new GeoLocation(1, (GeoArea) null, GeoLocation.NORTHERN);
        assertEquals("Northern", north.getReadableString());
        // Two area-less locations compare on compass point alone: northern and northeast share
        // north.
        assertTrue(north.isSimilar(new GeoLocation(2, (GeoArea) null, GeoLocation.NORTHEAST)));
        assertFalse(north.isSimilar(GeoLocations.N_EUR));
        // writeObject throws NotSerializableException if anything reachable from the location
        // cannot be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(GeoLocations.N_EUR);
    }

    @Test
    public void aNeighbourIdThatResolvesToNothingIsSkipped() {
        Country oman = service.getCountryByName("Oman");
        // Neighbour id -1 matches no country; Yemen's id is the only one that resolves.
        Country c = new Country(9999, "X", oman.getCurrency(), "X", oman.getLanguage(), oman.getLocation(),
                new int[] {-1, service.getCountryByName("Yemen").getId()});
        assertTrue(c.isNeighbor(service.getCountryByName("Yemen")));
        // The neighbour shared with Saudi Arabia comes through the resolved Yemen id, with -1
        // skipped.
        assertTrue(c.sharesNeighbors(service.getCountryByName("Saudi Arabia")));
    }

    @Test
    public void randomCountriesAreDistinctAndNotRecentlyUsed() {
        // A set of size 5 proves one call returns no duplicates.
        Set<Country> first = new HashSet<Country>(Arrays.asList(service.getRandomCountry(5)));
        assertEquals(5, first.size());
        // The service remembers the first pick, so the second call must avoid all five.
        for (Country c : service.getRandomCountry(5)) {
            assertFalse(first.contains(c));
        }
    }

    @Test
    public void randomCountriesGiveUpWhenTooFewAreLeft() {
        // Asking for zero countries returns an empty array rather than failing.
        assertEquals(0, service.getRandomCountry(0).length);
        try {
            // One more than the whole catalogue cannot be met and must throw.
            service.getRandomCountry(Countries.getAllCountries().size() + 1);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Not enough countries available", e.getMessage());
        }
    }
}
