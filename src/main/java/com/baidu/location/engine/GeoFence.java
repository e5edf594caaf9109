/*
 * Holds a polygon of locations under a string key and tests whether a latitude/longitude pair lies
 * inside it. The constructor stores the vertices and their mean position as a centroid. contains
 * then runs an even-odd ray test on coordinates scaled to integer micro-degrees, and counts a
 * point on a vertex or an edge as inside.
 */
package com.baidu.location.engine;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeoFence {
    private List<Location> points;
    private Location centroid = null;
    private String key;

    /**
     * With a null or empty array, neither points nor key is set, so getKey returns null and
     * contains returns false.
     */
    GeoFence(String key, Location[] locations) {
        if (locations != null && locations.length > 0) {
            addPoints(locations);
            this.key = key;
        }
    }

    private void addPoints(Location[] locations) {
        if (locations == null || locations.length <= 0) {
            return;
        }
        if (this.points == null) {
            this.points = new ArrayList<>();
        }
        double cx = 0.0d;
        double cy = 0.0d;
        for (int i = 0; i < locations.length; i++) {
            cx += locations[i].getLatitude();
            cy += locations[i].getLongitude();
            this.points.add(locations[i]);
        }
        // The centroid is computed only on the first batch, and only from that batch.
        if (this.centroid == null) {
            this.centroid = new Location("gps");
            this.centroid.setLatitude(cx / locations.length);
            this.centroid.setLongitude(cy / locations.length);
        }
    }

    public String getKey() {
        return this.key;
    }

    // 射线法判断点是否在多边形内（边上也算在内）
    public boolean contains(double y, double x) {
        boolean inside = false;
        if (this.points != null) {
            int count = this.points.size();
            // Scaling by 1e6 and truncating to int compares at micro-degree precision; for
            // example, 116.3975128 becomes 116397512.
            int intX = (int) (x * 1000000.0d);
            int intY = (int) (y * 1000000.0d);
            // j trails i by one vertex and starts at the last vertex, so the pair (j, i) visits
            // every edge, including the closing one.
            int j = count - 1;
            for (int i = 0; i < count; i++) {
                int iy = (int) (this.points.get(i).getLongitude() * 1000000.0d);
                int ix = (int) (this.points.get(i).getLatitude() * 1000000.0d);
                int jy = (int) (this.points.get(j).getLongitude() * 1000000.0d);
                int jx = (int) (this.points.get(j).getLatitude() * 1000000.0d);
                if ((intX == iy && intY == ix) || (intX == jy && intY == jx)) {
                    return true;
                }
                // Only edges whose latitude span straddles the point's latitude are tested. The
                // half-open comparison counts a shared vertex once and keeps jx - ix nonzero for
                // the division below.
                if ((ix < intY && jx >= intY) || (ix >= intY && jx < intY)) {
                    // crossX is the longitude where the edge meets the point's latitude, and the
                    // long cast keeps the product from overflowing int. A crossing east of the
                    // point flips inside.
                    int crossX = (int) ((((long) (intY - ix)) * (jy - iy)) / (jx - ix)) + iy;
                    if (crossX == intX) {
                        return true;
                    }
                    if (crossX > intX) {
                        inside = !inside;
                    }
                }
                j = i;
            }
        }
        return inside;
    }
}
