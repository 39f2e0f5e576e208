package com.fenvetec.geo.model.object;

/**
 * An area of the world, such as Europe or the Caribbean Sea. Equality and hashCode use the id
 * alone.
 */
public class GeoArea {

  private int id;
  private String name;

  public GeoArea(int id, String name) {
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
    return o instanceof GeoArea && ((GeoArea) o).id == id;
  }

  @Override
  public int hashCode() {
    return id;
  }
}
