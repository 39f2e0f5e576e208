/*
 * Process-wide registry mapping address strings to service objects in a static Hashtable;
 * registering an existing address replaces its service, and looking up an unknown address throws
 * RuntimeException.
 */
package com.fenvetec.util;

import java.util.Hashtable;

public class ServiceManager {
    public static Hashtable serviceMap = new Hashtable(5);

    public static void registerService(String address, Object service) {
        serviceMap.put(address, service);
    }

    public static Object getServiceByAddress(String address) {
        Object service = serviceMap.get(address);
        if (service == null) throw new RuntimeException("Service not found "+address);
        return serviceMap.get(address);
    }

}
