/*
 * Fetches the service registered in ServiceManager under GeoService's default address and casts it
 * to GeoService.
 */
package com.fenvetec.geo.model;

import com.fenvetec.geo.model.service.GeoService;
import com.fenvetec.util.ServiceManager;

public class Services {

    public static GeoService getGeoService() {
        return (GeoService) ServiceManager.getServiceByAddress(GeoService.DEFAULT_SERVICE_ADDRESS);
    }

}
