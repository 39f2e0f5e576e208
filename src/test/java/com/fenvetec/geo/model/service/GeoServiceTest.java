package com.fenvetec.geo.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvetec.geo.model.dao.impl.GeoDaoInMemoryImpl;
import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.service.impl.GeoServiceDefaultImpl;
import com.fenvetec.util.ServiceManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** The geo service as BrainMatterAppFull registers it. */
public class GeoServiceTest {
    private GeoService service;

    @Before
    public void register() {
        service = new GeoServiceDefaultImpl(new GeoDaoInMemoryImpl());
        ServiceManager.registerService("geoService", service);
    }

    @Test
    public void looksCountriesUpByNameAndId() {
        Country france = service.getCountryByName("France");
        assertEquals("Paris", france.getCapital());
        assertEquals("EUR", france.getCurrency().getShortName());
        assertEquals("French", france.getLanguageString());
        assertEquals(france, service.getCountryById(france.getId()));
        assertEquals("Germany", service.getCountryById(101).getName());
    }

    @Test
    public void randomCountriesAreDistinct() {
        Country[] countries = service.getRandomCountry(5);
        Set<Country> set = new HashSet<Country>();
        for (Country c : countries) {
            set.add(c);
        }
        assertEquals(5, set.size());
        for (Country c : service.getRandomCountry(5)) {
            assertFalse(set.contains(c));
        }
    }
}
