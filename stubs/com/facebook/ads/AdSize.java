/*
 * Stand-in for the Facebook Audience Network's AdSize, which no registry serves.
 */
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50
}
