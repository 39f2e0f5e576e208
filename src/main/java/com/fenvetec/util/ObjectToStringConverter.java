/*
 * Strategy turning one value of type C into text for StringUtil's array join.
 */
package com.fenvetec.util;

public interface ObjectToStringConverter<C> {
    String toString(C o);
}
