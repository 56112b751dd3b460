package com.lansara.core.ads.enums;

/**
 * Where an ad is placed. random stays first: a random draw picks among the others.
 */
public enum EnumAdPosition {
    random, top, bottom, center
}
