package de.lantedex.ld34.map.tiles;

/**
 * The kinds of map cell, stored in each MapTile's tileType.
 */
public enum MapTiles {
    GROUND,
    WALL,
    SPAWN,
    PARTICLEPROVIDER,
    END,
    TRIGGER,
    DOOR,
    FILTER,
    WATER
}
