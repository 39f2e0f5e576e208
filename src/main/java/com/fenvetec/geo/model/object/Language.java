/*
 * Holds an id and a name that only the constructor sets, with no setters, so both stay fixed once
 * built; two instances with the same id but different names are equal, and toString prints both
 * fields.
 */
package com.fenvetec.geo.model.object;

/**
 * A language. Equality and hashCode use the id alone.
 */
public class Language {

  private int id;
  private String name;

  public Language(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Language && ((Language) o).id == id;
  }

  @Override
  public int hashCode() {
    return id;
  }

  @Override
  public String toString() {
    return "Language{" + "id=" + id + ", name='" + name + '\'' + '}';
  }
}
