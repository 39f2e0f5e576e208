/*
 * A static, process-wide map from address strings to service objects; getServiceByAddress throws
 * when an address has no entry.
 */
package com.fenvetec.android_util.view.util;

import java.util.Hashtable;

public class ServiceManager {
   public static Hashtable serviceMap = new Hashtable(5);

   public static void registerService(String address, Object service) {
      // Hashtable rejects null keys and values; a second registration at one address replaces the
      // first.
      serviceMap.put(address, service);
   }


   public static Object getServiceByAddress(String address) {
      Object service = serviceMap.get(address);
      if (service == null) {
         throw new RuntimeException("Service not found " + address);
      }
      return serviceMap.get(address);
   }
}
