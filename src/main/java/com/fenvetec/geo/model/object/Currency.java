package com.fenvetec.geo.model.object;

/**
 * A currency: its short name (such as "USD") and its name. Equality and hashCode use the id
 * alone.
 */
public class Currency {

  private int id;
  private String shortName;
  private String name;

  public Currency(int id, String shortName, String name) {
    this.id = id;
    this.shortName = shortName;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public String getShortName() {
    return shortName;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Currency && ((Currency) o).id == id;
  }

  @Override
  public int hashCode() {
    return id;
  }

  @Override
  public String toString() {
    return "Currency{" + "id=" + id + ", shortName='" + shortName + '\'' + ", name='" + name + '\'' + '}';
  }
}
