package com.draletix.tech.wfit.bleMoudle.imagetrans;

/**
 * Pixel formats of a dial image sent to the band.
 */
public enum ColorCfg {
    /**
     * 16 bits per pixel, high byte first: 5 bits red, 6 green, 5 blue.
     */
    RGB_556
}
