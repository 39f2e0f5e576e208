/*
 * Describes a location as a geo area id plus a Direction, and resolves the area through the geo
 * service on each getArea call. Each Direction constant pairs a display name with one or more
 * compass codes from NORTH to CENTER. Two locations count as similar when their areas match, or
 * both have no area, and their directions share at least one compass code. The readable string
 * puts the direction name before the area name.
 */
package com.fenvetec.geo.model.object;

import com.fenvetec.geo.model.Services;

import java.io.Serializable;

/**
 * A GeoLocation is a relative location such as "Northern California". GeoLocation have a GeoArea
 * (such as California) and a Direction (such as Northern, Southern or Central).
 */
public class GeoLocation implements Serializable {

  /**
   * These compass codes are what Direction compares. Direction ids run 0 to 8 and 10 to 15, and
   * only the four single-direction constants reuse a compass code as their id.
   */
  public static final int NORTH = 0;
  public static final int SOUTH = 1;
  public static final int EAST = 2;
  public static final int WEST = 3;
  public static final int CENTER = 4;
  public static final Direction NORTHERN =
      new Direction(NORTH, "Northern", new int[]{NORTH});
  public static final Direction SOUTHERN =
      new Direction(SOUTH, "Southern", new int[]{SOUTH});
  public static final Direction EASTERN =
      new Direction(EAST, "Eastern", new int[]{EAST});
  public static final Direction WESTERN =
      new Direction(WEST, "Western", new int[]{WEST});
  /**
   * Combined directions carry two codes, so they are similar to either part: SOUTHEAST {SOUTH,
   * EAST} matches SOUTHERN and EASTERN but not NORTHERN.
   */
  public static final Direction SOUTHEAST =
      new Direction(4, "Southeast", new int[]{SOUTH, EAST});
  public static final Direction SOUTHWEST =
      new Direction(5, "Southwest", new int[]{SOUTH, WEST});
  public static final Direction NORTHWEST =
      new Direction(6, "Northwest", new int[]{NORTH, WEST});
  public static final Direction NORTHEAST =
      new Direction(7, "Northeast", new int[]{NORTH, EAST});
  public static final Direction CENTRAL =
      new Direction(8, "Central", new int[]{CENTER});
  /**
   * The "of" variants have their own ids but the same codes as the plain ones, so NORTH_OF is
   * similar to NORTHERN.
   */
  public static final Direction NORTH_OF =
      new Direction(10, "North of", new int[]{NORTH});
  public static final Direction SOUTH_OF =
      new Direction(11, "South of", new int[]{SOUTH});
  public static final Direction NORTHWEST_OF =
      new Direction(12, "Northwest of", new int[]{NORTH, WEST});
  public static final Direction NORTHEAST_OF =
      new Direction(13, "Northeast of", new int[]{NORTH, EAST});
  public static final Direction SOUTHWEST_OF =
      new Direction(14, "Southwest of", new int[]{SOUTH, WEST});
  public static final Direction SOUTHEAST_OF =
      new Direction(15, "Southeast of", new int[]{SOUTH, EAST});
  private int id;
  private int geoAreaId;
  private Direction direction;

  /**
   * A null area is stored as -1, which getArea reads as no area.
   */
  public GeoLocation(int id, GeoArea area, Direction direction) {
    this.id = id;
    if (area == null) {
      geoAreaId = -1;
    } else {
      this.geoAreaId = area.getId();
    }
    this.direction = direction;
  }

  public GeoLocation(int id, int geoAreaId, Direction direction) {
    this.id = id;
    this.geoAreaId = geoAreaId;
    this.direction = direction;
  }

  /**
   * For example, Northern and Northwest locations in the same area are similar because both
   * contain NORTH, while Central and Northern are not. Locations without an area are compared by
   * direction alone.
   */
  public boolean isSimilar(GeoLocation l) {
    return (getArea() == null ? l.getArea() == null : getArea().equals(l.getArea())) &&
        getDirection().isSimilarDirection(l.getDirection());
  }

  public GeoArea getArea() {
    return geoAreaId < 0 ? null : Services.getGeoService()
        .getGeoAreaById(geoAreaId);
  }

  public Direction getDirection() {
    return direction;
  }

  /**
   * Gives "Northern" followed by a space and the area name, or just "Northern" when there is no
   * area.
   */
  public String getReadableString() {
    return getDirection().getName().concat(getArea() == null ? "" : " ".concat(getArea().getName()));
  }

  public int getId() {
    return id;
  }

  public int getGeoAreaId() {
    return geoAreaId;
  }

  public String toString() {
    return "GeoLocation{" + "id=" + id + ", geoAreaId=" + geoAreaId
        + ", direction=" + direction + '}';
  }

  /**
   * Directions, such as northern, southern, central that are mapped to
   * corresponding cardinal directions
   */
  public static class Direction implements Serializable {

    private int id;
    private String name;
    private int compassDir[];

    public Direction(int id, String name, int compassDir[]) {
      this.id = id;
      this.name = name;
      // The compass array is kept by reference, and getCompassDir returns that same array, so a
      // caller's changes to it alter this direction.
      this.compassDir = compassDir;
    }

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public int[] getCompassDir() {
      return compassDir;
    }

    /**
     * Returns true at the first shared code and checks every pair, so an empty code array on
     * either side gives false.
     */
    public boolean isSimilarDirection(Direction d) {
      for (int cd : compassDir) {
        for (int dcd : d.getCompassDir()) {
          if (dcd == cd) {
            return true;
          }
        }
      }
      return false;
    }

    public String toString() {
      return "Direction{" + "id=" + id + ", name='" + name + '\''
          + ", compassDir=" + java.util.Arrays.toString(compassDir) + '}';
    }
  }
}
