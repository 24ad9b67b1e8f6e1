/*
 * A tree node from the city JSON; childList nests the same type, so a province holds its cities as
 * children.
 */
package com.elsazo.mxsa.modules.location.city.city;

import java.util.List;

/**
 * One entry of assets/city.json: a province (or a city, as a child) with its cities.
 */
public class CitySource {
    public String id;
    public String code;
    public String name;
    public String pid;
    public List<CitySource> childList;
}
